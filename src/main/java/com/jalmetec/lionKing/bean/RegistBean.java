/*
 * Holds the reply to a registration call: a message, a code, a success flag, a token and a nested
 * UserEntity with the account's details. It only stores values through setters and returns them
 * through getters. It performs no parsing, checks or conversions. Unset object fields are null,
 * unset numeric fields are 0 and success is false.
 */
package com.jalmetec.lionKing.bean;

public class RegistBean {

    private String resMessage;
    private String code;
    /**
     * Null until setUser is called, so getUser().getX() needs a null check.
     */
    private UserEntity user;
    private String token;
    /**
     * The boolean is read through getSuccess rather than an is-prefixed getter.
     */
    private boolean success;

    public void setToken(String token) {
        this.token = token;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getToken() {
        return token;
    }

    public String getResMessage() {
        return resMessage;
    }

    public String getCode() {
        return code;
    }

    public UserEntity getUser() {
        return user;
    }

    /**
     * Returns false when setSuccess was never called.
     */
    public boolean getSuccess() {
        return success;
    }

    /**
     * Static nested holder for one user record. It has no constructor beyond the default and no
     * logic, so every value is whatever the last setter stored.
     */
    public static class UserEntity {
        private int id;
        /**
         * Declared as Object, so any value type can be stored here. Readers must check or cast
         * before use, and a null simply means the field was never set. The same holds for every
         * other Object-typed field in this class.
         */
        private Object birthday;
        private Object city;
        private Object country;
        private Object rytoken;
        private Object deliveryAddressFk;
        private Object description;
        private Object detailaddress;
        private Object email;
        /**
         * The String fields (imgpath, nationality, nickname, password, phone) are null until their
         * setters run.
         */
        private String imgpath;
        /**
         * These ints default to 0. Their values carry no meaning checked anywhere in this class.
         */
        private int isThird;
        private int isValid;
        private String nationality;
        private String nickname;
        private String password;
        private String phone;
        private Object province;
        /**
         * A long, so values beyond the int range fit without overflow. It defaults to 0.
         */
        private long regionTime;
        private int score;
        private Object sex;
        private int status;
        private Object thirdflag;
        /**
         * type, status and number are plain ints stored as given, with no range check.
         */
        private int type;
        private int number;
        private Object updateTime;
        private Object validTime;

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

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public void setNickname(String nickname) {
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

        public void setRegionTime(long regionTime) {
            this.regionTime = regionTime;
        }

        public void setScore(int score) {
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

        public void setNumber(int number) {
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

        public String getNationality() {
            return nationality;
        }

        public String getNickname() {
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

        public long getRegionTime() {
            return regionTime;
        }

        public int getScore() {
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

        public int getNumber() {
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
