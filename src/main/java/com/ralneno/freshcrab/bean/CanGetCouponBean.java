/*
 * Holds one response for the list of coupons that can be taken: a code and message string plus a
 * list of DataBean entries, one per coupon. Values go in only through the setters and come back
 * out unchanged through the getters, and nothing here parses, checks or converts them. Every
 * coupon field except couponsId is a String. Amounts, counts, times and flags therefore stay as
 * text, and any caller that needs a number or a date must parse it itself.
 */
package com.ralneno.freshcrab.bean;

import java.util.List;

/**
 * 功能：可领取优惠券数据
 */
public class CanGetCouponBean {

    /**
     * message and code are plain text with no default, so they stay null until set. This class
     * gives no meaning to any code value and compares none.
     */
    private String message;
    private String code;
    /**
     * The list reference is stored and returned as is, with no copy. Changes a caller makes to the
     * list from getData are seen by every other holder of this bean. It is null until setData is
     * called.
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
     * One coupon entry. It is declared static, so it can be created with new DataBean() without an
     * enclosing CanGetCouponBean instance.
     */
    public static class DataBean {

        /**
         * Being an int, couponsId reads 0 until set, so a missing id and an id of 0 look the same
         * to callers.
         */
        private int couponsId;
        private String couponsName;
        private String couponsType;
        /**
         * Like every field below, these are stored exactly as received. This class does not check
         * that couponsGet, couponsUsenum, couponsNum or couponsReceiveNum hold numbers, and it
         * does not compare them with each other.
         */
        private String couponsGet;
        private String couponsUsenum;
        private String couponsValue;
        private String couponsMin;
        private String couponsDes;
        private String couponsOrderMoney;
        private String couponsNum;
        private String couponsReceiveNum;
        /**
         * The time fields form two separate pairs of plain strings: couponsStartTime with
         * couponsEndTime, and couponsReceiveStartTime with couponsReceiveEndTime. No order between
         * a start and its end is enforced here.
         */
        private String couponsStartTime;
        private String couponsEndTime;
        private String couponsReceiveStartTime;
        private String couponsReceiveEndTime;
        private String couponsIsdel;
        private String createtime;
        /**
         * isReceive is a String rather than a boolean, so callers compare its text. A missing
         * value stays null here instead of becoming false.
         */
        private String isReceive;
        private String useScope;

        public int getCouponsId() {
            return couponsId;
        }

        public void setCouponsId(int couponsId) {
            this.couponsId = couponsId;
        }

        public String getCouponsName() {
            return couponsName;
        }

        public void setCouponsName(String couponsName) {
            this.couponsName = couponsName;
        }

        public String getCouponsType() {
            return couponsType;
        }

        public void setCouponsType(String couponsType) {
            this.couponsType = couponsType;
        }

        public String getCouponsGet() {
            return couponsGet;
        }

        public void setCouponsGet(String couponsGet) {
            this.couponsGet = couponsGet;
        }

        public String getCouponsUsenum() {
            return couponsUsenum;
        }

        public void setCouponsUsenum(String couponsUsenum) {
            this.couponsUsenum = couponsUsenum;
        }

        public String getCouponsValue() {
            return couponsValue;
        }

        public void setCouponsValue(String couponsValue) {
            this.couponsValue = couponsValue;
        }

        public String getCouponsMin() {
            return couponsMin;
        }

        public void setCouponsMin(String couponsMin) {
            this.couponsMin = couponsMin;
        }

        public String getCouponsDes() {
            return couponsDes;
        }

        public void setCouponsDes(String couponsDes) {
            this.couponsDes = couponsDes;
        }

        public String getCouponsOrderMoney() {
            return couponsOrderMoney;
        }

        public void setCouponsOrderMoney(String couponsOrderMoney) {
            this.couponsOrderMoney = couponsOrderMoney;
        }

        public String getCouponsNum() {
            return couponsNum;
        }

        public void setCouponsNum(String couponsNum) {
            this.couponsNum = couponsNum;
        }

        public String getCouponsReceiveNum() {
            return couponsReceiveNum;
        }

        public void setCouponsReceiveNum(String couponsReceiveNum) {
            this.couponsReceiveNum = couponsReceiveNum;
        }

        public String getCouponsStartTime() {
            return couponsStartTime;
        }

        public void setCouponsStartTime(String couponsStartTime) {
            this.couponsStartTime = couponsStartTime;
        }

        public String getCouponsEndTime() {
            return couponsEndTime;
        }

        public void setCouponsEndTime(String couponsEndTime) {
            this.couponsEndTime = couponsEndTime;
        }

        public String getCouponsReceiveStartTime() {
            return couponsReceiveStartTime;
        }

        public void setCouponsReceiveStartTime(String couponsReceiveStartTime) {
            this.couponsReceiveStartTime = couponsReceiveStartTime;
        }

        public String getCouponsReceiveEndTime() {
            return couponsReceiveEndTime;
        }

        public void setCouponsReceiveEndTime(String couponsReceiveEndTime) {
            this.couponsReceiveEndTime = couponsReceiveEndTime;
        }

        public String getCouponsIsdel() {
            return couponsIsdel;
        }

        public void setCouponsIsdel(String couponsIsdel) {
            this.couponsIsdel = couponsIsdel;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getIsReceive() {
            return isReceive;
        }

        public void setIsReceive(String isReceive) {
            this.isReceive = isReceive;
        }

        public String getUseScope() {
            return useScope;
        }

        public void setUseScope(String useScope) {
            this.useScope = useScope;
        }
    }
}
