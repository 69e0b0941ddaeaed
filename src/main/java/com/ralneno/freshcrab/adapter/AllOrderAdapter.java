/*
 * Binds each order to a card that lists its goods in a nested list, shows the buttons that fit its
 * state code and then wires every button. A tap opens another screen through ActivityManager,
 * confirms receipt through CrabHttpClient, starts a customer service chat through Rong IM, or
 * hands cancellation to OnCancleOrderListener along with the row position. The user id, token,
 * name and avatar are read from SPUserInfoUtil when the button is tapped, so they reflect the
 * login stored at that moment. Every listener is set again on each bind and replaces the one left
 * by the row's previous order.
 */
package com.ralneno.freshcrab.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.view.ListViewForScrollView;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.activity.AffirmOrderActivity;
import com.ralneno.freshcrab.activity.DetailActivity;
import com.ralneno.freshcrab.activity.LoginActivity;
import com.ralneno.freshcrab.activity.OrderCommentActivity;
import com.ralneno.freshcrab.activity.OrderDetailActivity;
import com.ralneno.freshcrab.bean.OrderListBean;
import com.ralneno.freshcrab.http.CrabHttpClient;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import static com.ralneno.freshcrab.util.UserInfo.Name;
import static com.ralneno.freshcrab.util.UserInfo.TOKEN;
import static com.ralneno.freshcrab.util.UserInfo.TOUXIANG;
import static com.ralneno.freshcrab.util.UserInfo.UID;

/**
 * 最新全部订单适配器
 */

public class AllOrderAdapter extends BaseQuickAdapter<OrderListBean.OrderBean, BaseViewHolder> {
    public void setOnCancleOrderListener(OnCancleOrderListener onCancleOrderListener) {
        this.onCancleOrderListener = onCancleOrderListener;
    }

    /**
     * Optional; while it is null, the cancel button does nothing.
     */
    private OnCancleOrderListener onCancleOrderListener;

    public AllOrderAdapter(int layoutResId, @Nullable List<OrderListBean.OrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderListBean.OrderBean item) {
        //商品展示
        final ListViewForScrollView goodList = helper.getView(R.id.list_goods);
        final List<OrderListBean.OrderBean.OrderDetails> orderdetails = item.getOrderdetails();
        // A new goods adapter is built on every bind, so it always shows the current order's
        // detail list; a null detail list would throw in getCount.
        GoodsAdapter goodsAdapter = new GoodsAdapter(mContext, orderdetails);
        // A tap on any goods line opens payment confirmation for state "1". For every other state
        // it opens the order detail screen with the whole order passed as an extra. The Activity
        // casts require the list's context to be an Activity.
        goodsAdapter.setOnGoodsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getOrderState().equals("1")) {
                    ActivityManager.getInstance().startActivity((Activity) mContext, new Intent(mContext, AffirmOrderActivity.class)
                            .putExtra("orderId", item.getOrderId()), 824);
                } else {
                    ActivityManager.getInstance().startActivity((Activity) mContext, new Intent(mContext, OrderDetailActivity.class)
                            .putExtra("orderBean", item), 11);
                }
            }
        });
        goodList.setAdapter(goodsAdapter);
        //不同订单状态显示不同按钮
        String orderState = item.getOrderState();
        // Each branch sets all five controls, so a recycled card shows nothing left over from its
        // previous order. A state outside "1" to "6" matches no branch and keeps whatever the card
        // showed before. States "2", "5" and "6" share txt_wait and differ only in its text, and
        // customer service stays visible in every branch.
        if (orderState.equals("1")) {
            helper.setVisible(R.id.ll_nopay, true);
            helper.setVisible(R.id.txt_wait, false);
            helper.setVisible(R.id.ll_noreciver, false);
            helper.setVisible(R.id.txt_comment, false);
            helper.setVisible(R.id.txt_kefu, true);
        } else if (orderState.equals("2")) {
            helper.setVisible(R.id.ll_nopay, false);
            helper.setVisible(R.id.txt_wait, true);
            helper.setVisible(R.id.ll_noreciver, false);
            helper.setVisible(R.id.txt_comment, false);
            helper.setText(R.id.txt_wait, "等待发货");
            helper.setVisible(R.id.txt_kefu, true);
        } else if (orderState.equals("3")) {
            helper.setVisible(R.id.ll_nopay, false);
            helper.setVisible(R.id.txt_wait, false);
            helper.setVisible(R.id.ll_noreciver, true);
            helper.setVisible(R.id.txt_comment, false);
            helper.setVisible(R.id.txt_kefu, true);
        } else if (orderState.equals("4")) {
            helper.setVisible(R.id.ll_nopay, false);
            helper.setVisible(R.id.txt_wait, false);
            helper.setVisible(R.id.ll_noreciver, false);
            helper.setVisible(R.id.txt_comment, true);
            helper.setVisible(R.id.txt_kefu, true);
        } else if (orderState.equals("5")) {
            helper.setVisible(R.id.ll_nopay, false);
            helper.setVisible(R.id.txt_wait, true);
            helper.setVisible(R.id.ll_noreciver, false);
            helper.setVisible(R.id.txt_comment, false);
            helper.setVisible(R.id.txt_kefu, true);
            helper.setText(R.id.txt_wait, "已取消");
        } else if (orderState.equals("6")) {
            helper.setVisible(R.id.ll_nopay, false);
            helper.setVisible(R.id.txt_wait, true);
            helper.setVisible(R.id.ll_noreciver, false);
            helper.setVisible(R.id.txt_comment, false);
            helper.setVisible(R.id.txt_kefu, true);
            helper.setText(R.id.txt_wait, "已完成");
        }
        //待评价
        helper.getView(R.id.txt_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment screen is opened with the order id only. This tap is wired on every
                // card, but the button is shown only for state "4".
                ActivityManager.getInstance().startActivity((Activity) mContext, new Intent(mContext, OrderCommentActivity.class)
                        .putExtra("orderId", item.getOrderId()), 818);
            }
        });
        //取消订单
        helper.getView(R.id.txt_cancle_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCancleOrderListener != null) {
                    // Only the position is passed, read at tap time so it follows any shift in the
                    // list. The adapter itself neither calls the server nor changes the row.
                    onCancleOrderListener.onCancleOrder(helper.getLayoutPosition());
                }
            }
        });
        //查看物流
        helper.getView(R.id.txt_see_wuliu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracking address is a fixed path with the order's send code appended. It
                // opens in DetailActivity with both boolean extras set to false.
                ActivityManager.getInstance().startActivity((Activity) mContext, new Intent(mContext, DetailActivity.class)
                        .putExtra("url", "https://shop.store.example/expressdelivery/shunfeng/" + item.getOrderSendcode() + "?from=Android")
                        .putExtra("isGoodsDetail", false)
                        .putExtra("isShowShare", false));
            }
        });
        //确认收货
        helper.getView(R.id.txt_comfirm_reciver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Missing values fall back to empty strings, which are sent as they are.
                String uid = (String) SPUserInfoUtil.get(mContext, UID, "");
                String token = (String) SPUserInfoUtil.get(mContext, TOKEN, "");
                // All three outcomes only show a toast: onSuccess for a confirmed order, onFailed
                // for a network failure and onSuccessError for a reply that reports failure. The
                // card is not rebound here, so it keeps its state "3" buttons until the list is
                // reloaded.
                CrabHttpClient.getInstance().orderOk(mContext, uid, token, item.getOrderId(), new CrabHttpClient.CrabHttpCallback() {

                    @Override
                    public void onSuccess(Object json) {
                        ToastUtil.contantShow(mContext, "确认成功");
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        ToastUtil.contantShow(mContext, "网络连接失败");
                    }

                    @Override
                    public void onSuccessError(Object json) {
                        ToastUtil.contantShow(mContext, "确认失败");
                    }
                });
            }
        });
        //联系客服
        helper.getView(R.id.txt_kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIMClient.ConnectionStatusListener.ConnectionStatus currentConnectionStatus = RongIM.getInstance().getCurrentConnectionStatus();
                // Any status value other than 0 counts as not connected. In that case the stored
                // user data is cleared, both Rong IM layers are logged out, and the login screen
                // is started directly rather than through ActivityManager.
                if (currentConnectionStatus.getValue() != 0) {
                    //失败
                    ToastUtil.contantShow(mContext, "用户登录失效,请登录");
                    SPUserInfoUtil.clear(mContext);
                    RongIMClient.getInstance().logout();
                    RongIM.getInstance().logout();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    //成功
                    String touxiang = (String) SPUserInfoUtil.get(mContext, TOUXIANG, "");
                    String nickName = (String) SPUserInfoUtil.get(mContext, Name, "");
                    String id = (String) SPUserInfoUtil.get(mContext, UID, "");
                    // With no stored avatar, the empty default is parsed into an empty Uri rather
                    // than null.
                    Uri imgUri = Uri.parse(touxiang);
                    UserInfo info = new UserInfo(id, nickName, imgUri);
                    // The current user info is set before the chat starts, so the chat opens with
                    // this user's id, name and avatar.
                    RongIM.getInstance().setCurrentUserInfo(info);
                    RongIM.getInstance().startCustomerServiceChat(mContext, "KEFU_ID_PLACEHOLDER", "在线客服", new
                            CSCustomServiceInfo());
                }
            }
        });
        //去付款
        helper.getView(R.id.txt_pay_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the same target screen and extra as a goods tap on a state "1" order.
                ActivityManager.getInstance().startActivity((Activity) mContext, new Intent(mContext, AffirmOrderActivity.class)
                        .putExtra("orderId", item.getOrderId()), 824);
            }
        });
    }
    //取消订单接口
    public interface OnCancleOrderListener {
        /**
         * The position is the row's layout position at the moment of the tap.
         */
        void onCancleOrder(int position);
    }

}
