/*
 * Holds the login reply: a message, a result code and a list whose entry carries the staff id and
 * token.
 */
package com.ralneno.freshcrab.bean;

import java.util.List;

/**
 * 功能：登录数据
 */
public class LoginBean {

    private String message;
    private String code;
    /**
     * The signed-in staff, as the only entry.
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
     * staffId is numeric; staffToken is the session token sent with later requests.
     */
    public static class DataBean {

        /**
         * An int, unlike the String fields around it, so it reads 0 until set.
         */
        private int staffId;
        /**
         * Stays null until setStaffToken is called.
         */
        private String staffToken;

        public int getStaffId() {
            return staffId;
        }

        public void setStaffId(int staffId) {
            this.staffId = staffId;
        }

        public String getStaffToken() {
            return staffToken;
        }

        public void setStaffToken(String staffToken) {
            this.staffToken = staffToken;
        }
    }
}
