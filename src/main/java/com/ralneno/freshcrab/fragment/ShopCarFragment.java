/*
 * Shows the user's shopping cart, keeps a running total for the selected rows and turns that
 * selection into an order. onStart resets the total and, when a user id is stored, fetches the
 * cart into list, which the adapter reads directly, so each change to list is followed by a notify
 * call. The adapter's callbacks change quantities, selection and deletions, and each one adjusts
 * totalPrice by only the affected amount instead of summing the list again; sumPrice does a full
 * sum for select-all. Only one product type can be selected at a time, and both onSelect and
 * sumPrice check this. Pay collects the selected cart ids and asks the server for an order, then
 * opens AffirmOrderActivity with the returned id.
 */
package com.ralneno.freshcrab.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseFragment;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.activity.AffirmOrderActivity;
import com.ralneno.freshcrab.adapter.ShopCarAdapter;
import com.ralneno.freshcrab.bean.ProCarListBean;
import com.ralneno.freshcrab.callback.OnDeleteListener;
import com.ralneno.freshcrab.callback.RecyclerOnSlipStatusListener;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.http.HttpURLInterface;
import com.ralneno.freshcrab.util.UserInfo;
import com.ralneno.freshcrab.view.SwipeListLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCarFragment extends BaseFragment implements OnDeleteListener {

    @Bind(R.id.rec_shopcar)
    RecyclerView mRecyclerView;
    @Bind(R.id.cb_all)
    CheckBox cbAll;
    @Bind(R.id.txt_pay)
    TextView txtPay;
    @Bind(R.id.txt_total_money)
    TextView txtTotalMoney;
    @Bind(R.id.txt_selectAll)
    TextView txtSelectAll;
    @Bind(R.id.ll_error)
    LinearLayout llError;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;
    /**
     * This is the same list object the adapter receives in initView, and it is cleared and
     * refilled in place, never reassigned, so the adapter keeps seeing its contents.
     */
    private List<ProCarListBean.ProCarBean> list = new ArrayList<ProCarListBean.ProCarBean>();
    private ShopCarAdapter adapter;
    /**
     * Mirrors cbAll's checked state, because onViewClicked toggles this flag instead of reading
     * the checkbox; every path that changes cbAll also sets it.
     */
    private boolean isCheckAll;
    /**
     * Holds the sum of count × unit price over the selected rows and is updated by each callback
     * with just the change; for example, 3 selected units at 12.50 give 37.5.
     */
    private double totalPrice = 0;
    private DecimalFormat dFormat;
    /**
     * Holds the swipe rows that are currently open; the adapter shares the same set, and the
     * scroll listener closes and empties it.
     */
    private Set<SwipeListLayout> sets = new HashSet<>();

    public static ShopCarFragment newInstance() {
        return new ShopCarFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_car;
    }


    @Override protected void initData() {

    }

    @Override protected void initView() {

        loadService.showSuccess();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);
        // The adapter receives this fragment as its OnDeleteListener, so a delete on a row comes
        // back to onDelete with that row's position.
        adapter = new ShopCarAdapter(R.layout.item_shop_car, list, sets,
            this);
        mRecyclerView.setAdapter(adapter);
        // The pattern always gives two decimals and at least one integer digit, so 0.5 shows as
        // 0.50 and 37.5 as 37.50.
        dFormat = new DecimalFormat("#0.00");
        // initlistener calls methods on adapter, so it must run after the adapter has been
        // created.
        initlistener();
    }

    private void initlistener() {

        adapter.setOnCountChangeListener(new ShopCarAdapter.OnCountChangeListener() {
            @Override public void countAdd(int position) {
                ProCarListBean.ProCarBean carBean = list.get(position);
                // The count is stored as a string, and at 99 or more the tap only shows a toast,
                // so this path never takes the count past 99.
                if (Integer.parseInt(carBean.getCarProductNum()) >= 99) {
                    ToastUtil.contantShow(mActivity, "此商品最多购买99件");
                    return;
                }
                // The local count and total change at once, independent of any reply to changeNum.
                changeNum(HttpURLInterface.ADDPROCARNUM, carBean.getCarId());
                carBean.setCarProductNum((Integer.parseInt(carBean.getCarProductNum()) + 1) + "");
                adapter.notifyDataSetChanged();
                // Only a selected row contributes to the total, so one more unit adds one unit
                // price: a selected row going from 2 to 3 at 12.50 raises the total by 12.50.
                if(carBean.isSelect()){
                    totalPrice = totalPrice + Double.parseDouble(carBean.getCarProductPprice());
                    txtTotalMoney.setText("¥" + dFormat.format(totalPrice));
                }
            }

            @Override public void countDelete(int position) {
                ProCarListBean.ProCarBean carBean = list.get(position);
                // Both branches lower the count by one, but only the selected branch also lowers
                // the total. At a count of 1 neither branch runs, so the count never drops below 1
                // here.
                if (Integer.parseInt(carBean.getCarProductNum()) > 1 && carBean.isSelect()) {
                    changeNum(HttpURLInterface.CUTPROCARNUM, carBean.getCarId());
                    carBean.setCarProductNum(
                        (Integer.parseInt(carBean.getCarProductNum()) - 1) + "");
                    adapter.notifyDataSetChanged();
                    totalPrice = totalPrice - Double.parseDouble(carBean.getCarProductPprice());
                    txtTotalMoney.setText("¥" + dFormat.format(totalPrice));
                }else if(Integer.parseInt(carBean.getCarProductNum()) > 1 && !carBean.isSelect()){
                    changeNum(HttpURLInterface.CUTPROCARNUM, carBean.getCarId());
                    carBean.setCarProductNum(
                            (Integer.parseInt(carBean.getCarProductNum()) - 1) + "");
                    adapter.notifyDataSetChanged();
                }
            }

            @Override public void onSelect(CheckBox checkBox, int position,
                boolean b) {
                // The change is blocked if any other selected row has a different type; the tapped
                // row always matches its own type.
                boolean hasTwoType = false;
                ProCarListBean.ProCarBean carBean = list.get(position);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect() && !carBean.getCarPtype().equals(list.get(i).getCarPtype())) {
                        hasTwoType = true;
                        break;
                    }
                }
                if(!hasTwoType){
                    // b is treated as the row's state before the tap. If it is false, the row
                    // becomes selected and count × price is added, so 2 at 8.00 adds 16.00. If it
                    // is true, the row is deselected, the same amount is subtracted and select-all
                    // is cleared.
                    carBean.setSelect(!b);
                    int count = Integer.parseInt(carBean.getCarProductNum());
                    double price = Double.parseDouble(carBean.getCarProductPprice());
                    if(!b){
                        totalPrice = totalPrice + count*price;
                    }else {
                        totalPrice = totalPrice - count*price;
                        cbAll.setChecked(false);
                        isCheckAll = false;
                    }
                    txtTotalMoney.setText("¥"+dFormat.format(totalPrice));
                    adapter.notifyDataSetChanged();
                    // After the change, select-all is checked only when every row in list is
                    // selected.
                    boolean isAll = true;
                    for (int i = 0; i < list.size(); i++) {
                        if(!list.get(i).isSelect()){
                            isAll = false;
                            break;
                        }
                    }
                    cbAll.setChecked(isAll);
                    isCheckAll = isAll;
                }else{
                    ToastUtil.contantShow(mActivity,"不能同时选择两种类型的商品");
                    // The refused tap is undone on the checkbox itself, and the row's selected
                    // flag was never changed.
                    checkBox.setChecked(false);
                }
            }
        });
        // The listener closes rows through the same sets instance the adapter was given.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView rv, int state) {
                switch (state) {
                    // close any opened swipe rows once the user starts dragging the list
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (sets.size() > 0) {
                            // a copy, because the set is changed while its rows are closed
                            for (SwipeListLayout s : new ArrayList<>(sets)) {
                                s.setStatus(SwipeListLayout.Status.Close, true);
                                sets.remove(s);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Selects or clears every row. Selecting needs all rows to share the first row's type, and
     * then the total is recomputed from scratch: rows of 2 × 5.00 and 1 × 9.90 give 19.90. On a
     * mixed cart nothing is selected, and the checkbox and flag are turned back off.
     */
    private void sumPrice(boolean b) {
        if (b) {
            boolean hasTwoType = false;
            // An empty list has no type conflict, so select-all just sets the total to 0.
            if(list.size()>0){
                String first = list.get(0).getCarPtype();
                if(list.size()>1){
                    for (int i = 1; i < list.size(); i++) {
                        String now = list.get(i).getCarPtype();
                        if(!first.equals(now)){
                            hasTwoType = true;
                            break;
                        }
                    }
                }
            }
            if(!hasTwoType){
                totalPrice = 0;
                for (int i = 0; i < list.size(); i++) {
                    int count = Integer.parseInt(list.get(i).getCarProductNum());
                    double price = Double.parseDouble(list.get(i).getCarProductPprice());
                    totalPrice = totalPrice + count*price;
                    list.get(i).setSelect(true);
                }
                txtTotalMoney.setText("¥"+dFormat.format(totalPrice));
            }else {
                ToastUtil.contantShow(mActivity, "不能同时选择两种类型的商品");
                cbAll.setChecked(false);
                isCheckAll = false;
                // Returns before the notify call because no row was changed.
                return;
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect(false);
            }
            totalPrice = 0;
            txtTotalMoney.setText("¥"+dFormat.format(totalPrice));
        }
        adapter.notifyDataSetChanged();
    }

    @Override protected void doRetry() {

    }

    /**
     * Runs each time the fragment starts: the selection state and total are reset and the cart is
     * reloaded, but only when a non-empty user id is stored. Without one, list keeps whatever it
     * already held.
     */
    @Override public void onStart() {
        super.onStart();
        cbAll.setChecked(false);
        isCheckAll = false;
        totalPrice = 0;
        txtTotalMoney.setText("¥0.00");
        String uid = (String)SPUserInfoUtil.get(mActivity, UserInfo.UID,"");
        if(!TextUtils.isEmpty(uid)){
            getShopCarList();
        }
    }

    private void getShopCarList() {
        // The loading layout is shown and the others are hidden. list is emptied before the
        // request, so rows come back only in onSuccess.
        llLoading.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
        list.clear();
        String uid = (String) SPUserInfoUtil.get(mActivity, UserInfo.UID, "");
        String token = (String) SPUserInfoUtil.get(mActivity, UserInfo.TOKEN, "");
        CrabHttpClient.getInstance()
            .getProCarList(mActivity,uid,token, new CrabHttpClient.CrabHttpCallback<String>() {
                @Override public void onSuccess(String json) {
                    // The view may be gone (unbound) by the time the reply comes.
                    if (llLoading == null) {
                        return;
                    }
                    llLoading.setVisibility(View.GONE);
                    ProCarListBean carListBean = JsonUtil.getProjects(json, ProCarListBean.class);
                    List<ProCarListBean.ProCarBean> data = carListBean.getData();
                    // When the data list is empty, the empty layout is shown, and the notify still
                    // runs because list was cleared before the request.
                    if(data.size()==0){
                        llEmpty.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }else {
                        list.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                }

                // A failed request and a reply the server marks as an error both end on the error
                // layout.
                @Override public void onFailed(String error) {
                    if (llLoading == null) {
                        return;
                    }
                    llLoading.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.GONE);
                    llError.setVisibility(View.VISIBLE);
                }

                @Override public void onSuccessError(String json) {
                    if (llLoading == null) {
                        return;
                    }
                    llLoading.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.GONE);
                    llError.setVisibility(View.VISIBLE);
                }
            });
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, which makes the llLoading null checks in the cart callbacks
        // skip replies that arrive late.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.cb_all, R.id.txt_pay, R.id.txt_selectAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_selectAll:
            case R.id.cb_all:
                // The checkbox and the select-all text share this branch. The flag is toggled and
                // written back to the checkbox so the two stay in step.
                isCheckAll = !isCheckAll;
                cbAll.setChecked(isCheckAll);
                sumPrice(isCheckAll);
                break;
            case R.id.txt_pay:
                // Selected cart ids are joined, each followed by a comma, so ids 7 and 9 give
                // "7,9,". An empty string means no row is selected.
                String carIds = "";
                for (int i = 0; i < list.size(); i++) {
                    if(list.get(i).isSelect()){
                        carIds += list.get(i).getCarId()+",";
                    }
                }
                if (TextUtils.isEmpty(carIds)) {
                    ToastUtil.contantShow(mActivity, "请选择要结算的商品");
                    return;
                }
                String uid = (String) SPUserInfoUtil.get(mActivity, UserInfo.UID, "");
                String token = (String) SPUserInfoUtil.get(mActivity, UserInfo.TOKEN, "");
                toOrder(uid, token, carIds);
                break;
        }
    }

    private void toOrder(String uid, String token, String carIds) {
        CrabHttpClient.getInstance()
            .cartoorder(mActivity,uid,token, carIds, new CrabHttpClient.CrabHttpCallback<String>() {

                @Override public void onSuccess(String json) {
                    try {
                        // The reply's data field is passed to AffirmOrderActivity as the orderId
                        // extra. If that field is absent, the JSONException is only printed and no
                        // screen opens.
                        String data = new JSONObject(json).getString("data");
                        ActivityManager.getInstance().startActivity(mActivity,new Intent(mActivity, AffirmOrderActivity.class)
                        .putExtra("orderId",data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override public void onFailed(String error) {
                    ToastUtil.contantShow(mActivity, "网络开小差，请重试");
                }

                @Override public void onSuccessError(String json) {
                    try {
                        // The server's message field is shown as a toast.
                        String message = new JSONObject(json).getString("message");
                        ToastUtil.contantShow(mActivity, message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * Deletes by product id, not cart id. The row is removed locally only after the server
     * confirms: the row of that line, wherever other deletions have moved it; a reloaded list no
     * longer holds it.
     */
    @Override public void onDelete(int position,
        RecyclerOnSlipStatusListener onSlipStatusListener) {
        String uid = (String) SPUserInfoUtil.get(mActivity, UserInfo.UID, "");
        String token = (String) SPUserInfoUtil.get(mActivity, UserInfo.TOKEN, "");
        final ProCarListBean.ProCarBean carBean = list.get(position);
        CrabHttpClient.getInstance()
            .emptyProCar(mActivity,uid,token, carBean.getCarProductId(), new CrabHttpClient.CrabHttpCallback() {
                @Override public void onSuccess(Object json) {
                    int index = list.indexOf(carBean);
                    if (index < 0) {
                        return;
                    }
                    // A selected row takes its full count × price out of the total before it
                    // leaves the list, so 3 × 4.00 lowers the total by 12.00.
                    if (carBean.isSelect()) {
                        totalPrice = totalPrice - Integer.parseInt(carBean.getCarProductNum()) * Double.parseDouble(carBean.getCarProductPprice());
                        txtTotalMoney.setText("¥" + dFormat.format(totalPrice));
                    }
                    adapter.remove(index);
                    // Removing the last row switches the screen to the empty layout.
                    if(list.size()==0){
                        llLoading.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        llError.setVisibility(View.GONE);
                    }
                }

                @Override public void onFailed(String error) {
                    ToastUtil.contantShow(mActivity, "网络连接失败，请稍后再试");
                }
                @Override public void onSuccessError(Object json) {
                    try {
                        // The reply arrives here as Object and is cast to String before its
                        // message field is parsed.
                        String message = new JSONObject((String) json).getString("message");
                        ToastUtil.contantShow(mActivity, message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * Sends a count change for one cart id to url, which the callers pass as either the add or the
     * cut endpoint. All three callbacks are empty, so the count the caller set locally stands
     * whatever the reply is.
     */
    private void changeNum(String url, String id) {
        String uid = (String) SPUserInfoUtil.get(mActivity, UserInfo.UID, "");
        String token = (String) SPUserInfoUtil.get(mActivity, UserInfo.TOKEN, "");
        CrabHttpClient.getInstance()
            .changeCarNum(mActivity,url,uid,token, id, new CrabHttpClient.CrabHttpCallback() {
                @Override public void onSuccess(Object json) {

                }

                @Override public void onFailed(String error) {

                }

                @Override public void onSuccessError(Object json) {

                }
            });
    }

}
