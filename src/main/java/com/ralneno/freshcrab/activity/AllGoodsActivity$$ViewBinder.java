/*
 * Attaches the views of an AllGoodsActivity to its fields and forwards clicks on the two tab
 * labels to its onViewClicked handler. bind must run before the activity touches these fields, and
 * unbind clears them again.
 */
package com.ralneno.freshcrab.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralneno.freshcrab.R;

public class AllGoodsActivity$$ViewBinder<T extends AllGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // a renamed id shows up as soon as the screen binds.
    view = finder.findRequiredView(source, R.id.txt_voucher, "field 'txtVoucher' and method 'onViewClicked'");
    target.txtVoucher = finder.castView(view, R.id.txt_voucher, "field 'txtVoucher'");
    // The debouncing listener drops rapid repeat taps, and both labels share one handler that
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_goods, "field 'txtGoods' and method 'onViewClicked'");
    target.txtGoods = finder.castView(view, R.id.txt_goods, "field 'txtGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vp_goods, "field 'vpGoods'");
    target.vpGoods = finder.castView(view, R.id.vp_goods, "field 'vpGoods'");
  }

  /**
   * Setting the fields to null lets the views be collected once the activity is gone; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.txtVoucher = null;
    target.txtGoods = null;
    target.vpGoods = null;
  }
}
