/*
 * Connects the online pickup screen's close button, card and code inputs, confirm button and
 * recommended-goods list to the activity's fields through ButterKnife's Finder. The close and
 * confirm views both send clicks through a DebouncingOnClickListener to onViewClicked. The clicked
 * view is passed along, so the activity can switch on its id. unbind sets all five fields to null.
 */
package com.ralneno.freshcrab.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralneno.freshcrab.R;

public class GetGoodsOnlineActivity$$ViewBinder<T extends GetGoodsOnlineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
    // DebouncingOnClickListener filters out repeated clicks that arrive too close together, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_card_num, "field 'etCardNum'");
    target.etCardNum = finder.castView(view, R.id.et_card_num, "field 'etCardNum'");
    view = finder.findRequiredView(source, R.id.et_get_code, "field 'etGetCode'");
    target.etGetCode = finder.castView(view, R.id.et_get_code, "field 'etGetCode'");
    view = finder.findRequiredView(source, R.id.txt_confirm_get, "field 'txtConfirmGet' and method 'onViewClicked'");
    target.txtConfirmGet = finder.castView(view, R.id.txt_confirm_get, "field 'txtConfirmGet'");
    // Uses the same handler as the close button; onViewClicked tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_recommand_goods, "field 'listRecommandGoods'");
    target.listRecommandGoods = finder.castView(view, R.id.list_recommand_goods, "field 'listRecommandGoods'");
  }

  @Override public void unbind(T target) {
    target.imgClose = null;
    target.etCardNum = null;
    target.etGetCode = null;
    target.txtConfirmGet = null;
    target.listRecommandGoods = null;
  }
}
