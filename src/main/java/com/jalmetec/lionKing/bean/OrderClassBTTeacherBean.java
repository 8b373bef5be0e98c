/*
 * Wraps the teachers free at one asked time. Each FreeTeachers entry pairs a teacher with the open
 * slot id and category id needed to book that slot, plus display fields. The list is the only
 * top-level field, and entries expose getters only.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * 按时间约课：某时刻有空的老师
 */
public class OrderClassBTTeacherBean {

    /**
     * freeTeachers : [{"teacherId":101,"courseId":1010105,"categoryId":1,"nickname":"Emma","singlePrice":120.0,"isFamousTeacher":"1","label":"金牌外教","subjectName":"英语","status":3,"nationality":"GB","imgpath":"http://media.example/seed/teacher101.png"}]
     */

    /**
     * This is null when the freeTeachers key is absent.
     */
    private List<FreeTeachers> freeTeachers;

    public List<FreeTeachers> getFreeTeachers() {
        return freeTeachers;
    }

    /**
     * Static so Gson can create it without an enclosing instance.
     */
    public static class FreeTeachers {
        /**
         * teacherId and categoryId are ints, so a missing key gives 0 silently; treat a 0 id as
         * absent before building a booking request.
         */
        private int teacherId;
        /**
         * The id of the teacher's open lesson slot at the asked time, kept as text as the booking
         * requests send it.
         */
        private String courseId;
        private int categoryId;
        private String nickname;
        private float singlePrice;
        /**
         * "1" for a famous teacher, "0" otherwise.
         */
        private String isFamousTeacher;
        private String label;
        private String subjectName;
        /**
         * 3 online, 4 busy, 5 offline.
         */
        private int status;
        /**
         * A country code such as "GB"; "CN" hides the flag.
         */
        private String nationality;
        private String imgpath;

        public int getTeacherId() {
            return teacherId;
        }

        /**
         * Returned as stored. The sample sends a number, which Gson's string adapter accepts as
         * its text, so 1010105 arrives as "1010105".
         */
        public String getCourseId() {
            return courseId;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * A float; a missing key gives 0, and whole prices print with a trailing .0 unless
         * formatted.
         */
        public float getSinglePrice() {
            return singlePrice;
        }

        /**
         * Compare with "1".equals(...) so that null counts as not famous.
         */
        public String getIsFamousTeacher() {
            return isFamousTeacher;
        }

        public String getLabel() {
            return label;
        }

        public String getSubjectName() {
            return subjectName;
        }

        /**
         * Values outside 3, 4 and 5, including 0 for a missing key, match no documented state.
         */
        public int getStatus() {
            return status;
        }

        public String getNationality() {
            return nationality;
        }

        public String getImgpath() {
            return imgpath;
        }
    }
}
