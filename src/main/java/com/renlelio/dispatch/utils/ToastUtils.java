/*
 * Shows short text toasts from any thread, reusing one static Toast that all the overloads share.
 * Each showMessage variant starts a thread that posts the real work to the main looper with a 200
 * ms delay, and that work then updates the toast while holding synObj. The String path builds a
 * custom view with a translucent background, while the resource-id path and show use the standard
 * toast text. show runs directly on the calling thread.
 */
package com.renlelio.dispatch.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.dispatch.R;

public class ToastUtils {
    /**
     * The handler is bound to the main looper, so posted runnables touch the toast on the UI
     * thread whichever thread called showMessage.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Whichever path runs first creates this toast, and it is then reused: later messages change
     * and re-show this same instance.
     */
    private volatile static Toast toast = null;
    private static Object synObj = new Object();

    /**
     * A null act throws on getApplicationContext, and the catch only prints the stack trace.
     */
    public static void showMessage(final Context act, final String msg) {
        try {
            showMessage(act.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showMessage(final Context act, final int msg) {
        try {
            showMessage(act.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showMessage(final Context act, final String msg, final int len) {
        // The new thread only posts the runnable and then ends, and the toast itself appears 200
        // ms later on the main thread.
        new Thread(new Runnable() {
            public void run() {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        synchronized (synObj) {
                            if (toast == null) {
                                toast = new Toast(act.getApplicationContext());
                            }
                            // The toast is anchored at the bottom and offset 150 px upward. This
                            // offset and the 10 px side margins below are raw pixels.
                            toast.setGravity(Gravity.BOTTOM, 0, 150);
                            toast.setDuration(len);
                            LinearLayout ll = new LinearLayout(act);
                            TextView tv = new TextView(act);
                            ll.setBackgroundResource(R.mipmap.toast_bg);
                            // mutate gives this LinearLayout its own copy of the background, so
                            // alpha 180 of 255 (about 70% opaque) does not change other users of
                            // the toast_bg drawable.
                            ll.getBackground().mutate().setAlpha(180);
                            tv.setTextColor(act.getResources().getColor(R.color.white));
                            tv.setText(msg);
                            tv.setTextSize(12);
                            // The standard message id lets setText on the shared toast (the
                            // resource-id showMessage, show) change this view's text.
                            tv.setId(android.R.id.message);

                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(10, 0, 10, 0);

                            ll.addView(tv, lp);
                            toast.setView(ll);
                            toast.show();
                        }
                    }
                }, 200);
            }
        }).start();
    }

    public static void showMessage(final Context act, final int msg, final int len) {
        new Thread(new Runnable() {
            public void run() {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        synchronized (synObj) {
                            if (toast != null) {
                                toast.setText(msg);
                                toast.setDuration(len);
                            } else {
                                toast = Toast.makeText(act.getApplicationContext(), msg, len);
                            }
                            toast.show();
                        }
                    }
                }, 200);
            }
        }).start();
    }

    /**
     * This must run on a thread with a Looper, normally the main thread, because creating the
     * toast elsewhere throws and the catch only prints it. Unlike the showMessage paths, it takes
     * no synObj lock and posts nothing.
     */
    public static void show(Context act, String msg) {
        try {
            if (toast != null) {
                toast.setText(msg);
                toast.setDuration(Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(act.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
