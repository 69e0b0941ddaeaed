/*
 * ButterKnife view binder for PayActivity: bind looks up the countdown, amount, checkbox, row and
 * button views in the source and assigns them to the activity's fields, then attaches click
 * listeners to the WeChat row, the Alipay row and the pay button. Every lookup is required, so a
 * layout missing any of these ids fails at bind time. All three listeners forward the clicked view
 * to onViewClicked, which tells them apart by id. unbind nulls the same eight fields.
 */
package com.ralneno.freshcrab.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralneno.freshcrab.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_time_hour, "field 'txtTimeHour'");
    target.txtTimeHour = finder.castView(view, R.id.txt_time_hour, "field 'txtTimeHour'");
    view = finder.findRequiredView(source, R.id.txt_time_minute, "field 'txtTimeMinute'");
    target.txtTimeMinute = finder.castView(view, R.id.txt_time_minute, "field 'txtTimeMinute'");
    view = finder.findRequiredView(source, R.id.txt_pay_money, "field 'txtPayMoney'");
    target.txtPayMoney = finder.castView(view, R.id.txt_pay_money, "field 'txtPayMoney'");
    view = finder.findRequiredView(source, R.id.cb_wx, "field 'cbWx'");
    target.cbWx = finder.castView(view, R.id.cb_wx, "field 'cbWx'");
    view = finder.findRequiredView(source, R.id.ll_wxpay, "field 'llWxpay' and method 'onViewClicked'");
    target.llWxpay = finder.castView(view, R.id.ll_wxpay, "field 'llWxpay'");
    // The debouncing listener ignores repeated rapid taps before handing the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_ali, "field 'cbAli'");
    target.cbAli = finder.castView(view, R.id.cb_ali, "field 'cbAli'");
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onViewClicked'");
    target.llAlipay = finder.castView(view, R.id.ll_alipay, "field 'llAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_pay, "field 'txtPay' and method 'onViewClicked'");
    target.txtPay = finder.castView(view, R.id.txt_pay, "field 'txtPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.txtTimeHour = null;
    target.txtTimeMinute = null;
    target.txtPayMoney = null;
    target.cbWx = null;
    target.llWxpay = null;
    target.cbAli = null;
    target.llAlipay = null;
    target.txtPay = null;
  }
}
