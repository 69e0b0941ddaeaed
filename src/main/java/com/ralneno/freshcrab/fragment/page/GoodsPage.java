/*
 * Shows a paged product list for one proType, with pull-to-refresh, and opens a product's detail
 * screen when it is tapped. initView sets up the refresh control and the list. initData fetches
 * page pageNum and appends it to goodsData. Load-more raises pageNum before fetching, while
 * onRefresh resets to page 1 and empties the list first; only page-1 replies stop the refresh
 * spinner.
 */
package com.ralneno.freshcrab.fragment.page;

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
import com.ralneno.crabsale.base.BasePage;
import com.ralneno.crabsale.callback.EmptyCallback;
import com.ralneno.crabsale.callback.ErrorCallback;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.activity.DetailActivity;
import com.ralneno.freshcrab.adapter.AllGoodsAdapter;
import com.ralneno.freshcrab.bean.ProListBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.UserInfo;

import java.util.ArrayList;

/**
 * goods page
 */
public class GoodsPage extends BasePage implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.rv_order_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private AllGoodsAdapter adapter;
    private String uid;
    private String token;
    /**
     * Products in fetch order, handed to the adapter; only onRefresh empties it.
     */
    private ArrayList<ProListBean.ProBean> goodsData;
    /**
     * Page to fetch next: 1 after construction or a refresh, then raised by one for each
     * load-more.
     */
    private int pageNum = 1;
    private String proType;

    public GoodsPage(BaseActivity context, String proType)
    {
        super(context);
        this.proType = proType;
    }

    @Override
    protected void doRetry() {
        initData();
    }

    @Override
    public int initLayout() {
        return R.layout.layout_page_order;
    }

    @Override
    protected void initView() {
        uid = (String) SPUserInfoUtil.get(mActivity,UserInfo.UID,"");
        token = (String) SPUserInfoUtil.get(mActivity,UserInfo.TOKEN,"");

        // The page itself receives the pull-down callback, so onRefresh below runs on each swipe.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.main_color);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        goodsData = new ArrayList<>();
        adapter = new AllGoodsAdapter(R.layout.item_get_goods_online,goodsData);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum = pageNum +1;
                initData();
            }
        }, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped product's id twice: inside the page address and again as the
                // proId extra.
                ActivityManager.getInstance().startActivity(mActivity,new Intent(mActivity, DetailActivity.class).putExtra("url","https://shop.crabmall.example/product/" + goodsData.get(position).getId() +"?from=Android").putExtra("proId",goodsData.get(position).getId()));
            }
        });
    }

    @Override
    public void initData() {

        // proType + "" turns a null proType into the text "null" rather than failing.
        CrabHttpClient.getInstance().getProList(mActivity, proType + "", pageNum + "", new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                ProListBean proListBean = JsonUtil.getProjects(json, ProListBean.class);

                // The empty view appears only for an empty first page. A later empty page reaches
                // the else branch and ends loading, and a null parse result changes nothing.
                if (pageNum == 1 && proListBean != null && proListBean.getData().size() == 0){
                    loadService.showCallback(EmptyCallback.class);
                }else if(proListBean != null){
                    // 20 is the page size. For example, 12 items ends paging, while 20 keeps
                    // load-more active for page pageNum + 1.
                    if (proListBean.getData().size() < 20){
                        adapter.loadMoreEnd();
                    }else{
                        adapter.loadMoreComplete();
                    }
                    goodsData.addAll(proListBean.getData());
                    adapter.notifyDataSetChanged();
                    loadService.showSuccess();
                }
                // A spinner can only come from the initial load or a pull-down, and both use page
                // 1, so only page-1 replies stop it.
                if (pageNum == 1){
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // A failure on any page replaces the list with the error view; doRetry reruns
                // initData with the current pageNum.
                loadService.showCallback(ErrorCallback.class);
                if (pageNum == 1){
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccessError(String json) {
                // A rejected reply shows the empty view on page 1; on later pages it just stops
                // further loading.
                if (pageNum == 1){
                    loadService.showCallback(EmptyCallback.class);
                    if (pageNum == 1){
                        mRefreshLayout.setRefreshing(false);
                    }
                }else{
                    adapter.loadMoreEnd();
                }
            }
        });


    }

    @Override
    public void onRefresh() {
        // The reset comes before the fetch, so the reply takes the page-1 branches for the empty
        // view, paging state and spinner.
        pageNum = 1;
        goodsData.clear();
        initData();
    }
}
