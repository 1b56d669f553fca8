/*
 * Holds a name and phone number as text, both null until set. Serializable, so it can go into an
 * Intent extra or Bundle. No serialVersionUID is declared, so the computed default applies.
 */
package com.renlelio.dispatch.entity.bean;

import java.io.Serializable;

/**
 * 订单详情里的配送员 (OrderDetailsBean.psyMessage)。
 */
public class PsydataBean implements Serializable {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
