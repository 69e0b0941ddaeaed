/*
 * Lets a signed-in user redeem a pickup card by its card number and pickup code, with recommended
 * goods listed below a header. initView adds the header and puts the adapter over the shared list.
 * getData appends the recommended goods to that list and refreshes the adapter. Tapping a product
 * opens DetailActivity on that product's page. Confirming checks the login and both inputs, asks
 * the server for the pickup details and, on success, opens DetailActivity on the delivery page for
 * that card and code; a rejection from the server shows the message field of its response.
 */
package com.ralneno.freshcrab.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.adapter.GetGoodsOnlineAdapter;
import com.ralneno.freshcrab.bean.ProListBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGoodsOnlineActivity extends BaseActivity{

    @Bind(R.id.img_close)
    ImageView imgClose;
    @Bind(R.id.et_card_num)
    EditText etCardNum;
    @Bind(R.id.et_get_code)
    EditText etGetCode;
    @Bind(R.id.txt_confirm_get)
    TextView txtConfirmGet;
    @Bind(R.id.list_recommand_goods)
    ListView listRecommandGoods;

    private GetGoodsOnlineAdapter adapter;
    /**
     * Backing list handed to the adapter; it is only appended to and never replaced, so the
     * adapter keeps seeing the same object.
     */
    private List<ProListBean.ProBean> list = new ArrayList<>();


    @Override
    protected int getMainView() {
        return R.layout.activity_get_goods_online;
    }

    @Override
    protected void initView() {
        // The shared top bar is hidden; this screen closes through imgClose instead.
        rlTop.setVisibility(View.GONE);
        showSuccess();
        //添加列表头部
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_get_goods,null);

        // Once the header is added it takes list position 0, which moves every product down by one
        // in item-click positions.
        listRecommandGoods.addHeaderView(headerView);
        adapter = new GetGoodsOnlineAdapter(this,list);
        listRecommandGoods.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        //商品列表点击
        listRecommandGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //第0项是头部
                if (i < 1) {
                    return;
                }
                ActivityManager.getInstance().startActivity(GetGoodsOnlineActivity.this,new Intent(GetGoodsOnlineActivity.this, DetailActivity.class)
                        .putExtra("url","https://shop.crabstore.example/product/"+list.get(i-1).getId()+"?from=Android"));
            }
        });
    }

    @Override
    protected void getData() {
        //获取推荐商品列表
        CrabHttpClient.getInstance().getRecommandGoods(GetGoodsOnlineActivity.this, "1", new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // A null bean leaves the list as it was; failures and error responses are also
                // ignored, so the list just keeps its current rows.
                ProListBean bean = JsonUtil.getProjects(json, ProListBean.class);
                if (bean != null ){
                    list.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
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

    @Override
    public void doRetry() {

    }

    @Override
    protected void doBackAndWhat() {
        finish();
    }

    @OnClick({R.id.img_close, R.id.txt_confirm_get})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.txt_confirm_get:
                // Login state is read from stored user info. An empty uid counts as logged out and
                // sends the user to LoginActivity without checking the inputs.
                String uid = (String) SPUserInfoUtil.get(GetGoodsOnlineActivity.this,UserInfo.UID,"");
                String token = (String) SPUserInfoUtil.get(GetGoodsOnlineActivity.this,UserInfo.TOKEN,"");
                if (TextUtils.isEmpty(uid)){
                    //去登录界面
                    ActivityManager.getInstance().startActivity(GetGoodsOnlineActivity.this,LoginActivity.class);
                    return;
                }else {
                    // Both inputs are trimmed, so entries made only of whitespace count as empty
                    // and are rejected with a toast.
                    final String cardNum = etCardNum.getText().toString().trim();
                    final String code = etGetCode.getText().toString().trim();

                    if (TextUtils.isEmpty(cardNum)){
                        ToastUtil.contantShow(GetGoodsOnlineActivity.this,"请输入卡号");
                        return;
                    }
                    if (TextUtils.isEmpty(code)){
                        ToastUtil.contantShow(GetGoodsOnlineActivity.this,"请输入提货码");
                        return;
                    }

                    // The callback has no type argument, so both payloads arrive as Object;
                    // onSuccessError casts its payload to String before parsing it.
                    CrabHttpClient.getInstance().getLadingDetail(GetGoodsOnlineActivity.this, uid, token, cardNum, code, new CrabHttpClient.CrabHttpCallback() {
                        // The response body is not read here. The delivery page URL is built from
                        // the entered card number and code, which is why both are final, and
                        // isGoodsDetail is passed as false.
                        @Override
                        public void onSuccess(Object json) {
                            //前往h5详情页
                            ActivityManager.getInstance().startActivity(GetGoodsOnlineActivity.this,new Intent(GetGoodsOnlineActivity.this,DetailActivity.class)
                                    .putExtra("url","https://shop.crabstore.example/delivery/"+cardNum+"/"+code+"?from=Android")
                                    .putExtra("isGoodsDetail",false));
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            // Shows one fixed network toast whatever errorMsg contains.
                            ToastUtil.contantShow(GetGoodsOnlineActivity.this,"网络开小差，请稍后再试");

                        }

                        @Override
                        public void onSuccessError(Object json) {
                            try {
                                // A payload that is not JSON, or one with no message key, throws
                                // JSONException. The exception is only printed, so the user sees
                                // no toast in that case.
                                JSONObject jsonObject = new JSONObject((String) json);
                                String msg = jsonObject.getString("message");
                                ToastUtil.contantShow(GetGoodsOnlineActivity.this,msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
                break;
        }
    }
}
