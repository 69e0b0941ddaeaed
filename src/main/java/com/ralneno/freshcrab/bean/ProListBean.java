/*
 * Maps one page of the product list reply: message and code next to data, a list of ProBean rows.
 * Each row carries an id, an image URL, a name, detail text and a price, all held as text.
 */
package com.ralneno.freshcrab.bean;

import java.util.List;

/**
 * 功能：商品列表数据
 */
public class ProListBean {

    private String message;
    private String code;
    /**
     * Products of one page.
     */
    private List<ProBean> data;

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

    public List<ProBean> getData() {
        // Returns the list Gson built, not a copy. It is null when the reply has no "data" key, so
        // check it before iterating.
        return data;
    }

    public void setData(List<ProBean> data) {
        this.data = data;
    }

    /**
     * One product. id is a String because it is passed on as the "proId" String extra.
     */
    public static class ProBean {

        private String id;
        private String imgUrl;
        private String proName;
        private String proDetail;
        /**
         * The price is text as sent. Any arithmetic on it needs parsing first, and a blank or
         * non-numeric value fails at that point.
         */
        private String proPrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getProName() {
            return proName;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public String getProDetail() {
            return proDetail;
        }

        public void setProDetail(String proDetail) {
            this.proDetail = proDetail;
        }

        public String getProPrice() {
            return proPrice;
        }

        public void setProPrice(String proPrice) {
            this.proPrice = proPrice;
        }
    }
}
