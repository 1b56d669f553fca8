/*
 * Fetches upgrade information with a GET request to the URL in inlet. The JSON data field is
 * Base64-decoded, parsed into an ApKBean and passed to callback(ApKBean). Network errors go to
 * error(String) as text from BaseModel.errorType.
 */
package com.renlelio.dispatch.majia;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.renlelio.dispatch.base.BaseModel;
import com.renlelio.dispatch.listener.AllCallBackListener;
import com.renlelio.dispatch.utils.ParseUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 升级apk model
 */

public class ApkModel extends BaseModel {

    /**
     * 更新apk
     * 序列化JSON数据 String
     *
     */
    public static void onDownApk(Context context, String inlet, final AllCallBackListener<ApKBean> ac) {

        // Unlike the login request, inlet is the whole URL and is not appended to the base
        // address.
        OkHttpUtils.get()//
                .url(inlet)//
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        ac.error(BaseModel.errorType(e));
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        JSONObject jsonObject = ParseUtil.parseJSONObject(response);

                        // No code field is checked here; whatever data holds is decoded and
                        // parsed.
                        String data = jsonObject.getString("data");
                        //解码64
                        String dataStr = Base64Utils.decode(data);
                        ApKBean mApKBean = ParseUtil.parseObject(dataStr, ApKBean.class);

                        ac.callback(mApKBean);
                    }
                });

    }

}
