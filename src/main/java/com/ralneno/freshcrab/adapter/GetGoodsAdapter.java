/*
 * Binds each pickup voucher to a card whose look and actions depend on its state code. State "2"
 * shows the unused layout with give, pick-up-now and forward buttons; any other code shows the
 * used layout with a use date and a swipe-to-delete menu. Each button reports the row position to
 * one OnTihuoVoucherListener, and only a state "4" card opens ShareToFriendActivity when tapped.
 * Each bind sets text, colors, visibility, swipe mode and the card tap handler in both branches,
 * because rows are recycled between cards of different states.
 */
package com.ralneno.freshcrab.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.activity.ShareToFriendActivity;
import com.ralneno.freshcrab.bean.GetGoodVoucherBean;

import java.util.List;

/**
 * 我的卡券列表(提货)
 */

public class GetGoodsAdapter extends BaseQuickAdapter<GetGoodVoucherBean.DataBean, BaseViewHolder> {

    /**
     * Optional; taps are ignored while it is null.
     */
    private OnTihuoVoucherListener listener;
    /**
     * Used for colors, Glide loads and starting screens, in place of the base adapter's context.
     */
    private BaseActivity mActivity;
    public GetGoodsAdapter(int layoutResId, @Nullable List<GetGoodVoucherBean.DataBean> data, BaseActivity that) {
        super(layoutResId, data);
        this.mActivity = that;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GetGoodVoucherBean.DataBean item) {
        // Swiping is what reveals tv_delete, so the swipe flags set below decide whether a card
        // can be deleted.
        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipe_group);
        //订单状态判断选择显示项
        final String state = item.getState();
        // Only the exact string "2" counts as unused, and a null state throws here.
        if (state.equals("2")) {
            //待使用
            helper.getView(R.id.ll_give_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.sendToFriend(helper.getLayoutPosition());
                }
            });
            helper.getView(R.id.ll_get_now).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.getNow(helper.getLayoutPosition());
                }
            });
            //自己提货转寄人
            helper.getView(R.id.ll_send_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.postCard(helper.getLayoutPosition());
                }
            });
            // A recycled row may come from a used card: its colors, date label, buttons and tap on
            // the card are set back as well.
            helper.setText(R.id.txt_card_name, item.getOdProductName())
                    .setText(R.id.txt_range, "有效期")
                    .setText(R.id.txt_time_range, item.getBegindate() + "至" + item.getEnddate())
                    .setTextColor(R.id.txt_card_name, mActivity.getResources().getColor(R.color.gray_333))
                    .setTextColor(R.id.txt_range, mActivity.getResources().getColor(R.color.gray_666))
                    .setTextColor(R.id.txt_time_range, mActivity.getResources().getColor(R.color.gray_666))
                    .setVisible(R.id.ll_no_use, true)
                    .setGone(R.id.ll_use, false);
            helper.getView(R.id.ll_card).setOnClickListener(null);
            // Swiping is turned off for unused cards, so they cannot be deleted from the list.
            swipeMenuLayout.setIos(false).setLeftSwipe(false).setSwipeEnable(false);
        } else {
            //已使用
            TextView cardname = helper.getView(R.id.txt_card_name);
            TextView range = helper.getView(R.id.txt_range);
            TextView time = helper.getView(R.id.txt_time_range);
            cardname.setTextColor(mActivity.getResources().getColor(R.color.gray_999));
            range.setTextColor(mActivity.getResources().getColor(R.color.gray_999));
            time.setTextColor(mActivity.getResources().getColor(R.color.gray_999));
            // Here ll_no_use becomes invisible but still takes up space, while the unused branch
            // hides ll_use with setGone and frees its space.
            helper.setText(R.id.txt_card_name, item.getOdProductName())
                    .setText(R.id.txt_range, "使用日期")
                    .setText(R.id.txt_time_range, item.getUsetime())
                    .setVisible(R.id.ll_no_use, false)
                    .setVisible(R.id.ll_use, true);
            // Swiping is turned on for used cards here, then turned off again below for state "4".
            swipeMenuLayout.setIos(true).setLeftSwipe(true).setSwipeEnable(true);
            // A state other than "2", "3" or "4" gets the used layout but no use-state text, so it
            // keeps whatever text the row showed before.
            if (state.equals("3")) {
                //自己使用
                if (item.getSendPhone() != null && !item.getSendPhone().equals("")) {
                    //转寄人
                    helper.setText(R.id.txt_use_state, "已送人")
                            .setText(R.id.txt_user, "领取人手机号："+item.getSendPhone())
                            .setVisible(R.id.txt_user, true);
                } else {
                    //自己
                    helper.setText(R.id.txt_use_state, "自用")
                            .setVisible(R.id.txt_user, false);
                }
            } else if (state.equals("4")) {
                //赠送人
                helper.setText(R.id.txt_use_state, "赠送中")
                        .setText(R.id.txt_user, "领取人手机号："+item.getSendPhone())
                        .setVisible(R.id.txt_user, true);
                // A card that is still being given away cannot be swiped, so it cannot be deleted
                // until its state changes.
                swipeMenuLayout.setIos(false).setLeftSwipe(false).setSwipeEnable(false);
            }
            //删除
            helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.deleleCard(helper.getLayoutPosition());
                }
            });
            //跳转
            helper.getView(R.id.ll_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This checks the state captured at bind time, so the handler on a state "3"
                    // card does nothing.
                    if (state.equals("4")) {
                        // The card's id, product name and receiver phone are passed as extras.
                        ActivityManager.getInstance().startActivity(mActivity, new Intent(mActivity, ShareToFriendActivity.class)
                                .putExtra("odId", item.getOdId())
                                .putExtra("name", item.getOdProductName())
                                .putExtra("sendPhone", item.getSendPhone()));
                    }
                }
            });
        }
        ImageView view = helper.getView(R.id.img_card);
        // The placeholder stays until Glide finishes loading the icon, so a recycled row does not
        // show the previous card's image while it loads.
        Glide.with(mActivity).load(item.getOdProductIcon()).placeholder(R.mipmap.img_default).into(view);
    }

    //操作卡券接口
    public interface OnTihuoVoucherListener {
        //送给朋友
        void sendToFriend(int position);

        //马上提货
        void getNow(int position);

        //删除卡券
        void deleleCard(int position);

        //自己提货转寄人
        void postCard(int position);

    }

    /**
     * Passing null makes every button tap do nothing again.
     */
    public void setListener(OnTihuoVoucherListener listener) {
        this.listener = listener;
    }
}
