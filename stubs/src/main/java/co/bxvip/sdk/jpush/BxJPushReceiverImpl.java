// Plain stand-in for the app-shell SDK (co.bxvip.sdk) push receiver: written from this app's callers; on a
// push notification being opened it hands over to the app.
package co.bxvip.sdk.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 推送接收: 收到广播且 isGoToReleaseMain() 为 true 时调用 toGoYouMain(context, extras)
 */
public class BxJPushReceiverImpl extends BroadcastReceiver {

    public BxJPushReceiverImpl() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isGoToReleaseMain()) {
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
