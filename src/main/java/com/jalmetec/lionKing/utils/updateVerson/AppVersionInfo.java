/*
 * Holds the server's latest-version data as Gson parses it. The fields are read only through
 * getters, and any field the response lacks stays null.
 */
package com.jalmetec.lionKing.utils.updateVerson;

/**
 * 服务器上的最新版本（getVersion），Gson 按字段名解析：
 * 安装包下载地址、更新说明（多条用 ";" 分隔）、版本名（字段名就是 verionName）、
 * 版本号（点分的文字，如 "1.0.2"，和本机的 versionName 逐段比较）
 */
public class AppVersionInfo {
    private String url;
    private String versionDescription;
    private String verionName;
    private String versionCode;

    public String getUrl() {
        return url;
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public String getVerionName() {
        return verionName;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
