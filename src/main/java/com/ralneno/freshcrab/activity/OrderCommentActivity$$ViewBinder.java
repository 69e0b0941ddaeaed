/*
 * Binds the rating bar, comment field and picture grid from the given source to the matching
 * fields of an OrderCommentActivity. Unbind nulls the same three fields.
 */
package com.ralneno.freshcrab.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralneno.freshcrab.R;

public class OrderCommentActivity$$ViewBinder<T extends OrderCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws if the id is absent, and the quoted field name goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.ratb_comment, "field 'ratbComment'");
    target.ratbComment = finder.castView(view, R.id.ratb_comment, "field 'ratbComment'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.img_show, "field 'imgShow'");
    target.imgShow = finder.castView(view, R.id.img_show, "field 'imgShow'");
  }

  @Override public void unbind(T target) {
    target.ratbComment = null;
    target.etComment = null;
    target.imgShow = null;
  }
}
