// Stand-in for the recyclerview-animators library (jp.wasabeef.recyclerview.adapters): written from this app's callers.
package jp.wasabeef.recyclerview.adapters;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 包装 adapter: 一切交给被包装的 adapter (观察者也注册到它上面, 所以通知它即可),
 * 每个位置第一次绑定时给该行播放一次进入动画
 */
@SuppressWarnings("unchecked")
public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed at 300 ms in this stub, which has no setters; the library also lets callers set the
     * duration, the interpolator and whether only first appearances animate.
     */
    private static final long DURATION = 300;

    private final RecyclerView.Adapter adapter;
    private final Map<View, Animator> running = new WeakHashMap<>();
    private int lastPosition = -1;

    public AnimationAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        super.setHasStableIds(adapter.hasStableIds());
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return adapter;
    }

    /** 该行的进入动画 (从起始状态到正常状态) */
    protected abstract Animator getAnimator(View view);

    /** 把该行恢复到正常状态 */
    protected abstract void clear(View view);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        animate(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        adapter.onBindViewHolder(holder, position, payloads);
        animate(holder, position);
    }

    private void animate(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        Animator old = running.remove(view);
        if (old != null) {
            old.cancel();
        }
        if (position > lastPosition) {
            lastPosition = position;
            Animator animator = getAnimator(view);
            animator.setDuration(DURATION);
            running.put(view, animator);
            animator.start();
        } else {
            // Here clear resets only the property the subclass animates, whereas the library's
            // shared clear helper resets alpha, scale, translation and rotation together.
            clear(view);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Animator old = running.remove(holder.itemView);
        if (old != null) {
            old.cancel();
        }
        clear(holder.itemView);
        adapter.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return adapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        adapter.unregisterAdapterDataObserver(observer);
    }
}
