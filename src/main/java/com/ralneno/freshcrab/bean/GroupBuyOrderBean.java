/*
 * Holds the reply for one group-buy order: a message, a result code and a list carrying the
 * order's detailCode, title, group price and product icon. All values are Strings, kept exactly as
 * set.
 */
package com.ralneno.freshcrab.bean;

import java.util.List;

/**
 * 功能：拼团订单详情数据
 */
public class GroupBuyOrderBean {

    private String message;
    private String code;
    /**
     * The group-buy order, as the only entry.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group-buy order. detailCode is the order number used for payment; priceTogether
     * is the group price as a numeric String.
     */
    public static class DataBean {

        /**
         * Kept as text, so the order number is passed on character for character, including any
         * leading zeros or letters.
         */
        private String detailCode;
        private String title;
        /**
         * As a String the price needs parsing before any sum; for example,
         * Double.parseDouble("19.90") gives 19.9.
         */
        private String priceTogether;
        private String productIcon;

        public String getDetailCode() {
            return detailCode;
        }

        public void setDetailCode(String detailCode) {
            this.detailCode = detailCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPriceTogether() {
            return priceTogether;
        }

        public void setPriceTogether(String priceTogether) {
            this.priceTogether = priceTogether;
        }

        public String getProductIcon() {
            return productIcon;
        }

        public void setProductIcon(String productIcon) {
            this.productIcon = productIcon;
        }
    }
}
