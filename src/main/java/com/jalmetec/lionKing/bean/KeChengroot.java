/*
 * Wraps a list of Titleinfo entries together with totalpage, an int that reads 0 until set, so 0
 * may mean either a real zero or a value that was never set.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

public class KeChengroot {

    private List<Titleinfo> titleinfo;
    private int totalpage;

    public void setTitleinfo(List<Titleinfo> titleinfo) {
        this.titleinfo = titleinfo;
    }

    public List<Titleinfo> getTitleinfo() {
        return titleinfo;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public int getTotalpage() {
        return totalpage;
    }

    @Override
    public String toString() {
        return "KeChengroot{" +
                "titleinfo=" + titleinfo +
                ", totalpage=" + totalpage +
                '}';
    }
}
