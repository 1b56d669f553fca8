/*
 * Generic RecyclerView holder base. Its constructors either take a ready item view or inflate one
 * from a layout id, and its $ helper finds child views inside that item view.
 */
package com.renlelio.dispatch.base;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * viewType is accepted here and in the four-argument constructor but is not stored.
     */
    public BaseViewHolder(View itemView, int viewType) {
        super(itemView);
    }

    public BaseViewHolder(LayoutInflater layoutInflater, ViewGroup parent, @LayoutRes int layoutID) {
        // Passing false inflates with the parent's layout params but leaves attaching the view to
        // RecyclerView.
        super(layoutInflater.inflate(layoutID, parent, false));
    }

    public BaseViewHolder(LayoutInflater layoutInflater, ViewGroup parent, @LayoutRes int layoutID, int viewType) {
        super(layoutInflater.inflate(layoutID, parent, false));
    }

    protected <T extends View> T $(@IdRes int id) {
        // Returns null when the id is not found inside itemView.
        return (T) itemView.findViewById(id);
    }
}
