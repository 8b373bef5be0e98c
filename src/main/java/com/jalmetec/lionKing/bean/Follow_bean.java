/*
 * Wraps a list of Newlistbean items that stays null until setList is called; toString prints
 * whatever the list's own toString returns.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * ProjectName: LionKing
 * Describe:  关注Bean
 */

public class Follow_bean {
    private List<Newlistbean> list;

    public List<Newlistbean> getList() {
        return list;
    }

    public void setList(List<Newlistbean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "Follow_bean{" +
                "list=" + list +
                '}';
    }
}
