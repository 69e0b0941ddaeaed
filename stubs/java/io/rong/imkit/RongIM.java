// Stand-in for the RongCloud IM kit (io.rong.imkit.RongIM). No chat service is rebuilt: the
// connection state is the process-wide flag kept by io.rong.imlib.RongIMClient (see there for
// connect's rules), and startCustomerServiceChat opens the plain io.rong.imkit.ConversationActivity
// (needs a manifest entry) showing the title and the customer-service id. Only the members the
// app uses, plus init, are here.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static Context appContext;
    private UserInfo currentUserInfo;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Same as RongIMClient.connect: a non-empty token connects and answers onSuccess(userId), an
     * empty one answers onTokenIncorrect, on the main thread.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    /**
     * Opens ConversationActivity titled {@code title} for the service {@code customerServiceId}.
     */
    public void startCustomerServiceChat(Context context, String customerServiceId, String title, CSCustomServiceInfo info) {
        Intent intent = new Intent(context, ConversationActivity.class)
                .putExtra(ConversationActivity.EXTRA_TITLE, title)
                .putExtra(ConversationActivity.EXTRA_TARGET_ID, customerServiceId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Disconnects, like RongIMClient.logout.
     */
    public void logout() {
        currentUserInfo = null;
        RongIMClient.getInstance().logout();
    }
}
