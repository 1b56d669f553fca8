/*
 * Holds a single list of FjzxBean objects under the data property, with a plain getter and setter.
 */
package com.renlelio.dispatch.entity.bean;

import java.util.List;

public class FjzxListBean {
    private List<FjzxBean> data;

    public List<FjzxBean> getData() {
        return data;
    }

    public void setData(List<FjzxBean> data) {
        this.data = data;
    }
}
