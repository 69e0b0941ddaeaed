/*
 * Finds the share screen's phone field, the WeChat and copy-link buttons and the finish icon in
 * the source and assigns them to the activity. Only the two buttons get debouncing click
 * listeners, both passing the view on to onViewClicked, and unbind clears all four fields.
 */
package com.ralneno.freshcrab.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralneno.freshcrab.R;

public class ShareToFriendActivity$$ViewBinder<T extends ShareToFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a missing id fails the bind.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.btn_wechat, "field 'btnWechat' and method 'onViewClicked'");
    target.btnWechat = finder.castView(view, R.id.btn_wechat, "field 'btnWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_copyurl, "field 'btnCopyurl' and method 'onViewClicked'");
    target.btnCopyurl = finder.castView(view, R.id.btn_copyurl, "field 'btnCopyurl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The finish icon gets no listener; the activity only toggles its visibility.
    view = finder.findRequiredView(source, R.id.img_finish, "field 'imgFinish'");
    target.imgFinish = finder.castView(view, R.id.img_finish, "field 'imgFinish'");
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.btnWechat = null;
    target.btnCopyurl = null;
    target.imgFinish = null;
  }
}
