/*
 * Holds a reply listing activities: a message, a result code and the activities themselves, each
 * with an id, type, title and link. Each class only stores what its setters receive and returns it
 * unchanged from its getters.
 */
package com.ralneno.freshcrab.bean;

import java.util.List;

/**
 * 功能：活动列表数据
 */
public class ActListBean {

    /**
     * message and code are stored as sent; nothing here checks their values.
     */
    private String message;
    private String code;
    /**
     * Activities, in the order the server sends them.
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
     * One activity. acType decides what a tap opens: "1" coupons, "2" group buying,
     * "3" goods list, "4" event list, anything else the link.
     */
    public static class DataBean {

        /**
         * Every field of an activity is a String, so the type has to be compared as text such as
         * "1", not as a number.
         */
        private String acId;
        private String acType;
        /**
         * acTitle is the text that ActsAdapter puts into each row.
         */
        private String acTitle;
        private String link;

        public String getAcId() {
            return acId;
        }

        public void setAcId(String acId) {
            this.acId = acId;
        }

        public String getAcType() {
            return acType;
        }

        public void setAcType(String acType) {
            this.acType = acType;
        }

        public String getAcTitle() {
            return acTitle;
        }

        public void setAcTitle(String acTitle) {
            this.acTitle = acTitle;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
