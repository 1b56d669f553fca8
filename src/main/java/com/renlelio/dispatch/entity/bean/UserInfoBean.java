/*
 * Serializable holder of six String fields with plain getters and setters.
 */
package com.renlelio.dispatch.entity.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the fields, and adding or renaming
 * a field changes it.
 */
public class UserInfoBean implements Serializable {

    private String id;
    /**
     * All six fields default to null until their setters run, and the getters return them
     * unchanged.
     */
    private String tcbl;
    private String sort;
    private String jsz;
    private String ksz;
    private String ywyid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTcbl() {
        return tcbl;
    }

    public void setTcbl(String tcbl) {
        this.tcbl = tcbl;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getJsz() {
        return jsz;
    }

    public void setJsz(String jsz) {
        this.jsz = jsz;
    }

    public String getKsz() {
        return ksz;
    }

    public void setKsz(String ksz) {
        this.ksz = ksz;
    }

    public String getYwyid() {
        return ywyid;
    }

    public void setYwyid(String ywyid) {
        this.ywyid = ywyid;
    }
}
