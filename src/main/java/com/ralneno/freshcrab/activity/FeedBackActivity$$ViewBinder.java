/*
 * Binds FeedBackActivity's content field, contact-phone field and submit text to views found by id
 * in the source, failing if any is missing, and unbind nulls all three fields. No click handling
 * is set here; the activity attaches its own submit listener.
 */
package com.ralneno.freshcrab.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralneno.freshcrab.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtsubmit'");
    target.txtsubmit = finder.castView(view, R.id.txt_submit, "field 'txtsubmit'");
  }

  @Override public void unbind(T target) {
    target.etContent = null;
    target.etPhone = null;
    target.txtsubmit = null;
  }
}
