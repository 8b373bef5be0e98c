/*
 * Wraps the booked-lesson answer as a list of lesson rows. Each row is read-only and filled only
 * by field binding from JSON, so absent keys leave ints at 0, doubles at 0.0 and text at null.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * 约过的一节课的详情（course/coursedetail），页面只用 list 的第一条
 */
public class WuYueKeBean {
    /**
     * Null when the answer has no list key, so a caller must check for both null and empty before
     * taking the first row.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 课的老师、价钱、时间和课件：userid 是老师的用户 id，subname 是老师所教科目，
     * status 是老师状态（3 在线，4 忙碌，5 离线），bengintime 是开课时间，totaltime 是课时（分钟，可能没有）
     */
    public static class ListBean {
        private int userid;
        private String imgpath;
        private String nickname;
        private String subname;
        private double price;
        private double totalprice;
        /**
         * Kept as the text that was sent; no date parsing happens here.
         */
        private String bengintime;
        private String title;
        private String res_description;
        private String countryEng;
        private String country;
        /**
         * With no status key this stays 0, which is none of 3, 4 or 5.
         */
        private int status;
        /**
         * Integer rather than int, so a missing lesson length stays null instead of looking like 0
         * minutes; unboxing it without a check throws NullPointerException.
         */
        private Integer totaltime;

        public int getUserid() {
            return userid;
        }

        public String getImgpath() {
            return imgpath;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSubname() {
            return subname;
        }

        public double getPrice() {
            return price;
        }

        public double getTotalprice() {
            return totalprice;
        }

        public String getBengintime() {
            return bengintime;
        }

        public String getTitle() {
            return title;
        }

        public String getRes_description() {
            return res_description;
        }

        public String getCountryEng() {
            return countryEng;
        }

        public String getCountry() {
            return country;
        }

        public int getStatus() {
            return status;
        }

        public Integer getTotaltime() {
            return totaltime;
        }
    }
}
