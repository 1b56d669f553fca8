/*
 * Serializable record of plain String fields with one getter and setter each. No field is typed,
 * checked or converted, so dates, ids and flags are all carried as text.
 */
package com.renlelio.dispatch.entity.bean;

import java.io.Serializable;

public class ShBean implements Serializable{
    private String shmm;
    /**
     * Under JavaBeans naming, getYYZZ and getRN map to the properties YYZZ and RN, because a name
     * whose first two letters are capitals is not lower-cased. Other fields, such as shmm, map to
     * lower-case names.
     */
    private String YYZZ;
    private String shbm;
    private String ywgs;
    private String RN;
    private String createBy;
    private String updateDate;
    /**
     * id is a String like the other fields, so ids must be compared with equals, not ==.
     */
    private String id;
    private String shtp;
    private String shzh;
    private String lxr;
    private String syzs;
    private String shmc;
    private String lxfs;
    /**
     * createDate and updateDate are kept as raw text, so sorting them compares strings, not times.
     */
    private String createDate;
    private String ywy;
    private String shdi;
    private String shzt;
    /**
     * delFlag is also text, so checks on it must compare strings, and it is null when never set.
     */
    private String delFlag;

    public String getShmm() {
        return shmm;
    }

    public void setShmm(String shmm) {
        this.shmm = shmm;
    }

    public String getYYZZ() {
        return YYZZ;
    }

    public void setYYZZ(String YYZZ) {
        this.YYZZ = YYZZ;
    }

    public String getShbm() {
        return shbm;
    }

    public void setShbm(String shbm) {
        this.shbm = shbm;
    }

    public String getYwgs() {
        return ywgs;
    }

    public void setYwgs(String ywgs) {
        this.ywgs = ywgs;
    }

    public String getRN() {
        return RN;
    }

    public void setRN(String RN) {
        this.RN = RN;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShtp() {
        return shtp;
    }

    public void setShtp(String shtp) {
        this.shtp = shtp;
    }

    public String getShzh() {
        return shzh;
    }

    public void setShzh(String shzh) {
        this.shzh = shzh;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getSyzs() {
        return syzs;
    }

    public void setSyzs(String syzs) {
        this.syzs = syzs;
    }

    public String getShmc() {
        return shmc;
    }

    public void setShmc(String shmc) {
        this.shmc = shmc;
    }

    public String getLxfs() {
        return lxfs;
    }

    public void setLxfs(String lxfs) {
        this.lxfs = lxfs;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getYwy() {
        return ywy;
    }

    public void setYwy(String ywy) {
        this.ywy = ywy;
    }

    public String getShdi() {
        return shdi;
    }

    public void setShdi(String shdi) {
        this.shdi = shdi;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
}
