/*
 * Holds one response for the shopping cart: code, message and a list of ProCarBean entries, one
 * per cart item. Each entry's fields come in as text through the setters. The exception is
 * isSelect, a boolean that starts false and changes only through setSelect. Nothing here parses
 * amounts or counts or checks them against each other.
 */
package com.ralneno.freshcrab.bean;

import java.util.List;

/**
 * 功能：商品购物车数据
 */
public class ProCarListBean {

    private String code;
    private String message;
    /**
     * The list is stored and returned as the same object, and it is null until setData is called.
     */
    private List<ProCarBean> data;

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

    public List<ProCarBean> getData() {
        return data;
    }

    public void setData(List<ProCarBean> data) {
        this.data = data;
    }

    /**
     * ProCarBean is a non-static inner class, so it can only be created through an existing
     * ProCarListBean, as in list.new ProCarBean(). It keeps a reference to that instance.
     */
    public class ProCarBean {

        private String carId;
        private String carStaffId;
        private String carProductId;
        private String carProductName;
        /**
         * carProductNum, carProductOprice and carProductPprice are Strings. A value such as "2"
         * must be parsed by the caller before any total is formed, and null or non-numeric text
         * passes through unchanged.
         */
        private String carProductNum;
        private String carProductDes;
        private String carPtype;
        private String carProductOprice;
        private String carProductPprice;
        private String carProductIcon;
        private String carIsout;
        private String carCreateDate;
        /**
         * isSelect is the only boolean here. Its accessors are named isSelect and setSelect, so
         * under bean naming the property is select, not isSelect.
         */
        private boolean isSelect;

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getCarStaffId() {
            return carStaffId;
        }

        public void setCarStaffId(String carStaffId) {
            this.carStaffId = carStaffId;
        }

        public String getCarProductId() {
            return carProductId;
        }

        public void setCarProductId(String carProductId) {
            this.carProductId = carProductId;
        }

        public String getCarProductName() {
            return carProductName;
        }

        public void setCarProductName(String carProductName) {
            this.carProductName = carProductName;
        }

        public String getCarProductNum() {
            return carProductNum;
        }

        public void setCarProductNum(String carProductNum) {
            this.carProductNum = carProductNum;
        }

        public String getCarProductDes() {
            return carProductDes;
        }

        public void setCarProductDes(String carProductDes) {
            this.carProductDes = carProductDes;
        }

        public String getCarPtype() {
            return carPtype;
        }

        public void setCarPtype(String carPtype) {
            this.carPtype = carPtype;
        }

        public String getCarProductOprice() {
            return carProductOprice;
        }

        public void setCarProductOprice(String carProductOprice) {
            this.carProductOprice = carProductOprice;
        }

        public String getCarProductPprice() {
            return carProductPprice;
        }

        public void setCarProductPprice(String carProductPprice) {
            this.carProductPprice = carProductPprice;
        }

        public String getCarProductIcon() {
            return carProductIcon;
        }

        public void setCarProductIcon(String carProductIcon) {
            this.carProductIcon = carProductIcon;
        }

        public String getCarIsout() {
            return carIsout;
        }

        public void setCarIsout(String carIsout) {
            this.carIsout = carIsout;
        }

        public String getCarCreateDate() {
            return carCreateDate;
        }

        public void setCarCreateDate(String carCreateDate) {
            this.carCreateDate = carCreateDate;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * The assignment needs no this. prefix because the parameter name select differs from the
         * field name isSelect.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
