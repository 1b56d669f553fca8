/*
 * Constants shared across the app: server result codes, user-facing error and hint messages in
 * Chinese, update messages, a notification tag, a start-image limit and login status codes.
 */
package com.renlelio.dispatch.utils;

/**自定义常量/静态变量类
 *
 */
public class CustomConstants {
    /**
     * Same value as REQUEST_SUCCESS_CODE below, so comparing a response against either gives the
     * same result.
     */
    public static final String SUCCESS_CODE="200";//请求成功
    /**
     * "02" is also LOGIN_DISABLE_CODE, so the meaning depends on which response is being checked.
     */
    public static final String FAIL_CODE="02";//请求失败
    public static final String EMPTY_HINT_5="后台无返回,请稍后再试";//请求数据返回空，请稍后
    public static final String ERROR_HINT_1="网络异常,请求网络失败";
    public static final String ERROR_HINT_2="请求失败";//数据请求失败
    public static final String ERROR_HINT_3="当前暂无可有网络,请您稍后再试";//联网后返回
    public static final String ERROR_HINT_4="请求失败,请您稍后再试";//返回异常
    public static final String NO_NETWORK="暂无可用网络连接";//无网络
    public static final String NO_LOGIN_HINT="您还没有登录";
    public static final String TOKEN_CODE="401";//token超时
    public static final String ERROR_CONNECT = "没有可用网络,请检查网络连接";
    public static final String ERROR_NO_NETWORK = "没有可用网络,请检查网络连接";

    public static final String ERROR_TIME_OUT = "请求超时.....";
    /**
     * Shares "03" with LOGIN_V_CODE.
     */
    public static final String NO_POWER_CODE="03";


    public static final String NOTIFI_TAG = "notifi_tag";

    /**
     * 客户端的版本及自动升级
     */
    public static final String DOWNLOAD_FAIL = "更新中断,请检查网络环境!";
    public static final String INSTALL_FAIL = "很抱歉,您下载的安装包有异常,请您重新更新或联系客服!";
    public static final String DIALOD_HINT = "3s后自动关闭";

    /*
    广告
     */
    public static final int START_IMAGE_MAXCOUNT = 3;


    //用户登陆及账户设置关联的登陆码
    public static final String LOGIN_SUCCESS_CODE="01";//登陆成功
    public static final String LOGIN_DISABLE_CODE = "02";//账户及密码为空
    public static final String LOGIN_V_CODE = "03";//验证码
    public static final String LOGIN_PASSWORD_FILL_CODE="04";//密码错误
    public static final String LOGIN_EXISTENT_NOT_CODE="05";//用户不存在

    public static final String REQUEST_SUCCESS_CODE="200";//请求成功


    /**
     * -1 marks an invalid int code.
     */
    public static final int INVALID_CODE= -1;
}
