/*
 * Shows, fades or hides a help image from a scroll offset and page position.
 */
package com.renlelio.dispatch.entity.model;

import android.view.View;
import android.widget.ImageView;

public class ViewModel {


    /**
     * 根据滑动偏移渐隐或隐藏帮助视图
     */
    public synchronized static void onAskAndShareViewModel(float positionOffset, int position, ImageView help_view){

        float fralf = 2;
        // Offsets above 2 return early and skip the position check as well.
        if (positionOffset > fralf) {
            return;
        }
        // Up to an offset of 0.5, alpha is 1 - 2 × offset, so 0.25 gives 0.5 and 0.5 gives 0; past
        // that the image is hidden.
        if (positionOffset <= (fralf / 4)) {
            if (help_view.getVisibility() == View.GONE)
                help_view.setVisibility(View.VISIBLE);
            float a = 1;
            a -= fralf * positionOffset;
            help_view.setAlpha(a);
        } else {
            if (help_view.getVisibility() == View.VISIBLE)
                help_view.setVisibility(View.GONE);
        }
        if (position == 1) {
            if (help_view.getVisibility() == View.VISIBLE)
                help_view.setVisibility(View.GONE);
        }


    }
}
