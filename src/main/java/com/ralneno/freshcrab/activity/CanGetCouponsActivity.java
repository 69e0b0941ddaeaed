/*
 * Shows a paged list of coupons for the activity id passed in the intent and lets a logged-in user
 * claim one by tapping it. initView reads the stored user and the intent extras, then sets up a
 * BaseQuickAdapter over the shared list. getData fetches page pageNum and appends its items to
 * that list, so the list and the adapter stay in step; load-more raises pageNum first and retry
 * refetches. A tap sends users with no uid to LoginActivity; otherwise getCoupons claims the
 * coupon and marks that row as received in place.
 */
package com.ralneno.freshcrab.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.bean.CanGetCouponBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代金券列表页
 */

public class CanGetCouponsActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter; pages are appended here, so it holds every loaded page
     * in order.
     */
    private List<CanGetCouponBean.DataBean> list = new ArrayList<>();
    private BaseQuickAdapter<CanGetCouponBean.DataBean, BaseViewHolder> adapter;
    private String uid;
    private String token;
    /**
     * Page that getData asks for; it starts at 1 and only the load-more listener raises it, so the
     * first-page checks in getData key off the value 1.
     */
    private int pageNum = 1;
    private String activityId;

    @Override
    protected int getMainView() {
        return R.layout.page_recycler;
    }

    @Override
    protected void initView() {
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("全部代金券");
        // Read here, and again on each tap of a coupon, so a login done after the page opens goes
        // with the claim.
        uid = (String) SPUserInfoUtil.get(this, UserInfo.UID, "");
        token = (String) SPUserInfoUtil.get(this, UserInfo.TOKEN, "");
        // activityId chooses which coupons the server returns, and the caller's title replaces the
        // default title text set above.
        activityId = getIntent().getStringExtra("activityId");
        String title = getIntent().getStringExtra("title");
        txtTitle.setText(title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BaseQuickAdapter<CanGetCouponBean.DataBean, BaseViewHolder>(R.layout.item_voucher, list) {
            @Override
            protected void convert(BaseViewHolder helper, CanGetCouponBean.DataBean item) {
                // isReceive "0" means not yet claimed; the label, icon tint and button background
                // below all switch on this same value.
                helper.setText(R.id.txt_state, item.getIsReceive().equals("0") ? "立刻领取" : "已领取");
                helper.setText(R.id.txt_voucher_value, item.getCouponsValue() + "");
                helper.setText(R.id.txt_voucher_name, item.getCouponsName());
                String couponsMin = item.getCouponsMin();
                // Type "1" is a threshold coupon, so with couponsMin 100 the text reads 满100元可用;
                // any other type shows a flat reduction of couponsValue.
                helper.setText(R.id.txt_voucher_useLimit, item.getCouponsType().equals("1") ? "满" + couponsMin + "元可用" : "直减" + item.getCouponsValue() + "元");
                helper.setText(R.id.txt_voucher_useTime, "截止到" + item.getCouponsEndTime());
                String range = item.getUseScope();
                String rangeCpy = "";
                // Only the scope ALL gets a label; for other scopes the text after the prefix
                // stays empty.
                if (range.equals("ALL")) {
                    rangeCpy = "全品类代金券";
                }
                helper.setText(R.id.txt_voucher_userange, "使用范围:" + rangeCpy);
                ImageView view = helper.getView(R.id.img_voucher);
                TextView stateView = helper.getView(R.id.txt_state);
                view.setColorFilter(item.getIsReceive().equals("0") ? getResources().getColor(R.color.pink) : getResources().getColor(R.color.gray_999));
                stateView.setBackground(item.getIsReceive().equals("0") ? getResources().getDrawable(R.drawable.bg_round_pink) : getResources().getDrawable(R.drawable.bg_round_gray));
            }
        };
        // The adapter calls this when the list nears its end; pageNum is raised before the fetch,
        // so after page 1 the request is for page 2.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                getData();
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                uid = (String) SPUserInfoUtil.get(CanGetCouponsActivity.this, UserInfo.UID, "");
                token = (String) SPUserInfoUtil.get(CanGetCouponsActivity.this, UserInfo.TOKEN, "");
                // An empty uid is treated as not logged in, so the claim is skipped and the login
                // screen opens instead.
                if (TextUtils.isEmpty(uid)) {
                    ActivityManager.getInstance().startActivity(CanGetCouponsActivity.this, LoginActivity.class);
                } else {
                    getCoupons(position);
                }

            }
        });
    }

    /**
     * 领券
     */
    private void getCoupons(final int position) {
        final CanGetCouponBean.DataBean bean = list.get(position);
        // Only unclaimed coupons (isReceive "0") send a request; tapping a claimed one does
        // nothing.
        if (bean.getIsReceive().equals("0")) {
            // Sends the coupon id and the uid; the remaining empty strings are the request's other
            // arguments, left blank.
            CrabHttpClient.getInstance().getCoupons(this, uid, token, bean.getCouponsId() + "", uid, "", "", "", "", "", "", new CrabHttpClient.CrabHttpCallback() {
                @Override
                public void onSuccess(Object json) {
                    // The same bean held in list is updated, so the row redraws as claimed without
                    // reloading the page.
                    bean.setIsReceive("1");
                    adapter.setData(position, bean);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(String errorMsg) {

                }

                @Override
                public void onSuccessError(Object json) {
                    // A server-side refusal carries a JSON body whose message is shown as a toast;
                    // a body that fails to parse is only logged.
                    try {
                        JSONObject object = new JSONObject((String) json);
                        String s = object.getString("message");
                        ToastUtil.contantShow(CanGetCouponsActivity.this, s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getData() {
        CrabHttpClient.getInstance().getCouponsOfReceive(this, uid, token, pageNum + "", activityId, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                final CanGetCouponBean projects = JsonUtil.getProjects(json, CanGetCouponBean.class);
                // An empty first page shows the empty state; an empty later page falls through to
                // loadMoreEnd below, since 0 is less than 20.
                if (pageNum == 1 && projects != null && projects.getData().size() == 0) {
                    showEmpty();
                } else if (projects != null) {
                    // A page with fewer than 20 items is taken as the last one and stops
                    // load-more, while a full page keeps it on; for example, pages of 20 and then
                    // 7 items end after page 2.
                    if (projects.getData().size() < 20) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    // Items are appended rather than replacing the list, which is how pages
                    // accumulate.
                    list.addAll(projects.getData());
                    adapter.notifyDataSetChanged();
                    showSuccess();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                showError();
            }

            @Override
            public void onSuccessError(String json) {
                // On a server error page 1 shows the empty state, while a later page only stops
                // loading more and keeps the rows already shown.
                if (pageNum == 1) {
                    showEmpty();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void doRetry() {
        // Retry refetches the current pageNum.
        getData();
    }

    @Override
    protected void doBackAndWhat() {
        finish();
    }
}
