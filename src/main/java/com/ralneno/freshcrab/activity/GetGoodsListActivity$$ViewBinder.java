/*
 * Binds the activity's tab strip and pager fields to views in its layout through ButterKnife's
 * Finder. bind fills both fields, and findRequiredView fails on a missing id. unbind sets both
 * fields back to null.
 */
package com.ralneno.freshcrab.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ralneno.freshcrab.R;

public class GetGoodsListActivity$$ViewBinder<T extends GetGoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp_voucher, "field 'vpVoucher'");
    target.vpVoucher = finder.castView(view, R.id.vp_voucher, "field 'vpVoucher'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.vpVoucher = null;
  }
}
