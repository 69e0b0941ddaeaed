/*
 * Maps the server's WeChat payment reply: message and code at the top, then data.info with the
 * seven values a WeChat payment request needs. Gson fills each field from the JSON key of the same
 * name, except packageX, which the annotation maps to "package". Callers read it by going down
 * through getData().getInfo() to reach the parameters.
 */
package com.ralneno.freshcrab.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能：微信支付参数数据
 */
public class PaymentBean {

    private String message;
    /**
     * This is the same "code" key that BaseCallback reads as an int to choose success or error.
     * Here it is held as text, so compare it as a String.
     */
    private String code;
    /**
     * Payment request; an object, not a list.
     */
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the WeChat pay parameters.
     */
    public static class DataBean {

        /**
         * Gson leaves this null when the reply has no "info" object, so check it before reading
         * any parameter.
         */
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * WeChat PayReq parameters; the JSON key "package" is a Java keyword, hence packageX.
         */
        public static class InfoBean {

            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * Without this annotation Gson would look for a key named packageX, find none, and
             * leave the field null.
             */
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            private String timestamp;
            /**
             * The signature covers the other values, so each of them must be passed on exactly as
             * received, with no trimming or reformatting.
             */
            private String sign;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getPackageX() {
                return packageX;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
