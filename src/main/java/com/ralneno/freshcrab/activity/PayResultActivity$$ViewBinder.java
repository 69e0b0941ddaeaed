/*
 * ButterKnife view binder for PayResultActivity: bind finds the required recycler view by id and
 * assigns it to mRecyclerView, failing if the layout lacks it; unbind clears that field.
 */
package com.ralneno.freshcrab.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralneno.freshcrab.R;

public class PayResultActivity$$ViewBinder<T extends PayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rec_pay_result, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rec_pay_result, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
