/*
 * Holds one user entry from a list: picture path, id, nickname, subname, categoryname, countryEng
 * and status, all as Strings with plain getters and setters.
 */
package com.jalmetec.lionKing.bean;

public class Newlistbean {
    /**
     * imgpath : http://files.example/user/image/sample.png
     * id : 54
     * nickname : 示例用户
     * subname : 德语
     * categoryname : 二年级
     * countryEng : 中国
     */
    private String imgpath;
    /**
     * The id is a String even though the sample shows 54, so comparisons and lookups must use
     * text, for example "54".equals(getId()).
     */
    private String id;
    private String nickname;
    private String subname;
    private String categoryname;
    private String countryEng;
    /**
     * status is not in the sample above, so it stays null when a response leaves it out.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String getSubname() {
        return subname;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    /**
     * Stored and returned as given; no conversion is applied.
     */
    public String getCountryEng() {
        return countryEng;
    }

    public void setCountryEng(String countryEng) {
        this.countryEng = countryEng;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * Lists all seven fields in single quotes, so a null field prints as 'null', the same as the
     * text "null".
     */
    @Override
    public String toString() {
        return "Newlistbean{" +
                "imgpath='" + imgpath + '\'' +
                ", id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", subname='" + subname + '\'' +
                ", categoryname='" + categoryname + '\'' +
                ", countryEng='" + countryEng + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
