/*
 * Defines the keys under which user fields are stored, each prefixed userInfo_;
 * SavePersonalInfoUtil writes every key except HASNEWMSG.
 */
package com.ralneno.freshcrab.util;

/**
 * 用户信息相关常量
 */

public interface UserInfo {
    //用户名
    String Name = "userInfo_name";
    //uid
    String UID = "userInfo_uid";
    //用户Token
    String TOKEN = "userInfo_token";
    //用户电话号码
    String Phone = "userInfo_phone";
    //用户头像图片url
    String TOUXIANG = "userInfo_touxiang";
    //用户积分
    String Jifen = "userInfo_jifen";
    //用户新消息状态
    String HASNEWMSG = "userInfo_msg";
    //用户抵扣券数量
    String VoucherCount = "userInfo_VoucherCount";
    //QQ
    String BINDQQ = "userInfo_qq";
    //微信
    String BINDWECHAT = "userInfo_wx";
    //融云
    String RONGYUN = "userInfo_rong";

    String JifenInfo = "userInfo_jifenInfo";

    /**
     * Changing a key's value leaves data saved under the old key behind; these five are filled
     * from getFuNum, getFaNum, getShouNum, getPingNum and getTiNum.
     */
    String FUNUM = "userInfo_funum";
    String FANUM = "userInfo_fanum";
    String SHOUNUM = "userInfo_shounum";
    String PINGNUM = "userInfo_pingnum";
    String TINUM = "userInfo_tinum";
}
