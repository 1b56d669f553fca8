package com.renlelio.dispatch.entity.model;

import android.view.View;
import android.widget.ImageView;

public class ViewModel {


    /**
     * 根据滑动偏移渐隐或隐藏帮助视图
     */
    public synchronized static void onAskAndShareViewModel(float positionOffset, int position, ImageView help_view){

        float fralf = 2;
        ImageView whichview = help_view;
        if (positionOffset > fralf) {
            return;
        }
        if (positionOffset <= (fralf / 4)) {
            if (whichview.getVisibility() == View.GONE)
                whichview.setVisibility(View.VISIBLE);
            float a = 1;
            a -= fralf * positionOffset;
            whichview.setAlpha(a);
        } else {
            if (whichview.getVisibility() == View.VISIBLE)
                whichview.setVisibility(View.GONE);
        }
        if (position == 1) {
            if (whichview.getVisibility() == View.VISIBLE)
                whichview.setVisibility(View.GONE);
        }


    }
}
