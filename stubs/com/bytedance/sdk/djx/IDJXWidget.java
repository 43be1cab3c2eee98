// Stand-in for the drama SDK (djx), which can't be had here: the drama player widget.
package com.bytedance.sdk.djx;

public interface IDJXWidget {
    void setCurrentDramaIndex(int index);
}
