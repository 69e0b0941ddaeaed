/*
 * Shows the group-buy orders of the user whose uid and token are stored in preferences, loaded in
 * one request in getData, and lets that user cancel one. The adapter holds the activity's list and
 * reports a cancel tap by position; a confirm dialog then calls cancleOrder, which picks a refund
 * endpoint from the order's payment method and sends the cancel request. On success the order's
 * status is set to "5" in place and the list redrawn, with no reload from the server. Server-side
 * errors from either request show up as a toast holding the response's message field.
 */
package com.ralneno.freshcrab.activity;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import butterknife.Bind;

import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.adapter.GroupBuyingMineAdapter;
import com.ralneno.freshcrab.bean.MineGroupBuyListBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.http.HttpURLInterface;
import com.ralneno.freshcrab.util.UserInfo;
import com.ralneno.freshcrab.widgets.CommonTipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团列表
 */

public class GroupBuyingListMineActivity extends BaseActivity {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private GroupBuyingMineAdapter adapter;
    /**
     * Passed by reference to the adapter, so rows appear only after notifyDataSetChanged.
     */
    private List<MineGroupBuyListBean.DataBean> list = new ArrayList<>();

    @Override
    protected int getMainView() {
        return R.layout.page_recycler;
    }

    @Override
    protected void initView() {
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("我的拼团");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GroupBuyingMineAdapter(this, R.layout.item_group_buying_mine, list);
        mRecyclerView.setAdapter(adapter);

        adapter.setListener(new GroupBuyingMineAdapter.CancleListener() {
            @Override
            public void onCancle(final int position) {
                new CommonTipsDialog(GroupBuyingListMineActivity.this, R.style.dialog, "是否取消拼团？", new CommonTipsDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // The cancel request starts only on confirm, but the dialog is dismissed
                        // on either button.
                        if (confirm) {
                            cancleOrder(position);
                        }
                        dialog.dismiss();
                    }
                }, Gravity.CENTER).setNegativeButton("取消").setPositiveButton("确定").show();
            }
        });
    }

    private void cancleOrder(int position) {
        // The item is read once and captured, so the success callback updates that same order
        // object.
        final MineGroupBuyListBean.DataBean item = list.get(position);
        String payMethod = item.getPayMethod();
        // refund endpoint depends on the payment method
        String url;
        // Any value other than "1" or "2", for example "3", goes to WXREFUND2.
        if (payMethod.equals("1")) {
            url = HttpURLInterface.REFUND;
        } else if (payMethod.equals("2")) {
            url = HttpURLInterface.WXREFUND;
        } else {
            url = HttpURLInterface.WXREFUND2;
        }
        String uid = (String) SPUserInfoUtil.get(this, UserInfo.UID, "");
        String token = (String) SPUserInfoUtil.get(this, UserInfo.TOKEN, "");
        CrabHttpClient.getInstance().cancleTeamOrder(this, url, uid, token, "" + item.getId(), new CrabHttpClient.CrabHttpCallback() {
            @Override
            public void onSuccess(Object json) {
                // Marks the order with status "5" locally instead of refetching the list.
                item.setStatus("5");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtil.contantShow(GroupBuyingListMineActivity.this, "网络连接失败，请稍后再试");
            }

            @Override
            public void onSuccessError(Object json) {
                try {
                    // The callback is untyped here, so the body is cast to String before parsing;
                    // a body without a message field only logs the JSONException.
                    JSONObject jsonObject = new JSONObject((String) json);
                    String message = jsonObject.getString("message");
                    ToastUtil.contantShow(GroupBuyingListMineActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getData() {
        String uid = (String) SPUserInfoUtil.get(this, UserInfo.UID, "");
        String token = (String) SPUserInfoUtil.get(this, UserInfo.TOKEN, "");
        CrabHttpClient.getInstance().getusertogetherorderinfo(this, uid, token, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // Switches to the loaded state first, then falls back to the empty state when
                // parsing yields null or no items.
                showSuccess();
                MineGroupBuyListBean projects = JsonUtil.getProjects(json, MineGroupBuyListBean.class);
                if (projects != null && projects.getData().size() > 0) {
                    // Appends without clearing, so the list grows with each successful call.
                    list.addAll(projects.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                showError();
            }

            @Override
            public void onSuccessError(String json) {
                // Unlike a network failure, a server-side error only shows the message as a toast
                // and leaves the page state as it was.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.getString("message");
                    ToastUtil.contantShow(GroupBuyingListMineActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void doRetry() {
        // Retrying repeats the whole one-shot load.
        getData();
    }

    @Override
    protected void doBackAndWhat() {
        finish();
    }
}
