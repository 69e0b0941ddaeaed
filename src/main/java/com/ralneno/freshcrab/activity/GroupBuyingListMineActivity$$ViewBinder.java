/*
 * Binds the activity's mRecyclerView field to the view with id recycler_view, which must be in the
 * layout, and clears the field on unbind so the activity no longer references it.
 */
package com.ralneno.freshcrab.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralneno.freshcrab.R;

/**
 * Butter Knife 注入框架
 */

public class GroupBuyingListMineActivity$$ViewBinder<T extends GroupBuyingListMineActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
