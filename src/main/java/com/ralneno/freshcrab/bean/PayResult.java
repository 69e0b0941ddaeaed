package com.ralneno.freshcrab.bean;

import android.text.TextUtils;

/**
 * 功能：支付宝支付结果
 * <p>
 * Parses the string PayTask.pay returns, {@code resultStatus={9000};memo={...};result={...}}.
 * resultStatus "9000" means paid, "8000" still being confirmed, anything else not paid. A part
 * that is missing reads as null.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        memo = getValue(rawResult, "memo");
        result = getValue(rawResult, "result");
    }

    /**
     * The text between "key={" and the "}" that ends the part (the one before the next ";" or the
     * last one), so braces inside the value are kept.
     */
    private static String getValue(String raw, String key) {
        String prefix = key + "={";
        int start;
        // Elsewhere the key must follow a ";", so "myresult={" inside a value is not taken for
        // "result".
        if (raw.startsWith(prefix)) {
            start = prefix.length();
        } else {
            int index = raw.indexOf(";" + prefix);
            if (index < 0) {
                return null;
            }
            // E.g. "resultStatus={9000};memo={};result={x}" with key memo: ";" is at 19, start 26,
            // end 26, so an empty memo gives "", not null.
            start = index + 1 + prefix.length();
        }
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        return end < start ? null : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
