// Stand-in for the drama SDK (djx), which can't be had here: its event bus, handing each event to every listener added.
package com.bytedance.sdk.djx.utils.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class DJXBus {
    private static final DJXBus instance = new DJXBus();
    private final List<Consumer<Object>> listeners = new CopyOnWriteArrayList<>();

    public static DJXBus getInstance() {
        return instance;
    }

    public void addListener(Consumer<Object> listener) {
        listeners.add(listener);
    }

    public void sendEvent(Object event) {
        for (Consumer<Object> l : listeners) l.accept(event);
    }
}
