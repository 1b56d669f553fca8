// Stand-in for the JPTabBar library (com.jpeng.jptabbar): only the dp helper this app calls.
package com.jpeng.jptabbar;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }
}
