/*
 * Shows the user's orders for one state as a paged list with pull-to-refresh, and cancels an order
 * after a confirmation dialog. initData rereads the credentials, empties orderData and fetches
 * page 1 through getOrders. Load-more raises pageNum and fetches that page, and onRefresh restarts
 * at page 1 without rereading the credentials. getOrders receives its page as an argument and
 * tests that value, not the field, when it chooses the empty view or stops the spinner. A
 * confirmed cancel sends the order's id and, on success, removes the row at the tapped position.
 */
package com.ralneno.freshcrab.fragment.page;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.crabsale.base.BasePage;
import com.ralneno.crabsale.callback.EmptyCallback;
import com.ralneno.crabsale.callback.ErrorCallback;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.adapter.AllOrderAdapter;
import com.ralneno.freshcrab.bean.OrderListBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.UserInfo;
import com.ralneno.freshcrab.widgets.CommonTipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPage extends BasePage implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.rv_order_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private AllOrderAdapter adapter;
    /**
     * Last page requested: set to 1 by initData and onRefresh, raised by load-more, and sent again
     * by doRetry.
     */
    private int pageNum = 1;
    /**
     * Read in initData rather than initView, so each initData uses the credentials stored at that
     * moment; until it first runs, both are null.
     */
    private String uid;
    private String token;
    private String state;
    /**
     * Rows handed to the adapter; initData and onRefresh clear it before asking for page 1, so
     * page 1 is never appended twice.
     */
    private List<OrderListBean.OrderBean> orderData;

    public OrderPage(BaseActivity context, String state)
    {
        super(context);
        this.state = state;
    }

    @Override
    protected void doRetry() {
        // Asks again for the current pageNum without clearing orderData, so rows already loaded
        // stay.
        getOrders(pageNum);
    }

    @Override
    public int initLayout() {
        return R.layout.layout_page_order;
    }

    @Override
    protected void initView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.main_color);
        initRecyclerView();

    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        orderData = new ArrayList<>();
        adapter = new AllOrderAdapter(R.layout.item_order_list,orderData);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum = pageNum + 1;
                getOrders(pageNum);
            }
        }, mRecyclerView);

        adapter.setOnCancleOrderListener(new AllOrderAdapter.OnCancleOrderListener() {
            @Override
            public void onCancleOrder(final int positon) {
                // The order id is read only once the user confirms, from orderData at the tapped
                // position.
                new CommonTipsDialog(mActivity, R.style.dialog, "您确认取消订单吗？", new CommonTipsDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // positon is captured when the row is tapped and reused after the
                            // request returns, to choose the row to remove.
                            cancleOrder(positon,orderData.get(positon).getOrderId());
                        }
                        dialog.dismiss();
                    }
                }, Gravity.CENTER)
                        .setNegativeButton("不是")
                        .setPositiveButton("是")
                        .show();

            }
        });

    }

    /**
     * orderId goes into the request; positon is used only after success, to drop that row.
     */
    private void cancleOrder(final int positon, String orderId) {
        CrabHttpClient.getInstance().cancelorder(mActivity, uid, token, orderId, new CrabHttpClient.CrabHttpCallback() {
            @Override
            public void onSuccess(Object json) {
                // Removes by index, then notifyDataSetChanged redraws every row because the
                // removed index is not reported to the adapter.
                orderData.remove(positon);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String errorMsg) {
                // A transport failure only shows a fixed message; the order stays listed.
                ToastUtil.contantShow(mActivity,"网络开小差，请稍后再试");
            }

            @Override
            public void onSuccessError(Object json) {
                // A rejected reply is parsed as a JSON string and its message field is shown; if
                // it is not JSON or has no message, only the stack trace is printed.
                try {
                    String message = new JSONObject((String) json).getString("message");
                    ToastUtil.contantShow(mActivity,message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Clearing first means the page-1 reply becomes the whole list.
        orderData.clear();
        uid = (String) SPUserInfoUtil.get(mActivity,UserInfo.UID,"");
        token = (String) SPUserInfoUtil.get(mActivity,UserInfo.TOKEN,"");
        // Starts again from page 1, so the next load-more asks for page 2.
        pageNum = 1;
        getOrders(pageNum);
    }

    private void getOrders(final int page) {
        // page is captured by the callbacks, so each reply is judged by the page it asked for,
        // even if pageNum has moved on.
        CrabHttpClient.getInstance().selectorderlist(mActivity, uid, token, state, page + "", new CrabHttpClient.CrabHttpCallback<String>() {

            @Override
            public void onSuccess(String json) {
                OrderListBean orderListBean = JsonUtil.getProjects(json, OrderListBean.class);

                // The empty view appears only when page 1 comes back empty. An empty later page
                // reaches the else branch and ends loading, and a null parse result changes
                // nothing.
                if (page == 1 && orderListBean != null && orderListBean.getData().size() == 0){
                    loadService.showCallback(EmptyCallback.class);
                }else if(orderListBean != null){
                    // 20 is the page size. For example, 5 orders calls loadMoreEnd, while 20 calls
                    // loadMoreComplete so the next scroll fetches page + 1.
                    if (orderListBean.getData().size() < 20){
                        adapter.loadMoreEnd();
                    }else{
                        adapter.loadMoreComplete();
                    }
                    orderData.addAll(orderListBean.getData());
                    adapter.notifyDataSetChanged();
                    loadService.showSuccess();
                }
                // Only the initial load and a pull-down use page 1, so only their replies stop the
                // spinner.
                if (page == 1){
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // A failure on any page replaces the list with the error view; doRetry then asks
                // for pageNum again.
                loadService.showCallback(ErrorCallback.class);
                if (page == 1){
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccessError(String json) {
                // On page 1 a rejected reply counts as no orders and stops the spinner; on later
                // pages it only ends paging.
                if (page == 1){
                    loadService.showCallback(EmptyCallback.class);
                    mRefreshLayout.setRefreshing(false);
                }else{
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Same restart as initData, but it keeps the uid and token read earlier.
        pageNum = 1;
        orderData.clear();
        getOrders(pageNum);
    }
}
