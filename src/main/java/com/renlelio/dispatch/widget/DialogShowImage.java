/*
 * Shows a full-screen dialog with one picture and a caption, and closes it on any tap. onCreate
 * stretches the window, makes the status bar transparent, binds the views and makes the root
 * layout dismiss the dialog. onShow calls show() before it touches any view, because the first
 * show() runs onCreate, and onCreate is where the views are bound.
 */
package com.renlelio.dispatch.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelio.dispatch.R;
import com.renlelio.dispatch.utils.GlideUtils;
import com.renlelio.dispatch.utils.TextUtil;

public class DialogShowImage extends Dialog {

    private RelativeLayout layout;
    private TextView tv_name ;
    private TextView tv_money ;
    private ImageView imageView ;

    public DialogShowImage(@NonNull Context context) {
        super(context , R.style.loading_dialog_style_4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is stretched to full screen before the content is set, so the layout fills
        // the whole display and not just the dialog's default size.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setTranslucentStatus();
        setContentView(R.layout.dialog_show_image);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        layout = findViewById(R.id.dialog_show_img_layout);
        tv_name = findViewById(R.id.dialog_show_img_name);
        tv_money = findViewById(R.id.dialog_show_img_money);
        imageView = findViewById(R.id.dialog_show_img);

        // The root layout covers the whole window, so tapping anywhere, the picture included,
        // closes the dialog.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void onShow(String url , String name){
        // On the first call, show() runs onCreate, which binds the views; without this order the
        // null checks below would skip everything.
        show();
        // An empty url returns before the name is set, so the caption stays blank too.
        if (TextUtil.isEmpty(url) || imageView == null || tv_name == null) {
            return;
        }
        tv_name.setText(name);
        GlideUtils.showImageRound(getContext() , url , imageView);
    }

    private void setTranslucentStatus() {
        // On Lollipop and above, content is laid out behind a transparent status bar; older
        // versions get the translucent-status flag. Any exception is printed and ignored, so the
        // dialog still opens.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
