/*
 * Holds the lesson records for one course type: a list of entries with the teacher, course name,
 * time and the student's duration, all read-only after parsing.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * 一类课的上课记录（course/detail）
 */
public class MyCourseStatisticsBean {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * 一节课：老师头像和昵称、老师的用户 id、课程名、上课时间、学生上课时长（分钟）
     */
    public static class ListEntity {
        private String imgpath;
        /**
         * userid is an int here, unlike the text ids in several other beans.
         */
        private int userid;
        private String course_name;
        private String time;
        private String nickname;
        /**
         * A double, so fractional minutes survive. Format it before display, because 30.5 prints
         * as 30.5 but 30 prints as 30.0.
         */
        private double student_duration;

        public String getImgpath() {
            return imgpath;
        }

        public int getUserid() {
            return userid;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getTime() {
            return time;
        }

        public String getNickname() {
            return nickname;
        }

        public double getStudent_duration() {
            return student_duration;
        }
    }
}
