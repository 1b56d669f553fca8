/*
 * Base fragment that ties data loading to visibility. setUserVisibleHint records isVisible and
 * calls onVisible, which calls getData, each time the fragment is shown, and it calls onInvisible
 * otherwise. isNetworkState hands the network check to the host BaseActivity. The remaining public
 * methods are empty hooks that do nothing here and that subclasses override as needed.
 */
package com.renlelio.dispatch.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public abstract class BaseFragment extends Fragment {

    protected boolean isVisible;

    /**
     * 初始化Fragment View
     */
    protected abstract void initView();

    /**
     * 设置Fragment View
     */
    protected abstract void setUpView();

    /**
     * create View
     */
    protected View view;

    /**
     * fragment初始化标志位
     */
    protected boolean isPrepared = false;

    protected boolean isData = false;

    /**
     * 加载数据
     */
    public abstract void getData();

    protected InputMethodManager inputMethodManager;

    /**
     * 查找View
     */
    protected <T extends View> T $(View view, @IdRes int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void onVisible() {
        getData();
    }

    protected void onInvisible() {
    }

    protected void hideSoftKeyboard() {
        // Does nothing when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN or when
        // nothing has focus. It uses inputMethodManager, which this class never assigns, so a
        // subclass must set that field before calling this.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

            if (getActivity().getCurrentFocus() != null)

                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    public void getFatherData(boolean isImmersionBar) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both the stored hint and the argument must be true. Any call with false, even on a
        // fragment that was never shown, goes to onInvisible.
        if (getUserVisibleHint() && isVisibleToUser) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    public void loginRefreshFragment() {

    }
    public void outLoginRefreshFragment() {

    }
    public boolean isNetworkState() {
        try {
            // A host that is not a BaseActivity throws ClassCastException here, which is caught,
            // so the check returns true; a null host also gives true.
            BaseActivity baseActivity = ((BaseActivity) getActivity());
            if (baseActivity != null) {
                return baseActivity.isNetworkState(getActivity());
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void onNetworkReconnect() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onRefreshData() {
    }

    public void onUserRefreshData() {

    }

    public void onGPSState(String message, int type, boolean isTips) {

    }

    public void isOpenActivity(String message, boolean isOpen) {
    }


}
