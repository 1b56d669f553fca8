/*
 * Holds a total count, kept as text, next to a list of ShBean entries; either may be null. Any
 * numeric use of count needs a parse, which throws on null or non-digit text.
 */
package com.renlelio.dispatch.entity.bean;

import java.util.List;

/**
 * b/storelist 的 data: {count:"N", list:[商户]}。count 是符合条件的总数 (文本)。
 */
public class StorelistBean {
    private String count;
    private List<ShBean> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ShBean> getList() {
        return list;
    }

    public void setList(List<ShBean> list) {
        this.list = list;
    }
}
