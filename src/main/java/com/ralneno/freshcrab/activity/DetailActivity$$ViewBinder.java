/*
 * Binds the views of a DetailActivity to its fields by resource id and sets up click handling.
 * bind looks up each required view in the source through the finder, casts it to the field's type
 * and stores it on the target. Seven of the views also get a debouncing click listener, and every
 * one of them forwards to the target's single onViewClicked, which tells the buttons apart by view
 * id. unbind sets each field that bind filled back to null, so the target stops holding the views.
 */
package com.ralneno.freshcrab.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralneno.freshcrab.R;

/**
 * Generic over T so the same binder also serves any subclass of DetailActivity that keeps these
 * fields.
 */
public class DetailActivity$$ViewBinder<T extends com.ralneno.freshcrab.activity.DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each lookup replaces it before the following cast and
    // listener setup use it.
    View view;
    // findRequiredView reports a missing id with the description string, which names the field and
    // any bound method only for that error.
    view = finder.findRequiredView(source, R.id.web_detail, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_detail, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
    // DebouncingOnClickListener drops taps that arrive before the previous tap has been handled,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_collect, "field 'txtCollect' and method 'onViewClicked'");
    target.txtCollect = finder.castView(view, R.id.txt_collect, "field 'txtCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_shopcar, "field 'txtShopcar' and method 'onViewClicked'");
    target.txtShopcar = finder.castView(view, R.id.txt_shopcar, "field 'txtShopcar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_kefu, "field 'txtKefu' and method 'onViewClicked'");
    target.txtKefu = finder.castView(view, R.id.txt_kefu, "field 'txtKefu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_putin_shopcar, "field 'txtPutinShopcar' and method 'onViewClicked'");
    target.txtPutinShopcar = finder.castView(view, R.id.txt_putin_shopcar, "field 'txtPutinShopcar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_buynow, "field 'txtBuynow' and method 'onViewClicked'");
    target.txtBuynow = finder.castView(view, R.id.txt_buynow, "field 'txtBuynow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_biaoti, "field 'txtBiaoti'");
    target.txtBiaoti = finder.castView(view, R.id.txt_biaoti, "field 'txtBiaoti'");
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'");
    target.llDetail = finder.castView(view, R.id.ll_detail, "field 'llDetail'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    // bgView and callbackView are declared as plain View, so the found view is stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.bg_view, "field 'bgView'");
    target.bgView = view;
    view = finder.findRequiredView(source, R.id.callback_nosource, "field 'callbackView'");
    target.callbackView = view;
  }

  @Override
  public void unbind(T target) {
    // Must mirror bind: a field bound above but not cleared here would keep its view reachable
    // from the target after unbinding.
    target.mWebView = null;
    target.imgClose = null;
    target.imgShare = null;
    target.txtCollect = null;
    target.txtShopcar = null;
    target.txtKefu = null;
    target.txtPutinShopcar = null;
    target.txtBuynow = null;
    target.txtBiaoti = null;
    target.llDetail = null;
    target.rlTitle = null;
    target.bgView = null;
    target.callbackView = null;
  }
}
