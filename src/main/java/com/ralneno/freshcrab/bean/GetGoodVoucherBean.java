/*
 * Holds one page of the user's pick-up vouchers from a reply: a message, a result code and one
 * entry per voucher. Each voucher carries its odId, its state, the product's id, name and icon,
 * begindate, enddate, usetime and sendPhone. Every value is a plain String, kept exactly as set.
 */
package com.ralneno.freshcrab.bean;

import java.util.List;

/**
 * 功能：提货券列表数据
 */
public class GetGoodVoucherBean {

    private String message;
    private String code;
    /**
     * Pick-up vouchers of one state and page.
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
     * One pick-up voucher. state is "2" unused, "3" used and "4" being given away;
     * odId and odProductName are Strings because they are passed on as String extras.
     */
    public static class DataBean {

        private String odId;
        /**
         * The state is text, so it must be checked with equals, for example
         * "3".equals(getState()); == compares references and can fail for equal text.
         */
        private String state;
        private String odProductId;
        private String odProductName;
        private String odProductIcon;
        /**
         * begindate, enddate and usetime stay unparsed Strings, so any comparison or arithmetic on
         * them needs parsing first; comparing them directly compares text.
         */
        private String begindate;
        private String enddate;
        private String usetime;
        private String sendPhone;

        public String getOdId() {
            return odId;
        }

        public void setOdId(String odId) {
            this.odId = odId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getOdProductId() {
            return odProductId;
        }

        public void setOdProductId(String odProductId) {
            this.odProductId = odProductId;
        }

        public String getOdProductName() {
            return odProductName;
        }

        public void setOdProductName(String odProductName) {
            this.odProductName = odProductName;
        }

        public String getOdProductIcon() {
            return odProductIcon;
        }

        public void setOdProductIcon(String odProductIcon) {
            this.odProductIcon = odProductIcon;
        }

        public String getBegindate() {
            return begindate;
        }

        public void setBegindate(String begindate) {
            this.begindate = begindate;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getUsetime() {
            return usetime;
        }

        public void setUsetime(String usetime) {
            this.usetime = usetime;
        }

        public String getSendPhone() {
            return sendPhone;
        }

        public void setSendPhone(String sendPhone) {
            this.sendPhone = sendPhone;
        }
    }
}
