/*
 * Wraps a list of ListEntity rows, each pairing a count and an is_state code with a time kept as
 * text.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * Describe：获取活动数据
 */

public class CourseStatisticsActivityBean {

    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Static, so rows can be created without an enclosing CourseStatisticsActivityBean; is_state
     * is an int whose values are not interpreted here.
     */
    public static class ListEntity {
        private int count;
        private int is_state;
        private String time;

        public void setCount(int count) {
            this.count = count;
        }

        public void setIs_state(int is_state) {
            this.is_state = is_state;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getCount() {
            return count;
        }

        public int getIs_state() {
            return is_state;
        }

        public String getTime() {
            return time;
        }
    }
}
