/*
 * Shows two lists inside one scroll view: activities fetched by selectList and recommended goods
 * fetched by getRecommandGoods. initView registers a LoadSir service over the activity list alone
 * and installs the click handlers. initData clears both backing lists, issues both requests and,
 * on success, fills the lists, builds fresh adapters over them and scrolls back to the top.
 * Clicking an activity routes by its type string to a coupon screen (after a login check), a
 * group-buying list or a web detail screen, while clicking a product opens its detail page.
 * initData's callbacks use loadService2, which only initView creates.
 */
package com.ralneno.freshcrab.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import butterknife.Bind;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseFragment;
import com.ralneno.crabsale.callback.EmptyCallback;
import com.ralneno.crabsale.callback.ErrorCallback;
import com.ralneno.crabsale.view.ListViewForScrollView;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.activity.CanGetCouponsActivity;
import com.ralneno.freshcrab.activity.DetailActivity;
import com.ralneno.freshcrab.activity.GroupBuyingListActivity;
import com.ralneno.freshcrab.activity.LoginActivity;
import com.ralneno.freshcrab.adapter.ActsAdapter;
import com.ralneno.freshcrab.adapter.GetGoodsOnlineAdapter;
import com.ralneno.freshcrab.bean.ActListBean;
import com.ralneno.freshcrab.bean.ProListBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ActFragment extends BaseFragment {

    @Bind(R.id.list_recommand_goods)
    ListViewForScrollView listRecommandGoods;
    @Bind(R.id.list_acts)
    ListViewForScrollView listActs;
    private GetGoodsOnlineAdapter adapter;
    /**
     * Backing list for both the activity adapter and the item click handler, so a ListView
     * position maps directly to an index here.
     */
    private List<ActListBean.DataBean> list = new ArrayList<>();
    private ActsAdapter actAdapter;
    @Bind(R.id.sc_act)
    ScrollView scrollView;
    /**
     * Separate load-state overlay registered on listActs only, so loading, empty and error states
     * cover just the activity list.
     */
    private LoadService loadService2;
    /**
     * Backing list for the recommended-goods adapter and its click handler, indexed by ListView
     * position.
     */
    private List<ProListBean.ProBean> goodslist = new ArrayList<>();

    public static ActFragment newInstance() {
        return new ActFragment();
    }

    @Override
    protected void initView() {
        // Marks the inherited whole-page loader as succeeded right away, leaving loadService2 as
        // the only overlay that shows states.
        loadService.showSuccess();
        // A tap on this list's empty or error view is routed to doRetry.
        loadService2 = LoadSir.getDefault().register(listActs, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                doRetry();
            }
        });
        listActs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActListBean.DataBean dataBean = list.get(position);
                String acType = dataBean.getAcType();
                // Type "1" needs a stored user id. With no id the login screen opens instead of
                // the coupon screen.
                if (acType.equals("1")) {
                    // The stored uid defaults to an empty string, which TextUtils.isEmpty treats
                    // the same as having no user.
                    String uid = (String) SPUserInfoUtil.get(getActivity(), UserInfo.UID, "");
                    if (TextUtils.isEmpty(uid)) {
                        ActivityManager.getInstance().startActivity(getActivity(), LoginActivity.class);
                    } else {
                        // acId is joined with an empty string so the extra travels as a String;
                        // for example, an id of 12 is passed as "12".
                        ActivityManager.getInstance().startActivity(getActivity(), new Intent(getActivity(), CanGetCouponsActivity.class).putExtra("activityId", dataBean.getAcId() + "").putExtra("title", dataBean.getAcTitle()));
                    }
                } else if (acType.equals("2")) {
                    ActivityManager.getInstance().startActivity(getActivity(), new Intent(getActivity(), GroupBuyingListActivity.class).putExtra("title", dataBean.getAcTitle()).putExtra("activityId", dataBean.getAcId() + ""));
                } else {
                    String url;
                    String title;
                    if (acType.equals("3")) {
                        title = dataBean.getAcTitle();
                        // Type "3" appends the activity id and a from=Android query to the
                        // goods-list path, and opens it with sharing turned off.
                        url = "https://shop.market.example/goodsList/" + dataBean.getAcId() + "?from=Android";
                        ActivityManager.getInstance().startActivity(getActivity(), new Intent(getActivity(), DetailActivity.class).putExtra("url", url).putExtra("isShowShare", false).putExtra("title", title).putExtra("isGoodsDetail", false));
                    } else if (acType.equals("4")) {
                        title = dataBean.getAcTitle();
                        // Type "4" uses the event-list path and is the only branch here that turns
                        // sharing on.
                        url = "https://shop.market.example/eventList/" + dataBean.getAcId() + "?from=Android";
                        ActivityManager.getInstance().startActivity(getActivity(), new Intent(getActivity(), DetailActivity.class).putExtra("url", url).putExtra("isShowShare", true).putExtra("title", title).putExtra("isGoodsDetail", false));
                    } else {
                        title = dataBean.getAcTitle();
                        // Any other type opens the activity's own link unchanged, with sharing
                        // off.
                        url = dataBean.getLink();
                        ActivityManager.getInstance().startActivity(getActivity(), new Intent(getActivity(), DetailActivity.class).putExtra("url", url).putExtra("isShowShare", false).putExtra("title", title).putExtra("isGoodsDetail", false));
                    }
                }
            }
        });

        listRecommandGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds the product page address from the tapped item's id and also passes that
                // id separately as proId.
                ActivityManager.getInstance().startActivity(mActivity, new Intent(mActivity, DetailActivity.class).putExtra("url", "https://shop.market.example/product/" + goodslist.get(position).getId() + "?from=Android").putExtra("proId", goodslist.get(position).getId()));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_act;
    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    protected void initData() {
        // Clearing first keeps a repeated load from appending duplicate entries onto items that
        // were already fetched.
        list.clear();
        goodslist.clear();
        // Missing credentials fall back to empty strings, which are sent as they are.
        String uid = (String) SPUserInfoUtil.get(getContext(), UserInfo.UID, "");
        String token = (String) SPUserInfoUtil.get(getContext(), UserInfo.TOKEN, "");
        CrabHttpClient.getInstance().selectList(getContext(), uid, token, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                ActListBean listBean = JsonUtil.getProjects(json, ActListBean.class);
                // Only a non-null result with at least one entry fills the list. A result with
                // zero entries shows the empty view instead.
                if (listBean != null && listBean.getData().size() > 0) {
                    list.addAll(listBean.getData());
                    // A new adapter is created on every success, wrapping the same list object.
                    actAdapter = new ActsAdapter(mActivity, list);
                    listActs.setAdapter(actAdapter);
                    // Resets the outer scroll view to its top once the list content has changed.
                    scrollView.scrollTo(0, 0);
                    loadService2.showSuccess();
                } else {
                    loadService2.showCallback(EmptyCallback.class);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // A failed request shows the error view, while a response the client reports
                // through onSuccessError shows the empty view.
                loadService2.showCallback(ErrorCallback.class);
            }

            @Override
            public void onSuccessError(String json) {
                loadService2.showCallback(EmptyCallback.class);
            }
        });

        // This request loads separately from the activity request and has no load-state overlay.
        // If it fails or returns an error response, nothing is shown, and the cleared goods list
        // stays empty.
        CrabHttpClient.getInstance().getRecommandGoods(mActivity, "", new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                ProListBean proListBean = JsonUtil.getProjects(json, ProListBean.class);
                // Unlike the activity branch, nothing checks the size here, so an empty data list
                // simply produces an empty adapter.
                if (proListBean != null) {
                    goodslist.addAll(proListBean.getData());
                    adapter = new GetGoodsOnlineAdapter(mActivity, goodslist);
                    listRecommandGoods.setAdapter(adapter);
                    scrollView.scrollTo(0, 0);
                }
            }

            @Override
            public void onFailed(String errorMsg) {

            }

            @Override
            public void onSuccessError(String json) {

            }
        });
    }
}
