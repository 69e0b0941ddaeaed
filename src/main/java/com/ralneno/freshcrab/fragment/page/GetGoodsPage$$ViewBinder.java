/*
 * Binds GetGoodsPage to its layout. bind looks up the required recycler_view view, casts it and
 * stores it in mRecyclerView, and unbind sets that field back to null so the page no longer holds
 * the view.
 */
package com.ralneno.freshcrab.fragment.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralneno.freshcrab.R;

public class GetGoodsPage$$ViewBinder<T extends com.ralneno.freshcrab.fragment.page.GetGoodsPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
