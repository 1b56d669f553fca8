/*
 * Holds one entry's id and name as text, both null until set, with plain getters and setters and
 * no checks.
 */
package com.renlelio.dispatch.entity.bean;

/**
 * 分拣中心 (FjzxListBean.data 的元素)。
 */
public class FjzxBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
