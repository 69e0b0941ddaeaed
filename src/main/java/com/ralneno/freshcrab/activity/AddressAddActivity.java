/*
 * Lets the user create a delivery address, or edit one passed in through intent extras, and saves
 * it to the server. initView fills the form and title from the extras. onViewClicked opens a
 * region picker, and its onAddressSelected callback writes the chosen region into tvAddress.
 * submitOrDone validates the fields and sends addAddress or updateAddress, depending on whether an
 * adId extra was given; on success it returns result code 100 and finishes. The isDoing flag,
 * shared by submitOrDone and the request callbacks, blocks a second submission while a request is
 * pending.
 */
package com.ralneno.freshcrab.activity;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.UserInfo;

public class AddressAddActivity extends BaseActivity implements OnAddressSelectedListener{

    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.et_address_detail)
    EditText etAddressDetail;
    @Bind(R.id.cb_default)
    CheckBox cbDefault;

    /**
     * A non-empty adId means edit mode; null or "" means a new address.
     */
    private String adId;
    /**
     * True when the caller's list was empty; the first address is then forced to be the default.
     */
    private boolean isFirstAdd;
    private BottomDialog dialog;
    private String address;

    /**
     * Set before a request starts and cleared only on failure, since success finishes the
     * activity.
     */
    private boolean isDoing;

    @Override
    protected int getMainView() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        adId = getIntent().getStringExtra("adId");
        isFirstAdd = getIntent().getBooleanExtra("isFirstAdd",false);
        String adName = getIntent().getStringExtra("adName");
        String adAddress = getIntent().getStringExtra("adAddress");
        String adAddressInfo = getIntent().getStringExtra("adAddressInfo");
        String adPhone = getIntent().getStringExtra("adPhone");
        String adIsdefault = getIntent().getStringExtra("adIsdefault");

        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        // Edit mode: the extras sent by AddressListActivity pre-fill every field, and the default
        // box is checked only for "1".
        if(adId!=null&&!adId.equals("")){
            txtTitle.setText("编辑收货地址");

            etName.setText(adName);
            etPhone.setText(adPhone);
            tvAddress.setText(adAddress);
            etAddressDetail.setText(adAddressInfo);

            if(adIsdefault.equals("1")){
                cbDefault.setChecked(true);
            }else {
                cbDefault.setChecked(false);
            }


        }else {
            txtTitle.setText("新增地址");
        }
        txtFlBtn.setTextColor(getResources().getColor(R.color.yellow));
        txtFlBtn.setText("保存");

        showSuccess();

        // Runs after the edit branch, so it overrides any state set there: the first address is
        // checked as default and the box is disabled so the user cannot uncheck it.
        if(isFirstAdd){
            cbDefault.setChecked(true);
            cbDefault.setEnabled(false);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getData() {

    }

    @Override
    public void submitOrDone() {
        super.submitOrDone();
        // While a request is pending, taps on the save button do nothing.
        if(!isDoing){
            String name = etName.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            String addressDetail = etAddressDetail.getText().toString().trim();

            // The region is read from the label, so whatever onAddressSelected last displayed is
            // what gets sent; unlike the other fields it is not trimmed.
            String address = tvAddress.getText().toString();

            // Checks run in this order and only the first failure is shown.
            if(TextUtils.isEmpty(name)){
                ToastUtil.contantShow(this,"请输入收货人姓名");
            }else if(TextUtils.isEmpty(phone)){
                ToastUtil.contantShow(this,"请输入收货人联系电话");
            }else if(!phone.matches("^1(3[0-9]|4[0-9]|5[0-9]|6[0-9]|7[0-9]|8[0-9]|9[0-9])\\d{8}$")){
                ToastUtil.contantShow(this,"请输入正确的联系电话");
            }else if(address.equals("请选择")){
                ToastUtil.contantShow(this,"请选择所在地区");
            }else if(TextUtils.isEmpty(addressDetail)){
                ToastUtil.contantShow(this,"请输入详细地址");
            }else {
                // The server takes the default flag as the string "1" or "0".
                String isDefault = cbDefault.isChecked() ? "1":"0";
                final String uid = (String) SPUserInfoUtil.get(this, UserInfo.UID, "");
                String token = (String) SPUserInfoUtil.get(this, UserInfo.TOKEN, "");
                isDoing = true;
                if(adId!=null&&!adId.equals("")){
                    //更新地址
                    CrabHttpClient.getInstance().updateAddress(this, adId, uid, token, name, address, addressDetail, "", phone, isDefault, new CrabHttpClient.CrabHttpCallback() {
                        @Override
                        public void onSuccess(Object json) {
                            // Result 100 tells AddressListActivity to clear its list and reload.
                            setResult(100);
                            finish();
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            ToastUtil.contantShow(AddressAddActivity.this,"网络开小差，请稍后再试");
                            isDoing = false;
                        }

                        @Override
                        public void onSuccessError(Object json) {
                            ToastUtil.contantShow(AddressAddActivity.this,"网络开小差，请稍后再试");
                            isDoing = false;
                        }
                    });
                }else {
                    //新增地址
                    CrabHttpClient.getInstance().addAddress(this, uid, token, name, address, addressDetail, "", phone, isDefault, new CrabHttpClient.CrabHttpCallback() {
                        @Override
                        public void onSuccess(Object json) {
                            setResult(100);
                            finish();
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            ToastUtil.contantShow(AddressAddActivity.this,"网络开小差，请稍后再试");
                            isDoing = false;
                        }

                        @Override
                        public void onSuccessError(Object json) {
                            ToastUtil.contantShow(AddressAddActivity.this,"网络开小差，请稍后再试");
                            isDoing = false;
                        }
                    });
                }
            }
        }

    }

    @Override
    public void doRetry() {

    }

    @Override
    protected void doBackAndWhat() {
        finish();
    }

    /**
     * A new BottomDialog is built on every click and kept in dialog so the selection and close
     * callbacks can dismiss it.
     */
    @OnClick(R.id.ll_address)
    public void onViewClicked() {
        dialog = new BottomDialog(this);
        dialog.setOnAddressSelectedListener(this);
        dialog.show();
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Joins the names of whichever levels are non-null with no separator; for example province
        // "A", city "B", county null and street null give "AB".
        address = (province==null ? "" : province.name) + (city==null ? "" : city.name) + (county==null ? "" : county.name)+ (street==null ? "" : street.name);
        // The street is left out of this test: when province, city and county all lack a name, the
        // label goes back to the placeholder that submitOrDone rejects, even if a street name was
        // given.
        if((province==null||TextUtils.isEmpty(province.name))&&(city==null||TextUtils.isEmpty(city.name))&&(county==null||TextUtils.isEmpty(county.name))){
            tvAddress.setText("请选择");
            dialog.dismiss();
        }else {
            tvAddress.setText(address);
            dialog.dismiss();
        }
    }

    @Override
    public void onClose() {
        dialog.dismiss();
    }
}
