/*
 * Handles push-service broadcasts by action string. It logs registration ids and custom messages.
 * It sets the HASNEWMSG preference when a notification arrives and clears it when the user opens
 * one. Opening a notification parses the extras JSON and starts SysMsgActivity in a new task. If
 * any exception occurs during that, the receiver logs it and starts nothing. Other actions are
 * only logged.
 */
package com.ralneno.freshcrab;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralneno.crabsale.Utils.LogUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.freshcrab.activity.SysMsgActivity;
import com.ralneno.freshcrab.util.UserInfo;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    /**
     * Fetched on the first broadcast and reused for later broadcasts to this receiver instance.
     */
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Bundle bundle = intent.getExtras();

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            LogUtil.d(TAG, "JPush用户注册成功" + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtil.d(TAG, "接受到推送下来的自定义消息");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtil.d(TAG, "接受到推送下来的通知");
            // Marks unread messages in user preferences; the opened-notification branch resets it
            // to false.
            SPUserInfoUtil.put(context, UserInfo.HASNEWMSG, true);
            receivingNotification(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtil.d(TAG, "用户点击打开了通知");
            SPUserInfoUtil.put(context, UserInfo.HASNEWMSG, false);
            openNotification(context, bundle);
        } else {
            LogUtil.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }


    /**
     * Only logs the notification title, alert text and extras; nothing is shown to the user here.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        LogUtil.d(TAG, " title : " + title);
        String message = bundle.getString("cn.jpush.android.ALERT");
        LogUtil.d(TAG, "message : " + message);
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        LogUtil.d(TAG, "extras : " + extras);
    }

    private void openNotification(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        LogUtil.d(TAG, "extras : " + extras);
        try {
            // Any exception from here on, such as extras that are not valid JSON, jumps to the
            // catch and skips the launch.
            JSONObject jsonObject = new JSONObject(extras);
            String type = jsonObject.optString("type");
            Intent mIntent = new Intent(context, SysMsgActivity.class);
            // Needed because the launch starts from a receiver Context rather than from an
            // Activity.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);

        } catch (Exception e) {
            LogUtil.e(TAG, "Unexpected: extras is not a valid json:::::::" + e);
            return;
        }
    }

}
