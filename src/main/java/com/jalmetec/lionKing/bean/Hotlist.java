/*
 * Wraps a list of HotlistBean items, null until setHotlist runs, and prints the list through the
 * elements' own toString output.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

public class Hotlist {
    private List<HotlistBean> hotlist;

    public void setHotlist(List<HotlistBean> hotlist) {
        this.hotlist = hotlist;
    }

    public List<HotlistBean> getHotlist() {
        return hotlist;
    }

    @Override
    public String toString() {
        return "Hotlist{" +
                "hotlist=" + hotlist +
                '}';
    }
}
