package com.ralneno.crabsale.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

/**
 * Base for the tab fragments, the Fragment twin of BasePage: inflates getLayoutId, binds
 * ButterKnife to the root, wraps the root with LoadSir (a reload tap calls doRetry), then runs
 * initView and initData.
 */
public abstract class BaseFragment extends Fragment {

    public Activity mActivity;
    public LoadService loadService;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here, so mActivity is already set when onCreateView and initView run.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        // Binds to the inflated root, because the view returned below is the LoadSir wrapper.
        ButterKnife.bind(this, root);
        loadService = LoadSir.getDefault().register(root, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                doRetry();
            }
        });
        // The wrapper is what gets attached, so the loading, empty and error states cover the
        // content, starting on the default LoadingCallback.
        return loadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, so data loading can use the bound views.
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void doRetry();
}
