/*
 * Binds the views and click handlers of the group-buy order confirmation screen to its activity,
 * and releases them again. bind looks up each required view by resource ID in source and casts it
 * to the type of the matching field on target. Four views (voucher row, points row, pay button,
 * help icon) also get a click listener that forwards to target.onViewClicked. unbind clears every
 * field it set, so it is only meaningful after bind.
 */
package com.ralneno.freshcrab.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralneno.freshcrab.R;

/**
 * The bound type T is the activity or a subclass, so the binder assigns the activity's fields
 * directly; those fields must stay non-private and the binder must stay in the activity's package.
 */
public class AffirmGroupBuyOrderActivity$$ViewBinder<T extends AffirmGroupBuyOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with the finder and then cast, in the same order as the fields are
   * cleared in unbind; adding a view means adding a pair of lines here and a null assignment
   * there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the ID is not found under source, so the
    // layout used by the activity must contain every ID listed in this method.
    view = finder.findRequiredView(source, R.id.ll_select_voucher, "field 'llSelectVoucher' and method 'onViewClicked'");
    target.llSelectVoucher = finder.castView(view, R.id.ll_select_voucher, "field 'llSelectVoucher'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks that arrive while one is
    // still being handled, which keeps a quick double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_jifen_dikou, "field 'txtJifenDikou'");
    target.txtJifenDikou = finder.castView(view, R.id.txt_jifen_dikou, "field 'txtJifenDikou'");
    view = finder.findRequiredView(source, R.id.cb_use_jifen, "field 'cbUseJifen'");
    target.cbUseJifen = finder.castView(view, R.id.cb_use_jifen, "field 'cbUseJifen'");
    view = finder.findRequiredView(source, R.id.ll_select_jifen, "field 'llSelectJifen' and method 'onViewClicked'");
    target.llSelectJifen = finder.castView(view, R.id.ll_select_jifen, "field 'llSelectJifen'");
    // The points row uses the same shared handler; onViewClicked tells the views apart by their
    // ID, not by which listener fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_goods_total_money, "field 'txtGoodsTotalMoney'");
    target.txtGoodsTotalMoney = finder.castView(view, R.id.txt_goods_total_money, "field 'txtGoodsTotalMoney'");
    view = finder.findRequiredView(source, R.id.txt_voucher_dikou_money, "field 'txtVoucherDikouMoney'");
    target.txtVoucherDikouMoney = finder.castView(view, R.id.txt_voucher_dikou_money, "field 'txtVoucherDikouMoney'");
    view = finder.findRequiredView(source, R.id.txt_jifen_dikou_money, "field 'txtJifenDikouMoney'");
    target.txtJifenDikouMoney = finder.castView(view, R.id.txt_jifen_dikou_money, "field 'txtJifenDikouMoney'");
    view = finder.findRequiredView(source, R.id.rb_wx, "field 'rbWx'");
    target.rbWx = finder.castView(view, R.id.rb_wx, "field 'rbWx'");
    view = finder.findRequiredView(source, R.id.rb_alipay, "field 'rbAlipay'");
    target.rbAlipay = finder.castView(view, R.id.rb_alipay, "field 'rbAlipay'");
    view = finder.findRequiredView(source, R.id.rb_card, "field 'rbCard'");
    target.rbCard = finder.castView(view, R.id.rb_card, "field 'rbCard'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.txt_pay_money, "field 'txtPayMoney'");
    target.txtPayMoney = finder.castView(view, R.id.txt_pay_money, "field 'txtPayMoney'");
    view = finder.findRequiredView(source, R.id.txt_pay_money2, "field 'txtPayMoney2'");
    target.txtPayMoney2 = finder.castView(view, R.id.txt_pay_money2, "field 'txtPayMoney2'");
    // Clicking the pay button starts the server request for payment, so the debouncing here also
    // limits duplicate requests from repeated taps.
    view = finder.findRequiredView(source, R.id.txt_pay, "field 'txtPay' and method 'onViewClicked'");
    target.txtPay = finder.castView(view, R.id.txt_pay, "field 'txtPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_voucher_value, "field 'txtVoucherValue'");
    target.txtVoucherValue = finder.castView(view, R.id.txt_voucher_value, "field 'txtVoucherValue'");
    view = finder.findRequiredView(source, R.id.iv_goods_icon, "field 'ivGoodsIcon'");
    target.ivGoodsIcon = finder.castView(view, R.id.iv_goods_icon, "field 'ivGoodsIcon'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_goods_sign, "field 'tvGoodsSign'");
    target.tvGoodsSign = finder.castView(view, R.id.tv_goods_sign, "field 'tvGoodsSign'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tvGoodsPrice'");
    target.tvGoodsPrice = finder.castView(view, R.id.tv_goods_price, "field 'tvGoodsPrice'");
    view = finder.findRequiredView(source, R.id.tv_goods_count, "field 'tvGoodsCount'");
    target.tvGoodsCount = finder.castView(view, R.id.tv_goods_count, "field 'tvGoodsCount'");
    // The field name and the layout ID differ here, so renaming either one needs a matching change
    // in this binder and in the activity's @Bind annotation.
    view = finder.findRequiredView(source, R.id.img_wenhao, "field 'imgWhy' and method 'onViewClicked'");
    target.imgWhy = finder.castView(view, R.id.img_wenhao, "field 'imgWhy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.llSelectVoucher = null;
    target.txtJifenDikou = null;
    target.cbUseJifen = null;
    target.llSelectJifen = null;
    target.txtGoodsTotalMoney = null;
    target.txtVoucherDikouMoney = null;
    target.txtJifenDikouMoney = null;
    target.rbWx = null;
    target.rbAlipay = null;
    target.rbCard = null;
    target.radioGroup = null;
    target.txtPayMoney = null;
    target.txtPayMoney2 = null;
    target.txtPay = null;
    target.txtVoucherValue = null;
    target.ivGoodsIcon = null;
    target.tvGoodsName = null;
    target.tvGoodsSign = null;
    target.tvGoodsPrice = null;
    target.tvGoodsCount = null;
    target.imgWhy = null;
  }
}
