/*
 * Shows the user's profile page: avatar, name, phone, points and voucher counters, order-status
 * badges, a set of shortcut rows and a list of recommended products. On every onStart, login state
 * is read from shared preferences. With a uid present, the cached profile is painted and getInfo
 * runs; its reply is saved to preferences, then read back to fill the counters and, through
 * setNum, the badges. Without a uid, everything is reset to zeros. Every shortcut passes through
 * onViewClicked, which sends signed-out users to login first, and the three dialogs are kept in
 * fields and released in onDestroyView or onDestroy.
 */
package com.ralneno.freshcrab.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseFragment;
import com.ralneno.crabsale.view.ListViewForScrollView;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.activity.AddressListActivity;
import com.ralneno.freshcrab.activity.DetailActivity;
import com.ralneno.freshcrab.activity.EditInfoActivity;
import com.ralneno.freshcrab.activity.FeedBackActivity;
import com.ralneno.freshcrab.activity.GetGoodsListActivity;
import com.ralneno.freshcrab.activity.GroupBuyingListMineActivity;
import com.ralneno.freshcrab.activity.LoginActivity;
import com.ralneno.freshcrab.activity.OrderListActivity;
import com.ralneno.freshcrab.activity.SetActivity;
import com.ralneno.freshcrab.activity.VoucherListActivity;
import com.ralneno.freshcrab.adapter.GetGoodsOnlineAdapter;
import com.ralneno.freshcrab.bean.ProListBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.SavePersonalInfoUtil;
import com.ralneno.freshcrab.util.UserInfo;
import com.ralneno.freshcrab.widgets.CommonTipsDialog;
import com.ralneno.freshcrab.widgets.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class PersonalFragment extends BaseFragment {
    /**
     * These fields are filled by the ViewBinder and nulled by ButterKnife.unbind in onDestroyView.
     * Any asynchronous callback must check them for null before touching them.
     */
    @Bind(R.id.img_user_header)
	ImageView imgUserHeader;
    @Bind(R.id.txt_username)
	TextView txtUsername;
    @Bind(R.id.txt_userphone)
	TextView txtUserphone;
    @Bind(R.id.img_edit_user)
	TextView imgEditUser;
    @Bind(R.id.txt_jifen)
	TextView txtJifen;
    @Bind(R.id.txt_voucher)
	TextView txtVoucher;
    @Bind(R.id.tv_pay_num)
	TextView tvPayNum;
    @Bind(R.id.btn_not_payment)
    LinearLayout btnNotPayment;
    @Bind(R.id.iv_icon)
	ImageView ivIcon;
    @Bind(R.id.tv_overhang_num)
	TextView tvOverhangNum;
    @Bind(R.id.btn_unshipped)
    LinearLayout btnUnshipped;
    @Bind(R.id.tv_receiver_num)
	TextView tvReceiverNum;
    @Bind(R.id.btn_unreceive)
    LinearLayout btnUnreceive;
    @Bind(R.id.btn_all_order)
    LinearLayout btnAllOrder;
    @Bind(R.id.lv_get_good_voucher)
    LinearLayout lvGetGoodVoucher;
    @Bind(R.id.lv_address)
    LinearLayout lvAddress;
    @Bind(R.id.lv_team_order)
    LinearLayout lvTeamOrder;
    @Bind(R.id.lv_call_help)
    LinearLayout lvCallHelp;
    @Bind(R.id.lv_feedback)
    LinearLayout lvFeedback;
    @Bind(R.id.lv_set)
	LinearLayout lvSet;
    @Bind(R.id.ll_voucher)
    LinearLayout llVoucher;
    @Bind(R.id.ll_jifen)
    LinearLayout llJifen;
    @Bind(R.id.tv_comment_num)
    TextView tvCommentNum;
    @Bind(R.id.txt_get_goods_voucher)
    TextView txtGetGoodsVoucherCounts;
    @Bind(R.id.btn_comment)
    LinearLayout btnComment;
    @Bind(R.id.list_recommand_goods)
    ListViewForScrollView listRecommandGoods;
    @Bind(R.id.sc_personal)
    ScrollView scrollView;

    /**
     * Replaced by a new adapter on each successful recommendation reply, always wrapping the same
     * list.
     */
    private GetGoodsOnlineAdapter adapter;
    /**
     * Backs both the adapter and the item-click lookup. It is appended to and never cleared in
     * this class, so a row position maps straight to an entry here.
     */
    private List<ProListBean.ProBean> list = new ArrayList<>();
    /**
     * The login-expired prompt, built once and reused; onStart closes it after a login.
     */
    private CommonTipsDialog commonTipsDialog;
    /**
     * The points info dialog, built anew on every tap of the points entry.
     */
    private CommonTipsDialog jifenDialog;
    /**
     * Permission-denied prompt, built on the first denial and reused. onDestroy cancels it, not
     * onDestroyView.
     */
    private AlertDialog alertDialog;

    public static PersonalFragment newInstance() {
        PersonalFragment fragment = new PersonalFragment();
        return fragment;
    }


    @Override
    protected void initView() {
        // The content is switched to its success state at once, without waiting for the reply in
        // initData.
        loadService.showSuccess();
        listRecommandGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, which lines up because the adapter wraps the
                // same list. For example, tapping a row whose product id is 57 opens
                // DetailActivity with proId 57 and a product URL ending in 57?from=Android.
                ActivityManager.getInstance().startActivity(mActivity,
                        new Intent(mActivity, DetailActivity.class)
                                .putExtra("url","https://mall.example/product/"
                                        + list.get(position).getId()+"?from=Android")
                                .putExtra("proId", list.get(position).getId()));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both values default to an empty string, so a missing uid counts as signed out.
        String uid = (String) SPUserInfoUtil.get(mActivity, UserInfo.UID, "");
        String token = (String) SPUserInfoUtil.get(mActivity, UserInfo.TOKEN, "");
        if (!TextUtils.isEmpty(uid)) {
            String touxiang = (String) SPUserInfoUtil.get(mActivity, UserInfo.TOUXIANG, "");
            String name = (String) SPUserInfoUtil.get(mActivity, UserInfo.Name, "");
            String phone = (String) SPUserInfoUtil.get(mActivity, UserInfo.Phone, "");
            // The cached avatar is drawn first, cropped to a circle, with the default header image
            // shown while it loads. The counters follow only when getInfo answers.
            Glide.with(mActivity).load(touxiang).transform(
                    new GlideCircleTransform(mActivity))
                    .placeholder(R.mipmap.img_header)
                    .into(imgUserHeader);
            txtUsername.setText(name);
            txtUserphone.setText(phone);
            // parseInt throws if the stored uid is not a decimal integer. A uid of "12" becomes
            // staffId 12, which getInfo turns back into "12" for the request.
            getInfo(Integer.parseInt(uid), token);
            // If the user logged in while the login-expired prompt was open, the prompt closes
            // here when the fragment comes back to the front.
            if (commonTipsDialog != null && commonTipsDialog.isShowing()) {
                commonTipsDialog.dismiss();
            }
        } else {
            // The avatar is reloaded with the same circle transform and placeholder, replacing any
            // image left from an earlier signed-in user.
            Glide.with(mActivity).load("").transform(
                    new GlideCircleTransform(mActivity))
                    .placeholder(R.mipmap.img_header)
                    .into(imgUserHeader);
            // The signed-out texts read "not logged in" and "please log in first". The three
            // counters reset to 0 and all four order badges are hidden.
            txtUsername.setText("未登录");
            txtUserphone.setText("请先登录");
            txtJifen.setText("0");
            txtVoucher.setText("0");
            txtGetGoodsVoucherCounts.setText("0");
            // INVISIBLE rather than GONE keeps each badge's space, so the order row doesn't shift
            // when badges appear.
            tvPayNum.setVisibility(View.INVISIBLE);
            tvOverhangNum.setVisibility(View.INVISIBLE);
            tvReceiverNum.setVisibility(View.INVISIBLE);
            tvCommentNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置待付款等数字
     */
    private void setNum() {

        // The four counts are read as strings that default to "0", and each badge shows its number
        // only when it is above zero. For example, funum "3" shows 3 on tvPayNum, while "0" or
        // "-1" hides it. An empty or non-numeric stored value makes parseInt throw.
        String funum = (String) SPUserInfoUtil.get(mActivity, UserInfo.FUNUM, "0");
        String fanum = (String) SPUserInfoUtil.get(mActivity, UserInfo.FANUM, "0");
        String shounum = (String) SPUserInfoUtil.get(mActivity, UserInfo.SHOUNUM, "0");
        String pingnum = (String) SPUserInfoUtil.get(mActivity, UserInfo.PINGNUM, "0");
        if (Integer.parseInt(funum) <= 0) {
            tvPayNum.setVisibility(View.INVISIBLE);
        } else {
            tvPayNum.setVisibility(View.VISIBLE);
            tvPayNum.setText(funum);
        }
        if (Integer.parseInt(fanum) <= 0) {
            tvOverhangNum.setVisibility(View.INVISIBLE);
        } else {
            tvOverhangNum.setVisibility(View.VISIBLE);
            tvOverhangNum.setText(fanum);
        }
        if (Integer.parseInt(shounum) <= 0) {
            tvReceiverNum.setVisibility(View.INVISIBLE);
        } else {
            tvReceiverNum.setVisibility(View.VISIBLE);
            tvReceiverNum.setText(shounum);
        }
        if (Integer.parseInt(pingnum) <= 0) {
            tvCommentNum.setVisibility(View.INVISIBLE);
        } else {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(pingnum);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs when a pager switches pages. Only a page turning visible with no stored uid shows
        // the login-expired prompt.
        if (isVisibleToUser) {
            String uid = (String) SPUserInfoUtil.get(mActivity, UserInfo.UID, "");
            if (TextUtils.isEmpty(uid)) {
                // Built once per view. onDestroyView nulls the field, so a later view builds a
                // fresh dialog.
                if (commonTipsDialog == null) {
                    commonTipsDialog = new CommonTipsDialog(mActivity, R.style.dialog,
                            "您的登录已失效，请重新登录", new CommonTipsDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Confirm ("log in again") opens LoginActivity and leaves the dialog
                            // open, and onStart closes it once a uid exists. Cancel ("guest mode")
                            // just closes it.
                            if (confirm) {
                                ActivityManager.getInstance().startActivity(mActivity, LoginActivity.class);
                            } else {
                                dialog.dismiss();
                            }

                        }
                    }, Gravity.CENTER);
                }

                // Titles and button labels are set again on every show.
                commonTipsDialog.setNegativeButton("游客模式").setPositiveButton("重新登录").setTitle("登录失效").show();
            }

        }
    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected void initData() {

        // Asks for the recommended products with the fixed argument "1". The reply is appended to
        // list, and a new adapter is set on the list view.
        CrabHttpClient.getInstance().getRecommandGoods(mActivity, "1", new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The view may be gone (unbound) by the time the reply comes.
                if (listRecommandGoods == null) {
                    return;
                }
                ProListBean projectsList = JsonUtil.getProjects(result, ProListBean.class);
                // When parsing gives no result, the list and adapter stay as they were.
                if (projectsList != null) {
                    list.addAll(projectsList.getData());
                    adapter = new GetGoodsOnlineAdapter(mActivity, list);
                    listRecommandGoods.setAdapter(adapter);
                    // Filling the list changes the page height. Scrolling to 0,0 keeps the page
                    // showing its header first.
                    scrollView.scrollTo(0, 0);
                }
            }

            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onSuccessError(String result) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind runs before the dialogs are cancelled. The view fields become null here, and the
        // pending network callbacks test for exactly that.
        ButterKnife.unbind(this);
        // The dialogs hold the activity window, so drop them with the view hierarchy. Otherwise
        // they would outlive the view.
        if (commonTipsDialog != null) {
            commonTipsDialog.cancel();
            commonTipsDialog = null;
        }
        if (jifenDialog != null) {
            jifenDialog.cancel();
            jifenDialog = null;
        }
    }

    /**
     * ButterKnife sends every id in this list here. Login state is read again on each tap because
     * it can change while the fragment is alive, and any tap while signed out goes to
     * LoginActivity instead of its target.
     */
    @OnClick({R.id.img_edit_user, R.id.ll_jifen, R.id.ll_voucher, R.id.btn_not_payment, R.id.btn_unshipped, R.id.btn_unreceive, R.id.btn_comment, R.id.btn_all_order, R.id.lv_get_good_voucher, R.id.lv_address, R.id.lv_team_order, R.id.lv_call_help, R.id.lv_feedback, R.id.lv_set,R.id.img_user_header})
    public void onViewClicked(View view) {


        String uid = (String) SPUserInfoUtil.get(mActivity, UserInfo.UID, "");

        if (TextUtils.isEmpty(uid)) {
            ActivityManager.getInstance().startActivity(mActivity, LoginActivity.class);
        } else {
            switch (view.getId()) {
                case R.id.img_edit_user:
                    ActivityManager.getInstance().startActivity(mActivity, EditInfoActivity.class);
                    break;
                case R.id.btn_not_payment:  //待付款
                    // OrderListActivity gets an index extra from 0 to 4. The five cases below pass
                    // 0 for pending payment, 1 for pending shipment, 2 for pending receipt, 3 for
                    // pending review and 4 for all orders.
                    ActivityManager.getInstance().startActivity(mActivity, new Intent(mActivity, OrderListActivity.class)
                            .putExtra("index", 0));
                    break;
                case R.id.btn_unshipped:  //待发货
                    ActivityManager.getInstance().startActivity(mActivity, new Intent(mActivity, OrderListActivity.class)
                            .putExtra("index", 1));
                    break;
                case R.id.btn_unreceive:  //待收货
                    ActivityManager.getInstance().startActivity(mActivity, new Intent(mActivity, OrderListActivity.class)
                            .putExtra("index", 2));
                    break;
                case R.id.btn_comment:  //待评价
                    ActivityManager.getInstance().startActivity(mActivity, new Intent(mActivity, OrderListActivity.class)
                            .putExtra("index", 3));
                    break;
                case R.id.btn_all_order: //查看全部订单
                    ActivityManager.getInstance().startActivity(mActivity, new Intent(mActivity, OrderListActivity.class)
                            .putExtra("index", 4));
                    break;
                case R.id.ll_voucher:
                    ActivityManager.getInstance().startActivity(mActivity, VoucherListActivity.class);
                    break;
                case R.id.lv_get_good_voucher: //提货券
                    ActivityManager.getInstance().startActivity(mActivity, GetGoodsListActivity.class);
                    break;
                case R.id.lv_address:
                    ActivityManager.getInstance().startActivity(mActivity, AddressListActivity.class);
                    break;
                case R.id.lv_team_order:
                    ActivityManager.getInstance().startActivity(mActivity, GroupBuyingListMineActivity.class);
                    break;
                case R.id.lv_call_help:
                    //拨打电话
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        int checkPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
                        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                            call();
                        } else {
                            // The result arrives later in onRequestPermissionsResult, which
                            // handles only this request code, 1.
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    } else {
                        call();
                    }

                    break;
                case R.id.lv_feedback:
                    ActivityManager.getInstance().startActivity(mActivity, FeedBackActivity.class);
                    break;
                case R.id.lv_set:
                    ActivityManager.getInstance().startActivity(mActivity, SetActivity.class);
                    break;
                case R.id.ll_jifen:
                    // The tip text comes from the stored profile and is an empty string if nothing
                    // was saved. A new dialog is built on every tap.
                    String tips = (String) SPUserInfoUtil.get(mActivity, UserInfo.JifenInfo, "");
                    jifenDialog = new CommonTipsDialog(mActivity, R.style.dialog,
                            tips, new CommonTipsDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                        }
                    }, Gravity.CENTER);
                    // The dialog's only button is the negative one, labelled "OK", and the
                    // listener dismisses it for either button.
                    jifenDialog.setNegativeButton("确定").show();
                    break;

            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, counts as a denial and shows
        // the settings prompt.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call();
            } else {
                if (alertDialog == null) {
                    // The message says the app needs the phone-call permission. "Settings" opens
                    // this app's system details page so the user can grant it by hand, and
                    // "Cancel" just closes the prompt.
                    alertDialog = new AlertDialog.Builder(mActivity).setMessage("app需要开启拨打电话权限").setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The app-details settings screen takes a URI made of "package:"
                            // followed by the package name.
                            Uri uri = Uri.parse("package:" + mActivity.getPackageName());
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", null).create();
                }
                alertDialog.show();

            }
        }
    }

    private void call() {
        // ACTION_DIAL opens the dialer with the fixed number filled in, and the user still has to
        // press call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:4000000000");
        intent.setData(data);
        startActivity(intent);
    }

    //获取用户信息
    private void getInfo(int staffId, String staffToken) {

        // staffId is turned back into a decimal string for the request. The reply is saved to
        // preferences before the view check, so the profile stays current even if the view is
        // already gone.
        CrabHttpClient.getInstance().getstaffinfo(mActivity, staffId + "", staffToken, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SavePersonalInfoUtil.saveInfo(mActivity, result);
                // The view may be gone (unbound) by the time the reply comes; the profile is kept.
                if (txtJifen == null) {
                    return;
                }
                // The on-screen values are read back from preferences, not from the reply, so they
                // show whatever saveInfo stored.
                String jifen = (String) SPUserInfoUtil.get(mActivity, UserInfo.Jifen, "0");
                String VoucherCount = (String) SPUserInfoUtil.get(mActivity, UserInfo.VoucherCount, "0");
                String tinum = (String) SPUserInfoUtil.get(mActivity, UserInfo.TINUM, "0");
                // An empty stored points or voucher count is shown as 0. tinum gets no such check,
                // so an empty value shows blank.
                txtJifen.setText(jifen.equals("") ? "0" : jifen);
                txtVoucher.setText(VoucherCount.equals("") ? "0" : VoucherCount);
                txtGetGoodsVoucherCounts.setText(tinum);
                // The badges are refreshed from the same just-saved preferences.
                setNum();
            }

            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onSuccessError(String result) {

            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // alertDialog lives until the fragment itself is destroyed, unlike the two dialogs that
        // onDestroyView clears.
        if (alertDialog != null) {
            alertDialog.cancel();
            alertDialog = null;
        }
    }
}
