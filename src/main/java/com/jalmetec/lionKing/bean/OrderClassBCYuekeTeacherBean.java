/*
 * Wraps the list of teachers who offer a chosen course category. Each TeacherInfo carries display
 * and pricing fields through getters only.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * 按课程约课：某课程分类下的老师
 */
public class OrderClassBCYuekeTeacherBean {

    /**
     * teacherInfo : [{"teacherId":101,"nickname":"Emma","singlePrice":120.0,"isFamousTeacher":"1","label":"金牌外教","imgpath":"http://media.example/seed/teacher101.png","nationality":"GB","subjectName":"英语","status":3}]
     */

    /**
     * This is null when the teacherInfo key is absent.
     */
    private List<TeacherInfo> teacherInfo;

    public List<TeacherInfo> getTeacherInfo() {
        return teacherInfo;
    }

    /**
     * Static so Gson can create it without an enclosing instance.
     */
    public static class TeacherInfo {
        /**
         * An int, so it is 0 when the key is absent.
         */
        private int teacherId;
        private String nickname;
        /**
         * The price of one lesson; the screens show 25 times it as the total.
         */
        private float singlePrice;
        /**
         * "1" for a famous teacher, "0" otherwise; a String, so compare it as text.
         */
        private String isFamousTeacher;
        private String label;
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

        public int getTeacherId() {
            return teacherId;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * Multiplying by 25 in float is exact for whole prices: 120.0f * 25 gives 3000.0.
         * Fractional prices can show float rounding, so format the result before display.
         */
        public float getSinglePrice() {
            return singlePrice;
        }

        /**
         * Compare with "1".equals(...), so that a null value from a missing key counts as not
         * famous instead of throwing.
         */
        public String getIsFamousTeacher() {
            return isFamousTeacher;
        }

        public String getLabel() {
            return label;
        }

        public String getImgpath() {
            return imgpath;
        }

        public String getNationality() {
            return nationality;
        }

        public String getSubjectName() {
            return subjectName;
        }

        /**
         * Any value other than 3, 4 or 5, including 0 for a missing key, matches no documented
         * state.
         */
        public int getStatus() {
            return status;
        }
    }
}
