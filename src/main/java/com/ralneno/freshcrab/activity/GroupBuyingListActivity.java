/*
 * Lists the group-buy orders for one activity, given by the "activityId" intent extra, page by
 * page in a RecyclerView with pull-to-refresh and load-more. The adapter wraps the same list
 * object the activity fills, so each change to the list is followed by notifyDataSetChanged.
 * pageNum is the shared cursor: onStart and onRefresh reset it to 1 and clear the list, load-more
 * increments it, and updateData requests that page and appends the result. Tapping an item opens
 * the detail page only when its canPay value is "0".
 */
package com.ralneno.freshcrab.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.adapter.GroupBuyingAdapter;
import com.ralneno.freshcrab.bean.TeamBuyListBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团列表
 */

public class GroupBuyingListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.rv_order_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private GroupBuyingAdapter adapter;
    /**
     * Shared with the adapter by reference; pages are appended to it, and it is only emptied on a
     * reset.
     */
    private List<TeamBuyListBean.DataBean> list = new ArrayList<>();
    /**
     * 1-based page number sent to the server; updateData reads it again in its callbacks to tell a
     * first page from a later one.
     */
    private int pageNum = 1;
    private String activityId;

    @Override
    protected int getMainView() {
        return R.layout.layout_page_order;
    }

    @Override
    protected void initView() {
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.main_color);
        String title = getIntent().getStringExtra("title");
        txtTitle.setText(title);

        activityId = getIntent().getStringExtra("activityId");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GroupBuyingAdapter(R.layout.item_group_buying, list);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page before requesting it, so a failed request leaves pageNum on
                // that page and doRetry asks for it again.
                pageNum++;
                updateData();
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items whose canPay is anything but "0" ignore the tap; the detail URL carries
                // the item id and product id, so id 12 and product 34 give
                // collageDetail/12/34?from=Android.
                if (list.get(position).getCanPay().equals("0")) {
                    ActivityManager.getInstance().startActivity(GroupBuyingListActivity.this,
                            new Intent(GroupBuyingListActivity.this, DetailActivity.class)
                                    .putExtra("url", "https://shop.example/collageDetail/" + list.get(position).getId()
                                            + "/" + list.get(position).getProductId() + "?from=Android")
                                    .putExtra("isGoodsDetail", false).putExtra("isShowShare", false)
                                    .putExtra("title", "拼团商品详情")
                                    .putExtra("proId", list.get(position).getProductId())
                                    .putExtra("togetherId", "" + list.get(position).getId())
                                    .putExtra("togetherPrice", list.get(position).getPriceTogether()));
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart means every return to the screen starts again from page 1 with an
        // empty list.
        list.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        updateData();
    }

    @Override
    protected void getData() {

    }

    private void updateData() {
        String uid = (String) SPUserInfoUtil.get(this, UserInfo.UID, "");
        String token = (String) SPUserInfoUtil.get(this, UserInfo.TOKEN, "");
        CrabHttpClient.getInstance().gettogetherorderlist(this, uid, token, activityId, "" + pageNum, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                TeamBuyListBean projects = JsonUtil.getProjects(json, TeamBuyListBean.class);
                // An empty first page shows the empty state; an empty later page falls to the
                // branch below and ends load-more.
                if (pageNum == 1 && projects != null && projects.getData().size() == 0) {
                    showEmpty();
                } else if (projects != null) {
                    // Treats 20 as the page size: a page of 20 leaves load-more open, a shorter
                    // one ends it. With 45 orders, pages 1 and 2 bring 20 each and page 3 brings 5
                    // and stops loading.
                    if(projects.getData().size() < 20) {
                        adapter.loadMoreEnd();
                    }else {
                        adapter.loadMoreComplete();
                    }
                    list.addAll(projects.getData());
                    adapter.notifyDataSetChanged();
                    showSuccess();
                }
                // The spinner is turned off only for page 1, the request a pull-to-refresh starts.
                if (pageNum == 1) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                showError();
                if (pageNum == 1) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccessError(String json) {
                // A server-side error on page 1 shows the empty state; on a later page it just
                // ends load-more and keeps the rows already shown.
                if (pageNum == 1) {
                    showEmpty();
                    if (pageNum == 1) {
                        mRefreshLayout.setRefreshing(false);
                    }
                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void doRetry() {
        updateData();
    }

    @Override
    protected void doBackAndWhat() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Clears and notifies before the request so the old rows are gone while page 1 reloads.
        pageNum = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        updateData();
    }
}
