/*
 * Shows a full-screen confirm dialog with a title, a message, and cancel and confirm buttons.
 * onCreate binds the views and sends both button clicks through one handler, which dismisses and
 * then calls onCancel or onConfirm. It also sets a show listener that shakes the confirm or cancel
 * button, as isSubmitAnim says. Each onShow overload calls show() first, which runs onCreate on
 * first use, then sets the text, visibility and colours. Overloads that take isSubmitAnim store it
 * before show(), because the show listener reads it.
 */
package com.renlelio.dispatch.widget;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelio.dispatch.R;
import com.renlelio.dispatch.utils.Log;

public class MyDialog extends Dialog {

    TextView tv_title , tv_content , tv_cancel , tv_submit ;
    View view_line ;
    private OnMyDialogListener onMyDialogListener;
    private LinearLayout layout;

    /**
     * True shakes the confirm button and false the cancel button. The value stays for later onShow
     * calls that don't pass it.
     */
    private boolean isSubmitAnim = true ;

    /**
     * With this constructor the listener stays null, so the buttons only dismiss the dialog.
     */
    public MyDialog(@NonNull Context context) {
        super(context , R.style.loading_dialog_style_2);
    }

    public MyDialog(@NonNull Context context , OnMyDialogListener ll) {
        super(context , R.style.loading_dialog_style);
        onMyDialogListener = ll;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setTranslucentStatus();
        setContentView(R.layout.dialog_hint_my);
        tv_title = findViewById(R.id.dialog_hint_my_title);
        tv_content = findViewById(R.id.dialog_hint_my_content);
        tv_cancel = findViewById(R.id.dialog_hint_my_cancel);
        tv_submit  = findViewById(R.id.dialog_hint_my_submit);
        view_line  = findViewById(R.id.dialog_hint_my_line);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is told, and even when there is no
                // listener.
                dismiss();
                if (onMyDialogListener == null){
                    return;
                }

                // Any click that isn't on the cancel button counts as confirm.
                if (v.getId() == R.id.dialog_hint_my_cancel){
                    onMyDialogListener.onCancel();
                }else {
                    onMyDialogListener.onConfirm();
                }
            }
        };

        tv_cancel.setOnClickListener(onClickListener);
        tv_submit.setOnClickListener(onClickListener);

        // 显示时抖动确认或取消按钮
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Log.e("TAG" , "----------translationX---------------");
                if (isSubmitAnim){
                    if (tv_submit != null && tv_submit.getVisibility() == View.VISIBLE) {
                        // The values are spread evenly over 500 ms and swing between about -25 and
                        // 25 px. The last value is 0, so the button ends back in place. Hidden
                        // buttons are not animated.
                        ObjectAnimator.ofFloat(tv_submit, "translationX",
                                0f , .1F, -25, .26F, 25 , .42F, -25 , .58F,25 ,.74F , -25 , .9F , 1 , 0f)
                                .setDuration(500)
                                .start();
                    }
                }else {
                    if (tv_cancel != null && tv_cancel.getVisibility() == View.VISIBLE) {
                        ObjectAnimator.ofFloat(tv_cancel, "translationX",
                                0f , .1F, -25, .26F, 25 , .42F, -25 , .58F,25 ,.74F , -25 , .9F , 1 , 0f)
                                .setDuration(500)
                                .start();
                    }
                }
            }
        });
    }

    /**
     * One flag controls both back-key cancel and cancel on an outside touch; returns this so calls
     * can be chained.
     */
    public MyDialog setCancel(boolean flag){
        setCancelable(flag);
        setCanceledOnTouchOutside(flag);
        return this;
    }

    public void onShow(String content){
        // Calling show() first makes onCreate bind the views on first use, so the text is applied
        // instead of skipped.
        show();
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }

    public void onShow(String title , String content){
        show();
        if (tv_title != null) {
            tv_title.setText(title);
        }
        if (tv_content != null){
            tv_content.setText(content);
        }
    }

    public void onShow(String title , String content , boolean showCancel){
        show();
        if (tv_title != null) {
            tv_title.setText(title);
        }
        if (tv_content != null){
            tv_content.setText(content);
        }
        if (tv_cancel != null){
            tv_cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
            // The divider line follows the cancel button, so a hidden cancel leaves no stray line.
            view_line.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        }
    }

    public void onShow(String title , String content , boolean showCancel , String strConfirm){
        show();
        if (tv_title != null) {
            tv_title.setText(title);
        }
        if (tv_content != null){
            tv_content.setText(content);
        }
        if (tv_cancel != null){
            tv_cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
            view_line.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        }
        if (tv_submit != null){
            tv_submit.setText(strConfirm);
        }
    }

    public void onShow(String title , String content , boolean showCancel , String strConfirm , boolean isSubmitAnim){
        // Stored before show() because the show listener reads it when choosing which button to
        // shake.
        this.isSubmitAnim = isSubmitAnim;
        show();
        if (tv_title != null) {
            tv_title.setText(title);
        }
        if (tv_content != null){
            tv_content.setText(content);
        }
        if (tv_cancel != null){
            tv_cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
            view_line.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        }
        if (tv_submit != null){
            tv_submit.setText(strConfirm);

            // When cancel is shown and is the button that shakes, the confirm text turns grey. The
            // colour is not reset by later calls.
            if (showCancel && !isSubmitAnim){
                tv_submit.setTextColor(0xff8f8f8f);
            }
        }
    }

    public void onShow(String title, String content, String strCancel, String strConfirm) {
        show();
        if (tv_title != null) {
            tv_title.setText(title);
        }
        if (tv_content != null) {
            tv_content.setText(content);
        }
        if (tv_cancel != null){
            tv_cancel.setText(strCancel);
        }
        if (tv_submit != null) {
            tv_submit.setText(strConfirm);
        }
    }

    /**
     * This overload sets the cancel label's text colour as well as its text; the shaking button
     * still follows the stored isSubmitAnim.
     */
    public void onShow(String title, String content, String strCancel, String strConfirm , @ColorInt int cancelColor) {
        show();
        if (tv_title != null) {
            tv_title.setText(title);
        }
        if (tv_content != null) {
            tv_content.setText(content);
        }
        if (tv_cancel != null){
            tv_cancel.setText(strCancel);
            tv_cancel.setTextColor(cancelColor);
        }
        if (tv_submit != null) {
            tv_submit.setText(strConfirm);
        }
    }

    public void onShow(String title, String content, String strCancel, String strConfirm , @ColorInt int cancelColor , boolean isSubmitAnim) {
        this.isSubmitAnim = isSubmitAnim;
        show();
        if (tv_title != null) {
            tv_title.setText(title);
        }
        if (tv_content != null) {
            tv_content.setText(content);
        }
        if (tv_cancel != null){
            tv_cancel.setText(strCancel);
            tv_cancel.setTextColor(cancelColor);
        }
        if (tv_submit != null) {
            tv_submit.setText(strConfirm);

            // Unlike the five-argument version, the confirm text turns grey whenever isSubmitAnim
            // is false, whether cancel is shown or not.
            if (!isSubmitAnim){
                tv_submit.setTextColor(0xff8f8f8f);
            }
        }
    }

    public void onShow(String title, String content, boolean showCancel , @ColorInt int cancelColor) {
        show();
        if (tv_title != null) {
            tv_title.setText(title);
        }
        if (tv_content != null) {
            tv_content.setText(content);
        }
        if (tv_cancel != null){
            tv_cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
            view_line.setVisibility(showCancel ? View.VISIBLE : View.GONE);
            // The colour is applied to the cancel text even when showCancel hides the button, so
            // it shows the next time the button is visible.
            tv_cancel.setTextColor(cancelColor);
        }
    }

    private void setTranslucentStatus() {
        // On Lollipop and above, content is laid out behind a transparent status bar; older
        // versions get the translucent-status flag. Any exception is printed and ignored.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnMyDialogListener{

        void onCancel();

        void onConfirm();

    }

}
