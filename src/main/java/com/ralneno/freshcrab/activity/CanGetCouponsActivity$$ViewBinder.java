/*
 * Binds the coupon list activity's mRecyclerView field to the recycler_view found in the source,
 * failing if that view is absent, and unbind nulls the field so the view is no longer held.
 */
package com.ralneno.freshcrab.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralneno.freshcrab.R;

public class CanGetCouponsActivity$$ViewBinder<T extends CanGetCouponsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
