/*
 * Extends the registration answer with two strings, so every RegistBean field is inherited and
 * these accessors only add the chat credentials.
 */
package com.jalmetec.lionKing.bean;

/**
 * The answer to login: the register answer plus the NetEase IM account and its token.
 */
public class LoginUserInfo extends RegistBean {
    private String yxtoken;
    private String accid;

    public String getYxtoken() {
        return yxtoken;
    }

    public void setYxtoken(String yxtoken) {
        this.yxtoken = yxtoken;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }
}
