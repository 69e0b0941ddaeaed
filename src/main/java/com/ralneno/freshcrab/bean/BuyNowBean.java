package com.ralneno.freshcrab.bean;

import java.util.List;

/**
 * 功能：立即购买下单结果
 */
public class BuyNowBean {

    private String message;
    private String code;
    /**
     * The created order, as the only entry.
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
        // Null until set; check for null and an empty list before reading the order from get(0).
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The new order; orderId is a String because it goes into the "orderId" extra.
     */
    public static class DataBean {

        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
