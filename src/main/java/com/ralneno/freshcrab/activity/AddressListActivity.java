/*
 * Shows the signed-in user's delivery addresses and lets them set a default, edit, delete or add
 * one, or pick one for a caller. getData reads uid and token from stored user info, fetches the
 * list and appends it to list, which the AddressAdapter displays. The row callbacks send default,
 * delete or pickup requests with those same credentials and update list in place. Adding and
 * editing open AddressAddActivity for a result, and onActivityResult reloads when it returns 100.
 * Started with isSelect, a tap returns the address as result 66; with goPickupInfoVC, it submits
 * the address for the order in odId.
 */
package com.ralneno.freshcrab.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.adapter.AddressAdapter;
import com.ralneno.freshcrab.bean.AddressListBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.http.HttpURLInterface;
import com.ralneno.freshcrab.util.UserInfo;
import com.ralneno.freshcrab.widgets.CommonTipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressListActivity extends BaseActivity{

    @Bind(R.id.list_address)
    RecyclerView mRecyclerView;
    @Bind(R.id.txt_add_address)
    TextView txtAddAddress;
    @Bind(R.id.ll_emp)
    LinearLayout llEmpty;

    private AddressAdapter adapter;
    /**
     * The adapter renders this same instance, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<AddressListBean.AddressBean> list = new ArrayList<>();
    /**
     * uid and token are assigned only in getData; the default, delete and pickup requests read
     * them from here.
     */
    private String uid;
    private String token;
    /**
     * Selection mode: a tapped row is returned to the caller instead of being submitted for
     * pickup.
     */
    private boolean isSelect;

    private boolean isgoPickupInfoVC;
    private String odId;
    private CommonTipsDialog commonTipsDialog;
    /**
     * Chooses the pickup endpoint in goPickupInfoVC: "0", "1" or anything else.
     */
    private String tihuotype;


    @Override
    protected int getMainView() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initView() {
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));

        txtTitle.setText("收货地址管理");

        isSelect = getIntent().getBooleanExtra("isSelect",false);

        isgoPickupInfoVC = getIntent().getBooleanExtra("goPickupInfoVC",false);
        odId = getIntent().getStringExtra("odId");

        tihuotype = getIntent().getStringExtra("tihuotype");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new AddressAdapter(R.layout.item_address,list);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setListener(new AddressAdapter.AddressEditListener() {
            @Override
            public void onAddressEditListener(int flag, final int index) {
                // flag picks the row action: 0 sets the default, 1 edits, and any other value asks
                // to delete.
                if(flag==0){
                    // Skipping an address that is already the default avoids a request that would
                    // change nothing.
                    if(!list.get(index).getAdIsdefault().equals("1")){
                        setAddressDefault(index);
                    }
                }else if(flag==1){
                    AddressListBean.AddressBean addressBean = list.get(index);
                    // Request code 65 marks an edit, so onActivityResult can reload after
                    // AddressAddActivity returns 100; the extras fill its form, and the non-empty
                    // adId puts it in edit mode.
                    ActivityManager.getInstance().startActivity(AddressListActivity.this,
                            new Intent(AddressListActivity.this,AddressAddActivity.class)
                                    .putExtra("adId",addressBean.getAdId())
                                    .putExtra("adName",addressBean.getAdName())
                                    .putExtra("adAddress",addressBean.getAdAddress())
                                    .putExtra("adAddressInfo",addressBean.getAdAddressInfo())
                                    .putExtra("adIsdefault",addressBean.getAdIsdefault())
                                    .putExtra("adPhone",addressBean.getAdPhone()),65);
                }else {
                    commonTipsDialog = new CommonTipsDialog(AddressListActivity.this, R.style.dialog, "确认删除该地址？", new CommonTipsDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // The dialog is dismissed whichever button was pressed; only confirm
                            // deletes.
                            if (confirm) {
                                deleteAddress(index);
                            }
                            dialog.dismiss();
                        }
                    }, Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                    commonTipsDialog.setNegativeButton("取消").setPositiveButton("确定").show();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AddressListBean.AddressBean addressBean = list.get(position);
                // isSelect is checked first, so when both flags are set the address is returned
                // rather than submitted; with neither set, a tap does nothing.
                if(isSelect){
                    Intent intent = new Intent();
                    intent.putExtra("adId",addressBean.getAdId());
                    intent.putExtra("name",addressBean.getAdName());
                    intent.putExtra("phone",addressBean.getAdPhone());

                    // The region and the detail are joined with no separator into one address
                    // string.
                    intent.putExtra("address",addressBean.getAdAddress()+addressBean.getAdAddressInfo());
                    setResult(66,intent);
                    finish();
                }else if(isgoPickupInfoVC){
                    goPickupInfoVC(addressBean.getAdId());
                }
            }
        });
    }

    //详化提货信息
    private void goPickupInfoVC(String adId) {
        String url;
        // Example: tihuotype "1" posts to SAVELADING, and any value other than "0" or "1" posts to
        // SENDMYLADING.
        if(tihuotype.equals("0")){
            url = HttpURLInterface.SAVEMYLADING;
        }else if(tihuotype.equals("1")){
            url = HttpURLInterface.SAVELADING;
        }else {
            url = HttpURLInterface.SENDMYLADING;
        }
        CrabHttpClient.getInstance().goPickupInfoVC(AddressListActivity.this,url, uid, token, odId,adId, new CrabHttpClient.CrabHttpCallback() {
            @Override
            public void onSuccess(Object json) {
                // On success the order list opens at index 1, result 824 is set for the caller,
                // and this screen closes.
                ActivityManager.getInstance().startActivity(AddressListActivity.this,new Intent(AddressListActivity.this,OrderListActivity.class).putExtra("index",1));
                setResult(824);
                finish();
            }

            @Override
            public void onFailed(String errorMsg) {

            }

            @Override
            public void onSuccessError(Object json) {
                try {
                    // The error body is expected to be a JSON string with a message field; if it
                    // is not, the exception is printed and no toast appears.
                    String message = new JSONObject((String) json).getString("message");
                    ToastUtil.contantShow(AddressListActivity.this,message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void deleteAddress(final int index) {
        CrabHttpClient.getInstance().deleteAddress(this, uid, token, list.get(index).getAdId(), new CrabHttpClient.CrabHttpCallback() {
            @Override
            public void onSuccess(Object json) {
                // index is the position captured when the delete was confirmed, and
                // list.remove(int) removes by position; the empty view appears once the last
                // address is gone.
                list.remove(index);
                if(list.size()==0)llEmpty.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtil.contantShow(AddressListActivity.this,"网络开小差，请重试");
            }

            @Override
            public void onSuccessError(Object json) {
                try {
                    String message = new JSONObject((String) json).getString("message");
                    ToastUtil.contantShow(AddressListActivity.this,message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setAddressDefault(final int index) {
        CrabHttpClient.getInstance().updatedefaultaddress(this, uid, token, list.get(index).getAdId(), new CrabHttpClient.CrabHttpCallback() {
            @Override
            public void onSuccess(Object json) {
                // Clears the flag on every address and then sets it on the chosen one, so locally
                // exactly one address is the default without reloading from the server.
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).setAdIsdefault("0");
                }
                list.get(index).setAdIsdefault("1");

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtil.contantShow(AddressListActivity.this,"网络开小差，请重试");
            }

            @Override
            public void onSuccessError(Object json) {
                try {
                    String message = new JSONObject((String) json).getString("message");
                    ToastUtil.contantShow(AddressListActivity.this,message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void getData() {
        // Credentials are read here before the request so that the later row actions can reuse
        // them.
        uid = (String) SPUserInfoUtil.get(this, UserInfo.UID, "");
        token = (String) SPUserInfoUtil.get(this, UserInfo.TOKEN, "");

        CrabHttpClient.getInstance().getAddressList(this, uid, token, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                AddressListBean listBean = JsonUtil.getProjects(json, AddressListBean.class);
                // Results are appended, not replaced, which is why onActivityResult clears list
                // before calling this again.
                list.addAll(listBean.getData());
                adapter.notifyDataSetChanged();
                showSuccess();
                // The empty view's visibility follows the count the server returned.
                if(listBean.getData().size()==0){
                    llEmpty.setVisibility(View.VISIBLE);
                }else {
                    llEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                showError();
            }

            @Override
            public void onSuccessError(String json) {
                // A server-side error is shown as an empty list rather than the error page; only
                // onFailed leads to showError and the retry path.
                showSuccess();
                llEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void doRetry() {
        getData();
    }

    @Override
    protected void doBackAndWhat() {
        finish();
    }


    @OnClick(R.id.txt_add_address)
    public void onViewClicked() {
        // isFirstAdd is true only when the list is empty, which makes the new address the forced
        // default.
        ActivityManager.getInstance().startActivity(this,
                new Intent(this, AddressAddActivity.class).putExtra("isFirstAdd",list.size()==0),100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add request (100) and the edit request (65) reload only when AddressAddActivity
        // reports success with 100; clearing first keeps getData's append from duplicating rows.
        if(requestCode==100&&resultCode==100){
            list.clear();
            getData();
        }else if(requestCode==65&&resultCode==100){
            list.clear();
            getData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the dialog when the activity is destroyed keeps a dialog still on screen from
        // leaking the destroyed activity's window.
        if(commonTipsDialog!=null){
            commonTipsDialog.cancel();
            commonTipsDialog = null;
        }
    }
}
