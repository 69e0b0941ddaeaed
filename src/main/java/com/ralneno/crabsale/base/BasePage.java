/*
 * Wraps a page that is not an Activity. It inflates initLayout() inside its host BaseActivity,
 * binds ButterKnife to that root and registers it with LoadSir's default setup, which sends reload
 * taps to doRetry. The constructor calls initLayout and initView before any subclass constructor
 * body runs, so those overrides cannot rely on fields that body sets. The initData overloads are
 * empty hooks.
 */
package com.ralneno.crabsale.base;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.List;

public abstract class BasePage<T> {

    public BaseActivity mActivity;

    public final LoadService loadService;
    public View mRootView;

    protected abstract void initView();


    public BasePage(BaseActivity activity) {
        mActivity = activity;
        mRootView = LayoutInflater.from(mActivity).inflate(initLayout(), null);
        //初始化ButterKnife
        ButterKnife.bind(this, mRootView);

        loadService = LoadSir.getDefault().register(mRootView, new Callback.OnReloadListener() {

            @Override
            public void onReload(View v) {
                doRetry();
            }
        });


        this.initView();
    }

    /**
     * 初始化布局
     */
    public abstract int initLayout();

    public void initData(int type) {
    }

    public void initData(List<T> list) {
    }

    public void initData(List<T> list, int type) {
    }

    public void initData() {
    }

    protected abstract void doRetry();

}
