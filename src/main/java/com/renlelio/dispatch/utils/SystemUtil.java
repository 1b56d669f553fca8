/*
 * Starts system screens from the app, currently the phone dialer.
 */
package com.renlelio.dispatch.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

/**
 * 系统功能
 */
public class SystemUtil {

    /**
     * 打开拨号界面并填好号码 (ACTION_DIAL, 不直接拨出)。号码为空时在 view 上提示。
     */
    public static void makePhoneCall(Context context, View view, String phone) {
        // Null or blank numbers never reach the dialer.
        if (phone == null || phone.trim().length() == 0) {
            // Without a view there is nowhere to show the message, so the call just returns.
            if (view != null) {
                SnackbarUtils.Short(view, "暂无联系电话").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
            }
            return;
        }
        // The trimmed number is put in a tel: URI, so " 123 " dials "123".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
