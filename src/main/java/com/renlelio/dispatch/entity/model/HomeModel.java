/*
 * Sends each request as an OkHttpUtils POST to AppApi.newapi plus a path, tagged with the given
 * context. Each string response is routed through one of two callback classes. AnswerCallback
 * holds the shared steps: log, parse the JSON, check code, then hand a value to the subclass.
 * BeanCallback maps data, or the whole body, onto a bean class. TextCallback returns msg or data
 * as a string. onOrderDetails is the one method with a fixed path; the others take the path from
 * the caller.
 */
package com.renlelio.dispatch.entity.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.renlelio.dispatch.base.BaseModel;
import com.renlelio.dispatch.entity.bean.FjzxListBean;
import com.renlelio.dispatch.entity.bean.OrderDetailsBean;
import com.renlelio.dispatch.entity.bean.OrderListBean;
import com.renlelio.dispatch.entity.bean.StorelistBean;
import com.renlelio.dispatch.entity.bean.VersionBean;
import com.renlelio.dispatch.listener.AllCallBackListener;
import com.renlelio.dispatch.utils.AppApi;
import com.renlelio.dispatch.utils.Log;
import com.renlelio.dispatch.utils.ParseUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 首页 / 订单 / 商户 model。
 * 回答是 {"code":"1","msg":"…","data":…}; code 不是 "1" 时回调 error(msg)。
 * 网络失败和不是 JSON 的回答回调 error(BaseModel.errorType(e))。
 * 收 raw AllCallBackListener 的方法成功时回调 callback(String), 其余回调 callback(bean)。
 */
public class HomeModel extends BaseModel {

    private static final String TAG = "HomeModel";

    private static final String ORDER_DETAILS = "b/tradedetail";

    /**
     * 版本检查, data: {version, info, url}
     */
    public static void UpdateVersion(Context context, String inlet, final AllCallBackListener<VersionBean> ac) {
        // Posts an empty parameter map, so the request carries no form fields.
        post(context, AppApi.newapi + inlet, new HashMap<String, String>(), new BeanCallback<VersionBean>("UpdateVersion", ac, VersionBean.class, false));
    }

    /**
     * 订单列表: userid, offset, datestr (, status)
     */
    public static void orderlist(Context context, HashMap<String, String> params, String inlet, final AllCallBackListener<OrderListBean> ac) {
        post(context, AppApi.newapi + inlet, params, new BeanCallback<OrderListBean>("orderlist", ac, OrderListBean.class, false));
    }

    /**
     * 上传推送 cid: userid, cid。成功回调 callback(msg)
     */
    public static void updateCID(Context context, HashMap<String, String> params, String inlet, final AllCallBackListener ac) {
        // The listener is raw, and TextCallback delivers a String, so the caller's listener must
        // accept one.
        post(context, AppApi.newapi + inlet, params, new TextCallback("updateCID", ac, false));
    }

    /**
     * 修改密码: userid, password (旧), pwd (新)。成功回调 callback(msg)
     */
    public static void getEditpass(Context context, HashMap<String, String> params, String inlet, final AllCallBackListener ac) {
        post(context, AppApi.newapi + inlet, params, new TextCallback("getEditpass", ac, false));
    }

    /**
     * 商户列表: userid, offset (, status), data: {count, list}
     */
    public static void storelist(Context context, HashMap<String, String> params, String inlet, final AllCallBackListener<StorelistBean> ac) {
        post(context, AppApi.newapi + inlet, params, new BeanCallback<StorelistBean>("storelist", ac, StorelistBean.class, false));
    }

    /**
     * 订单详情: orderno。请求以 context 为 tag, 页面销毁时可按 tag 取消。
     */
    public static void onOrderDetails(Context context, String orderno, final AllCallBackListener<OrderDetailsBean> ac) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderno", orderno);
        post(context, AppApi.newapi + ORDER_DETAILS, params, new BeanCallback<OrderDetailsBean>("onOrderDetails", ac, OrderDetailsBean.class, false));
    }

    /**
     * 上传图片 (multipart 字段 "myfile")。成功回调 callback(data), data 是图片地址。
     */
    public static void UpdataTx(Context context, File file, String inlet, final AllCallBackListener ac) {
        // Built here instead of through post(), which sends form params only. The file goes as the
        // single multipart part, with its own name as the filename. answerData=true makes the
        // callback deliver data instead of msg.
        OkHttpUtils.post()
                .url(AppApi.newapi + inlet)
                .addFile("myfile", file.getName(), file)
                .tag(context)
                .build()
                .execute(new TextCallback("UpdataTx", ac, true));
    }

    /**
     * 分拣中心列表: officeId。整个回答就是 FjzxListBean {code, data:[{id,name}]}
     */
    public static void getFjList(Context context, HashMap<String, String> params, String inlet, final AllCallBackListener<FjzxListBean> ac) {
        // true because FjzxListBean has its own code and data fields; parsing only data would
        // leave them unfilled.
        post(context, AppApi.newapi + inlet, params, new BeanCallback<FjzxListBean>("getFjList", ac, FjzxListBean.class, true));
    }

    /**
     * 登记商户。成功回调 callback(msg)
     */
    public static void UpdataAdd(Context context, HashMap<String, String> params, String inlet, final AllCallBackListener ac) {
        post(context, AppApi.newapi + inlet, params, new TextCallback("UpdataAdd", ac, false));
    }

    /**
     * Used by every request method except UpdataTx.
     */
    private static void post(Context context, String url, HashMap<String, String> params, StringCallback callback) {
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 解析回答 {"code","msg","data"}: code 为 "1" 时把 answer 交给 deliver, 否则 error(msg)。
     * 网络失败、不是 JSON 或 data 与 bean 对不上时 error(BaseModel.errorType(e))。
     */
    private abstract static class AnswerCallback extends StringCallback {
        private final String name;

        AnswerCallback(String name) {
            this.name = name;
        }

        /**
         * Lets the shared error paths reach the subclass's listener without knowing its type
         * parameter.
         */
        abstract AllCallBackListener listener();

        /** 成功的回答里要交给调用方的值; 解析失败可抛出异常 */
        abstract Object answer(JSONObject jsonObject, String response);

        abstract void deliver(Object answer);

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.e(TAG, name + " e " + e);
            listener().error(BaseModel.errorType(e));
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e(TAG, name + " " + response);
            String code;
            String msg;
            Object answer = null;
            // code and msg are both read before answer() runs, so a data parse failure goes to
            // error(errorType) and never to error(msg).
            try {
                JSONObject jsonObject = ParseUtil.parseJSONObject(response);
                code = jsonObject.getString("code");
                msg = jsonObject.getString("msg");
                // Compared as strings. A numeric 1 in the JSON still matches, because getString
                // turns it into "1".
                if ("1".equals(code)) {
                    // Runs only for success; on any other code, data is never parsed, so malformed
                    // data in a failure response is ignored.
                    answer = answer(jsonObject, response);
                }
            } catch (Exception e) {
                Log.e(TAG, name + " parse e " + e);
                listener().error(BaseModel.errorType(e));
                return;
            }
            // code and msg are always assigned here, because the catch returns. Example:
            // {"code":"0","msg":"no such user"} gives error("no such user"). A missing code is
            // null, which also takes this branch.
            if (!"1".equals(code)) {
                // msg 为 null 时给调用方一个可显示的文字 (调用方会对它调用 equals)
                listener().error(msg == null ? "请求失败" : msg);
                return;
            }
            // Outside the try, so an exception thrown by the listener's callback is not turned
            // into error().
            deliver(answer);
        }
    }

    /**
     * 成功时把 data (wholeBody 时是整个回答) 解析成 clazz, 回调 callback(T)
     */
    private static class BeanCallback<T> extends AnswerCallback {
        private final AllCallBackListener<T> ac;
        private final Class<T> clazz;
        /**
         * false hands only the data field to the parser; true hands the raw response string.
         */
        private final boolean wholeBody;

        BeanCallback(String name, AllCallBackListener<T> ac, Class<T> clazz, boolean wholeBody) {
            super(name);
            this.ac = ac;
            this.clazz = clazz;
            this.wholeBody = wholeBody;
        }

        @Override
        AllCallBackListener listener() {
            return ac;
        }

        @Override
        Object answer(JSONObject jsonObject, String response) {
            // data is read with getString, so a nested object or array becomes JSON text before
            // ParseUtil maps it onto clazz.
            return ParseUtil.parseObject(wholeBody ? response : jsonObject.getString("data"), clazz);
        }

        @Override
        @SuppressWarnings("unchecked")
        void deliver(Object answer) {
            // The cast is unchecked, but answer came from parseObject with this same clazz.
            ac.callback((T) answer);
        }
    }

    /**
     * 成功时回调 callback(String): answerData 时是 data (如上传后的地址), 否则是 msg
     */
    private static class TextCallback extends AnswerCallback {
        private final AllCallBackListener ac;
        /**
         * true only for UpdataTx, which needs the returned address; every other text call reports
         * msg.
         */
        private final boolean answerData;

        TextCallback(String name, AllCallBackListener ac, boolean answerData) {
            super(name);
            this.ac = ac;
            this.answerData = answerData;
        }

        @Override
        AllCallBackListener listener() {
            return ac;
        }

        @Override
        Object answer(JSONObject jsonObject, String response) {
            // getString gives null for a missing key, so callback may receive null.
            return jsonObject.getString(answerData ? "data" : "msg");
        }

        @Override
        void deliver(Object answer) {
            // The cast holds because answer() returns getString's result, which is a String or
            // null.
            ac.callback((String) answer);
        }
    }
}
