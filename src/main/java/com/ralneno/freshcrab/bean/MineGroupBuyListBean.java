/*
 * Holds the reply listing the group buys the user joined: a message, a result code and one entry
 * per group buy. Each entry keeps every value as a String: id, payMethod, status, title, product
 * icon, original and group prices, detailCode, startUser, togetherCouponsmoney,
 * togetherScoremoney, payMoney, and the creation and pay times. Only the entry class is
 * Serializable; the outer reply class is not. So single entries can go into an Intent extra, but
 * the whole reply cannot.
 */
package com.ralneno.freshcrab.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：我的拼团列表数据
 */
public class MineGroupBuyListBean {

    private String message;
    private String code;
    /**
     * Group buys the user joined.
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
     * One group buy of the user; Serializable because it is passed whole as the "orderBean" extra.
     * status is "2" in progress, "4" succeeded, anything else failed; payMethod is "1" Alipay,
     * "2" WeChat.
     */
    public static class DataBean implements Serializable {

        /**
         * Every field is a String, which is itself Serializable, so an entry can be written out
         * whole with no extra handling.
         */
        private String id;
        /**
         * Only the method code is stored; no label for it lives in this class.
         */
        private String payMethod;
        /**
         * The status is text, so checks must use equals, for example "4".equals(getStatus()) for a
         * group that succeeded; == compares references.
         */
        private String status;
        private String title;
        private String productIcon;
        /**
         * originalPrice, priceTogether and payMoney are Strings as sent, and comparing or
         * subtracting them needs parsing first. For example, new BigDecimal("29.90").subtract(new
         * BigDecimal("19.90")) gives 10.00.
         */
        private String originalPrice;
        private String priceTogether;
        private String detailCode;
        private String startUser;
        private String togetherCouponsmoney;
        private String togetherScoremoney;
        private String payMoney;
        /**
         * createTime and payTime are stored unparsed, so sorting by them compares text, not times.
         */
        private String createTime;
        private String payTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public void setPayMethod(String payMethod) {
            this.payMethod = payMethod;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getProductIcon() {
            return productIcon;
        }

        public void setProductIcon(String productIcon) {
            this.productIcon = productIcon;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getPriceTogether() {
            return priceTogether;
        }

        public void setPriceTogether(String priceTogether) {
            this.priceTogether = priceTogether;
        }

        public String getDetailCode() {
            return detailCode;
        }

        public void setDetailCode(String detailCode) {
            this.detailCode = detailCode;
        }

        public String getStartUser() {
            return startUser;
        }

        public void setStartUser(String startUser) {
            this.startUser = startUser;
        }

        public String getTogetherCouponsmoney() {
            return togetherCouponsmoney;
        }

        public void setTogetherCouponsmoney(String togetherCouponsmoney) {
            this.togetherCouponsmoney = togetherCouponsmoney;
        }

        public String getTogetherScoremoney() {
            return togetherScoremoney;
        }

        public void setTogetherScoremoney(String togetherScoremoney) {
            this.togetherScoremoney = togetherScoremoney;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }
    }
}
