/*
 * Wraps the order list of one response; callers must check getList() for null before iterating it.
 */
package com.renlelio.dispatch.entity.bean;

import java.util.List;

/**
 * b/tradelist 的 data: {list:[订单]}。list 没给时为 null。
 */
public class OrderListBean {
    private List<OrderBean> list;

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }
}
