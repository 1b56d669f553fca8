package com.renlelio.dispatch.utils;

public class AppApi {

    public final static String newapi =  "http://203.0.113.10/";


    public final static String imgip = "http://www.shop.example/";

}
