/*
 * Holds the reply to a verification code request: a message, a result code and the data list
 * wrapping the code value.
 */
package com.ralneno.freshcrab.bean;

import java.util.List;

/**
 * 功能：验证码数据
 */
public class CodeBean {

    private String message;
    private String code;
    /**
     * The issued code, as the only entry.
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
     * The code sent by SMS.
     */
    public static class DataBean {

        /**
         * The code is kept as a String, so leading zeros such as in "0123" survive.
         */
        private String codeValue;

        public String getCodeValue() {
            return codeValue;
        }

        public void setCodeValue(String codeValue) {
            this.codeValue = codeValue;
        }
    }
}
