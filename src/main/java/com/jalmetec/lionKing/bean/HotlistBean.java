/*
 * Holds one hot list entry: text fields for images, names, labels, location, description and
 * click_num, plus an int concern, a double time and an int id. Fields and accessors are
 * interleaved, but declaration order does not matter to Java, and toString reports all thirteen
 * fields.
 */
package com.jalmetec.lionKing.bean;

/**
 * Describe: 解析Json时，Gson的约定俗成在这个Bean可以完美的解释出来（没有注解，只需要字段要对
 * 应上，就可以了）
 */
public class HotlistBean {
    private String imgpath;
    private String nickname;
    private String subname;
    private String labelname;
    private String country;
    private String city;
    private String description;
    /**
     * click_num is text, so comparing two values sorts by characters rather than by size.
     */
    private String click_num;
    /**
     * concern is an int with no meaning defined here; it reads 0 when never set.
     */
    private int concern;
    /**
     * time is a double, so fractional values such as 1.5 keep their fraction.
     */
    private double time;

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    /**
     * The getter refers to zhulabelname, which is declared further down; Java lets fields be used
     * anywhere in the class body, whatever their declaration order.
     */
    public String getZhulabelname() {
        return zhulabelname;
    }

    public void setZhulabelname(String zhulabelname) {
        this.zhulabelname = zhulabelname;
    }

    public int getConcern() {
        return concern;
    }

    public void setConcern(int concern) {
        this.concern = concern;
    }

    private String zhulabelname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * id defaults to 0 when never set, and imageurl is a separate field from imgpath, both kept as
     * given.
     */
    private int id;
    private String imageurl;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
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

    public void setLabelname(String labelname) {
        this.labelname = labelname;
    }

    public String getLabelname() {
        return labelname;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getClick_num() {
        return click_num;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes while numbers are not, so an unset string shows as
        // 'null' with quotes.
        return "HotlistBean{" +
                "imgpath='" + imgpath + '\'' +
                ", nickname='" + nickname + '\'' +
                ", subname='" + subname + '\'' +
                ", labelname='" + labelname + '\'' +
                ", country='" + country + '\'' +
                ", city='" + city + '\'' +
                ", description='" + description + '\'' +
                ", click_num='" + click_num + '\'' +
                ", concern=" + concern +
                ", time=" + time +
                ", imageurl='" + imageurl + '\'' +
                ", zhulabelname='" + zhulabelname + '\'' +
                ", id=" + id +
                '}';
    }
}
