/*
 * Shows a product page or another web page in a WebView and connects it to native shopping,
 * sharing and customer-service actions. initView reads the intent extras (product id, group-buy id
 * and price, url, layout flags), adjusts the headers, installs the web and chrome clients and the
 * JavaScript bridges, then loads the url. The page calls back through named bridge handlers and
 * through an object exposed as "Android". Native buttons go through onViewClicked: users without a
 * stored uid are sent to login, and the others open the cart, a customer chat, or a quantity popup
 * that places an order or adds to the cart over HTTP. isPreviewPicture is shared between the
 * previewPicture handler and goBack, and the share fields that giveShareInfo fills feed share.
 */
package com.ralneno.freshcrab.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.ralneno.crabsale.Utils.AnimationUtil;
import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.LogUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.App;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.bean.BuyNowBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.view.MyWebView;
import com.ralneno.freshcrab.widgets.BuyPopupWindow;
import com.ralneno.freshcrab.widgets.SharePopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.UserInfo;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.ralneno.freshcrab.util.UserInfo.Name;
import static com.ralneno.freshcrab.util.UserInfo.TOKEN;
import static com.ralneno.freshcrab.util.UserInfo.TOUXIANG;
import static com.ralneno.freshcrab.util.UserInfo.UID;

/**
 * 详情界面
 */
public class DetailActivity extends BaseActivity {

    /**
     * These are filled by the generated binder and set back to null on unbind, so they can be used
     * only while the activity is bound.
     */
    @Bind(R.id.web_detail)
    MyWebView mWebView;
    @Bind(R.id.img_close)
    ImageView imgClose;
    @Bind(R.id.img_share)
    ImageView imgShare;
    @Bind(R.id.txt_collect)
    TextView txtCollect;
    @Bind(R.id.txt_shopcar)
    TextView txtShopcar;
    @Bind(R.id.txt_kefu)
    TextView txtKefu;
    @Bind(R.id.txt_putin_shopcar)
    TextView txtPutinShopcar;
    @Bind(R.id.txt_buynow)
    TextView txtBuynow;
    @Bind(R.id.txt_biaoti)
    TextView txtBiaoti;
    @Bind(R.id.ll_detail)
    LinearLayout llDetail;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.bg_view)
    View bgView;
    @Bind(R.id.callback_nosource)
    View callbackView;
    /**
     * Created on the first buy-now tap and reused after that; onDestroy dismisses it and drops it.
     */
    private BuyPopupWindow buyPopupWindow;
    /**
     * Product id from the intent; addOrder and addprocar send it, and goPintuanGoodsAlone builds
     * the plain product url from it.
     */
    private String proId;
    /**
     * Add-to-cart popup; it is created once and reused in the same way as buyPopupWindow.
     */
    private BuyPopupWindow addPopupWindow;
    /**
     * LoadSir wrapper around the WebView; showSuccess runs after each page finishes, and its
     * reload callback goes to doRetry.
     */
    private LoadService mWebViewLoadService;
    /**
     * Starting url from the intent. giveShareInfo builds the share link from it, not from the page
     * the WebView currently shows.
     */
    private String url;
    /**
     * shareurl, sharetitle and sharesubtitle are written by giveShareInfo and read by share when
     * the user picks a share target.
     */
    private String shareurl;
    private String sharetitle;
    private String sharesubtitle;
    /**
     * Replaced with a new popup each time giveShareInfo runs.
     */
    private SharePopupWindow sharePopupWindow;
    /**
     * True while the page shows a picture preview; goBack then closes the preview instead of
     * navigating back.
     */
    private boolean isPreviewPicture;
    private boolean isGoodsDetail;
    private boolean isShowShare;
    //拼团
    private String togetherId;
    /**
     * Group-buy price, passed unchanged to the confirmation screen after addUserTogetherOrder
     * succeeds.
     */
    private String togetherPrice;

    @Override
    protected int getMainView() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initView() {
        // Hides the base header by default; only the non-goods layout below turns it back on.
        rlTop.setVisibility(View.GONE);

        //商品id
        proId = getIntent().getStringExtra("proId");
        //拼团id
        togetherId = getIntent().getStringExtra("togetherId");
        //拼团价格
        togetherPrice = getIntent().getStringExtra("togetherPrice");

        showSuccess();

        url = getIntent().getStringExtra("url");

        // Both flags default to true, so an intent without them gets the goods layout with sharing
        // enabled.
        isGoodsDetail = getIntent().getBooleanExtra("isGoodsDetail", true);
        isShowShare = getIntent().getBooleanExtra("isShowShare", true);
        // Pages that are not goods details drop the bottom bar and the floating title, and use the
        // base header instead, in the main colour with a yellow back icon and title.
        if (!isGoodsDetail) {
            llDetail.setVisibility(View.GONE);
            rlTop.setVisibility(View.VISIBLE);
            rlTitle.setVisibility(View.GONE);
            rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
            imgBack.setImageResource(R.mipmap.img_back_yellow);
            txtTitle.setTextColor(getResources().getColor(R.color.yellow));
            String title = getIntent().getStringExtra("title");
            // Without a title extra the header text is set to empty.
            if (title != null) {
                txtTitle.setText(title);
            } else {
                txtTitle.setText("");
            }

            if (isShowShare) {
                imgFlBtn.setImageDrawable(getResources().getDrawable(R.mipmap.ic_share));
            }

        }

        // Registering wraps the WebView in a load-state layout; tapping retry on it calls doRetry.
        mWebViewLoadService = LoadSir.getDefault().register(mWebView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                doRetry();
            }
        });

        // Mixed-content mode exists only from API 21, hence the version check; from then on an
        // https page here cannot load http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //不允许混合内容加载
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // The jsbridge client stays in place so the handlers registered below still receive
        // messages, and super.onPageFinished runs first so the library's own page-finished work is
        // not skipped.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                mWebViewLoadService.showSuccess();
                // callbackView appears only when both isThirdNet and isGetSource are set and the
                // starting url (not the current page) lacks the shop domain, for example a query
                // page on another site.
                boolean isThirdNet = getIntent().getBooleanExtra("isThirdNet", false);
                boolean isGetSource = getIntent().getBooleanExtra("isGetSource", false);
                if (isThirdNet) {
                    if (isGetSource) {
                        if (!url.contains("freshshop.example")) {
                            callbackView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // For third-party pages the header shows a fixed results title when isGetSource is
                // set, and otherwise the page's own title; other pages keep the title from the
                // intent.
                boolean isThirdNet = getIntent().getBooleanExtra("isThirdNet", false);
                boolean isGetSource = getIntent().getBooleanExtra("isGetSource", false);
                if (isThirdNet) {
                    if (isGetSource) {
                        txtTitle.setText("查询结果");
                    } else {
                        txtTitle.setText(title);
                    }
                }
            }
        });

        //Js交互初始化
        mWebView.addJavascriptInterface(new JsInterface(), "Android");

        // Loading starts before the bridge handlers below are registered; they are all added
        // synchronously within this same method on the main thread.
        mWebView.loadUrl(url);

        //线下自提
        mWebView.registerHandler("goPickupInfoVC", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Needs a login: with no stored uid the user is sent to login and the data is
                // ignored; otherwise odId and type open the address list in pickup mode.
                LogUtil.e("得到JS传过来的数据 data =" + data);
                String uid = (String) SPUserInfoUtil.get(DetailActivity.this, UID, "");
                if (TextUtils.isEmpty(uid)) {
                    ActivityManager.getInstance().startActivity(DetailActivity.this, LoginActivity.class);
                } else {
                    try {
                        // Each key is read from a fresh parse of data; a missing odId or type
                        // throws, the exception is only printed, and no screen opens.
                        String odId = new JSONObject(data).getString("odId");
                        String type = new JSONObject(data).getString("type");
                        ActivityManager.getInstance().startActivity(DetailActivity.this,
                                new Intent(DetailActivity.this, AddressListActivity.class)
                                        .putExtra("odId", odId)
                                        .putExtra("tihuotype", type)
                                        .putExtra("goPickupInfoVC", true));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        });

        //拼团购买支付成功
        mWebView.registerHandler("goPintuanGoodsPayResult", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e("得到JS传过来的数据 data =" + data);
                // The page's data is not used; the order is created from togetherId taken from the
                // intent.
                addUserTogetherOrder();
            }
        });

        //单独购买
        mWebView.registerHandler("goPintuanGoodsAlone", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e("得到JS传过来的数据 data =" + data);

                // Opens a new DetailActivity on the plain product page for this proId and leaves
                // the group-buy page on the stack; giveShareInfo later strips the ?from=Android
                // suffix.
                ActivityManager.getInstance().startActivity(DetailActivity.this,
                        new Intent(DetailActivity.this, DetailActivity.class)
                                .putExtra("url", "https://shop.freshshop.example/product/" + proId + "?from=Android")
                                .putExtra("proId", proId + ""));
            }

        });

        //跳转到新商品详情页
        mWebView.registerHandler("goGoodInfoVC", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e("得到JS传过来的数据 data =" + data);

                try {
                    // getInt also accepts a numeric string. For example {"productId":12} opens
                    // .../product/12?from=Android with proId "12"; a missing or non-numeric value
                    // is only printed.
                    int productId = new JSONObject(data).getInt("productId");
                    ActivityManager.getInstance().startActivity(DetailActivity.this,
                            new Intent(DetailActivity.this, DetailActivity.class)
                                    .putExtra("url", "https://shop.freshshop.example/product/" + productId + "?from=Android")
                                    .putExtra("proId", productId + ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });

        //图片展示
        mWebView.registerHandler("previewPicture", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                LogUtil.e("得到JS传过来的数据 data =" + data);
                try {
                    // Type "0" enters picture preview and hides both bars; any other value leaves
                    // preview and shows them again. goBack reads the flag set here.
                    String s = new JSONObject(data).getString("type");
                    if (s.equals("0")) {
                        isPreviewPicture = true;
                        showTop(false);
                    } else {

                        isPreviewPicture = false;
                        showTop(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });

        //关闭
        mWebView.registerHandler("closePage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                LogUtil.e("得到JS传过来的数据 data =" + data);
                // Lets the page close this screen; the page can do this whether or not the user is
                // logged in.
                finish();

            }

        });

        //获取token
        mWebView.registerHandler("getToken", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e("得到JS传过来的数据 data =" + data);
                // The token goes back only when a user is logged in and the WebView's current page
                // is on the shop host; otherwise the callback is never called.
                String uid = (String) SPUserInfoUtil.get(DetailActivity.this, UID, "");
                if (TextUtils.isEmpty(uid)) {
                    ActivityManager.getInstance().startActivity(DetailActivity.this, LoginActivity.class);
                } else if (isOwnPage(mWebView.getUrl())) {
                    String token = (String) SPUserInfoUtil.get(DetailActivity.this, TOKEN, "");
                    // JSONObject.quote escapes both values, so uid 42 and token abc give
                    // {"uid":"42","token":"abc"} even if a value contains quotes.
                    String format = String.format("{\"uid\":%s,\"token\":%s}", JSONObject.quote(uid), JSONObject.quote(token));
                    function.onCallBack(format);
                }

            }

        });

    }

    /**
     * Host match ignores case and allows the exact shop host or any subdomain: m.freshshop.example
     * passes, while shopfreshshop.example, a null url or a url without a host fail.
     */
    private boolean isOwnPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        return host != null && (host.equalsIgnoreCase("freshshop.example")
                || host.toLowerCase().endsWith(".freshshop.example"));
    }

    /**
     * Creates a group-buy order for togetherId. On success the first element of data is the order
     * id, which opens the group-buy confirmation with togetherPrice, and this page then finishes.
     */
    private void addUserTogetherOrder() {
        String uid = (String) SPUserInfoUtil.get(this, UID, "");
        String token = (String) SPUserInfoUtil.get(this, TOKEN, "");
        CrabHttpClient.getInstance().addUserTogetherOrder(this, uid, token, togetherId, "", "", new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String object) {

                try {
                    // An empty data array makes get(0) throw; the exception is only printed, so no
                    // screen opens and this page stays open.
                    JSONArray data = new JSONObject(object).getJSONArray("data");
                    String orderId = String.valueOf(data.get(0));
                    ActivityManager.getInstance().startActivity(DetailActivity.this,
                            new Intent(DetailActivity.this, AffirmGroupBuyOrderActivity.class)
                                    .putExtra("orderId", orderId)
                                    .putExtra("togetherPrice", togetherPrice));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(String errorMsg) {

            }

            // The server's message field is shown as a toast; a body without it is only printed.
            @Override
            public void onSuccessError(String object) {
                try {
                    String message = new JSONObject(object).getString("message");
                    ToastUtil.contantShow(DetailActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both values start at 0, so the header background and the floating title are invisible until
     * the page scrolls.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initListener() {

        bgView.setAlpha(0);
        txtBiaoti.setAlpha(0);

        //滚动监听
        mWebView.setListener(new MyWebView.OnScrollListener() {


            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void scrollHeight(int y) {
                // Alpha grows linearly over the first 450 pixels: y=225 gives 0.5, and y=450 gives
                // exactly 1 but keeps the first icon pair; only y=451 or more clamps to 1 and
                // switches both icons.
                float alpha = (y + 0.0f) / 450;
                if (alpha > 1) {
                    alpha = 1;
                    imgClose.setImageResource(R.mipmap.img_back_white);
                    imgShare.setImageResource(R.mipmap.ic_share);

                } else {
                    imgClose.setImageResource(R.mipmap.ic_bg_back);
                    imgShare.setImageResource(R.mipmap.ic_bg_share);
                }
                // A negative scroll value, such as during overscroll, clamps alpha to 0 so the
                // header stays hidden.
                if (alpha < 0) alpha = 0;
                bgView.setAlpha(alpha * 1);
                txtBiaoti.setAlpha(alpha * 1);
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    public void doRetry() {

    }

    /**
     * The header back button and the system back key both go through goBack, so they always behave
     * the same way.
     */
    @Override
    protected void doBackAndWhat() {
        goBack();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    //发送消息给js
    @Override
    public void submitOrDone() {
        // Runs the page's giveShareInfo script function; the share popup appears only if the page
        // answers through the Android interface's giveShareInfo.
        mWebView.loadUrl("javascript:giveShareInfo()");
    }

    @OnClick({R.id.img_close, R.id.img_share, R.id.txt_collect, R.id.txt_shopcar, R.id.txt_kefu, R.id.txt_putin_shopcar, R.id.txt_buynow})
    public void onViewClicked(View view) {
        // uid is read once for every button; an empty value means no user is logged in for each
        // action below that needs one.
        String uid = (String) SPUserInfoUtil.get(this, UID, "");
        switch (view.getId()) {
            case R.id.img_close:
                goBack();
                break;
            case R.id.img_share:
                mWebView.loadUrl("javascript:giveShareInfo()");
                break;
            case R.id.txt_collect:
                break;
            case R.id.txt_shopcar:
                if (TextUtils.isEmpty(uid)) {
                    ActivityManager.getInstance().startActivity(this, LoginActivity.class);
                } else {
                    ActivityManager.getInstance().startActivity(this, ShopCarActivity.class);
                }
                break;

            case R.id.txt_kefu:
                if (TextUtils.isEmpty(uid)) {
                    ActivityManager.getInstance().startActivity(this, LoginActivity.class);
                } else {
                    //检查融云连接状态
                    RongIMClient.ConnectionStatusListener.ConnectionStatus currentConnectionStatus = RongIM.getInstance().getCurrentConnectionStatus();
                    // Any status value other than 0 is treated as an expired login: stored user
                    // info is cleared, both Rong clients log out and login opens, and the chat is
                    // never started.
                    if (currentConnectionStatus.getValue() != 0) {
                        ToastUtil.contantShow(this, "用户登录失效,请登录");
                        SPUserInfoUtil.clear(this);
                        RongIMClient.getInstance().logout();
                        RongIM.getInstance().logout();
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    String touxiang = (String) SPUserInfoUtil.get(this, TOUXIANG, "");
                    String name = (String) SPUserInfoUtil.get(this, Name, "");
                    Uri uri = Uri.parse(touxiang);
                    // The stored id, name and avatar become the current Rong user before the
                    // customer-service chat starts, so the chat shows them.
                    UserInfo userInfo = new UserInfo(uid, name, uri);
                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                    RongIM.getInstance().startCustomerServiceChat(this, "KEFU_ID_PLACEHOLDER", "在线客服",
                            new CSCustomServiceInfo());
                }
                break;
            case R.id.txt_putin_shopcar:
                if (TextUtils.isEmpty(uid)) {
                    ActivityManager.getInstance().startActivity(this, LoginActivity.class);
                } else {
                    // The popup is created once, but its listener is set again on each tap; that
                    // is harmless because it always points to the same method.
                    if (addPopupWindow == null) {
                        addPopupWindow = new BuyPopupWindow(this, false);
                    }
                    addPopupWindow.setListener(new BuyPopupWindow.OnConfirmListener() {
                        @Override
                        public void confirmMade(int count) {
                            addToshopCar(count);
                        }
                    });
                    // txtTitle serves only as the anchor view for the window; Gravity.BOTTOM
                    // places the popup at the bottom of the screen.
                    addPopupWindow.showAtLocation(txtTitle, Gravity.BOTTOM, 0, 0);

                }
                break;
            case R.id.txt_buynow:
                if (TextUtils.isEmpty(uid)) {
                    ActivityManager.getInstance().startActivity(this, LoginActivity.class);
                } else {
                    if (buyPopupWindow == null) {
                        buyPopupWindow = new BuyPopupWindow(this, true);
                    }
                    buyPopupWindow.setListener(new BuyPopupWindow.OnConfirmListener() {
                        @Override
                        public void confirmMade(int count) {
                            buyNow(count);
                        }
                    });
                    buyPopupWindow.showAtLocation(txtTitle, Gravity.BOTTOM, 0, 0);

                }
                break;
        }

    }

    /**
     * Back has three steps: first close an open picture preview through the page's closePicture
     * and restore the bars, then step back in WebView history, and finish only when there is no
     * history left.
     */
    private void goBack() {
        if (isPreviewPicture) {
            mWebView.loadUrl("javascript:closePicture()");
            isPreviewPicture = false;
            showTop(true);
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * When b is true, llDetail and rlTitle slide back into place; when it is false, they move off
     * toward the bottom and top. Each move uses a duration of 500.
     */
    private void showTop(boolean b) {
        if (b) {
            AnimationUtil.with().bottomMoveToViewLocation(llDetail, 500);
            AnimationUtil.with().topMoveToViewLocation(rlTitle, 500);
        } else {
            AnimationUtil.with().moveToViewBottom(llDetail, 500);
            AnimationUtil.with().moveToViewTop(rlTitle, 500);
        }

    }

    /**
     * 立即购买
     */
    private void buyNow(int count) {
        // count is sent as a string. On success the popup closes and the first order id in the
        // parsed BuyNowBean opens the order confirmation.
        String uid = (String) SPUserInfoUtil.get(this, UID, "");
        String token = (String) SPUserInfoUtil.get(this, TOKEN, "");
        CrabHttpClient.getInstance().addOrder(this, uid, token, proId, count + "", new CrabHttpClient.CrabHttpCallback() {
            @Override
            public void onSuccess(Object object) {
                if (buyPopupWindow != null && buyPopupWindow.isShowing()) {
                    buyPopupWindow.dismiss();
                }
                BuyNowBean projects = JsonUtil.getProjects((String) object, BuyNowBean.class);
                String orderId = projects.getData().get(0).getOrderId();
                ActivityManager.getInstance().startActivity(DetailActivity.this,
                        new Intent(DetailActivity.this, AffirmOrderActivity.class)
                                .putExtra("orderId", orderId));

            }

            // On failure or a server error the popup stays open, so the user can try again with
            // the same count.
            @Override
            public void onFailed(String errorMsg) {
                ToastUtil.contantShow(DetailActivity.this, "网络开小差，请重试");
            }

            @Override
            public void onSuccessError(Object object) {
                try {
                    String message = new JSONObject((String) object).getString("message");
                    ToastUtil.contantShow(DetailActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 添加到购物车中
     */
    private void addToshopCar(int count) {
        // Same request shape as buyNow but against the cart; the popup closes only on success, and
        // after it closes a confirmation toast appears.
        String uid = (String) SPUserInfoUtil.get(this, UID, "");
        String token = (String) SPUserInfoUtil.get(this, TOKEN, "");
        CrabHttpClient.getInstance().addprocar(this, uid, token, proId, count + "", new CrabHttpClient.CrabHttpCallback() {
            @Override
            public void onSuccess(Object object) {
                if (addPopupWindow != null && addPopupWindow.isShowing()) {
                    addPopupWindow.dismiss();
                }
                ToastUtil.contantShow(DetailActivity.this, "购物车添加成功");
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtil.contantShow(DetailActivity.this, "网络开小差，请重试");

            }

            @Override
            public void onSuccessError(Object object) {
                try {
                    String message = new JSONObject((String) object).getString("message");
                    ToastUtil.contantShow(DetailActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * b picks the target: true shares to the WeChat timeline and false to a chat session. The
     * thumbnail is the app logo encoded as JPEG at quality 100, and the call relies on
     * giveShareInfo having set the share fields.
     */
    private void share(boolean b) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareurl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = sharetitle;
        msg.description = sharesubtitle;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        msg.thumbData = baos.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "crabshare";
        req.message = msg;
        req.scene = b ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        App.iwxapi.sendReq(req);
    }


    /**
     * Dismissing the popups here keeps their windows from staying attached to the destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (buyPopupWindow != null) {
            buyPopupWindow.dismiss();
            buyPopupWindow = null;
        }
        if (addPopupWindow != null) {
            addPopupWindow.dismiss();
            addPopupWindow = null;
        }
        if (sharePopupWindow != null) {
            sharePopupWindow.dismiss();
            sharePopupWindow = null;
        }
    }

    // JS交互
    class JsInterface {
        /**
         * The WebView calls this on its JavaScript thread, not the UI thread, so the fields are
         * set directly and the popup is built inside runOnUiThread.
         */
        @JavascriptInterface
        public void giveShareInfo(String title, String subTitle) {
            LogUtil.e(title + subTitle + url);
            sharetitle = title;
            sharesubtitle = subTitle;
            // Drops the app marker from the intent url: .../product/12?from=Android becomes
            // .../product/12.
            shareurl = url.replace("?from=Android", "");
            DetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sharePopupWindow = new SharePopupWindow(DetailActivity.this);
                    sharePopupWindow.setListener(new SharePopupWindow.OnConfirmListener() {

                        @Override
                        public void confirm(int position) {

                            // Any position other than 0 or 1 copies the link, and the popup is
                            // dismissed after every choice.
                            if (position == 0) {
                                //分享给好友
                                share(false);
                            } else if (position == 1) {
                                //分享给朋友圈
                                share(true);
                            } else {
                                //复制链接
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(shareurl);
                                Toast.makeText(DetailActivity.this, "复制成功，可以发给朋友们啦~", Toast.LENGTH_SHORT).show();
                            }
                            sharePopupWindow.dismiss();
                        }
                    });

                    sharePopupWindow.showAtLocation(txtTitle, Gravity.BOTTOM, 0, 0);
                }
            });
        }

        @JavascriptInterface
        public void getToken() {
            // Unlike the getToken bridge handler, this one pushes the token by running the page's
            // giveToken function.
            String uid = (String) SPUserInfoUtil.get(DetailActivity.this, UID, "");
            if (TextUtils.isEmpty(uid)) {
                ActivityManager.getInstance().startActivity(DetailActivity.this, LoginActivity.class);
            } else {
                String token = (String) SPUserInfoUtil.get(DetailActivity.this, TOKEN, "");
                final String format = String.format("{\"uid\":%s,\"token\":%s}", JSONObject.quote(uid), JSONObject.quote(token));
                // WebView 只能在主线程调用
                DetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The host is checked when the token is delivered, so a page that has
                        // navigated elsewhere in the meantime gets nothing. The JSON goes into
                        // giveToken inside single quotes, for example
                        // giveToken('{"uid":"42","token":"abc"}').
                        if (isOwnPage(mWebView.getUrl())) {
                            mWebView.loadUrl("javascript:giveToken('" + format + "')");
                        }
                    }
                });
            }

        }
    }
}
