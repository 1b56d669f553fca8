// Plain stand-in for the app-shell SDK (co.bxvip.sdk) push receiver: written from this app's callers; on a
// push notification being opened it opens the app's launch activity and hands over to the app.
package co.bxvip.sdk.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 推送接收: 打开通知的广播且 isGoToReleaseMain() 为 true 时, 在新任务中打开 app 的启动页,
 * 再调用 toGoYouMain(context, extras)
 */
public class BxJPushReceiverImpl extends BroadcastReceiver {

    public BxJPushReceiverImpl() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction()) && isGoToReleaseMain()) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            toGoYouMain(context, intent.getExtras());
        }
    }

    /**
     * 是否交给 app 自己处理跳转
     */
    public boolean isGoToReleaseMain() {
        return false;
    }

    /**
     * app 自己的跳转; bundle 可能为 null
     */
    public void toGoYouMain(Context context, Bundle bundle) {
    }
}
