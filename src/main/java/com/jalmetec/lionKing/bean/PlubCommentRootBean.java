/*
 * Wraps a single list of TeacherInfoBean entries behind a plain getter and setter, with no parsing
 * or checks.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

public class PlubCommentRootBean {
    private List<TeacherInfoBean> list;

    public void setList(List<TeacherInfoBean> list) {
        this.list = list;
    }

    public List<TeacherInfoBean> getList() {
        return list;
    }

}
