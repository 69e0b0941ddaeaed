/*
 * Holds backend addresses as string constants, and all but RONGYUN and BASE_WEB_URL are built by
 * adding a fixed /fresh_show path to BASE_URL. BASE_URL reads a system property, so the fields
 * built on it are not compile-time constants. They are computed once, when the interface is first
 * initialized. freshcrab.api must therefore be set before any of them is first read, and later
 * changes to it have no effect. RONGYUN and BASE_WEB_URL are plain literals, so reading them does
 * not trigger that initialization.
 */
package com.ralneno.freshcrab.http;

/**
 * Url获取等
 */

public interface HttpURLInterface {
    // The backend's address: the system property freshcrab.api when set (the tests and the README point
    // it at the backend replacement), else the address the app was built for.
    String BASE_URL = System.getProperty("freshcrab.api", "https://203.0.113.10:8080");

    /**
     * A fixed ronghub.com token address that does not depend on BASE_URL, so freshcrab.api does
     * not redirect it.
     */
    String RONGYUN="https://api.cn.ronghub.com/user/getToken.json";

    //用户相关接口
    String SENDCODE = BASE_URL + "/fresh_show/staffC/sendCode";
    /**
     * Login, like SENDCODE and GETOPENID, sits under the staffC segment, while the openid update
     * and clear calls below go to staff; each segment has to match exactly.
     */
    String LOGIN = BASE_URL + "/fresh_show/staffC/Login";
    String GETOPENID = BASE_URL + "/fresh_show/staffC/getOpenId";
    String UPDATEOPENID = BASE_URL + "/fresh_show/staff/updateOpenId";
    String CLEAROPENID = BASE_URL + "/fresh_show/staff/clearOpenId";

    //用户相关接口
    String EDITSTAFF = BASE_URL + "/fresh_show/staff/editStaff";
    String GETSTAFFINFO = BASE_URL + "/fresh_show/staff/getStaffInfo";

    //首页接口
    String SELECTLIST = BASE_URL + "/fresh_show/activity/selectlist";
    /**
     * The home-page group spans several controllers: activity, homePage, pro and orderTail.
     */
    String SELECTPROBYTYPE = BASE_URL + "/fresh_show/homePage/selectProByType";
    String SELECTPROLIST = BASE_URL + "/fresh_show/pro/selectProList";
    String SENDMYLADING = BASE_URL + "/fresh_show/orderTail/sendMyLading";
    String SELECTMYLADINGBYSTAFFID = BASE_URL + "/fresh_show/orderTail/selectMyLadingByStaffId";
    String SAVELADING = BASE_URL + "/fresh_show/orderTail/saveLading";
    String SAVEMYLADING = BASE_URL + "/fresh_show/orderTail/saveMyLading";
    String DELETETI = BASE_URL + "/fresh_show/orderTail/deleteTi";
    String GETLADINGDETAIL = BASE_URL + "/fresh_show/orderTail/getLadingDetail";
    String GIVEFRIEND = BASE_URL + "/fresh_show/orderTail/giveFriend";


    //订单接口
    String SELECTSTAFFADDRESSLIST = BASE_URL + "/fresh_show/staffAddress/selectStaffAddressList";
    /**
     * The order group interleaves address calls under staffAddress with cart calls under prCar, so
     * the group heading does not tell you which controller a path uses.
     */
    String ADDPROCAR = BASE_URL + "/fresh_show/prCar/addProCar";
    String SELECTPROCARLIST = BASE_URL + "/fresh_show/prCar/selectProCarList";
    String ADDSTAFFADDRESS = BASE_URL + "/fresh_show/staffAddress/addStaffAddress";
    String UPDATESTAFFADDRESS = BASE_URL + "/fresh_show/staffAddress/updateStaffAddress";
    String UPDATEDEFAULTADDRESS = BASE_URL + "/fresh_show/staffAddress/updateDefaultAddress";
    String DELETEBYPRIMARYKEY = BASE_URL + "/fresh_show/staffAddress/deleteByPrimaryKey";
    String ADDPROCARNUM = BASE_URL + "/fresh_show/prCar/addProCarNum";
    String CUTPROCARNUM = BASE_URL + "/fresh_show/prCar/cutProCarNum";
    String EMPTYPROCAR = BASE_URL + "/fresh_show/prCar/emptyProCar";
    /**
     * ADDORDER is the only order path with no controller segment between /fresh_show and the
     * action.
     */
    String ADDORDER = BASE_URL + "/fresh_show/addOrder";
    String CARTOORDER = BASE_URL + "/fresh_show/prCar/carToOrder";
    /**
     * Coupon and score lookups come in pairs: one is keyed by an amount and the other by an order
     * id.
     */
    String GETCOUPNSLISTBYMONEY = BASE_URL + "/fresh_show/order/getCoupnsListByMoney";
    String GETCOUPNSLISTBYORDERID = BASE_URL + "/fresh_show/order/getCoupnsListByOrderId";
    String GETSCOREBYMONEY = BASE_URL + "/fresh_show/order/getScoreByMoney";
    String GETSCOREBYORDERID = BASE_URL + "/fresh_show/order/getScoreByOrderId";
    String UPDATEORDERBEGINPAY = BASE_URL + "/fresh_show/order/updateOrderBeginPay";
    String SELECTORDERLIST = BASE_URL + "/fresh_show/order/selectOrderList";
    String CANCELORDER = BASE_URL + "/fresh_show/order/cancelOrder";
    String SELECTORDERPRIMARYKEY = BASE_URL + "/fresh_show/order/selectOrderPrimaryKey";
    String SENDORDEROK = BASE_URL + "/fresh_show/order/sendOrderOk";
    String UPDATETOGETHERBEGINPAY = BASE_URL + "/fresh_show/order/updateTogetherBeginPay";
    String ADDEVALUATION = BASE_URL + "/fresh_show/evaluation/addEvaluation";

    //抵扣券
    String GETCOUPONSOFRECEIVE = BASE_URL + "/fresh_show/coupons/getCouponsOfReceive";
    String SELECTCOUPONSBYSTAFFID = BASE_URL + "/fresh_show/staffcoupon/selectCouponsByStaffId";
    String COUPONSOFRECEIVEFORSTAFF = BASE_URL + "/fresh_show/staffcoupon/CouponsOfReceiveForStaff";

    //系统接口
    String SELECTSYSTEMNOTICE = BASE_URL + "/fresh_show/sysnotice/selectSystemNotice";

    //反馈接口
    String ADDFEEDBACK = BASE_URL + "/fresh_show/feedback/addFeedback";

    //上传相片
    String UPLOADALL = BASE_URL + "/fresh_show/User/uploadAll";

    //拼单
    String GETTOGETHERORDERLIST = BASE_URL + "/fresh_show/togetherOrder/getTogetherOrderList222";
    String GETTOGETHERORDERPROCESSMESSAGE = BASE_URL + "/fresh_show/togetherOrder/getTogetherOrderProcessMessage";
    /**
     * Path suffixes such as 22 here and 222 on the list address are part of the string and are
     * sent as written.
     */
    String GETTOGETHERORDERINFO22 = BASE_URL + "/fresh_show/togetherOrder/getTogetherOrderInfo22";
    String GETUSERTOGETHERORDERINFO = BASE_URL + "/fresh_show/togetherOrder/getUserTogetherOrderInfo";
    String GETUSERTOGETHERORDERDETAILINFO = BASE_URL + "/fresh_show/togetherOrder/getUserTogetherOrderDetailInfo";
    String ADDUSERTOGETHERORDER = BASE_URL + "/fresh_show/togetherOrder/addUserTogetherOrder";
    /**
     * Ordinary payments go under pay/, split into zhifubao and weixin; the T-prefixed pair below
     * use the same action names under togetherOrder.
     */
    String ALIPAY = BASE_URL + "/fresh_show/pay/zhifubao/alipay";
    String WEIXINPAY = BASE_URL + "/fresh_show/pay/weixin/weixinPay";
    String TALIPAY = BASE_URL + "/fresh_show/togetherOrder/zhifubao/alipay";
    String TWEIXINPAY = BASE_URL + "/fresh_show/togetherOrder/weixin/weixinPay";
    /**
     * All three refund addresses sit under togetherOrder, and none sits under pay/.
     */
    String REFUND = BASE_URL + "/fresh_show/togetherOrder/zhifubao/refund";
    String WXREFUND = BASE_URL + "/fresh_show/togetherOrder/weixin/wxRefund";
    String WXREFUND2 = BASE_URL + "/fresh_show/togetherOrder/zhifubao/wxRefund2";

    //URL_顾客拼单分享
    String BASE_WEB_URL = "https://store.example";
}
