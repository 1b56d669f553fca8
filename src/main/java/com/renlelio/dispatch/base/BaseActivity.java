/*
 * Base screen for the app: onCreate sets the window flags, then calls the subclass hooks
 * initContentView, register, initView and setUpView in that order. Between register and initView
 * it records the activity in a static list. That list is shared by every instance, so finishAll
 * can close all open screens at once, and onDestroy takes each screen back out. Each activity owns
 * at most one spinner ProgressDialog, built lazily by buildProgressDialog and dismissed by
 * cancelProgressDialog or on destroy. isNetworkState turns the isConnected flag into a boolean
 * plus a toast.
 */
package com.renlelio.dispatch.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.renlelio.dispatch.utils.ToastUtils;

import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity{

    protected Activity mContext;//上下文
    private Handler mHandler;
    /**
     * Shared by all instances, it holds strong references to every live BaseActivity until
     * onDestroy or finishAll removes them.
     */
    private static ArrayList<BaseActivity> activities = new ArrayList<BaseActivity>();
    /**
     * Starts false, so isNetworkState reports no network until some code sets this to true.
     */
    public boolean isConnected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityFullscreen(false);
        // Set before the hooks run so that subclasses can use mContext inside them.
        mContext = this;
        mHandler = new Handler();
        // The layout is set here, before register, initView and setUpView, so the views it
        // inflates already exist when those hooks look them up.
        initContentView();
        register();
        // Entries leave this static list when destroyed or through finishAll.
        activities.add(this);
        count++;
        initView(savedInstanceState);
        setUpView();
    }


    /**
     * Public, void and taking one View, so a layout can bind it through android:onClick.
     */
    public void back(View v){
       this.finish();
    }

    protected void setActivityFullscreen(boolean isFullscreen) {
        if (isFullscreen)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Runs even when isFullscreen is false. On API 23 and up, content is laid out under the
        // status bar and the bar is drawn with dark icons; the light status bar flag exists only
        // from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }




    protected abstract void register();

    /**
     * 初始化layout
     */
    public abstract void initContentView();

    /**
     * 初始化View or(and) 变量
     */
    protected abstract void initView(Bundle bundle);

    /**
     * 设置View 属性
     */
    protected abstract void setUpView();

    /**
     * 关闭所有的界面
     */
    public static void finishAll(Context context) {
        // Removing index 0 before calling finish empties the list as it goes, so the later
        // remove(this) in onDestroy finds nothing; for example, three open screens take three
        // passes.
        while (activities.size() > 0) {
            BaseActivity activity = activities.remove(0);
            activity.finish();
        }
        ActivityManager activityManager = (ActivityManager) context
                .getApplicationContext().getSystemService(
                        Context.ACTIVITY_SERVICE);
        activityManager
                .killBackgroundProcesses(context.getPackageName());
    }
   public boolean isNetworkState(Context context) {
        if (!isConnected) {
            // The toast text tells the user that no network is available and to try again later.
            ToastUtils.showMessage(context,"当前暂无可有网络,请您稍后再试");
            return false;
        } else {
            return true;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    public void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before the content view is set, so a subclass has to call
        // this inside initContentView, ahead of setting its layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // Dismissing the dialog before super.onDestroy keeps a showing dialog from outliving its
        // window.
        activities.remove(this);
        cancelProgressDialog();
        super.onDestroy();
    }
    private int count = 0;

    private ProgressDialog progressDialog;

    public static void hideSystemKeyBoard(Context mcontext, View v) {
        InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns without doing anything when the input method service is unavailable.
        if (imm == null) return;
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void buildProgressDialog(String str) {
        // Built once per activity and then reused; later calls only change the message and show
        // the dialog again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(
                    mContext);
            progressDialog
                    .setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(str);
        // Cancelable, so the back key can close it without going through cancelProgressDialog.
        progressDialog.setCancelable(true);
        progressDialog.show();

    }

    public void cancelProgressDialog() {
        // The isShowing check makes this do nothing when no dialog exists or it is already closed;
        // the instance is kept for reuse.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
