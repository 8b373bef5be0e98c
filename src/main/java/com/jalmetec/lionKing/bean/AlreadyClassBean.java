/*
 * Holds one page of the user's lessons, taught and untaught alike, each with what the row shows
 * and the three ids the detail screen needs.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * 我的课程（course/coursebegin）的一页，已上和未上的课都用它，每页最多 10 条
 */
public class AlreadyClassBean {
    /**
     * At most 10 entries per page; stays null if nothing sets it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一节课：老师昵称、头像、国家（中文名）和国旗图片地址（countryEng），上课时间，
     * 以及打开课程详情要的课件 id、课程 id、老师 id
     */
    public static class ListBean {
        /**
         * Getters only, so these fields can be filled only by reflection, as a JSON parser that
         * writes fields directly does.
         */
        private String nickname;
        private String time;
        private String country;
        private String countryEng;
        private String imgpath;
        private int coursewareid;
        private int courseid;
        private int teacherid;

        public String getNickname() {
            return nickname;
        }

        public String getTime() {
            return time;
        }

        public String getCountry() {
            return country;
        }

        public String getCountryEng() {
            return countryEng;
        }

        public String getImgpath() {
            return imgpath;
        }

        public int getCoursewareid() {
            return coursewareid;
        }

        public int getCourseid() {
            return courseid;
        }

        public int getTeacherid() {
            return teacherid;
        }
    }
}
