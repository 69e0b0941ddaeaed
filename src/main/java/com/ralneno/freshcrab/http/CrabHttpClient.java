/*
 * Turns each client call into an asynchronous OkGo HTTP request and reports the outcome back
 * through CrabHttpCallback. Most public methods build a fixed array of form-field names, then pass
 * it with their argument values to getRequestParams, which posts them and relays the result. The
 * i-th key is paired with the i-th value, so the two lists must stay in the same order, and the
 * value list must be at least as long as the key list. cancleTeamOrder alone goes through the GET
 * helper, and uploadFile builds its own POST carrying a file. The single instance is created
 * lazily and holds no per-request state, because the request helpers are static.
 */
package com.ralneno.freshcrab.http;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.ralneno.crabsale.Utils.LogUtil;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Has no instance fields. The one instance is the receiver for the public endpoint methods and
 * also serves as the tag on upload requests.
 */
public class CrabHttpClient {
    public static final int RESULT_CODE_SUCCESS = 100000;
    public static final int RESULT_CODE_TOKEN = 100002;
    public static final int RESULT_CODE_PASW = 100003;
    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static CrabHttpClient instance;
    // 连接服务器失败,请检查网络
    static String ERROR_MSG = "连接服务器失败,请检查网络";

    /**
     * synchronized makes the null check and the creation one atomic step, so concurrent first
     * calls still yield a single instance. Later calls take the lock but only read the field.
     */
    public static synchronized CrabHttpClient getInstance() {
        if (instance == null) {
            instance = new CrabHttpClient();
        }
        return instance;
    }

    /**
     * 删除提货券
     *
     * @param callback
     */
    public void deleteTi(Context context, String token, String staffId, String odId, final CrabHttpCallback callback) {
        // getRequestParams matches keys and values by position. Here token is first in both
        // arrays, so reordering one array without the other sends values under the wrong names.
        String[] keys = {"token", "staffId", "odId"};
        getRequestParams(context, HttpURLInterface.DELETETI, callback, keys, token, staffId, odId);
    }

    /**
     * 取消拼单
     *
     * @param callback
     */
    public void cancleTeamOrder(Context context, String url, String staffId, String token, String id, final CrabHttpCallback callback) {
        // Uses the GET helper, so the three fields travel as query parameters on the
        // caller-supplied url rather than in a form body.
        String[] keys = {"staffId", "token", "id"};
        getRequestParamsGET(context, url, callback, keys, staffId, token, id);
    }

    /**
     * 清空购物车
     *
     * @param callback
     */
    public void emptyProCar(Context context, String staffId, String token, String carProductId, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "carProductId"};
        getRequestParams(context, HttpURLInterface.EMPTYPROCAR, callback, keys, staffId, token, carProductId);
    }

    /**
     * 获取用户按钮拼单信息
     *
     * @param callback
     */
    public void getUserTogetherOrderDetailInfo(Context context, String staffId, String token, String id, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "id"};
        getRequestParams(context, HttpURLInterface.GETUSERTOGETHERORDERDETAILINFO, callback, keys, staffId, token, id);
    }

    /**
     * 用户拼单
     *
     * @param callback
     */
    public void addUserTogetherOrder(Context context, String staffId, String token, String togetherOrderId, String flagTO, String staffname, final CrabHttpCallback callback) {
        // Six keys but only five caller values: staffname is sent as startUser, and togetherId
        // always goes out as an empty string.
        String[] keys = {"staffId", "token", "togetherOrderId", "flagTO", "startUser","togetherId"};
        getRequestParams(context, HttpURLInterface.ADDUSERTOGETHERORDER, callback, keys, staffId, token, togetherOrderId, flagTO, staffname,"");
    }


    /**
     * 取消订单
     */
    public void cancelorder(Context context, String staffId, String token, String orderId, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "orderId"};
        getRequestParams(context, HttpURLInterface.CANCELORDER, callback, keys, staffId, token, orderId);
    }

    /**
     * 完成订单
     */
    public void orderOk(Context context, String staffId, String token, String orderId, final CrabHttpCallback callback) {
        // Posts to SENDORDEROK under the same three keys as cancelorder; only the endpoint
        // differs.
        String[] keys = {"staffId", "token", "orderId"};
        getRequestParams(context, HttpURLInterface.SENDORDEROK, callback, keys, staffId, token, orderId);
    }

    /**
     * 获取提货码详情
     *
     * @param callback
     */
    public void getLadingDetail(Context context, String staffId, String token, String card, String hidecard, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "card", "hidecard"};
        // card and hidecard are forwarded unchanged under their own names.
        getRequestParams(context, HttpURLInterface.GETLADINGDETAIL, callback, keys, staffId, token, card, hidecard);
    }

    /**
     * 消息接口
     *
     * @param callback
     */
    public void getMsg(Context context, int pageNum, final CrabHttpCallback callback) {
        String[] keys = {"noticeName", "noticeContent", "pageNum", "pageSize"};
        // pageNum becomes text by string concatenation, for example 3 becomes "3". The two filter
        // fields are sent empty and the page size is fixed at 20.
        getRequestParams(context, HttpURLInterface.SELECTSYSTEMNOTICE, callback, keys, "", "", pageNum + "", "20");
    }

    /**
     * 根据金额获取积分
     *
     * @param money
     * @param callback
     */
    public void getScoreByMoney(Context context, String staffId, String token, String money, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "money"};
        getRequestParams(context, HttpURLInterface.GETSCOREBYMONEY, callback, keys, staffId, token, money);
    }

    /**
     * 根据订单获取积分
     *
     * @param orderId
     * @param callback
     */
    public void getscorebyorderid(Context context, String staffId, String token, String orderId, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "orderId"};
        getRequestParams(context, HttpURLInterface.GETSCOREBYORDERID, callback, keys, staffId, token, orderId);
    }

    /**
     * 赠送提货券
     *
     * @param callback
     */
    public void giveFriend(Context context, String staffId, String token, String account, String orderId, final CrabHttpCallback callback) {
        // The parameter names differ from the wire names: account is posted as sendPhone and
        // orderId as odId.
        String[] keys = {"staffId", "token", "sendPhone", "odId"};
        getRequestParams(context, HttpURLInterface.GIVEFRIEND, callback, keys, staffId, token, account, orderId);
    }

    /**
     * 绑定第三方账号
     *
     * @param callback
     */
    public void updateopenid(Context context, String staffId, String token, String flag, String openId, final CrabHttpCallback callback) {
        // flag is sent as type and openId as code.
        String[] keys = {"staffId", "token", "type", "code"};
        getRequestParams(context, HttpURLInterface.UPDATEOPENID, callback, keys, staffId, token, flag, openId);
    }

    /**
     * 解绑第三方账号
     *
     * @param callback
     */
    public void clearopenid(Context context, String staffId, String token, String flag, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "type"};
        getRequestParams(context, HttpURLInterface.CLEAROPENID, callback, keys, staffId, token, flag);
    }

    /**
     * 通过code获取openId
     *
     * @param callback
     */
    public void getopenid(Context context, String code, String flag, final CrabHttpCallback callback) {
        // Unlike most calls here, no staffId or token is posted; only code and type.
        String[] keys = {"code", "type"};
        getRequestParams(context, HttpURLInterface.GETOPENID, callback, keys, code, flag);
    }

    /**
     * 添加评论
     *
     * @param callback
     */
    public void addEvaluation(Context context, String staffId, String token, String orderId, String content, String xinde, String img, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "evaluationStaffid", "orderId", "evaluationContent", "evaluationPraiseNum", "evaluationBeizhu", "producturl"};
        // Eight keys for six distinct values. staffId is sent both as staffId and as
        // evaluationStaffid. xinde is posted under evaluationPraiseNum, evaluationBeizhu is always
        // an empty string, and img goes out as producturl.
        getRequestParams(context, HttpURLInterface.ADDEVALUATION, callback, keys, staffId, token, staffId, orderId, content, xinde, "", img);
    }

    /**
     * 意见反馈
     *
     * @param callback
     */
    public void addFeedback(Context context, String staffId, String token, String content, String img, String phone, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "feedbackStaffid", "feedbackContent", "feedbackBeizhu", "feedbackPhone"};
        // staffId is repeated as feedbackStaffid, and img is posted under feedbackBeizhu.
        getRequestParams(context, HttpURLInterface.ADDFEEDBACK, callback, keys, staffId, token, staffId, content, img, phone);
    }

    /**
     * 获取能使用的优惠券列表
     *
     * @param callback
     */
    public void getCoupnsListByMoney(Context context, String staffId, String token, String money, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "money"};
        getRequestParams(context, HttpURLInterface.GETCOUPNSLISTBYMONEY, callback, keys, staffId, token, money);
    }

    /**
     * 获取订单能使用的优惠券列表
     *
     * @param callback
     */
    public void getCoupnsListByOrderid(Context context, String staffId, String token, String orderId, String allMoney, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "orderId", "allmoney"};
        // allMoney goes out under the lower-case key allmoney.
        getRequestParams(context, HttpURLInterface.GETCOUPNSLISTBYORDERID, callback, keys, staffId, token, orderId, allMoney);
    }

    /**
     * 获取某个拼单信息
     *
     * @param callback
     */
    public void gettogetherorderinfo(Context context, String staffId, String token, String togetherOrderId, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "id"};
        // togetherOrderId is posted under the key id.
        getRequestParams(context, HttpURLInterface.GETTOGETHERORDERINFO22, callback, keys, staffId, token, togetherOrderId);
    }

    /**
     * 获取用户的所有正在拼的拼单列表
     *
     * @param callback
     */
    public void getusertogetherorderinfo(Context context, String staffId, String token, final CrabHttpCallback<String> callback) {
        String[] keys = {"staffId", "token"};
        // Takes CrabHttpCallback<String> where most siblings take the raw type; both forms reach
        // the same helper and receive the JSON string.
        getRequestParams(context, HttpURLInterface.GETUSERTOGETHERORDERINFO, callback, keys, staffId, token);
    }

    /**
     * 获取活动列表
     *
     * @param callback
     */
    public void selectList(Context context, String staffId, String token, final CrabHttpCallback<String> callback) {
        String[] keys = {"staffId", "token", "pageNum", "pageSize", "acTitle", "acType"};
        // Always asks for page 1 with a page size of 500 and empty title and type filters, so at
        // most the first 500 entries can come back from one call.
        getRequestParams(context, HttpURLInterface.SELECTLIST, callback, keys, staffId, token, "1", "500", "", "");
    }

    /**
     * 为用户领取优惠券
     *
     * @param callback
     */
    public void getCoupons(Context context, String staffId, String token, String scCouponId, String scStaffId, String scCouponType, String scCouponValue, String scCouponStartTime,
                           String scCouponEndTime, String scDataFlag, String scCouponState, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "scCouponId", "scStaffId", "scCouponType", "scCouponValue", "scCouponStartTime", "scCouponEndTime", "scDataFlag", "scCouponState"};
        // Ten keys and ten values in matching order. Each sc-prefixed argument is forwarded
        // unchanged under its own name, after staffId and token.
        getRequestParams(context, HttpURLInterface.COUPONSOFRECEIVEFORSTAFF, callback, keys, staffId, token, scCouponId, scStaffId, scCouponType, scCouponValue, scCouponStartTime, scCouponEndTime, scDataFlag, scCouponState);
    }

    /**
     * 领取优惠券列表
     *
     * @param callback
     */
    public void getCouponsOfReceive(Context context, String staffId, String token, String pageNum, String activityId, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "pageSize", "pageNum", "activityId"};
        // pageSize is fixed at "20" and comes before pageNum in both arrays, so the fixed value
        // sits between token and the caller's page number.
        getRequestParams(context, HttpURLInterface.GETCOUPONSOFRECEIVE, callback, keys, staffId, token, "20", pageNum, activityId);
    }

    /**
     * 去结算信息
     *
     * @param callback
     */
    public void goPickupInfoVC(Context context,String url, String staffId, String token, String odId, String adId, CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "odId", "adId"};
        // The endpoint url comes from the caller instead of HttpURLInterface, so this one key set
        // can be posted to whichever address is passed in.
        getRequestParams(context, url, callback, keys, staffId, token, odId, adId);
    }

    /**
     * 订单支付接口
     *
     * @param callback
     */
    public void toPay(Context context,String urlp, String uid, String token, String orderCode, String title, String jmoney, CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "orderCode", "title", "jmoney"};
        // uid is posted under the key staffId.
        getRequestParams(context, urlp, callback, keys, uid, token, orderCode, title, jmoney);
    }

    /**
     * 微信支付
     *
     * @param callback
     */
    public void weixinpay(Context context,String urlp, String uid, String token, String orderCode, String title, String jmoney, CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "orderCode", "title", "jmoney"};
        // Sends exactly the same keys and values as toPay; only the caller-supplied urlp decides
        // which endpoint receives them.
        getRequestParams(context, urlp, callback, keys, uid, token, orderCode, title, jmoney);
    }

    /**
     * 提供创建拼单支付时备份的接口
     */
    public void updateTogetherBeginPay(Context context, String staffId, String token, String id, String staffcouponid, String togetherCouponsmoney,
                                       String togetherScore, String togetherScoremoney, CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "id", "staffcouponid", "togetherCouponsmoney", "togetherScore", "togetherScoremoney"};
        getRequestParams(context, HttpURLInterface.UPDATETOGETHERBEGINPAY, callback, keys, staffId, token, id, staffcouponid, togetherCouponsmoney, togetherScore, togetherScoremoney);
    }

    /**
     * 提供支付单接口点击立即支付时备份的接口
     */
    public void updateOrderBeginPay(Context context, String staffId, String token, String id, String addressId, String orderSendlading,
                                    String staffcouponid, String orderAllprice, String orderScore, String orderScoremoney, CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "orderId", "adId", "orderSendlading", "staffCouponId", "orderAllmoney", "orderScore", "orderScoremoney"};
        // Several names change on the wire: id becomes orderId, addressId becomes adId,
        // staffcouponid becomes staffCouponId and orderAllprice becomes orderAllmoney.
        getRequestParams(context, HttpURLInterface.UPDATEORDERBEGINPAY, callback, keys, staffId, token, id, addressId, orderSendlading, staffcouponid, orderAllprice, orderScore, orderScoremoney);
    }

    /**
     * 获取推荐商品
     */
    public void getRecommandGoods(Context context, String typeId, CrabHttpCallback callback) {
        String[] keys = {"pageSize", "pageNum", "typeId"};
        // There is no page argument, so this always fetches the first page of 20.
        getRequestParams(context, HttpURLInterface.SELECTPROBYTYPE, callback, keys, "20", "1", typeId);
    }

    /**
     * 提货
     */
    public void getNow(Context context, String staffId, String token, String sendid, String adid, CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "odId", "adId"};
        // sendid is posted as odId and adid as adId.
        getRequestParams(context, HttpURLInterface.SAVEMYLADING, callback, keys, staffId, token, sendid, adid);
    }

    /**
     * 编辑用户信息
     */
    public void editstaff(Context context, String staffId, String token, String nickname, String photoUrl, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "staffNickname", "staffPhotourl"};
        getRequestParams(context, HttpURLInterface.EDITSTAFF, callback, keys, staffId, token, nickname, photoUrl);
    }

    /**
     * 获取拼单信息
     */
    public void getTogetherOrderProcessMessage(Context context, String staffId, String token, String togetherOrderId, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "togetherOrderId"};
        getRequestParams(context, HttpURLInterface.GETTOGETHERORDERPROCESSMESSAGE, callback, keys, staffId, token, togetherOrderId);
    }

    /**
     * 拉取拼单列表接口
     */
    public void gettogetherorderlist(Context context, String staffId, String token, String activityId, String pageNum, CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "pageSize", "pageNum", "activityId"};
        // The fixed pageSize "20" sits between token and pageNum in both arrays, so the caller's
        // pageNum is the fourth value.
        getRequestParams(context, HttpURLInterface.GETTOGETHERORDERLIST, callback, keys, staffId, token, "20", pageNum, activityId);
    }

    /**
     * 获取用户优惠券接口
     */
    public void getCoupon(Context context, String staffId, String token, String pageNum, String scCouponState, CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "pageSize", "pageNum", "scCouponState"};
        // scCouponState is passed through under the same name after the fixed page size and the
        // caller's page number.
        getRequestParams(context, HttpURLInterface.SELECTCOUPONSBYSTAFFID, callback, keys, staffId, token, "20", pageNum, scCouponState);
    }

    /**
     * 获取提货券接口
     */
    public void getTihuoquan(Context context, String staffId, String token, String pageNum, String state, CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "pageSize", "pageNum", "state"};
        getRequestParams(context, HttpURLInterface.SELECTMYLADINGBYSTAFFID, callback, keys, staffId, token, "20", pageNum, state);
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail(Context context, String staffId, String token, String orderId, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "orderId"};
        getRequestParams(context, HttpURLInterface.SELECTORDERPRIMARYKEY, callback, keys, staffId, token, orderId);
    }

    /**
     * 购物车商品转订单
     */
    public void cartoorder(Context context, String staffId, String token, String selectedOrders, CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "carIds"};
        // selectedOrders is posted as carIds in a single field.
        getRequestParams(context, HttpURLInterface.CARTOORDER, callback, keys, staffId, token, selectedOrders);
    }

    /**
     * 拉取订单列表数据接口
     */
    public void selectorderlist(Context context, String staffId, String token, String which, String page, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "state", "pageSize", "pageNum"};
        // which is sent as state, followed by the fixed page size and then page, matching the key
        // order.
        getRequestParams(context, HttpURLInterface.SELECTORDERLIST, callback, keys, staffId, token, which, "20", page);
    }


    /**
     * 修改购物车商品数量
     */
    public void changeCarNum(Context context, String urlWork, String staffId, String token, String carId, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "carId"};
        // The caller picks the url, so this key set serves whichever endpoint is passed in.
        getRequestParams(context, urlWork, callback, keys, staffId, token, carId);
    }

    /**
     * 快速购物-去订单
     */
    public void addOrder(Context context, String staffId, String token, String product_id, String product_num, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "productId", "proNum"};
        // The quantity goes out here as proNum, while addprocar posts the same kind of argument as
        // productNum.
        getRequestParams(context, HttpURLInterface.ADDORDER, callback, keys, staffId, token, product_id, product_num);
    }

    /**
     * 加入购物车
     */
    public void addprocar(Context context, String staffId, String token, String product_id, String product_num, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "productId", "productNum"};
        // product_num is posted as productNum; compare addOrder, which uses proNum.
        getRequestParams(context, HttpURLInterface.ADDPROCAR, callback, keys, staffId, token, product_id, product_num);
    }

    /**
     * 修改地址
     */
    public void updateAddress(Context context, String adId, String staffId, String token, String adName, String adAddress, String adAddressInfo, String adCode, String adPhone, String adIsdefault, final CrabHttpCallback callback) {
        String[] keys = {"adId", "staffId", "token", "adName", "adAddress", "adAddressInfo", "adCode", "adPhone", "adIsdefault"};
        // adId leads both arrays here, ahead of staffId and token. addAddress has no adId key at
        // all.
        getRequestParams(context, HttpURLInterface.UPDATESTAFFADDRESS, callback, keys, adId, staffId, token, adName, adAddress, adAddressInfo, adCode, adPhone, adIsdefault);
    }

    /**
     * 删除地址
     */
    public void deleteAddress(Context context, String staffId, String token, String adId, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "adId"};
        // The address to delete is identified by adId, posted alongside staffId and token.
        getRequestParams(context, HttpURLInterface.DELETEBYPRIMARYKEY, callback, keys, staffId, token, adId);
    }

    /**
     * 更新默认的地址
     */
    public void updatedefaultaddress(Context context, String staffId, String token, String adId, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "adId"};
        getRequestParams(context, HttpURLInterface.UPDATEDEFAULTADDRESS, callback, keys, staffId, token, adId);
    }

    /**
     * 添加地址
     */
    public void addAddress(Context context, String staffId, String token, String adName, String adAddress, String adAddressInfo, String adCode, String adPhone, String adIsdefault, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token", "adName", "adAddress", "adAddressInfo", "adCode", "adPhone", "adIsdefault"};
        getRequestParams(context, HttpURLInterface.ADDSTAFFADDRESS, callback, keys, staffId, token, adName, adAddress, adAddressInfo, adCode, adPhone, adIsdefault);
    }

    /**
     * 获取地址信息列表
     */
    public void getAddressList(Context context, String staffId, String token, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token"};
        getRequestParams(context, HttpURLInterface.SELECTSTAFFADDRESSLIST, callback, keys, staffId, token);
    }

    /**
     * 获取个人信息接口
     */
    public void getstaffinfo(Context context, String staffId, String token, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token"};
        getRequestParams(context, HttpURLInterface.GETSTAFFINFO, callback, keys, staffId, token);
    }

    public void login(Context context, String account, String verifyCode, String flag, String openId, final CrabHttpCallback callback) {
        String[] keys = {"codePhone", "codeValue", "type", "openid"};
        // account is sent as codePhone, verifyCode as codeValue, flag as type and openId as
        // openid; no token is posted.
        getRequestParams(context, HttpURLInterface.LOGIN, callback, keys, account, verifyCode, flag, openId);
    }

    /**
     * 发送验证码
     */
    public void sendCode(Context context, String account, final CrabHttpCallback callback) {
        String[] keys = {"codePhone"};
        // Only the phone number is posted, under codePhone.
        getRequestParams(context, HttpURLInterface.SENDCODE, callback, keys, account);
    }

    /**
     * 获取购物车商品列表
     */
    public void getProCarList(Context context, String staffId, String token, final CrabHttpCallback callback) {
        String[] keys = {"staffId", "token"};
        getRequestParams(context, HttpURLInterface.SELECTPROCARLIST, callback, keys, staffId, token);
    }

    /**
     * 上传图片
     */
    public void uploadFile(Context context, String staffId, String token, String type, File file, final CrabHttpCallback callback) {
        // staffId and token are appended to the url query string by plain concatenation and are
        // also added as form fields. The file is added under its own file name as the field key,
        // so a null file throws before any request starts. This request is tagged with the client
        // instance, not the Context as in getRequestParams, so cancelling by a Context tag does
        // not stop uploads.
        PostRequest request = OkGo.post(HttpURLInterface.UPLOADALL + "?staffId=" + staffId + "&token=" + token).tag(this)
                .params("staffId", staffId)
                .params("token", token)
                .params("type", type)
                .params(file.getName(), file);
        // Relays results the same way getRequestParams does, but without logging the response
        // body.
        request.execute(new BaseCallback(context) {
            @Override
            public void onSuccessInfo(String json) {
                callback.onSuccess(json);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // BaseCallback's own error handling runs first. The caller then receives only
                // e.toString(), not the response.
                super.onError(call, response, e);
                callback.onFailed(e.toString());
            }

            @Override
            public void onSuccessError(String json) {
                super.onSuccessError(json);
                // The body is forwarded after BaseCallback's handling, so the caller sees it last.
                callback.onSuccessError(json);
            }


        });
    }


    /**
     * 商品\商品列表
     */
    public void getProList(Context context, String typeId, String page, final CrabHttpCallback callback) {
        String[] keys = {"productPtype", "pageSize", "pageNum"};
        // typeId is posted as productPtype, followed by the fixed page size 20 and the caller's
        // page.
        getRequestParams(context, HttpURLInterface.SELECTPROLIST, callback, keys, typeId, "20", page);
    }


    /**
     * Builds a form POST to url, adds keys[i]=values[i] for each key, and executes it
     * asynchronously with a BaseCallback that forwards the outcome. values needs at least
     * keys.length entries, or the loop throws ArrayIndexOutOfBoundsException. Extra values are
     * ignored, and null keys sends no fields at all. The callback is typed String while most
     * callers pass the raw type, so the data always arrives as the JSON text.
     */
    private static void getRequestParams(Context context, String url, final CrabHttpCallback<String> callback, String[] keys, String... values) {
        PostRequest request = OkGo.post(url);
        // Tagging with the Context lets all requests started from that Context be cancelled
        // together through OkGo's tag-based cancellation.
        request.tag(context);
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                request.params(keys[i], values[i]);
                // values may hold tokens or verification codes, so only the key is logged
                LogUtil.e(keys[i]);
            }
        }
        // BaseCallback decides whether a completed response goes to onSuccessInfo or
        // onSuccessError. This anonymous subclass only logs and forwards.
        request.execute(new BaseCallback(context) {
            @Override
            public void onSuccessInfo(String json) {
                // The whole response body is logged before it is handed to the caller.
                LogUtil.e(json);
                callback.onSuccess(json);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Base error handling runs first; the caller then gets only the exception's text.
                callback.onFailed(e.toString());
            }

            @Override
            public void onSuccessError(String json) {
                // super runs first, then the body is logged and forwarded unchanged to
                // onSuccessError.
                super.onSuccessError(json);
                LogUtil.e(json);
                callback.onSuccessError(json);
            }


        });
    }

    /**
     * GET counterpart of getRequestParams, with the same positional pairing, key-only parameter
     * logging and callback relay. OkGo attaches the pairs to the url as query parameters instead
     * of a form body, so a short values array fails the same way.
     */
    private static void getRequestParamsGET(Context context, String url, final CrabHttpCallback<String> callback, String[] keys, String... values) {
        GetRequest request = OkGo.get(url);
        request.tag(context);
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                request.params(keys[i], values[i]);
                // values may hold tokens or verification codes, so only the key is logged
                LogUtil.e(keys[i]);
            }
        }
        // Identical relay to the POST helper: success and error bodies are logged, then forwarded
        // to the caller.
        request.execute(new BaseCallback(context) {
            @Override
            public void onSuccessInfo(String json) {
                LogUtil.e(json);
                callback.onSuccess(json);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                callback.onFailed(e.toString());
            }

            @Override
            public void onSuccessError(String json) {
                super.onSuccessError(json);
                LogUtil.e(json);
                callback.onSuccessError(json);
            }


        });
    }

    /**
     * The result channel for every request in this class. onSuccess and onSuccessError both
     * receive the response body, while onFailed receives an exception's text; BaseCallback chooses
     * which one fires.
     */
    public interface CrabHttpCallback<T> {
        /**
         * Receives the body of a response that BaseCallback treats as successful.
         */
        void onSuccess(T data);

        /**
         * Receives e.toString() from a failed request, never the response body.
         */
        void onFailed(String error);

        /**
         * Receives the body of a response that completed but that BaseCallback routed as an error
         * result.
         */
        void onSuccessError(T data);
    }


}
