/*
 * Wraps a list of EbannerList items in a field of the same name, null until set.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

public class LunBo_rootbean {

    private List<EbannerList> EbannerList;

    public void setEbannerList(List<EbannerList> EbannerList) {
        this.EbannerList = EbannerList;
    }

    public List<EbannerList> getEbannerList() {
        return EbannerList;
    }

}
