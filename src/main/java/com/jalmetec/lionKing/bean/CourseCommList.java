/*
 * Wraps a list of course comments together with two aggregate numbers, count and allcount, and
 * exposes them through plain accessors.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * Describe:  课程评论集合
 */

public class CourseCommList {

    private List<CourseCommListBean> courseCommList;

    private double count;
    private int allcount;

    public int getAllcount() {
        return allcount;
    }

    public void setAllcount(int allcount) {
        this.allcount = allcount;
    }

    /**
     * Narrows the stored double to float, so values needing more than float precision are rounded;
     * 4.5 comes back unchanged as 4.5f.
     */
    public float getCount() {
        return (float) count;
    }

    public void setCount(double count) {
        this.count = count;
    }
    public List<CourseCommListBean> getCourseCommList() {
        return courseCommList;
    }

    public void setCourseCommList(List<CourseCommListBean> courseCommList) {
        this.courseCommList = courseCommList;
    }

    @Override
    public String toString() {
        return "CourseCommList{" +
                "courseCommList=" + courseCommList +
                ", count=" + count +
                '}';
    }
}
