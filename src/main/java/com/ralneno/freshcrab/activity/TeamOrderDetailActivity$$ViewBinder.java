/*
 * Binds eleven views of TeamOrderDetailActivity's layout to its fields. For each id,
 * findRequiredView fetches the view from source and castView assigns it to the field named in the
 * description string. There are no click handlers, so bind only assigns fields, and unbind sets
 * the same eleven fields back to null.
 */
package com.ralneno.freshcrab.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralneno.freshcrab.R;

public class TeamOrderDetailActivity$$ViewBinder<T extends TeamOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field from the
    // description. A layout change that drops any of these ids therefore fails at bind time rather
    // than at first use.
    view = finder.findRequiredView(source, R.id.img_goods, "field 'imgGoods'");
    // castView casts to the target field's type, so a view of a different class under this id
    // fails here.
    target.imgGoods = finder.castView(view, R.id.img_goods, "field 'imgGoods'");
    view = finder.findRequiredView(source, R.id.txt_goods_name, "field 'txtGoodsName'");
    target.txtGoodsName = finder.castView(view, R.id.txt_goods_name, "field 'txtGoodsName'");
    view = finder.findRequiredView(source, R.id.txt_goods_price, "field 'txtGoodsPrice'");
    target.txtGoodsPrice = finder.castView(view, R.id.txt_goods_price, "field 'txtGoodsPrice'");
    // The list-price view is bound like the others; the activity applies its strike-through later.
    view = finder.findRequiredView(source, R.id.txt_price_normal, "field 'txtPriceNormal'");
    target.txtPriceNormal = finder.castView(view, R.id.txt_price_normal, "field 'txtPriceNormal'");
    view = finder.findRequiredView(source, R.id.txt_goods_total_money, "field 'txtGoodsTotalMoney'");
    target.txtGoodsTotalMoney = finder.castView(view, R.id.txt_goods_total_money, "field 'txtGoodsTotalMoney'");
    view = finder.findRequiredView(source, R.id.txt_voucher_dikou_money, "field 'txtVoucherDikouMoney'");
    target.txtVoucherDikouMoney = finder.castView(view, R.id.txt_voucher_dikou_money, "field 'txtVoucherDikouMoney'");
    view = finder.findRequiredView(source, R.id.txt_jifen_dikou_money, "field 'txtJifenDikouMoney'");
    target.txtJifenDikouMoney = finder.castView(view, R.id.txt_jifen_dikou_money, "field 'txtJifenDikouMoney'");
    view = finder.findRequiredView(source, R.id.txt_pay_money, "field 'txtPayMoney'");
    target.txtPayMoney = finder.castView(view, R.id.txt_pay_money, "field 'txtPayMoney'");
    // The last three fields hold the order number and the creation and payment times.
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_creatertime, "field 'tvCreatertime'");
    target.tvCreatertime = finder.castView(view, R.id.tv_creatertime, "field 'tvCreatertime'");
    view = finder.findRequiredView(source, R.id.tv_paytime, "field 'tvPaytime'");
    target.tvPaytime = finder.castView(view, R.id.tv_paytime, "field 'tvPaytime'");
  }

  /**
   * After unbind the activity's view fields are null, so they must not be used until the next
   * bind.
   */
  @Override public void unbind(T target) {
    target.imgGoods = null;
    target.txtGoodsName = null;
    target.txtGoodsPrice = null;
    target.txtPriceNormal = null;
    target.txtGoodsTotalMoney = null;
    target.txtVoucherDikouMoney = null;
    target.txtJifenDikouMoney = null;
    target.txtPayMoney = null;
    target.tvOrderNumber = null;
    target.tvCreatertime = null;
    target.tvPaytime = null;
  }
}
