/*
 * Turns one teacher's schedule answer into two date-ordered maps of time slots, one of open slots
 * and one of booked slots. Build instances through fromJson, which parses with Gson and then
 * passes both maps through byDate. That lets later code rely on non-null maps and mutable per-day
 * lists without checks. The CourseInfo objects are shared between the parsed answer and these
 * copies; only the maps and lists are new.
 */
package com.jalmetec.lionKing.bean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 按课程约课：一位老师的课表
 */
public class OrderClassBCCourseBean {

    /**
     * courseInfo : {"2024-06-03":[{"courseId":"1010101","time":"2024-06-03 19:00:00","imgpath":""}],"2024-06-04":[]}
     * appointedCourseInfo : {"2024-06-03":[{"courseId":"1010102","time":"2024-06-03 19:30:00","imgpath":"http://media.example/seed/student1.png"}]}
     */

    /**
     * Open slots and booked slots, each keyed by a "yyyy-MM-dd" date and holding that day's slots.
     * After fromJson both maps are non-null, in date order, and every day's list is a mutable
     * ArrayList (the adapter appends booked slots to the open ones).
     */
    private Map<String, List<CourseInfo>> courseInfo;
    private Map<String, List<CourseInfo>> appointedCourseInfo;

    public Map<String, List<CourseInfo>> getCourseInfo() {
        return courseInfo;
    }

    public Map<String, List<CourseInfo>> getAppointedCourseInfo() {
        return appointedCourseInfo;
    }

    /**
     * Never returns null: a null, empty or malformed text gives a bean with two empty maps.
     */
    public static OrderClassBCCourseBean fromJson(String json) {
        // Starts null, so a parse failure leaves it null and falls into the empty-bean branch
        // below.
        OrderClassBCCourseBean bean = null;
        try {
            // For null or empty input, Gson returns null instead of throwing; the null check below
            // handles that case.
            bean = new Gson().fromJson(json, OrderClassBCCourseBean.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        if (bean == null) {
            // The new bean's maps are null, and byDate turns each of them into an empty TreeMap.
            bean = new OrderClassBCCourseBean();
        }
        // Both maps are replaced with sorted copies, which guarantees the invariants even when
        // Gson built a HashMap-like map or a day's list contains nulls.
        bean.courseInfo = byDate(bean.courseInfo);
        bean.appointedCourseInfo = byDate(bean.appointedCourseInfo);
        return bean;
    }

    /** A copy sorted by date, with a mutable list for every day. */
    private static Map<String, List<CourseInfo>> byDate(Map<String, List<CourseInfo>> map) {
        // TreeMap orders its keys with String.compareTo, and zero-padded yyyy-MM-dd keys sort as
        // text in calendar order.
        Map<String, List<CourseInfo>> sorted = new TreeMap<String, List<CourseInfo>>();
        if (map != null) {
            for (Map.Entry<String, List<CourseInfo>> day : map.entrySet()) {
                List<CourseInfo> slots = new ArrayList<CourseInfo>();
                // A null day value, from an explicit JSON null, becomes an empty list so the day
                // keeps its key.
                if (day.getValue() != null) {
                    for (CourseInfo slot : day.getValue()) {
                        // Null entries are dropped, so a day given as [null, slot] yields a
                        // one-element list.
                        if (slot != null) {
                            slots.add(slot);
                        }
                    }
                }
                // Every day is put back, even one with no slots, so empty days remain as keys.
                sorted.put(day.getKey(), slots);
            }
        }
        return sorted;
    }

    /**
     * Static and Serializable: a day's list of these is put into an Intent.
     */
    public static class CourseInfo implements Serializable {
        /**
         * The slot's id, kept as text.
         */
        private String courseId;
        /**
         * "yyyy-MM-dd HH:mm:ss"; the screens cut HH:mm out with substring(11, 16).
         */
        private String time;
        /**
         * For a booked slot, the picture of the student who booked it.
         */
        private String imgpath;
        /**
         * Not in the answer: the adapter sets it on booked slots, which then show the picture.
         */
        private boolean isAvatar;

        public String getCourseId() {
            return courseId;
        }

        public String getTime() {
            return time;
        }

        public String getImgpath() {
            return imgpath;
        }

        public boolean isAvatar() {
            return isAvatar;
        }

        public void setAvatar(boolean avatar) {
            isAvatar = avatar;
        }
    }
}
