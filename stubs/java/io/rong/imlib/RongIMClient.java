// Stand-in for the RongCloud IM client SDK (io.rong.imlib.RongIMClient). There is no chat server
// here: the connection is a process-wide flag. connect() with a non-empty token marks the process
// CONNECTED and answers onSuccess(userId); an empty or null token answers onTokenIncorrect().
// The userId is the token's text before its first ':' (the whole token when it has none).
// Callbacks are delivered on the main thread. Only the members the app uses are here.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static volatile ConnectionStatusListener.ConnectionStatus status =
            ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Connects this process with the given token; the outcome is posted to the main thread.
     */
    public static void connect(final String token, final ConnectCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(token)) {
            status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        int colon = token.indexOf(':');
        final String userId = colon > 0 ? token.substring(0, colon) : token;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(userId);
            }
        });
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /**
     * Disconnects; the status becomes DISCONNECTED.
     */
    public void logout() {
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    public abstract static class ConnectCallback {
        /** The token was empty or not accepted. */
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        UNKNOWN(-1);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTED(0),
            CONNECTING(1),
            DISCONNECTED(2);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }
}
