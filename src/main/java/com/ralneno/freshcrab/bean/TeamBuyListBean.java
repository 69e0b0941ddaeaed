/*
 * Maps one page of the group-buy reply: message and code next to data, a list of offers. Each
 * offer carries its own id and the id of the product it sells, a title, the group price and the
 * original price, a cover image, and the canPay flag. Every value is text, so callers compare and
 * pass them on as Strings.
 */
package com.ralneno.freshcrab.bean;

import java.util.List;

/**
 * 功能：拼团商品列表数据
 */
public class TeamBuyListBean {

    private String message;
    private String code;
    /**
     * Group-buy offers of one page.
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
     * One group-buy offer. canPay is "0" when the user can still open a group; productId and
     * priceTogether are Strings because they are passed on as String extras.
     */
    public static class DataBean {

        /**
         * id names the offer itself, and productId names the product behind it. These are separate
         * keys, so don't swap one for the other.
         */
        private String id;
        private String productId;
        private String title;
        private String priceTogether;
        /**
         * Both prices are text as sent, for example "99" and "128". Shown side by side, they need
         * parsing before any comparison.
         */
        private String originalPrice;
        private String coverImg;
        /**
         * canPay is compared as text, so only the exact string "0" matches. A reply without the
         * key leaves it null.
         */
        private String canPay;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPriceTogether() {
            return priceTogether;
        }

        public void setPriceTogether(String priceTogether) {
            this.priceTogether = priceTogether;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getCanPay() {
            return canPay;
        }

        public void setCanPay(String canPay) {
            this.canPay = canPay;
        }
    }
}
