/*
 * Gives a hidden panel for error, empty and network states, holding an image, a hint and a retry
 * button. The constructors inflate the panel once and leave it GONE. Each show overload fills the
 * views and makes the panel visible; onDismissView hides it. Every visibility change goes through
 * the overridden setVisibility, which reports onShow or onDismiss to the one listener. A retry
 * click reports onLoad, with repeat clicks inside one second ignored. Static helpers give the
 * screen height left below the status bar and a given dp offset.
 */
package com.renlelio.dispatch.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelio.dispatch.R;
import com.jpeng.jptabbar.DensityUtils;

/**
 * 网络异常、错误页面、空数据页面
 *
 */
public class ErrorOrEmptyView extends LinearLayout {

    /**
     * This initializer runs before the constructor body, and both constructors then replace it
     * with the context they are passed.
     */
    private Context mContext = getContext();

    private TextView error_bt , error_hint;
    private ImageView error_img;
    private LinearLayout obj_layout;

    public static final String Hint_SEARCH_ERROR_2 = "抱歉 , 搜索不到此商品";
    public static final String Hint_ERROR = "请求失败，请稍后重试";
    public static final String Hint_ERROR_1 = "请求失败，请重试";
    public static final String Hint_ERROR_2 = "今日暂无订单记录";

    //隐藏模式
    public class ModelHint{
        //正常显示
        public static final int ERROR_DEFAULT  = 0;
        //无权限查看
        public static final int ERROR_PERMISSION = 1;
        //未开通
        public static final int ERROR_NO_OPEN = 2;
        //空返回；
        public static final int ERROR_EMPTY = 3;
        //网络异常
        public static final int ERROR_NETWORK = 4;
    }

    /**
     * Time in milliseconds of the last retry click that was passed on; 0 lets the first click
     * through.
     */
    private long lastTime = 0;
    // 点击重新加载，1秒内的重复点击忽略
    OnClickListener onClickListener  = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ignored clicks don't move lastTime, so the window counts from the last accepted
            // click. For example, clicks at 5000, 5800 and 6100 ms: the first is accepted, 5800 is
            // ignored (800 < 1000), and 6100 is accepted (1100 since 5000).
            if (System.currentTimeMillis() - lastTime < 1000L) {
                return;
            }
            lastTime = System.currentTimeMillis();
            if (listener != null) listener.onLoad();
        }
    };

    public ErrorOrEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public ErrorOrEmptyView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Clears any earlier children so the panel is never added twice.
        removeAllViews();
        View view = View.inflate(mContext, R.layout.view_error_empty, null);
        error_hint = view.findViewById(R.id.view_error_empty_hint);
        error_img = view.findViewById(R.id.view_error_empty_img);
        error_bt = view.findViewById(R.id.view_error_empty_bt);
        obj_layout = view.findViewById(R.id.view_error_empty_layout);
        error_bt.setOnClickListener(onClickListener);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT ,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);

        defaultSetup();

        // The listener is still null during construction, so hiding here sends no onDismiss.
        setVisibility(GONE);
    }

    public String getErrorButtonText(){
        // Returns the button text with surrounding spaces trimmed; after init it is the default
        // retry label.
        return error_bt.getText().toString().trim();
    }

    /**
     * 恢复默认设置
     */
    private void defaultSetup() {
        // Sets the starting state: empty hint, default retry label, button hidden. The show
        // overloads then override these per call.
        error_hint.setText("");
        error_bt.setText("点击重新加载");
        error_bt.setVisibility(View.GONE);
    }

    /**
     * 显示内容
     *
     * @param drawableId The resource identifier of the drawable.
     * @param hint 提示内容
     * @param isShowButton 是否显示按钮
     * **/
    public void show(int drawableId, String hint, boolean isShowButton) {
        // A drawableId of -1 means no image: the view is hidden and its image is cleared with
        // resource 0.
        error_img.setVisibility(drawableId == -1 ? GONE : VISIBLE);
        error_img.setImageResource(drawableId == -1 ? 0 : drawableId);

        // An empty or null hint hides the text view, but the text is still set, so the old hint
        // never lingers.
        error_hint.setVisibility(TextUtils.isEmpty(hint) ? GONE : VISIBLE);
        error_hint.setText(hint);

        error_bt.setVisibility(isShowButton ? VISIBLE : GONE);

        // Only a real change to VISIBLE calls setVisibility, so repeated show calls don't repeat
        // the listener's onShow.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * 显示内容
     *
     * @param drawableId The resource identifier of the drawable.
     * @param hint 提示内容
     * @param isShowButton 是否显示按钮
     * @param bt_str 按钮字符
     * **/
    public void show(int drawableId, String hint, boolean isShowButton , String bt_str) {
        error_img.setVisibility(drawableId == -1 ? GONE : VISIBLE);
        error_img.setImageResource(drawableId == -1 ? 0 : drawableId);

        error_hint.setVisibility(TextUtils.isEmpty(hint) ? GONE : VISIBLE);
        error_hint.setText(hint);

        error_bt.setVisibility(isShowButton ? VISIBLE : GONE);
        // Unlike the three-argument show, this overload replaces the button label, even when the
        // button is hidden.
        error_bt.setText(bt_str);

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * 显示内容
     *
     * @param drawableId The resource identifier of the drawable.
     * @param hint 提示内容
     * @param isShowButton 是否显示按钮
     * @param bt_str 按钮字符
     * @param bg_color 背景颜色
     * **/
    public void show(int drawableId, String hint, boolean isShowButton , String bt_str , int bg_color) {
        error_img.setVisibility(drawableId == -1 ? GONE : VISIBLE);
        error_img.setImageResource(drawableId == -1 ? 0 : drawableId);

        error_hint.setVisibility(TextUtils.isEmpty(hint) ? GONE : VISIBLE);
        error_hint.setText(hint);

        error_bt.setVisibility(isShowButton ? VISIBLE : GONE);
        error_bt.setText(bt_str);

        // The colour is set on the inner layout and stays for later show calls that don't pass
        // one.
        obj_layout.setBackgroundColor(bg_color);

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * This overload always shows the button; only the image and hint follow their arguments.
     */
    public void show(int drawableId, String hint, String bt_str) {
        error_img.setImageResource(drawableId == -1 ? 0 : drawableId);
        error_img.setVisibility(drawableId == -1 ? GONE : VISIBLE);

        error_hint.setVisibility(TextUtils.isEmpty(hint) ? GONE : VISIBLE);
        error_bt.setVisibility(VISIBLE);
        error_hint.setText(hint);

        error_bt.setText(bt_str);

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // GONE and INVISIBLE both count as a dismiss. The else branch runs only for VISIBLE, which
        // gives onShow.
        if (listener != null && (visibility != View.VISIBLE)){
            listener.onDismiss();
        }else if (listener != null && (visibility != View.GONE)){
            listener.onShow();
        }
    }

    /**
     * One listener at a time; setting a new one replaces the old. While it is null, clicks and
     * visibility changes notify nobody.
     */
    private  OnNetWorkErrorViewListener listener ;

    public interface OnNetWorkErrorViewListener{

        void onLoad();

        void onDismiss();

        void onShow();
    }

    public void setOnNetWorkErrorViewListener(OnNetWorkErrorViewListener ll){
        this.listener = ll;
    }

    public void onDismissView(){
        // Hides only when not already GONE, so onDismiss isn't sent again for a panel that is
        // already hidden.
        if ((getVisibility() != View.GONE)){
            setVisibility(View.GONE);
        }
    }

    /**
     * Screen height in pixels, minus the dp offset converted to pixels, minus the status bar. For
     * example, with a height of 1920, an offset of 144 px and a status bar of 72 px, the result is
     * 1920 - 144 - 72 = 1704.
     */
    public static int getRecyclerHeaderHeight(Context context, float dipValue) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  //获取窗口属性,以及像素
        int height = wm.getDefaultDisplay().getHeight();
        return height - DensityUtils.dp2px(context, dipValue) - getStatusBarHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own status_bar_height dimension by name. A resource id of 0
        // means it wasn't found, and 75 px is used instead.
        int resourceId = resources.getIdentifier(
                "status_bar_height",
                "dimen", "android");
        int result = 75;
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
