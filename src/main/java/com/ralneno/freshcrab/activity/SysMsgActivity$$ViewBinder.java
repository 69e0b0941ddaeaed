/*
 * Binds SysMsgActivity's list view. bind looks up rcv_msg with findRequiredView and casts it into
 * mRecyclerView, and unbind sets the field back to null.
 */
package com.ralneno.freshcrab.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralneno.freshcrab.R;

public class SysMsgActivity$$ViewBinder<T extends SysMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and appears in the exception thrown if the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.rcv_msg, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rcv_msg, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
