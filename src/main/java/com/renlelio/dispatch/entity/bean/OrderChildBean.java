/*
 * Serializable data holder for one child line of an order; its getters and setters store and
 * return fields unchanged. Every field is a String except zj, which is a double, and type, which
 * is an int.
 */
package com.renlelio.dispatch.entity.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field changes it for any previously serialized data.
 */
public class OrderChildBean  implements Serializable {
    private String pssl;
    private String goodsimg;
    private String goodsid;
    private String goodsname;
    private String goodsnum;
    private String spectid;
    private String info;
    private String price;
    private String spectype;
    /**
     * Unlike price, which is kept as text, zj is a double and defaults to 0.0 when never set.
     */
    private double zj;
    private String inforemarks;
    /**
     * Defaults to 0 when never set, while the String fields default to null.
     */
    private int type;

    public String getPssl() {
        return pssl;
    }

    public void setPssl(String pssl) {
        this.pssl = pssl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInforemarks() {
        return inforemarks;
    }

    public void setInforemarks(String inforemarks) {
        this.inforemarks = inforemarks;
    }

    public double getZj() {
        return zj;
    }

    public void setZj(double zj) {
        this.zj = zj;
    }

    public String getGoodsimg() {
        return goodsimg;
    }

    public void setGoodsimg(String goodsimg) {
        this.goodsimg = goodsimg;
    }

    public String getSpectype() {
        return spectype;
    }

    public void setSpectype(String spectype) {
        this.spectype = spectype;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }

    public String getSpectid() {
        return spectid;
    }

    public void setSpectid(String spectid) {
        this.spectid = spectid;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
