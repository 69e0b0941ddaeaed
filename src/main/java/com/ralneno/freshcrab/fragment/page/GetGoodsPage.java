/*
 * Shows one state's pick-up vouchers as a paged list, fetched with the stored uid and token, and
 * lets each card be shared, opened, mailed or deleted. initView reads the credentials and builds
 * the list, so it must run before initData. initData requests page pageNum and appends the reply
 * to orderData. The adapter's load-more callback raises pageNum and calls initData again, and a
 * reply of fewer than 20 items stops further paging. The card actions look up orderData by adapter
 * row position and either open another screen or send the delete request.
 */
package com.ralneno.freshcrab.fragment.page;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.crabsale.base.BasePage;
import com.ralneno.crabsale.callback.EmptyCallback;
import com.ralneno.crabsale.callback.ErrorCallback;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.activity.AddressListActivity;
import com.ralneno.freshcrab.activity.DetailActivity;
import com.ralneno.freshcrab.activity.ShareToFriendActivity;
import com.ralneno.freshcrab.adapter.GetGoodsAdapter;
import com.ralneno.freshcrab.bean.GetGoodVoucherBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.UserInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * goods page
 * 提货券
 */
public class GetGoodsPage extends BasePage {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private GetGoodsAdapter adapter;
    private String uid;
    private String token;
    /**
     * Handed to the adapter when it is built; items are appended or removed here, and the adapter
     * is then told to redraw.
     */
    private ArrayList<GetGoodVoucherBean.DataBean> orderData;
    /**
     * Set once by the constructor and sent unchanged with every list request as its filter.
     */
    private String state;
    /**
     * Page to fetch next, starting at 1; the load-more callback is the only code here that changes
     * it, and only by adding one.
     */
    public int pageNum = 1;

    /**
     * Returns the field itself, so callers see later appends and removals.
     */
    public ArrayList<GetGoodVoucherBean.DataBean> getOrderData() {
        return orderData;
    }

    public GetGoodsPage(BaseActivity context, String state)
    {
        super(context);
        this.state = state;
    }

    @Override
    protected void doRetry() {
        initData();
    }

    @Override
    public int initLayout() {
        return R.layout.page_recycler;
    }

    @Override
    protected void initView() {
        // Credentials are read once, when the views are built; a missing value comes back as the
        // empty-string default and is still sent with the requests.
        uid = (String) SPUserInfoUtil.get(mActivity,UserInfo.UID,"");
        token = (String) SPUserInfoUtil.get(mActivity,UserInfo.TOKEN,"");
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);

        orderData = new ArrayList<>();
        adapter = new GetGoodsAdapter(R.layout.item_swipe_voucher,orderData,mActivity);
        mRecyclerView.setAdapter(adapter);
        // The page number is raised before the fetch, so initData asks for the next page and
        // appends it below the rows already shown.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum += 1;
                initData();
            }
        }, mRecyclerView);

        adapter.setListener(new GetGoodsAdapter.OnTihuoVoucherListener() {
            @Override
            public void sendToFriend(int position) {
                // The card is looked up by its row position at tap time; its odId and product name
                // go to the sharing screen.
                ActivityManager.getInstance().startActivity(mActivity,new Intent(mActivity,ShareToFriendActivity.class).
                        putExtra("odId",orderData.get(position).getOdId()).putExtra("name",orderData.get(position).getOdProductName()),825);
            }

            @Override
            public void getNow(int position) {
                // Opens the detail screen on a page address built from this card's odId and
                // product id, with isGoodsDetail false.
                ActivityManager.getInstance().startActivity(mActivity,new Intent(mActivity, DetailActivity.class).putExtra("url","https://shop.crabmall.example/profiledelivery/"
                        + orderData.get(position).getOdId()+"/"+orderData.get(position).getOdProductId() +"?from=Android").putExtra("isGoodsDetail",false));
            }

            // Opens the address list with this card's odId, goPickupInfoVC true and tihuotype "2".
            @Override
            public void postCard(int position) {
                // 邮寄
                ActivityManager.getInstance().startActivity(mActivity,new Intent(mActivity, AddressListActivity.class).putExtra("goPickupInfoVC",true)
                        .putExtra("odId",orderData.get(position).getOdId()).putExtra("tihuotype","2"),824);
            }

            @Override
            public void deleleCard(final int position) {
                // 删除
                delete(position);
            }
        });
    }

    /**
     * The card is read before the request, while position still points at the row the user chose;
     * the reply removes that card, wherever other deletions have moved it.
     */
    private void delete(final int position) {
       final GetGoodVoucherBean.DataBean card = orderData.get(position);
       final String odId = card.getOdId();
        CrabHttpClient.getInstance().deleteTi(mActivity, token, uid, odId, new CrabHttpClient.CrabHttpCallback() {
            @Override
            public void onSuccess(Object json) {
                // The removed index is not reported to the adapter, so notifyDataSetChanged
                // redraws every row.
                orderData.remove(card);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String errorMsg) {
                // A transport failure only shows a fixed message; the card stays in the list.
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

        // pageNum is sent as text; the callback below picks the empty view, the grown list, or the
        // end-of-list marker.
        CrabHttpClient.getInstance().getTihuoquan(mActivity, uid, token, pageNum + "",state, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                GetGoodVoucherBean projects = JsonUtil.getProjects(json, GetGoodVoucherBean.class);

                // The empty view appears only when page 1 is empty. An empty later page falls to
                // the else branch, adds nothing and ends loading. A null parse result matches
                // neither branch, so the view is left as it was.
                if (pageNum == 1 && projects != null && projects.getData().size() == 0){
                    loadService.showCallback(EmptyCallback.class);
                }else if(projects != null){
                    // Fewer than 20 items marks the last page. For example, 7 items calls
                    // loadMoreEnd, while exactly 20 calls loadMoreComplete, and the next scroll
                    // then asks for page pageNum + 1.
                    if (projects.getData().size() < 20){
                        adapter.loadMoreEnd();
                    }else{
                        adapter.loadMoreComplete();
                    }
                    orderData.addAll(projects.getData());
                    adapter.notifyDataSetChanged();
                    loadService.showSuccess();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // A transport failure on any page switches the whole page to the error view;
                // doRetry then reruns initData with the pageNum that failed.
                loadService.showCallback(ErrorCallback.class);
            }

            @Override
            public void onSuccessError(String json) {
                // A rejected reply counts as empty on page 1; on later pages it only stops further
                // loading.
                if (pageNum == 1){
                    loadService.showCallback(EmptyCallback.class);
                }else{
                    adapter.loadMoreEnd();
                }
            }
        });


    }
}
