/*
 * Connects PersonalFragment's annotated fields to the views of an already inflated layout, and
 * sends taps on the clickable ones to the fragment's single onViewClicked handler. bind looks up
 * each id in source through the Finder, casts the view to the field's type and stores it on the
 * target. For the clickable ids it also attaches a debouncing listener that passes on the tapped
 * View. unbind later clears every field that bind filled, so bind must run once the layout exists,
 * and unbind must run before the fragment lets go of its views.
 */
package com.ralneno.freshcrab.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralneno.freshcrab.R;

/**
 * T is bounded by PersonalFragment so the binder, which sits in the same package, can write the
 * fragment's package-private fields directly. The same binder also serves any subclass.
 */
public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. findRequiredView throws if source has no view with that id, and
   * castView throws if the view's class doesn't match the field's type. The description string
   * only makes the error message name the field and method. The single local view is reassigned
   * for each id, so a listener has to be set before the next lookup replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // img_user_header is both a stored field and a click target. The listener goes on the same
    // View that was just cast and stored.
    view = finder.findRequiredView(source, R.id.img_user_header, "field 'imgUserHeader' and method 'onViewClicked'");
    target.imgUserHeader = finder.castView(view, R.id.img_user_header, "field 'imgUserHeader'");
    // ButterKnife's DebouncingOnClickListener ignores clicks on any debounced view until the main
    // thread re-enables them after the current click. A quick double tap on two rows therefore
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every clickable view forwards to this same method, which tells them apart by
        // view.getId().
        target.onViewClicked(p0);
      }
    });
    // Display-only fields get just the lookup and the cast, with no listener.
    view = finder.findRequiredView(source, R.id.txt_username, "field 'txtUsername'");
    target.txtUsername = finder.castView(view, R.id.txt_username, "field 'txtUsername'");
    view = finder.findRequiredView(source, R.id.txt_userphone, "field 'txtUserphone'");
    target.txtUserphone = finder.castView(view, R.id.txt_userphone, "field 'txtUserphone'");
    view = finder.findRequiredView(source, R.id.img_edit_user, "field 'imgEditUser' and method 'onViewClicked'");
    target.imgEditUser = finder.castView(view, R.id.img_edit_user, "field 'imgEditUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_jifen, "field 'txtJifen'");
    target.txtJifen = finder.castView(view, R.id.txt_jifen, "field 'txtJifen'");
    view = finder.findRequiredView(source, R.id.txt_voucher, "field 'txtVoucher'");
    target.txtVoucher = finder.castView(view, R.id.txt_voucher, "field 'txtVoucher'");
    view = finder.findRequiredView(source, R.id.tv_pay_num, "field 'tvPayNum'");
    target.tvPayNum = finder.castView(view, R.id.tv_pay_num, "field 'tvPayNum'");
    // The order-status entries are LinearLayouts in the fragment, so castView checks the found
    // view against that type.
    view = finder.findRequiredView(source, R.id.btn_not_payment, "field 'btnNotPayment' and method 'onViewClicked'");
    target.btnNotPayment = finder.castView(view, R.id.btn_not_payment, "field 'btnNotPayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_overhang_num, "field 'tvOverhangNum'");
    target.tvOverhangNum = finder.castView(view, R.id.tv_overhang_num, "field 'tvOverhangNum'");
    view = finder.findRequiredView(source, R.id.btn_unshipped, "field 'btnUnshipped' and method 'onViewClicked'");
    target.btnUnshipped = finder.castView(view, R.id.btn_unshipped, "field 'btnUnshipped'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_receiver_num, "field 'tvReceiverNum'");
    target.tvReceiverNum = finder.castView(view, R.id.tv_receiver_num, "field 'tvReceiverNum'");
    view = finder.findRequiredView(source, R.id.btn_unreceive, "field 'btnUnreceive' and method 'onViewClicked'");
    target.btnUnreceive = finder.castView(view, R.id.btn_unreceive, "field 'btnUnreceive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_all_order, "field 'btnAllOrder' and method 'onViewClicked'");
    target.btnAllOrder = finder.castView(view, R.id.btn_all_order, "field 'btnAllOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_get_good_voucher, "field 'lvGetGoodVoucher' and method 'onViewClicked'");
    target.lvGetGoodVoucher = finder.castView(view, R.id.lv_get_good_voucher, "field 'lvGetGoodVoucher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_address, "field 'lvAddress' and method 'onViewClicked'");
    target.lvAddress = finder.castView(view, R.id.lv_address, "field 'lvAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_team_order, "field 'lvTeamOrder' and method 'onViewClicked'");
    target.lvTeamOrder = finder.castView(view, R.id.lv_team_order, "field 'lvTeamOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_call_help, "field 'lvCallHelp' and method 'onViewClicked'");
    target.lvCallHelp = finder.castView(view, R.id.lv_call_help, "field 'lvCallHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_feedback, "field 'lvFeedback' and method 'onViewClicked'");
    target.lvFeedback = finder.castView(view, R.id.lv_feedback, "field 'lvFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_set, "field 'lvSet' and method 'onViewClicked'");
    target.lvSet = finder.castView(view, R.id.lv_set, "field 'lvSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_voucher, "field 'llVoucher' and method 'onViewClicked'");
    target.llVoucher = finder.castView(view, R.id.ll_voucher, "field 'llVoucher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_jifen, "field 'llJifen' and method 'onViewClicked'");
    target.llJifen = finder.castView(view, R.id.ll_jifen, "field 'llJifen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    // The id and the field name differ here: txt_get_goods_voucher is stored in
    // txtGetGoodsVoucherCounts. A rename has to keep the layout id and this mapping in step.
    view = finder.findRequiredView(source, R.id.txt_get_goods_voucher, "field 'txtGetGoodsVoucherCounts'");
    target.txtGetGoodsVoucherCounts = finder.castView(view, R.id.txt_get_goods_voucher, "field 'txtGetGoodsVoucherCounts'");
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onViewClicked'");
    target.btnComment = finder.castView(view, R.id.btn_comment, "field 'btnComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast targets the custom ListViewForScrollView class. The layout must declare that class,
    // or castView throws.
    view = finder.findRequiredView(source, R.id.list_recommand_goods, "field 'listRecommandGoods'");
    target.listRecommandGoods = finder.castView(view, R.id.list_recommand_goods, "field 'listRecommandGoods'");
    // sc_personal is stored as scrollView. initData uses it to return to the top after the
    // recommendation list fills.
    view = finder.findRequiredView(source, R.id.sc_personal, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.sc_personal, "field 'scrollView'");
  }

  /**
   * Nulls the same fields that bind filled, but leaves the click listeners on the views. The
   * fragment's network callbacks check these fields for null after this point and return early.
   */
  @Override public void unbind(T target) {
    target.imgUserHeader = null;
    target.txtUsername = null;
    target.txtUserphone = null;
    target.imgEditUser = null;
    target.txtJifen = null;
    target.txtVoucher = null;
    target.tvPayNum = null;
    target.btnNotPayment = null;
    target.ivIcon = null;
    target.tvOverhangNum = null;
    target.btnUnshipped = null;
    target.tvReceiverNum = null;
    target.btnUnreceive = null;
    target.btnAllOrder = null;
    target.lvGetGoodVoucher = null;
    target.lvAddress = null;
    target.lvTeamOrder = null;
    target.lvCallHelp = null;
    target.lvFeedback = null;
    target.lvSet = null;
    target.llVoucher = null;
    target.llJifen = null;
    target.tvCommentNum = null;
    target.txtGetGoodsVoucherCounts = null;
    target.btnComment = null;
    target.listRecommandGoods = null;
    target.scrollView = null;
  }
}
