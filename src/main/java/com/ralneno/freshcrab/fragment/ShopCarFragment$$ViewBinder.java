/*
 * Looks up each view of the shop-cart screen in the inflated layout and stores it in the matching
 * field of a ShopCarFragment. Clicks on the select-all checkbox, the pay text and the select-all
 * text all go to the fragment's single onViewClicked. bind must run before the fragment touches
 * those fields. unbind sets each of them back to null, which is what the fragment's network
 * callbacks check for once the view is gone.
 */
package com.ralneno.freshcrab.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralneno.freshcrab.R;

public class ShopCarFragment$$ViewBinder<T extends ShopCarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so a renamed
    // or removed view is reported here rather than as a null field later.
    view = finder.findRequiredView(source, R.id.rec_shopcar, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rec_shopcar, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onViewClicked'");
    target.cbAll = finder.castView(view, R.id.cb_all, "field 'cbAll'");
    // The view that was cast into cbAll also gets the listener, and DebouncingOnClickListener
    // filters rapid repeat taps before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_pay, "field 'txtPay' and method 'onViewClicked'");
    target.txtPay = finder.castView(view, R.id.txt_pay, "field 'txtPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_total_money, "field 'txtTotalMoney'");
    target.txtTotalMoney = finder.castView(view, R.id.txt_total_money, "field 'txtTotalMoney'");
    view = finder.findRequiredView(source, R.id.txt_selectAll, "field 'txtSelectAll' and method 'onViewClicked'");
    target.txtSelectAll = finder.castView(view, R.id.txt_selectAll, "field 'txtSelectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_error, "field 'llError'");
    target.llError = finder.castView(view, R.id.ll_error, "field 'llError'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here, while the click listeners stay attached to the views.
    target.mRecyclerView = null;
    target.cbAll = null;
    target.txtPay = null;
    target.txtTotalMoney = null;
    target.txtSelectAll = null;
    target.llError = null;
    target.llEmpty = null;
    target.llLoading = null;
  }
}
