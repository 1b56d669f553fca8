/*
 * Holds the base addresses used to build request and image URLs.
 */
package com.renlelio.dispatch.utils;

public class AppApi {

    // 服务器地址: 系统属性 app.api 可改指向 (测试与启动指向本机的服务器替身)
    public final static String newapi = System.getProperty("app.api", "http://203.0.113.10/");


    public final static String imgip = "http://www.shop.example/";

}
