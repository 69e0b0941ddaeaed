/*
 * Attaches the six views of a BindActivity to its fields, the three status labels and the three
 * rows that hold them. A click on any row goes to the activity's onViewClicked. bind has to run
 * before the activity reads the labels, and unbind clears all six fields.
 */
package com.ralneno.freshcrab.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralneno.freshcrab.R;

public class BindActivity$$ViewBinder<T extends BindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The status labels get no listener, because only the rows around them react to taps.
    view = finder.findRequiredView(source, R.id.txt_bind_phone, "field 'txtBindPhone'");
    target.txtBindPhone = finder.castView(view, R.id.txt_bind_phone, "field 'txtBindPhone'");
    // findRequiredView fails with this description if the layout lacks the id. The row is then
    // cast and stored, and it also becomes the click target.
    view = finder.findRequiredView(source, R.id.rl_bind_phone, "field 'rlBindPhone' and method 'onViewClicked'");
    target.rlBindPhone = finder.castView(view, R.id.rl_bind_phone, "field 'rlBindPhone'");
    // Each row gets its own debouncing listener so quick double taps count once. All three
    // listeners call the same handler, which switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_bind_wechat, "field 'txtBindWechat'");
    target.txtBindWechat = finder.castView(view, R.id.txt_bind_wechat, "field 'txtBindWechat'");
    view = finder.findRequiredView(source, R.id.rl_bind_wechat, "field 'rlBindWechat' and method 'onViewClicked'");
    target.rlBindWechat = finder.castView(view, R.id.rl_bind_wechat, "field 'rlBindWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_bind_qq, "field 'txtBindQq'");
    target.txtBindQq = finder.castView(view, R.id.txt_bind_qq, "field 'txtBindQq'");
    view = finder.findRequiredView(source, R.id.rl_bind_qq, "field 'rlBindQq' and method 'onViewClicked'");
    target.rlBindQq = finder.castView(view, R.id.rl_bind_qq, "field 'rlBindQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * All six fields are cleared so the destroyed activity no longer holds views after unbinding.
   */
  @Override public void unbind(T target) {
    target.txtBindPhone = null;
    target.rlBindPhone = null;
    target.txtBindWechat = null;
    target.rlBindWechat = null;
    target.txtBindQq = null;
    target.rlBindQq = null;
  }
}
