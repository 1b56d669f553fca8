// Stand-in for the recyclerview-animators library (jp.wasabeef.recyclerview.adapters): written from this app's callers.
package jp.wasabeef.recyclerview.adapters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 行从一半大小放大到原大小
 */
public class ScaleInAnimationAdapter extends AnimationAdapter {

    /**
     * Fixed start scale in this stub; the library also offers a constructor taking the starting
     * scale.
     */
    private static final float FROM = 0.5f;

    public ScaleInAnimationAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected Animator getAnimator(View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", FROM, 1f),
                PropertyValuesHolder.ofFloat("scaleY", FROM, 1f));
    }

    @Override
    protected void clear(View view) {
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
