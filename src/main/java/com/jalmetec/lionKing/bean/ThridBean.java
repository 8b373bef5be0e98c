/*
 * Holds a response record: a message, a code, a success flag, three separate id or token strings
 * and a nested UserEntity. Fields and accessors are interleaved rather than grouped, but each
 * accessor simply reads or writes its own field. UserEntity keeps many values typed as Object, so
 * their runtime type depends on whoever set them.
 */
package com.jalmetec.lionKing.bean;

public class ThridBean {
    private String accid;
    /**
     * Reads the same field as isSuccess further down, so both names always report the same value,
     * false until setSuccess(true) runs.
     */
    public boolean getSuccess() {
        return success;
    }
    private boolean success;
    /**
     * Reads thirdToken, whose declaration comes later in the class; Java lets a method use a field
     * declared after it.
     */
    public String getThirdToken() {
        return thirdToken;
    }
    /**
     * yxtoken, accid and thirdToken are independent strings with no link between them here; each
     * stays null until its own setter runs.
     */
    private String yxtoken;

    public String getYxtoken() {
        return yxtoken;
    }

    public void setYxtoken(String yxtoken) {
        this.yxtoken = yxtoken;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    private String thirdToken;
    public String getResMessage() {
        return resMessage;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    private String resMessage;
    public String getCode() {
        return code;
    }
    private String code;

    public void setCode(String code) {
        this.code = code;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Stays null until setUser is called, so getUser().getId() on a record that never received a
     * user throws NullPointerException.
     */
    private UserEntity user;


    /**
     * Stores one user record; each field has a plain setter and getter, with no checks and no
     * derived values.
     */
    public static class UserEntity {

        private int id;
        /**
         * Object-typed fields accept any value, so a caller reading one must test its runtime
         * type, for instance with instanceof String, before casting, or a ClassCastException
         * follows.
         */
        private Object birthday;
        private Object city;
        private Object country;
        private Object deliveryAddressFk;
        private Object description;
        private Object detailaddress;
        private Object email;
        private String imgpath;
        /**
         * isThird, isValid, status and type are ints that hold 0 when never set; the code gives no
         * fixed meaning to any particular value.
         */
        private int isThird;
        private int isValid;
        private Object nationality;
        private Object nickname;
        private String password;
        private String phone;
        private Object province;
        private Object introduceAudio;
        private Object imageurl;
        /**
         * A long, so it can hold values past the int range, for example 3000000000, which is
         * larger than Integer.MAX_VALUE of 2147483647.
         */
        private long regionTime;
        private Object score;
        private Object sex;
        private int status;
        private Object thirdflag;
        private int type;
        private Object number;
        private Object updateTime;
        private Object validTime;
        private Object rytoken;

        public void setId(int id) {
            this.id = id;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public void setCountry(Object country) {
            this.country = country;
        }

        public void setRytoken(Object rytoken) {
            this.rytoken = rytoken;
        }

        public void setDeliveryAddressFk(Object deliveryAddressFk) {
            this.deliveryAddressFk = deliveryAddressFk;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public void setDetailaddress(Object detailaddress) {
            this.detailaddress = detailaddress;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public void setIsThird(int isThird) {
            this.isThird = isThird;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }

        public void setNationality(Object nationality) {
            this.nationality = nationality;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setProvince(Object province) {
            this.province = province;
        }

        public void setIntroduceAudio(Object introduceAudio) {
            this.introduceAudio = introduceAudio;
        }

        public void setImageurl(Object imageurl) {
            this.imageurl = imageurl;
        }

        public void setRegionTime(long regionTime) {
            this.regionTime = regionTime;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setThirdflag(Object thirdflag) {
            this.thirdflag = thirdflag;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setNumber(Object number) {
            this.number = number;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public void setValidTime(Object validTime) {
            this.validTime = validTime;
        }

        public int getId() {
            return id;
        }

        public Object getBirthday() {
            return birthday;
        }

        public Object getCity() {
            return city;
        }

        public Object getCountry() {
            return country;
        }

        public Object getRytoken() {
            return rytoken;
        }

        public Object getDeliveryAddressFk() {
            return deliveryAddressFk;
        }

        public Object getDescription() {
            return description;
        }

        public Object getDetailaddress() {
            return detailaddress;
        }

        public Object getEmail() {
            return email;
        }

        public String getImgpath() {
            return imgpath;
        }

        public int getIsThird() {
            return isThird;
        }

        public int getIsValid() {
            return isValid;
        }

        public Object getNationality() {
            return nationality;
        }

        public Object getNickname() {
            return nickname;
        }

        public String getPassword() {
            return password;
        }

        public String getPhone() {
            return phone;
        }

        public Object getProvince() {
            return province;
        }

        public Object getIntroduceAudio() {
            return introduceAudio;
        }

        public Object getImageurl() {
            return imageurl;
        }

        public long getRegionTime() {
            return regionTime;
        }

        public Object getScore() {
            return score;
        }

        public Object getSex() {
            return sex;
        }

        public int getStatus() {
            return status;
        }

        public Object getThirdflag() {
            return thirdflag;
        }

        public int getType() {
            return type;
        }

        public Object getNumber() {
            return number;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public Object getValidTime() {
            return validTime;
        }
    }
}
