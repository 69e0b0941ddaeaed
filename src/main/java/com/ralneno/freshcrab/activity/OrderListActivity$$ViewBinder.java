/*
 * ButterKnife view binder for OrderListActivity: bind looks up the tab strip and the order pager
 * in the given source and assigns them to the activity's fields, failing if either id is absent
 * from the layout; unbind clears both references.
 */
package com.ralneno.freshcrab.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralneno.freshcrab.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.vp_order_view, "field 'vpOrderView'");
    target.vpOrderView = finder.castView(view, R.id.vp_order_view, "field 'vpOrderView'");
  }

  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.vpOrderView = null;
  }
}
