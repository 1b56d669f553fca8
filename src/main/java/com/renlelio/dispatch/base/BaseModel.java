/*
 * Static helpers for network code: URL encoding, turning a request exception into a user message,
 * and reading a response's ret field as success or failure.
 */
package com.renlelio.dispatch.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

public class BaseModel {

  public static String encode(String str) {
    String valueEnc = "";
      try {
          // Encodes for a URL query in UTF-8, so "a b&c" becomes "a+b%26c"; if the encoding were
          // rejected, the method returns an empty string.
          valueEnc = URLEncoder.encode(str, "UTF-8");
      } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
      }
      return valueEnc;
  }

  /**
   * 错误分类
   */
  public static String errorType(Exception e) {

    // The default message reads as a network error and failed request; the two branches below
    // replace it with a timeout message or a no-network message.
    String error = "网络异常,请求网络失败";

    String ExceptionName = e.getClass().getName();

    if (!TextUtils.isEmpty(ExceptionName)) {

      // Compares exact class names, so a subclass of either exception gets the default message.
      if (ExceptionName.equals(SocketTimeoutException.class.getName())) {

        error = "请求超时.....";

      } else if (ExceptionName.equals(ConnectException.class
              .getName())) {

        error = "没有可用网络,请检查网络连接";

      }

    }
    return error;
  }

  /**
   * 过滤状态码
   */
  public static int requestCode(JSONObject object) {

    // Returns 1 only when ret is the string "200"; a missing or different ret gives -1.
    if ("200".equals(object.getString("ret")) && !TextUtils.isEmpty(object
            .getString("ret"))) {
      return 1;
    } else {
      return -1;
    }
  }


}
