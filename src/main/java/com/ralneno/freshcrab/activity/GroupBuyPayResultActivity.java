/*
 * Shows the state of a group-buy order after payment and lets the user invite friends. getData
 * requests the order's progress with the stored uid and token. It then fills in how many people
 * are still missing and the time left, and loads up to five member avatars. Any failure shows the
 * error view, and doRetry runs the request again. The invite button opens a share popup: the
 * choice either sends a webpage message through the WeChat SDK to a chat or to the timeline, or
 * copies a link to the clipboard.
 */
package com.ralneno.freshcrab.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.crabsale.view.RoundImageView;
import com.ralneno.freshcrab.App;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.bean.GroupBuyPayResultBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.UserInfo;
import com.ralneno.freshcrab.widgets.SharePopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyPayResultActivity extends BaseActivity{
    @Bind(R.id.txt_time_has)
    TextView txtTimeHas;
    @Bind(R.id.header_user1)
    RoundImageView headerUser1;
    @Bind(R.id.header_user2)
    RoundImageView headerUser2;
    @Bind(R.id.header_user3)
    RoundImageView headerUser3;
    @Bind(R.id.header_user4)
    RoundImageView headerUser4;
    @Bind(R.id.header_user5)
    RoundImageView headerUser5;
    @Bind(R.id.btn_invited_friend)
    TextView btnInvitedFriend;
    /**
     * Holds the five avatar views in the order they are added in initView; view i shows user i
     * from the response.
     */
    private List<RoundImageView> imageViewList = new ArrayList<>();

    private SharePopupWindow sharePopupWindow;

    @Override
    protected int getMainView() {
        return R.layout.activity_group_buy_pay_result;
    }

    @Override
    protected void initView() {
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("支付结果");
        imageViewList.add(headerUser1);
        imageViewList.add(headerUser2);
        imageViewList.add(headerUser3);
        imageViewList.add(headerUser4);
        imageViewList.add(headerUser5);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getData() {
        String uid = (String) SPUserInfoUtil.get(GroupBuyPayResultActivity.this,UserInfo.UID,"");
        String token = (String) SPUserInfoUtil.get(GroupBuyPayResultActivity.this,UserInfo.TOKEN,"");
        // The stored uid and token default to empty strings when nothing is saved and are sent as
        // they are, with no login check first.
        CrabHttpClient.getInstance().getTogetherOrderProcessMessage(this, uid, token, "", new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                GroupBuyPayResultBean bean = JsonUtil.getProjects(json, GroupBuyPayResultBean.class);
                if (bean == null) {
                    showError();
                    return;
                }
                GroupBuyPayResultBean.DataBean bean1 = bean.getData();
                // Example: a lack of 2 people, 1 day and 5 hours gives 还差2人，剩余1天5小时结束.
                txtTimeHas.setText("还差"+bean1.getLackPeopleNum()+"人，剩余"+bean1.getSurplusDayNum()+"天"+bean1.getHourNum()+"小时结束");

                // Only five avatar views exist, so only the first five users are shown.
                for (int i = 0; i < bean1.getUser().size() && i < imageViewList.size(); i++) {
                    Glide.with(GroupBuyPayResultActivity.this).load(bean1.getUser().get(i).getStaffPhotourl()).into(imageViewList.get(i));
                }
                // showSuccess runs only after the data is filled in; a failure shows the error view.
                showSuccess();

            }

            @Override
            public void onFailed(String errorMsg) {
                showError();
            }

            @Override
            public void onSuccessError(String json) {
                showError();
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

    @OnClick(R.id.btn_invited_friend)
    public void onViewClicked() {
        sharePopupWindow = new SharePopupWindow(this);
        sharePopupWindow.setListener(new SharePopupWindow.OnConfirmListener() {
            @Override
            public void confirm(int position) {
                // Position 0 shares to a single chat and position 1 to the timeline. Any other
                // position copies the link and confirms with a toast.
                if (position == 0){//微信好友
                    share(false);
                }else if (position == 1){//朋友圈
                    share(true);
                }else {//复制链接
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText("https://www.baidu.com");
                    Toast.makeText(GroupBuyPayResultActivity.this, "复制成功，可以发给朋友们啦~", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // showAtLocation takes its window token from txtTitle. Gravity.BOTTOM with zero offsets
        // puts the popup at the bottom of the window.
        sharePopupWindow.showAtLocation(txtTitle, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds a WeChat request in which a webpage object wraps the link and the message carries an
     * empty title and description. isCircle picks the timeline scene over a single chat.
     * req.transaction is a fixed tag that WeChat echoes back in its response.
     */
    private void share(boolean isCircle) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://www.baidu.com";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "";
        msg.description = "";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "crabshare";
        req.message = msg;
        req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        App.iwxapi.sendReq(req);
    }

}
