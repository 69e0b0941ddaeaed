package com.ralneno.freshcrab.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ralneno.crabsale.view.GridViewForScrollView;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.view.RatingBar;

/**
 * Binds the three views in OrderCommentActivity to their layout IDs.
 */
public class OrderCommentActivity$$ViewBinder<T extends OrderCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this ID, so the field is never left
    // null after bind().
    view = (View) finder.findRequiredView(source, R.id.ratb_comment, "field 'ratbComment'");
    target.ratbComment = (RatingBar) finder.castView(view, R.id.ratb_comment, "field 'ratbComment'");
    view = (View) finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = (EditText) finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = (View) finder.findRequiredView(source, R.id.img_show, "field 'imgShow'");
    target.imgShow = (GridViewForScrollView) finder.castView(view, R.id.img_show, "field 'imgShow'");
  }

  /**
   * Drops the view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.ratbComment = null;
    target.etComment = null;
    target.imgShow = null;
  }
}
