/*
 * Shows the shop's home page in a JS-bridge web view and turns named calls from that page into
 * native screen launches. initData wraps the web view in a load-state service, loads the page and
 * then registers the bridge handlers. Each handler parses the page's JSON and starts an activity
 * through ActivityManager, and the coupon paths first check the stored user id and send users
 * without one to login. The scan icon and the page's scan handler both go through open, which
 * starts the scanner at once or after the permission callback grants the camera.
 */
package com.ralneno.freshcrab.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.zxing.integration.android.IntentIntegrator;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.ralneno.crabsale.Utils.LogUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseFragment;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.activity.AllGoodsActivity;
import com.ralneno.freshcrab.activity.CanGetCouponsActivity;
import com.ralneno.freshcrab.activity.DetailActivity;
import com.ralneno.freshcrab.activity.GetGoodsOnlineActivity;
import com.ralneno.freshcrab.activity.GroupBuyingListActivity;
import com.ralneno.freshcrab.activity.LoginActivity;
import com.ralneno.freshcrab.activity.SysMsgActivity;
import com.ralneno.freshcrab.activity.ScanActivity;
import com.ralneno.freshcrab.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstFragment extends BaseFragment {

    @Bind(R.id.img_msg)
    ImageView imgMsg;
    @Bind(R.id.img_scan)
    ImageView imgScan;
    @Bind(R.id.web_main)
    public BridgeWebView mWebView;
    /**
     * Set to true when the page's scan handler starts a scan and to false when the scan icon does,
     * so the two starts can be told apart.
     */
    public boolean isGetSource;

    /**
     * Load-state wrapper for the web view alone, separate from the base class's loadService; it
     * switches to success when a page finishes loading.
     */
    private LoadService mWebViewLoadService;

    public static FirstFragment newInstance() {
        FirstFragment firstFragment = new FirstFragment();
        return firstFragment;
    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The fragment-level loader goes to success at once, because progress is tracked only for
        // the web view, through the service registered next.
        loadService.showSuccess();
        // Reload taps on this wrapper's state views are routed to doRetry.
        mWebViewLoadService = LoadSir.getDefault().register(mWebView, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

                doRetry();
            }
        });
        //更改webview设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, any plain-http resource requested by the https page is blocked.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW); //不允许混合内容
        }
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The super call keeps the bridge library's own page-finished work; the loader
                // switches to success only after it.
                super.onPageFinished(view, url);
                mWebViewLoadService.showSuccess();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient());
        // Every URL built below carries the same from=Android query.
        mWebView.loadUrl("https://shop.seafood-mall.example/index?from=Android");

        initJSInterfacce();
    }

    /**
     * Registers seven handlers by name; none of them uses function, so the page never gets a
     * reply.
     */
    private void initJSInterfacce() {
        //商品列表跳转
        mWebView.registerHandler("goGoodListVC", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e("得到JS传过来的数据 data =" + data);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    // proType 2 is used only when the name field equals this literal, and any
                    // other name opens the list with proType 1. A missing name throws
                    // JSONException, so no screen opens.
                    if (jsonObject.getString("name").equals("现货"))
                        ActivityManager.getInstance().startActivity(getActivity(), new Intent(getContext(), AllGoodsActivity.class).putExtra("proType", 2));
                    else
                        ActivityManager.getInstance().startActivity(getActivity(), new Intent(getContext(), AllGoodsActivity.class).putExtra("proType", 1));

                } catch (JSONException e) {
                    // Malformed data is only logged, and nothing is sent back to the page.
                    e.printStackTrace();
                }
            }

        });
        //自提列表跳转
        mWebView.registerHandler("goPickupVC", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e("得到JS传过来的数据 data =" + data);
                ActivityManager.getInstance().startActivity(getActivity(), GetGoodsOnlineActivity.class);
            }
        });
        //扫描跳转
        mWebView.registerHandler("goGoodOriginVC", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e("得到JS传过来的数据 data =" + data);
                // The flag is set before open, so a scan started from the page is marked as such.
                isGetSource = true;
                open();
            }
        });

        //商品详情跳转
        mWebView.registerHandler("goGoodInfoVC", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e("得到JS传过来的数据 data =" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Example: {"productId":12} opens the detail page for /product/12 with proId
                    // "12". A missing or non-numeric productId ends in the catch below.
                    int productId = jsonObject.getInt("productId");
                    ActivityManager.getInstance().startActivity(getActivity(), new Intent(getActivity(), DetailActivity.class)
                            .putExtra("url", "https://shop.seafood-mall.example/product/" + productId + "?from=Android")
                            .putExtra("proId", productId + ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //活动详情跳转
        mWebView.registerHandler("goActiveInfoVC", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e("得到JS传过来的数据 data =" + data);
                try {
                    // The data is parsed three times; link, type and title are all required, or
                    // JSONException is thrown before any screen starts.
                    String link = new JSONObject(data).getString("link");
                    String acType = new JSONObject(data).getString("type");
                    String title = new JSONObject(data).getString("title");
                    boolean isShowShare = true;
                    String url = link;
                    // Types 1 and 2 start their own screens and return. Types 3 and 4 build a list
                    // URL from link, and any other type opens link itself with sharing off.
                    // Example: type "4" with link "7" opens /eventList/7 with sharing on.
                    if (acType.equals("1")) {   //领券
                        // An empty uid, which is also the default when none is saved, sends the
                        // user to login instead of the coupon screen.
                        String uid = (String) SPUserInfoUtil.get(getActivity(), UserInfo.UID, "");
                        if (TextUtils.isEmpty(uid)) {
                            ActivityManager.getInstance().startActivity(getActivity(), LoginActivity.class);
                        } else {
                            ActivityManager.getInstance().startActivity(getActivity(),
                                    new Intent(getActivity(), CanGetCouponsActivity.class).putExtra("activityId", link + "").putExtra("title", title));
                        }
                        // The return skips the DetailActivity launch at the end of the branch
                        // chain.
                        return;
                    } else if (acType.equals("2")) {        //参加拼团
                        ActivityManager.getInstance().startActivity(getActivity(), new Intent(getActivity(), GroupBuyingListActivity.class).putExtra("title", title).putExtra("activityId", link));
                        return;
                    } else if (acType.equals("3")) {
                        isShowShare = false;
                        url = "https://shop.seafood-mall.example/goodsList/" + link + "?from=Android";
                    } else if (acType.equals("4")) {
                        url = "https://shop.seafood-mall.example/eventList/" + link + "?from=Android";
                    } else {
                        isShowShare = false;
                    }
                    // Unlike the product-detail launch, this one sends no proId and marks the page
                    // as not a goods detail.
                    ActivityManager.getInstance().startActivity(getActivity(), new Intent(getActivity(), DetailActivity.class)
                            .putExtra("url", url)
                            .putExtra("isShowShare", isShowShare)
                            .putExtra("isGoodsDetail", false)
                            .putExtra("title", title));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //跳转优惠券
        mWebView.registerHandler("goYouhuiquanVC", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The login check runs before any parsing, so a user without a uid reaches login
                // even when the data is malformed.
                String uid = (String) SPUserInfoUtil.get(getActivity(), UserInfo.UID, "");
                if (TextUtils.isEmpty(uid)) {
                    ActivityManager.getInstance().startActivity(getActivity(), LoginActivity.class);
                } else {
                    LogUtil.e("得到JS传过来的数据 data =" + data);
                    try {
                        String activityId = new JSONObject(data).getString("activityId");
                        ActivityManager.getInstance().startActivity(getActivity(), new Intent(getActivity(), CanGetCouponsActivity.class).putExtra("activityId", activityId));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        //跳转拼团
        mWebView.registerHandler("goPintuanGoodsVC", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e("得到JS传过来的数据 data =" + data);
                try {
                    String link = new JSONObject(data).getString("link");
                    // Unlike type 2 in goActiveInfoVC, no title extra is passed here.
                    ActivityManager.getInstance().startActivity(getActivity(), new Intent(getActivity(), GroupBuyingListActivity.class)
                            .putExtra("activityId", link));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_first;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null, so nothing may touch the web view or the
        // icons until the view is built again.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.img_msg, R.id.img_scan})
    public void onViewClicked(View view) {
        // Only the two bound ids reach this method, and any other id falls through the switch
        // doing nothing.
        switch (view.getId()) {
            case R.id.img_msg:
                ActivityManager.getInstance().startActivity(mActivity, SysMsgActivity.class);
                break;
            case R.id.img_scan:
                // Clearing the flag keeps an earlier page-started scan from marking this icon
                // scan.
                isGetSource = false;
                open();
                break;
        }
    }

    private void open() {
        // Below API 23 the permission is granted at install, so the camera opens directly. From
        // API 23 a missing grant triggers a request with code 1, and the callback opens the
        // camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //权限还没有授予，需要在这里写申请权限的代码
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // The fragment's requestPermissions delivers the answer to this fragment's
                // onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }

    }

    private void openCamera() {
        // The integrator is built on the activity, so the scan result arrives in the activity's
        // onActivityResult rather than here.
        IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
        // All code types are accepted, and the unlocked orientation lets the scan screen rotate.
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                .setPrompt("将二维码放入框内，即可自动扫描")//写那句提示的话
                .setOrientationLocked(false)
                .setCaptureActivity(ScanActivity.class) // 设置自定义的activity是ScanActivity
                .initiateScan();
        // Called right after the scan starts, so the in/stay animations apply to opening the
        // scanner.
        getActivity().overridePendingTransition(R.anim.in, R.anim.stay);
    }

    // 注册权限申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code used in open is handled.
        if (requestCode == 1) {
            // 申请被中断时数组可能为空
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                // On denial the user only sees a toast, and the next scan tap asks again through
                // open.
                ToastUtil.contantShow(getContext(), "请给予相机权限");
            }
        }
    }

}
