/*
 * Shows a list of coupons and fills it through one of three requests chosen in initData: by order
 * id, by amount (togetherPrice), or page by page for a state filter. With an order id or an amount
 * the list is loaded in one response, and tapping a row hands that coupon back to the calling
 * activity. Otherwise load-more raises pageNum and fetches the next page. Every response is
 * appended to the one list the adapter shows, so initView, which builds that adapter and list, has
 * to run before initData.
 */
package com.ralneno.freshcrab.fragment.page;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.crabsale.base.BasePage;
import com.ralneno.crabsale.callback.EmptyCallback;
import com.ralneno.crabsale.callback.ErrorCallback;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.adapter.VoucherAdapter;
import com.ralneno.freshcrab.bean.CouponBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.UserInfo;

import java.util.ArrayList;

public class VoucherPage extends BasePage {


    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private VoucherAdapter adapter;


    /**
     * The same list object the adapter displays; callbacks append to it and then notify the
     * adapter.
     */
    private ArrayList<CouponBean.DataBean> list;


    /**
     * Sent only by the paged request in the last branch of initData.
     */
    private String state;

    /**
     * Starts at 1; on the first page an empty or failed response swaps in a whole-page view, while
     * on later pages it only affects the load-more footer.
     */
    private int pageNum = 1;

    /**
     * When non-empty, selects the by-order request and makes the rows selectable.
     */
    private String orderId;

    /**
     * Sent with the by-order request too; on its own it selects the by-amount request.
     */
    private String togetherPrice;

    /**
     * Leaves orderId and togetherPrice null, so initData uses the paged request and tapping a row
     * does nothing.
     */
    public VoucherPage(BaseActivity activity, String state) {
        super(activity);
        this.state = state;
    }

    public VoucherPage(BaseActivity activity, String state, String orderId, String togetherPrice) {
        super(activity);
        this.state = state;
        this.orderId = orderId;
        this.togetherPrice = togetherPrice;
    }

    @Override
    protected void doRetry() {

    }

    @Override
    public int initLayout() {
        return R.layout.page_recycler;
    }


    @Override
    protected void initView() {
        initRecyclerView();
        // Shows the content view at once; initData's callbacks switch to the empty or error view
        // later if needed.
        loadService.showSuccess();
    }

    /**
     * 初始化页面
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        list = new ArrayList<>();
        adapter = new VoucherAdapter(R.layout.item_voucher, list);
        mRecyclerView.setAdapter(adapter);

        // Only the paged branch keeps load-more active, because the other two branches turn it off
        // in initData.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request; a failed page steps it back, so the next request
                // asks for that page again.
                pageNum++;
                initData();
            }
        }, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are selectable only when the page was built with an order id or an amount,
                // that is, when it serves as a coupon picker.
                if ((orderId != null && !TextUtils.isEmpty(orderId)) || (togetherPrice != null && !TextUtils.isEmpty(togetherPrice))) {
                    CouponBean.DataBean dataBean = list.get(position);
                    Intent intent = new Intent();
                    // Adding an empty string turns the id into a String extra.
                    intent.putExtra("voucherId", dataBean.getScId() + "");
                    intent.putExtra("voucherValue", dataBean.getCoupons().getCouponsValue());
                    // The caller gets result code 625 with the chosen id and value, and this
                    // activity then closes.
                    mActivity.setResult(625, intent);
                    mActivity.finish();
                }
            }
        });

    }

    @Override
    public void initData() {
        // Missing values fall back to empty strings, and the request is still sent with them.
        String uid = (String) SPUserInfoUtil.get(mActivity, UserInfo.UID, "");
        String token = (String) SPUserInfoUtil.get(mActivity, UserInfo.TOKEN, "");

        // The order id wins over the amount; when both are present, both go into the by-order
        // request.
        if (orderId != null && !TextUtils.isEmpty(orderId)) {
            // This list arrives in a single response, so paging is turned off before the request.
            adapter.setEnableLoadMore(false);
            CrabHttpClient.getInstance().getCoupnsListByOrderid(mActivity, uid, token, orderId, togetherPrice, new CrabHttpClient.CrabHttpCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    CouponBean projects = JsonUtil.getProjects(json, CouponBean.class);
                    // A null parse result changes no view, so the page stays as initView left it.
                    if (projects != null && projects.getData().size() == 0) {
                        loadService.showCallback(EmptyCallback.class);
                    } else if (projects != null) {
                        // The whole result is in this response, so the footer is told that there
                        // is nothing more to load.
                        adapter.loadMoreEnd();
                        adapter.loadMoreComplete();
                        list.addAll(projects.getData());
                        adapter.notifyDataSetChanged();
                        loadService.showSuccess();
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    loadService.showCallback(ErrorCallback.class);
                }

                @Override
                public void onSuccessError(String json) {
                    // A server-side error response is shown as an empty list rather than as an
                    // error.
                    loadService.showCallback(EmptyCallback.class);
                    adapter.loadMoreEnd();
                }
            });
        } else if (togetherPrice != null && !TextUtils.isEmpty(togetherPrice)) {
            // Like the by-order case, this list comes in one response, so paging is turned off.
            adapter.setEnableLoadMore(false);
            CrabHttpClient.getInstance().getCoupnsListByMoney(mActivity, uid, token, togetherPrice, new CrabHttpClient.CrabHttpCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    CouponBean projects = JsonUtil.getProjects(json, CouponBean.class);

                    if (projects != null && projects.getData().size() == 0) {
                        loadService.showCallback(EmptyCallback.class);
                    } else if (projects != null) {
                        adapter.loadMoreEnd();
                        adapter.loadMoreComplete();
                        list.addAll(projects.getData());
                        adapter.notifyDataSetChanged();
                        loadService.showSuccess();
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    loadService.showCallback(ErrorCallback.class);
                }

                @Override
                public void onSuccessError(String json) {
                    loadService.showCallback(EmptyCallback.class);
                    adapter.loadMoreEnd();
                }
            });
        } else {
            // The page number is sent as text together with the state filter.
            CrabHttpClient.getInstance().getCoupon(mActivity, uid, token, pageNum + "", state, new CrabHttpClient.CrabHttpCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    CouponBean projects = JsonUtil.getProjects(json, CouponBean.class);

                    // Only an empty first page shows the empty view; an empty later page falls to
                    // the branch below and, with 0 rows being fewer than 20, ends paging.
                    if (pageNum == 1 && projects != null && projects.getData().size() == 0) {
                        loadService.showCallback(EmptyCallback.class);
                    } else if (projects != null) {
                        // A page shorter than 20 rows is taken as the last: 12 rows end paging,
                        // while exactly 20 keep load-more active, and a following page of 0 rows
                        // ends it there.
                        if (projects.getData().size() < 20) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        list.addAll(projects.getData());
                        adapter.notifyDataSetChanged();
                        loadService.showSuccess();
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    // A failed later page keeps the rows already shown; load-more asks again.
                    if (pageNum == 1) {
                        // Nothing is on screen yet, so the whole page switches to the error view.
                        loadService.showCallback(ErrorCallback.class);
                    } else {
                        pageNum--;
                        adapter.loadMoreFail();
                    }
                }

                @Override
                public void onSuccessError(String json) {
                    // On the first page this means there is nothing to show; on later pages the
                    // rows already shown stay and paging stops.
                    if (pageNum == 1) {
                        loadService.showCallback(EmptyCallback.class);
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            });
        }
    }
}
