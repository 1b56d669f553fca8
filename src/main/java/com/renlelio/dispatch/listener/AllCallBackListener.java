/*
 * Base listener whose methods all have empty bodies, so a caller overrides only the outcomes it
 * needs and every other notification is ignored. The login and apk requests deliver results
 * through callback(T) and failures through error(String).
 */
package com.renlelio.dispatch.listener;

import java.util.List;
import java.util.Map;

public abstract class AllCallBackListener<T> {

    public void callback(T t) {
    }


    public void fail(T t, String str) {

    }


    //失败时返回的错误信息
    public void error(String str) {

    }


    public void error() {

    }


    public void error(String msg, String json) {

    }

    //成功
    public void success() {

    }

    //返回集合数据
    public void callback(List<T> datas) {

    }

    public void callback() {

    }

    public void callback(Map<String, Object> mLinkedHashMaps) {

    }

    public void callback(String str) {

    }


    public void callback(String str1, String str2) {


    }


    //返回 boolean 类型参数
    public void callback(boolean value) {


    }


    /**
     * The progress overloads differ only in their parameters, so a subclass must override the
     * exact one the caller invokes or the updates reach an empty default.
     */
    public void progress(float progress, float total, boolean done) {

    }

    public void progress(float progress, boolean done) {
    }

    public void progress(float progress, float total) {

    }

    public void progress(float progress) {

    }

    //Token失效
    public void tokenInvalid() {

    }

    public void nocoll() {

    }

    //提示   网络异常
    public void networkAbnormal() {

    }

    //权限不足
    public void onNotPower() {

    }

    public void callback(T t, String s) {

    }

    public void callback(int position) {
    }
}
