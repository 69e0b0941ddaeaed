/*
 * Parses a user JSON reply into UserBean and copies each field of its data object into
 * SPUserInfoUtil under the matching UserInfo key, storing a null field as an empty string.
 */
package com.ralneno.freshcrab.util;

import android.content.Context;

import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.freshcrab.bean.UserBean;

import static com.ralneno.freshcrab.util.UserInfo.*;

/**
 * 保存用户信息
 */

public class SavePersonalInfoUtil {
    public static void saveInfo(Context mContext, String json) {
        UserBean projects = JsonUtil.getProjects(json, UserBean.class);
        // If getData returns null, the first getter below throws NullPointerException before
        // anything is stored.
        UserBean.DataBean entity = projects.getData();
        //存个人信息
        SPUserInfoUtil.put(mContext, UID, entity.getStaffId() + "");
        // The token is passed without getNullString, so a null token reaches put unchanged.
        SPUserInfoUtil.put(mContext, TOKEN, entity.getStaffToken());
        SPUserInfoUtil.put(mContext, Name, getNullString(entity.getStaffNickname()));
        SPUserInfoUtil.put(mContext, Phone, getNullString(entity.getStaffPhone()));
        SPUserInfoUtil.put(mContext, TOUXIANG, getNullString(entity.getStaffPhotourl()));
        SPUserInfoUtil.put(mContext, Jifen, getNullString(entity.getStaffScore()));
        SPUserInfoUtil.put(mContext, VoucherCount, getNullString(entity.getCouoponSize()));
        SPUserInfoUtil.put(mContext, BINDQQ, getNullString(entity.getStaffQq()));
        SPUserInfoUtil.put(mContext, BINDWECHAT, getNullString(entity.getStaffWechat()));
        // RONGYUN here is the UserInfo key, brought in by the static import, and it receives the
        // openid.
        SPUserInfoUtil.put(mContext, RONGYUN, getNullString(entity.getOpenid()));
        SPUserInfoUtil.put(mContext, JifenInfo, getNullString(entity.getJifenInfo()));
        SPUserInfoUtil.put(mContext, FUNUM, getNullString(entity.getFuNum()));
        SPUserInfoUtil.put(mContext, FANUM, getNullString(entity.getFaNum()));
        SPUserInfoUtil.put(mContext, SHOUNUM, getNullString(entity.getShouNum()));
        SPUserInfoUtil.put(mContext, PINGNUM, getNullString(entity.getPingNum()));
        SPUserInfoUtil.put(mContext, TINUM, getNullString(entity.getTiNum()));
    }

    private static String getNullString(Object object) {
        // Every non-null value must already be a String; any other type fails this cast with
        // ClassCastException.
        return object == null ? "" : (String) object;
    }
}
