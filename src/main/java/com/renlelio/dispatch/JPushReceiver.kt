/*
 * Subclasses the SDK's push receiver base and overrides two of its callbacks.
 */
package com.renlelio.dispatch

import android.content.Context
import android.os.Bundle
import co.bxvip.sdk.jpush.BxJPushReceiverImpl

class JPushReceiver : BxJPushReceiverImpl(){

    /**
     * Returns true on every call, with no state or input checked.
     */
    override fun isGoToReleaseMain(): Boolean = true

    /**
     * Does nothing with the given context or bundle, a null bundle included.
     */
    override fun toGoYouMain(context: Context, bundle: Bundle?) {
        //如需自定义跳转，在此打开自己的对应的Activity
    }
}
