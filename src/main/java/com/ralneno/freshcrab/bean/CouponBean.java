/*
 * Holds one response for a list of coupon records: code, message and a list of DataBean entries.
 * Each DataBean carries the sc-prefixed record fields and, in its coupons field, a nested
 * CouponsBean. That nested class repeats the fields of CanGetCouponBean.DataBean and adds
 * activityId. Data moves only through the setters and getters, which store and return references
 * as given with no parsing, checks or copying. Amounts, times and state values are Strings, so any
 * numeric or date handling happens in the caller.
 */
package com.ralneno.freshcrab.bean;

import java.util.List;

/**
 * 功能：优惠券数据
 */
public class CouponBean {

    private String code;
    private String message;
    /**
     * The list is held by reference: getData returns the same list object passed to setData, or
     * null before any call.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One coupon record. It is declared static, as is its nested CouponsBean, so both can be
     * created without an instance of the enclosing class. The record and its coupons value are
     * separate objects, each with its own setters.
     */
    public static class DataBean {

        /**
         * scId, scCouponId and scStaffId are ints and read 0 until set, so 0 cannot be told apart
         * from a missing value. scCouponId is a separate field from coupons.couponsId, and nothing
         * here keeps the two equal when either changes.
         */
        private int scId;
        private int scCouponId;
        private int scStaffId;
        /**
         * scCouponType and scCouponValue are record-level text fields with no link to
         * coupons.couponsType or coupons.couponsValue. Setting one leaves the other as it was.
         */
        private String scCouponType;
        private String scCouponCode;
        private String scCouponValue;
        /**
         * scCouponStartTime and scCouponEndTime are stored as text, with no check that the end
         * comes after the start.
         */
        private String scCouponStartTime;
        private String scCouponEndTime;
        private String scCreateTime;
        /**
         * scDataFlag and scCouponState are Strings, so callers compare their values as text. This
         * class assigns no meaning to any value.
         */
        private String scDataFlag;
        private String scCouponState;
        /**
         * coupons is null until setCoupons is called, so calling getCoupons().getCouponsName() on
         * a record built without it throws NullPointerException. The reference is stored without a
         * copy, so two records can share one CouponsBean.
         */
        private CouponsBean coupons;
        /**
         * receiveNum and receiveMan are plain text on the record. receiveNum is separate from
         * coupons.couponsReceiveNum, and the two values are not kept in step.
         */
        private String receiveNum;
        private String receiveMan;

        public int getScId() {
            return scId;
        }

        public void setScId(int scId) {
            this.scId = scId;
        }

        public int getScCouponId() {
            return scCouponId;
        }

        public void setScCouponId(int scCouponId) {
            this.scCouponId = scCouponId;
        }

        public int getScStaffId() {
            return scStaffId;
        }

        public void setScStaffId(int scStaffId) {
            this.scStaffId = scStaffId;
        }

        public String getScCouponType() {
            return scCouponType;
        }

        public void setScCouponType(String scCouponType) {
            this.scCouponType = scCouponType;
        }

        public String getScCouponCode() {
            return scCouponCode;
        }

        public void setScCouponCode(String scCouponCode) {
            this.scCouponCode = scCouponCode;
        }

        public String getScCouponValue() {
            return scCouponValue;
        }

        public void setScCouponValue(String scCouponValue) {
            this.scCouponValue = scCouponValue;
        }

        public String getScCouponStartTime() {
            return scCouponStartTime;
        }

        public void setScCouponStartTime(String scCouponStartTime) {
            this.scCouponStartTime = scCouponStartTime;
        }

        public String getScCouponEndTime() {
            return scCouponEndTime;
        }

        public void setScCouponEndTime(String scCouponEndTime) {
            this.scCouponEndTime = scCouponEndTime;
        }

        public String getScCreateTime() {
            return scCreateTime;
        }

        public void setScCreateTime(String scCreateTime) {
            this.scCreateTime = scCreateTime;
        }

        public String getScDataFlag() {
            return scDataFlag;
        }

        public void setScDataFlag(String scDataFlag) {
            this.scDataFlag = scDataFlag;
        }

        public String getScCouponState() {
            return scCouponState;
        }

        public void setScCouponState(String scCouponState) {
            this.scCouponState = scCouponState;
        }

        /**
         * Returns the stored object itself, so changing its fields through the returned reference
         * also changes what this record holds.
         */
        public CouponsBean getCoupons() {
            return coupons;
        }

        public void setCoupons(CouponsBean coupons) {
            this.coupons = coupons;
        }

        public String getReceiveNum() {
            return receiveNum;
        }

        public void setReceiveNum(String receiveNum) {
            this.receiveNum = receiveNum;
        }

        public String getReceiveMan() {
            return receiveMan;
        }

        public void setReceiveMan(String receiveMan) {
            this.receiveMan = receiveMan;
        }

        /**
         * Has the same fields in the same order as CanGetCouponBean.DataBean, plus activityId at
         * the end. The two classes share no type, so a value of one cannot be passed where the
         * other is expected unless each field is copied across.
         */
        public static class CouponsBean {

            /**
             * couponsId is an int that defaults to 0. Every other field here, activityId included,
             * is a String that defaults to null.
             */
            private int couponsId;
            private String couponsName;
            private String couponsType;
            private String couponsGet;
            private String couponsUsenum;
            private String couponsValue;
            private String couponsMin;
            private String couponsDes;
            private String couponsOrderMoney;
            private String couponsNum;
            private String couponsReceiveNum;
            /**
             * The validity times and the receive times are two independent pairs of strings, and
             * no order within or between them is checked.
             */
            private String couponsStartTime;
            private String couponsEndTime;
            private String couponsReceiveStartTime;
            private String couponsReceiveEndTime;
            private String couponsIsdel;
            private String createtime;
            private String isReceive;
            private String useScope;
            /**
             * activityId is a String, unlike the int ids in DataBean, so it can hold null or any
             * text and is never parsed here.
             */
            private String activityId;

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

            /**
             * Returns activityId as stored, or null if setActivityId was never called.
             */
            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }
        }
    }
}
