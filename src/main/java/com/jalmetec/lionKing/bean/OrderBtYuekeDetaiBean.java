/*
 * Wraps the booking detail answer as a single nested record about the teacher and the booked
 * courseware. Null-check the record first; its fields are then readable through getters only.
 */
package com.jalmetec.lionKing.bean;

/**
 * 约课详情：一节已约的课
 */
public class OrderBtYuekeDetaiBean {

    /**
     * studentAppointDetail : {"nickname":"Emma","label":"金牌外教","singlePrice":120.0,"resDescip":"...","coursewareTitle":"日常寒暄100句","imgpath":"http://media.example/seed/teacher101.png","nationality":"GB","subjectName":"英语","status":3}
     */

    /**
     * null when the key is absent, as it is when no booking has the asked id.
     */
    private StudentAppointDetail studentAppointDetail;

    public StudentAppointDetail getStudentAppointDetail() {
        return studentAppointDetail;
    }

    /**
     * Static so Gson can create it without an enclosing instance.
     */
    public static class StudentAppointDetail {
        /**
         * The teacher's name, label, price, picture, country and status.
         */
        private String nickname;
        private String label;
        /**
         * A float; a value such as 120.0 prints with a trailing .0 unless it is formatted, and a
         * missing key gives 0.
         */
        private float singlePrice;
        /**
         * The booked courseware's description and title; "" for a lesson booked without one.
         */
        private String resDescip;
        private String coursewareTitle;
        private String imgpath;
        /**
         * A country code such as "GB"; "CN" hides the flag.
         */
        private String nationality;
        private String subjectName;
        /**
         * 3 online, 4 busy, 5 offline.
         */
        private int status;

        public String getNickname() {
            return nickname;
        }

        public String getLabel() {
            return label;
        }

        public float getSinglePrice() {
            return singlePrice;
        }

        public String getResDescip() {
            return resDescip;
        }

        public String getCoursewareTitle() {
            return coursewareTitle;
        }

        public String getImgpath() {
            return imgpath;
        }

        /**
         * Compare with "CN" through "CN".equals(...), so that a null value from a missing key
         * neither throws nor matches.
         */
        public String getNationality() {
            return nationality;
        }

        public String getSubjectName() {
            return subjectName;
        }

        /**
         * Any value other than 3, 4 or 5, including 0 for a missing key, matches none of the
         * documented states.
         */
        public int getStatus() {
            return status;
        }
    }
}
