/*
 * Binds TeJiGoodsActivity's four views from its layout: findRequiredView looks up each id and
 * castView assigns it to the matching field. The two tab text views also get a listener that
 * forwards taps to onViewClicked. unbind nulls all four fields.
 */
package com.ralneno.freshcrab.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralneno.freshcrab.R;

public class TeJiGoodsActivity$$ViewBinder<T extends TeJiGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method and is used in the exception
    // thrown if the id is missing.
    view = finder.findRequiredView(source, R.id.txt_voucher, "field 'txtVoucher' and method 'onViewClicked'");
    target.txtVoucher = finder.castView(view, R.id.txt_voucher, "field 'txtVoucher'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches
    // onViewClicked only once.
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
    // The list and button row are bound as fields only, without listeners.
    view = finder.findRequiredView(source, R.id.rec_goods, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rec_goods, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_btns, "field 'llBtns'");
    target.llBtns = finder.castView(view, R.id.ll_btns, "field 'llBtns'");
  }

  @Override public void unbind(T target) {
    target.txtVoucher = null;
    target.txtGoods = null;
    target.mRecyclerView = null;
    target.llBtns = null;
  }
}
