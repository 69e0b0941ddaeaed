/*
 * Binds GoodsPage to its layout. bind looks up the required views refresh_layout and
 * rv_order_list, casts each to its field's type and stores them in mRefreshLayout and
 * mRecyclerView. unbind sets both fields back to null so the page no longer holds views that have
 * gone.
 */
package com.ralneno.freshcrab.fragment.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralneno.freshcrab.R;

public class GoodsPage$$ViewBinder<T extends com.ralneno.freshcrab.fragment.page.GoodsPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_order_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_order_list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
