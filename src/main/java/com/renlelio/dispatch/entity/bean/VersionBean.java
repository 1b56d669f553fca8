/*
 * Holds the update check's three values as text. Parsing version with Integer.parseInt throws
 * NumberFormatException on null or non-numeric text. info and url are kept exactly as the response
 * gives them.
 */
package com.renlelio.dispatch.entity.bean;

/**
 * 版本检查的 data: {version, info, url}。version 是整数文本 (与 R.string.version 比较)。
 */
public class VersionBean {
    private String version;
    private String info;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
