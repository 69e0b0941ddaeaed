/*
 * Binds and releases the three view fields of ActFragment. bind looks up each view by id in the
 * given source and casts it to the field's declared type. unbind sets the same three fields back
 * to null so the fragment drops those references. The fields are usable only between the two
 * calls.
 */
package com.ralneno.freshcrab.fragment;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.ralneno.crabsale.view.ListViewForScrollView;
import com.ralneno.freshcrab.R;

public class ActFragment$$ViewBinder<T extends ActFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the quoted text
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.list_recommand_goods, "field 'listRecommandGoods'");
    target.listRecommandGoods = finder.castView(view, R.id.list_recommand_goods, "field 'listRecommandGoods'");
    view = finder.findRequiredView(source, R.id.list_acts, "field 'listActs'");
    target.listActs = finder.castView(view, R.id.list_acts, "field 'listActs'");
    view = finder.findRequiredView(source, R.id.sc_act, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.sc_act, "field 'scrollView'");
  }

  @Override public void unbind(T target) {
    target.listRecommandGoods = null;
    target.listActs = null;
    target.scrollView = null;
  }
}
