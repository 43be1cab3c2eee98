// Stand-in for the drama SDK (djx), which can't be had here: a drama and the episode on screen.
package com.bytedance.sdk.djx.model;

public class DJXDrama {
    public long id;
    public int typeId;
    public String type;
    public String title;
    public int index;
    public int total;

    @Override
    public String toString() {
        return "DJXDrama{id=" + id + ", title=" + title + ", index=" + index + "/" + total + "}";
    }
}
