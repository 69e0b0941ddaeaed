/*
 * Holds the reply listing the user's shipping addresses: a message, a result code and one entry
 * per address. Each entry holds an id, recipient name, phone, adAddress, adAddressInfo and the
 * default flag. Each class only stores what its setters receive and hands it back through its
 * getters.
 */
package com.ralneno.freshcrab.bean;

import java.util.List;

/**
 * 功能：收货地址列表数据
 */
public class AddressListBean {

    /**
     * The reply's message and code are stored as Strings, with no check on their values.
     */
    private String message;
    private String code;
    /**
     * Addresses of the user; empty when there are none.
     */
    private List<AddressBean> data;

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

    /**
     * Returns the same list object that was set, so changes made through it change this bean.
     */
    public List<AddressBean> getData() {
        return data;
    }

    public void setData(List<AddressBean> data) {
        this.data = data;
    }

    /**
     * One address. Every value is a String because it is passed on as a String extra;
     * adIsdefault is "1" for the default address and "0" otherwise.
     */
    public static class AddressBean {

        private String adId;
        private String adName;
        private String adPhone;
        private String adAddress;
        private String adAddressInfo;
        /**
         * The flag is text, so it must be compared with equals, for example
         * "1".equals(getAdIsdefault()); == would compare references.
         */
        private String adIsdefault;

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getAdPhone() {
            return adPhone;
        }

        public void setAdPhone(String adPhone) {
            this.adPhone = adPhone;
        }

        public String getAdAddress() {
            return adAddress;
        }

        public void setAdAddress(String adAddress) {
            this.adAddress = adAddress;
        }

        public String getAdAddressInfo() {
            return adAddressInfo;
        }

        public void setAdAddressInfo(String adAddressInfo) {
            this.adAddressInfo = adAddressInfo;
        }

        public String getAdIsdefault() {
            return adIsdefault;
        }

        public void setAdIsdefault(String adIsdefault) {
            this.adIsdefault = adIsdefault;
        }
    }
}
