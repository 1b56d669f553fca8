/*
 * Serializable holder for order header fields, all kept as Strings with plain getters and setters;
 * OrderDetailsBean nests it as its orderlist.
 */
package com.renlelio.dispatch.entity.bean;

import java.io.Serializable;

public class OrderDetailsInfoBean implements Serializable {
    /**
     * Every field defaults to null until it is set, so code reading these getters must handle
     * null.
     */
    private String orderno;
    private String orderplacetime;
    private String jdzt;
    private String lxr;
    private String lxfs;
    private String sendtime;
    private String remarks;
    private String orderstatus;
    private String shdi;
    private String shmc;
    /**
     * totalprice is text here, while OrderDetailsBean keeps its totals as doubles, so it must be
     * parsed before any arithmetic.
     */
    private String totalprice;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getJdzt() {
        return jdzt;
    }

    public void setJdzt(String jdzt) {
        this.jdzt = jdzt;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getLxfs() {
        return lxfs;
    }

    public void setLxfs(String lxfs) {
        this.lxfs = lxfs;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getOrderplacetime() {
        return orderplacetime;
    }

    public void setOrderplacetime(String orderplacetime) {
        this.orderplacetime = orderplacetime;
    }

    public String getShmc() {
        return shmc;
    }

    public void setShmc(String shmc) {
        this.shmc = shmc;
    }

    public String getShdi() {
        return shdi;
    }

    public void setShdi(String shdi) {
        this.shdi = shdi;
    }
}
