/*
 * Attaches the activity's mRefreshLayout and mRecyclerView fields to the views with ids
 * refresh_layout and rv_order_list, each of which must exist in the layout, and clears both fields
 * on unbind.
 */
package com.ralneno.freshcrab.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralneno.freshcrab.R;

/**
 * Butter Knife 注入框架
 */

public class GroupBuyingListActivity$$ViewBinder<T extends GroupBuyingListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.rv_order_list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rv_order_list, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields lets the destroyed activity drop its references to the views.
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
