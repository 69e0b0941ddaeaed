/*
 * Connects the order detail screen's layout views to the activity's fields and sends clicks from
 * five of them to one handler. The activity's `bind` looks up each id in `source` with
 * `findRequiredView` and casts the result to the field's declared type. If a view is absent,
 * `findRequiredView` fails and the quoted description names the missing field. `unbind` clears the
 * same 28 fields in the same order, so the activity stops holding view references after teardown.
 */
package com.ralneno.freshcrab.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralneno.freshcrab.R;

/**
 * The type parameter lets one binder serve `OrderDetailActivity` or any subclass of it. Fields are
 * assigned directly, so they must stay non-private and keep these names in the activity.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.ralneno.freshcrab.activity.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `source` is whatever the finder searches, such as the activity itself. Each pair of lines
   * looks up one view and stores it, so all bound ids must exist in the inflated layout before
   * this runs.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener must be attached before the
    // next lookup overwrites it.
    View view;
    // The description string is only used to build the failure message when the id is missing; it
    // does not affect a successful lookup.
    view = finder.findRequiredView(source, R.id.rl_icon, "field 'rlIcon'");
    target.rlIcon = finder.castView(view, R.id.rl_icon, "field 'rlIcon'");
    view = finder.findRequiredView(source, R.id.txt_wuliu_information, "field 'txtWuliuInformation'");
    target.txtWuliuInformation = finder.castView(view, R.id.txt_wuliu_information, "field 'txtWuliuInformation'");
    view = finder.findRequiredView(source, R.id.txt_wuliu_time, "field 'txtWuliuTime'");
    target.txtWuliuTime = finder.castView(view, R.id.txt_wuliu_time, "field 'txtWuliuTime'");
    view = finder.findRequiredView(source, R.id.ll_wuliu, "field 'llWuliu'");
    target.llWuliu = finder.castView(view, R.id.ll_wuliu, "field 'llWuliu'");
    view = finder.findRequiredView(source, R.id.iv_address, "field 'ivAddress'");
    target.ivAddress = finder.castView(view, R.id.iv_address, "field 'ivAddress'");
    view = finder.findRequiredView(source, R.id.tv_shr, "field 'tvShr'");
    target.tvShr = finder.castView(view, R.id.tv_shr, "field 'tvShr'");
    view = finder.findRequiredView(source, R.id.tv_receiver, "field 'tvReceiver'");
    target.tvReceiver = finder.castView(view, R.id.tv_receiver, "field 'tvReceiver'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_take_address, "field 'tvTakeAddress'");
    target.tvTakeAddress = finder.castView(view, R.id.tv_take_address, "field 'tvTakeAddress'");
    // `listGoods` is cast to `ListViewForScrollView`, the declared field type; the layout must use
    // that view class for this id or the cast fails.
    view = finder.findRequiredView(source, R.id.list_goods, "field 'listGoods'");
    target.listGoods = finder.castView(view, R.id.list_goods, "field 'listGoods'");
    view = finder.findRequiredView(source, R.id.txt_goods_total_money, "field 'txtGoodsTotalMoney'");
    target.txtGoodsTotalMoney = finder.castView(view, R.id.txt_goods_total_money, "field 'txtGoodsTotalMoney'");
    view = finder.findRequiredView(source, R.id.txt_voucher_dikou_money, "field 'txtVoucherDikouMoney'");
    target.txtVoucherDikouMoney = finder.castView(view, R.id.txt_voucher_dikou_money, "field 'txtVoucherDikouMoney'");
    view = finder.findRequiredView(source, R.id.txt_jifen_dikou_money, "field 'txtJifenDikouMoney'");
    target.txtJifenDikouMoney = finder.castView(view, R.id.txt_jifen_dikou_money, "field 'txtJifenDikouMoney'");
    view = finder.findRequiredView(source, R.id.txt_pay_money, "field 'txtPayMoney'");
    target.txtPayMoney = finder.castView(view, R.id.txt_pay_money, "field 'txtPayMoney'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_creatertime, "field 'tvCreatertime'");
    target.tvCreatertime = finder.castView(view, R.id.tv_creatertime, "field 'tvCreatertime'");
    view = finder.findRequiredView(source, R.id.tv_paytime, "field 'tvPaytime'");
    target.tvPaytime = finder.castView(view, R.id.tv_paytime, "field 'tvPaytime'");
    view = finder.findRequiredView(source, R.id.tv_deliverytime, "field 'tvDeliverytime'");
    target.tvDeliverytime = finder.castView(view, R.id.tv_deliverytime, "field 'tvDeliverytime'");
    view = finder.findRequiredView(source, R.id.tv_confirmtime, "field 'tvConfirmtime'");
    target.tvConfirmtime = finder.castView(view, R.id.tv_confirmtime, "field 'tvConfirmtime'");
    // The description names both a field and a method because this view is stored and also wired
    // for clicks; the same view object receives the listener.
    view = finder.findRequiredView(source, R.id.txt_cancle_order, "field 'txtCancleOrder' and method 'onViewClicked'");
    target.txtCancleOrder = finder.castView(view, R.id.txt_cancle_order, "field 'txtCancleOrder'");
    // `DebouncingOnClickListener` ignores a second click that arrives before the first one has
    // been handled, so a quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // `target` is final so the anonymous listener can capture it. The clicked view is passed
        // on so `onViewClicked` can tell the buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    // Pay button; it shares the single handler with cancel, wait, track and confirm.
    view = finder.findRequiredView(source, R.id.txt_pay_order, "field 'txtPayOrder' and method 'onViewClicked'");
    target.txtPayOrder = finder.castView(view, R.id.txt_pay_order, "field 'txtPayOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_nopay, "field 'llNopay'");
    target.llNopay = finder.castView(view, R.id.ll_nopay, "field 'llNopay'");
    // `txtWait` is clickable in every state, but the handler acts on it only for one order state.
    view = finder.findRequiredView(source, R.id.txt_wait, "field 'txtWait' and method 'onViewClicked'");
    target.txtWait = finder.castView(view, R.id.txt_wait, "field 'txtWait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Tracking button; its click opens a page built from the order's send code.
    view = finder.findRequiredView(source, R.id.txt_see_wuliu, "field 'txtSeeWuliu' and method 'onViewClicked'");
    target.txtSeeWuliu = finder.castView(view, R.id.txt_see_wuliu, "field 'txtSeeWuliu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Confirm-receipt button; its click sends a network request from the handler.
    view = finder.findRequiredView(source, R.id.txt_comfirm_reciver, "field 'txtComfirmReciver' and method 'onViewClicked'");
    target.txtComfirmReciver = finder.castView(view, R.id.txt_comfirm_reciver, "field 'txtComfirmReciver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // `llNoreciver` is only stored; the activity toggles its visibility per state.
    view = finder.findRequiredView(source, R.id.ll_noreciver, "field 'llNoreciver'");
    target.llNoreciver = finder.castView(view, R.id.ll_noreciver, "field 'llNoreciver'");
    // `imgShare` is bound, but nothing here reads it afterwards.
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
    // `tvType` is the last lookup; a missing id anywhere earlier stops binding before this line.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
  }

  /**
   * Fields are nulled, but the click listeners set in `bind` stay on the views. Views released
   * this way no longer reach back into the activity through these fields.
   */
  @Override public void unbind(T target) {
    target.rlIcon = null;
    target.txtWuliuInformation = null;
    target.txtWuliuTime = null;
    target.llWuliu = null;
    target.ivAddress = null;
    target.tvShr = null;
    target.tvReceiver = null;
    target.tvPhone = null;
    target.tvTakeAddress = null;
    target.listGoods = null;
    target.txtGoodsTotalMoney = null;
    target.txtVoucherDikouMoney = null;
    target.txtJifenDikouMoney = null;
    target.txtPayMoney = null;
    target.tvOrderNumber = null;
    target.tvCreatertime = null;
    target.tvPaytime = null;
    target.tvDeliverytime = null;
    target.tvConfirmtime = null;
    target.txtCancleOrder = null;
    target.txtPayOrder = null;
    target.llNopay = null;
    target.txtWait = null;
    target.txtSeeWuliu = null;
    target.txtComfirmReciver = null;
    target.llNoreciver = null;
    target.imgShare = null;
    target.tvType = null;
  }
}
