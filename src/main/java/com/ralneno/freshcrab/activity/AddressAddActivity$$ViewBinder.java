/*
 * Wires the add/edit address screen's views into AddressAddActivity: bind looks up each view by id
 * in source, casts it to the field's type and assigns it to target, and unbind sets the same six
 * fields back to null. The region row also gets a click listener that forwards to
 * target.onViewClicked, which opens the region picker.
 */
package com.ralneno.freshcrab.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralneno.freshcrab.R;

public class AddressAddActivity$$ViewBinder<T extends com.ralneno.freshcrab.activity.AddressAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView and castView fail with an error that quotes the description string if an id
   * is missing from the layout or its view has another type, so the layout must contain all six
   * ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    // The debouncing listener ignores a click that comes right after another, so a fast double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.et_address_detail, "field 'etAddressDetail'");
    target.etAddressDetail = finder.castView(view, R.id.et_address_detail, "field 'etAddressDetail'");
    view = finder.findRequiredView(source, R.id.cb_default, "field 'cbDefault'");
    target.cbDefault = finder.castView(view, R.id.cb_default, "field 'cbDefault'");
  }

  @Override public void unbind(T target) {
    target.etName = null;
    target.etPhone = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.etAddressDetail = null;
    target.cbDefault = null;
  }
}
