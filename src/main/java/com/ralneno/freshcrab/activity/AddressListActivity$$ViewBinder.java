/*
 * Wires AddressListActivity's address list, add button and empty-state layout: bind finds each
 * required view by id in source, casts it and stores it on target, and unbind clears the three
 * fields. Clicks on the add button go through a debouncing listener to target.onViewClicked, which
 * opens the add-address screen.
 */
package com.ralneno.freshcrab.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralneno.freshcrab.R;

public class AddressListActivity$$ViewBinder<T extends com.ralneno.freshcrab.activity.AddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the id is missing or the view's type does
    // not match the field.
    view = finder.findRequiredView(source, R.id.list_address, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_address, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.txt_add_address, "field 'txtAddAddress' and method 'onViewClicked'");
    target.txtAddAddress = finder.castView(view, R.id.txt_add_address, "field 'txtAddAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_emp, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_emp, "field 'llEmpty'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.txtAddAddress = null;
    target.llEmpty = null;
  }
}
