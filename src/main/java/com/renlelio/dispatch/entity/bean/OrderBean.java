/*
 * Carries one order row whose server values, prices and status included, are all kept as strings,
 * plus two numeric totals. count and money default to 0 and 0.0 on any row where nothing sets
 * them. Equality and hashing read orderno alone, so two rows with the same number but different
 * other fields count as one.
 */
package com.renlelio.dispatch.entity.bean;

/**
 * 订单列表的一行 (b/tradelist 的 list 元素)。
 * count / money 不是服务器字段: AllOrderActivity 按天分组后算出, 只放在每天的第一条上。
 * equals/hashCode 只看 orderno, 分页重叠时 CollectionUtil.addAllIgnoreContains 能跳过同一订单。
 */
public class OrderBean {
    private String orderno;
    private String datestr;
    private String shmc;
    private String fjzxname;
    private String photo;
    private String totalprice;
    private String orderstatus;
    private String ordergoodstype;

    /**
     * Stays 0 on every row but the first of its day, since only that row receives a value.
     */
    private int count;
    private double money;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getDatestr() {
        return datestr;
    }

    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }

    public String getShmc() {
        return shmc;
    }

    public void setShmc(String shmc) {
        this.shmc = shmc;
    }

    public String getFjzxname() {
        return fjzxname;
    }

    public void setFjzxname(String fjzxname) {
        this.fjzxname = fjzxname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getOrdergoodstype() {
        return ordergoodstype;
    }

    public void setOrdergoodstype(String ordergoodstype) {
        this.ordergoodstype = ordergoodstype;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OrderBean)) {
            return false;
        }
        // 没有订单号的行只等于它自己
        String other = ((OrderBean) o).orderno;
        // The null check is on this side, so a bean without orderno equals nothing but itself.
        // Example: two beans with orderno "A1" are equal. Two beans with null are not. A numbered
        // bean and an unnumbered one are unequal in both directions.
        return orderno != null && orderno.equals(other);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the same orderno gives the same hash. A bean without orderno uses
        // its identity hash, so it stays separate in hash-based collections.
        return orderno != null ? orderno.hashCode() : System.identityHashCode(this);
    }
}
