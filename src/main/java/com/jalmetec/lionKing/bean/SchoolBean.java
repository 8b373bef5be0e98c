/*
 * One page of the school list: a total page count and the schools on this page, each with an id,
 * name, picture, place and introduction as read-only strings.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * 学校列表的一页：总页数和学校
 */
public class SchoolBean {
    /**
     * A missing key gives 0. The value is the page total, not the current page index.
     */
    private int totalpage;
    private List<InfoBean> information;

    public int getTotalpage() {
        return totalpage;
    }

    public List<InfoBean> getInformation() {
        return information;
    }

    /**
     * 一所学校
     */
    public static class InfoBean {
        /**
         * schoolID is text, so compare it with equals, not numerically.
         */
        private String schoolID;
        private String schoolName;
        private String imgUrl;
        private String country;
        private String city;
        private String address;
        private String introduction;

        public String getSchoolID() {
            return schoolID;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}
