/*
 * Serializable holder for an order's details. It nests an OrderDetailsInfoBean as orderlist, two
 * lists of OrderChildBean, a PsydataBean and a few scalar values. Every nested object and list
 * implementation must itself be serializable for the whole graph to serialize; OrderChildBean and
 * OrderDetailsInfoBean both are.
 */
package com.renlelio.dispatch.entity.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailsBean implements Serializable {

    private PsydataBean psyMessage;

    /**
     * childrenChange and orderChildren hold separate OrderChildBean lists. Each has a matching
     * double total field below, which its setter stores as given rather than computing it from the
     * list.
     */
    private List<OrderChildBean> childrenChange;
    private List<OrderChildBean> orderChildren;

    private OrderDetailsInfoBean orderlist;
    private String fjzxname;
    private int thhzt;
    private int ordergoodstype;
    /**
     * Both totals default to 0.0 until set, so a zero total cannot be told apart from one that was
     * never filled.
     */
    private double childrenTotalPrice;
    private double childrenChangeTotalPrice;

    public PsydataBean getPsyMessage() {
        return psyMessage;
    }

    public void setPsyMessage(PsydataBean psyMessage) {
        this.psyMessage = psyMessage;
    }

    public double getChildrenTotalPrice() {
        return childrenTotalPrice;
    }

    public void setChildrenTotalPrice(double childrenTotalPrice) {
        this.childrenTotalPrice = childrenTotalPrice;
    }

    public double getChildrenChangeTotalPrice() {
        return childrenChangeTotalPrice;
    }

    public void setChildrenChangeTotalPrice(double childrenChangeTotalPrice) {
        this.childrenChangeTotalPrice = childrenChangeTotalPrice;
    }

    public int getThhzt() {
        return thhzt;
    }

    public void setThhzt(int thhzt) {
        this.thhzt = thhzt;
    }

    public int getOrdergoodstype() {
        return ordergoodstype;
    }

    public void setOrdergoodstype(int ordergoodstype) {
        this.ordergoodstype = ordergoodstype;
    }

    public List<OrderChildBean> getChildrenChange() {
        return childrenChange;
    }

    public void setChildrenChange(List<OrderChildBean> childrenChange) {
        // The list reference is stored as passed, so later changes to the caller's list also show
        // here.
        this.childrenChange = childrenChange;
    }

    public OrderDetailsInfoBean getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(OrderDetailsInfoBean orderlist) {
        this.orderlist = orderlist;
    }

    public String getFjzxname() {
        return fjzxname;
    }

    public void setFjzxname(String fjzxname) {
        this.fjzxname = fjzxname;
    }

    public List<OrderChildBean> getOrderChildren() {
        return orderChildren;
    }

    public void setOrderChildren(List<OrderChildBean> orderChildren) {
        this.orderChildren = orderChildren;
    }
}
