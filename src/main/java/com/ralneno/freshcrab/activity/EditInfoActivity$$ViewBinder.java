/*
 * Binds EditInfoActivity's avatar image and nickname field to views found by id in the source,
 * failing if either is missing, and routes taps on the avatar to onViewClicked; unbind nulls both
 * fields.
 */
package com.ralneno.freshcrab.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralneno.crabsale.view.RoundImageView;
import com.ralneno.freshcrab.R;

public class EditInfoActivity$$ViewBinder<T extends EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_user_header, "field 'imgUserHeader' and method 'onViewClicked'");
    target.imgUserHeader = finder.castView(view, R.id.img_user_header, "field 'imgUserHeader'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps starts one permission
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
    target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
  }

  @Override public void unbind(T target) {
    target.imgUserHeader = null;
    target.etNickname = null;
  }
}
