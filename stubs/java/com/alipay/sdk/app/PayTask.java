// Stand-in for the Alipay app-payment SDK (com.alipay.sdk.app.PayTask). There is no Alipay app or
// payment service here.
//
// pay(orderInfo, showPayLoading) must be called off the main thread (it may do network I/O).
// By default it answers "not paid", as if the user had left the cashier:
//     resultStatus={6001};memo={用户取消};result={}
// Only a test may switch it to "paid" with PayTask.setPaidForTest(true). Then it acts as the
// provider would:
//   - orderInfo is a form-encoded string "k=v&k=v..." (values URL-encoded, UTF-8) that carries at
//     least out_trade_no, total_amount and notify_url;
//   - it POSTs the provider's notice to notify_url as application/x-www-form-urlencoded (UTF-8):
//         out_trade_no=<same>&trade_status=TRADE_SUCCESS&total_amount=<same>
//   - if that POST answers HTTP 200 it returns
//         resultStatus={9000};memo={};result={<out_trade_no>}
//     otherwise (other status, I/O error, a key missing) it returns
//         resultStatus={4000};memo={支付失败};result={}
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";
    private static final String FAILED = "resultStatus={4000};memo={支付失败};result={}";

    private static volatile boolean paid = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Test hook: when true, pay() notifies notify_url and reports success (see the file header).
     */
    public static void setPaidForTest(boolean paid) {
        PayTask.paid = paid;
    }

    /**
     * activity and showPayLoading are ignored; the real PayTask opens the Alipay app or web
     * cashier from the activity.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        if (!paid) {
            return CANCELLED;
        }
        try {
            Map<String, String> order = parseForm(orderInfo);
            String tradeNo = order.get("out_trade_no");
            String amount = order.get("total_amount");
            String notifyUrl = order.get("notify_url");
            if (tradeNo == null || amount == null || notifyUrl == null) {
                return FAILED;
            }
            // Alipay's servers send the real asynchronous notice, with more fields and a
            // signature; here the device posts these three itself.
            String notice = "out_trade_no=" + URLEncoder.encode(tradeNo, "UTF-8")
                    + "&trade_status=TRADE_SUCCESS"
                    + "&total_amount=" + URLEncoder.encode(amount, "UTF-8");
            if (post(notifyUrl, notice) == HttpURLConnection.HTTP_OK) {
                return "resultStatus={9000};memo={};result={" + tradeNo + "}";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FAILED;
    }

    private static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (form == null) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static int post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] bytes = body.getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            out.close();
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
