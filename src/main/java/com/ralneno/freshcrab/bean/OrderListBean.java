/*
 * Holds one response for a list of orders: code, message and a list of OrderBean, each holding a
 * list of OrderDetails lines. All three levels implement Serializable, so an OrderListBean with
 * its orders and lines can be written as one object graph. OrderBean and OrderDetails are
 * non-static inner classes, so each instance is tied to an enclosing instance one level up. Every
 * field, ids and money amounts included, is a String or a list, stored and returned without
 * parsing or copying.
 */
package com.ralneno.freshcrab.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：订单列表数据
 */
public class OrderListBean implements Serializable {

    /**
     * None of the three classes declares a serialVersionUID, so Java derives one from each class's
     * shape. Adding, removing or retyping a field changes that value, and forms serialized earlier
     * will then fail to read back.
     */
    private String message;
    private String code;
    /**
     * data holds the very list passed to setData. For serialization to succeed, that list must
     * itself be Serializable, such as an ArrayList, because the List type does not guarantee it.
     */
    private List<OrderBean> data;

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

    public List<OrderBean> getData() {
        return data;
    }

    public void setData(List<OrderBean> data) {
        this.data = data;
    }

    /**
     * OrderBean is an inner class, not a static one, so it can only be built with
     * outerInstance.new OrderBean(). Each instance keeps a hidden reference to that OrderListBean,
     * so serializing one OrderBean on its own also writes the enclosing OrderListBean.
     */
    public class OrderBean implements Serializable {
        /**
         * orderId, orderStaffid and orderAdid are Strings here, unlike the int ids in the coupon
         * beans, so they default to null rather than 0.
         */
        private String orderId;
        private String orderStaffid;
        private String orderCode;
        private String orderState;
        private String orderPaytype;
        /**
         * The create, pay and send times are text, and no order among them is checked.
         */
        private String orderCreatetime;
        private String orderPaytime;
        private String orderSendtime;
        /**
         * The fields named orderDelivermoney, orderPmoney, orderAllmoney, orderScoremoney and
         * orderCouponsmoney are independent strings. Nothing here derives orderAllmoney from the
         * others or checks that they agree, so a caller that changes one must update the rest
         * itself.
         */
        private String orderDelivermoney;
        private String orderPmoney;
        private String orderAllmoney;
        /**
         * orderAddressinfo is its own field, separate from adName, adAddress, adAddressInfo,
         * adCode and adPhone further down. No setter keeps these in agreement.
         */
        private String orderAddressinfo;
        /**
         * orderdetails holds the list by reference and is null until setOrderdetails is called.
         * Its element type is an inner class of OrderBean, so each line is bound to some OrderBean
         * instance.
         */
        private List<OrderDetails> orderdetails;
        private String orderAdid;
        private String orderSendcode;
        private String orderScoremoney;
        private String orderCouponsmoney;
        private String type;
        private String adName;
        private String adAddress;
        private String adAddressInfo;
        private String adCode;
        private String adPhone;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderStaffid() {
            return orderStaffid;
        }

        public void setOrderStaffid(String orderStaffid) {
            this.orderStaffid = orderStaffid;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getOrderPaytype() {
            return orderPaytype;
        }

        public void setOrderPaytype(String orderPaytype) {
            this.orderPaytype = orderPaytype;
        }

        public String getOrderCreatetime() {
            return orderCreatetime;
        }

        public void setOrderCreatetime(String orderCreatetime) {
            this.orderCreatetime = orderCreatetime;
        }

        public String getOrderPaytime() {
            return orderPaytime;
        }

        public void setOrderPaytime(String orderPaytime) {
            this.orderPaytime = orderPaytime;
        }

        public String getOrderSendtime() {
            return orderSendtime;
        }

        public void setOrderSendtime(String orderSendtime) {
            this.orderSendtime = orderSendtime;
        }

        public String getOrderDelivermoney() {
            return orderDelivermoney;
        }

        public void setOrderDelivermoney(String orderDelivermoney) {
            this.orderDelivermoney = orderDelivermoney;
        }

        public String getOrderPmoney() {
            return orderPmoney;
        }

        public void setOrderPmoney(String orderPmoney) {
            this.orderPmoney = orderPmoney;
        }

        public String getOrderAllmoney() {
            return orderAllmoney;
        }

        public void setOrderAllmoney(String orderAllmoney) {
            this.orderAllmoney = orderAllmoney;
        }

        public String getOrderAddressinfo() {
            return orderAddressinfo;
        }

        public void setOrderAddressinfo(String orderAddressinfo) {
            this.orderAddressinfo = orderAddressinfo;
        }

        public List<OrderDetails> getOrderdetails() {
            return orderdetails;
        }

        public void setOrderdetails(List<OrderDetails> orderdetails) {
            this.orderdetails = orderdetails;
        }

        public String getOrderAdid() {
            return orderAdid;
        }

        public void setOrderAdid(String orderAdid) {
            this.orderAdid = orderAdid;
        }

        public String getOrderSendcode() {
            return orderSendcode;
        }

        public void setOrderSendcode(String orderSendcode) {
            this.orderSendcode = orderSendcode;
        }

        public String getOrderScoremoney() {
            return orderScoremoney;
        }

        public void setOrderScoremoney(String orderScoremoney) {
            this.orderScoremoney = orderScoremoney;
        }

        public String getOrderCouponsmoney() {
            return orderCouponsmoney;
        }

        public void setOrderCouponsmoney(String orderCouponsmoney) {
            this.orderCouponsmoney = orderCouponsmoney;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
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

        public String getAdCode() {
            return adCode;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public String getAdPhone() {
            return adPhone;
        }

        public void setAdPhone(String adPhone) {
            this.adPhone = adPhone;
        }

        /**
         * OrderDetails is also non-static, so it needs an OrderBean instance to be created and
         * carries a hidden reference to it. That OrderBean in turn refers to an OrderListBean.
         * Serializing a single line therefore writes its order and the whole order list it is
         * attached to.
         */
        public class OrderDetails implements Serializable {
            private String odId;
            /**
             * odOrderId is a separate String from the enclosing OrderBean's orderId, and nothing
             * here sets or checks that they match.
             */
            private String odOrderId;
            private String odProductId;
            private String odProductName;
            private String odProductNum;
            private String odProductDes;
            private String odPtypeId;
            /**
             * odProductOprice and odProductPprice are kept as text. The class neither parses them
             * nor multiplies them by odProductNum, so any line total is worked out by the caller.
             */
            private String odProductOprice;
            private String odProductPprice;

            public String getOdId() {
                return odId;
            }

            public void setOdId(String odId) {
                this.odId = odId;
            }

            public String getOdOrderId() {
                return odOrderId;
            }

            public void setOdOrderId(String odOrderId) {
                this.odOrderId = odOrderId;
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

            public String getOdProductNum() {
                return odProductNum;
            }

            public void setOdProductNum(String odProductNum) {
                this.odProductNum = odProductNum;
            }

            public String getOdProductDes() {
                return odProductDes;
            }

            public void setOdProductDes(String odProductDes) {
                this.odProductDes = odProductDes;
            }

            public String getOdPtypeId() {
                return odPtypeId;
            }

            public void setOdPtypeId(String odPtypeId) {
                this.odPtypeId = odPtypeId;
            }

            public String getOdProductOprice() {
                return odProductOprice;
            }

            public void setOdProductOprice(String odProductOprice) {
                this.odProductOprice = odProductOprice;
            }

            public String getOdProductPprice() {
                return odProductPprice;
            }

            public void setOdProductPprice(String odProductPprice) {
                this.odProductPprice = odProductPprice;
            }

            /**
             * Although it is declared after the accessors above, odProductIcon is an ordinary
             * instance field of OrderDetails. It defaults to null and is serialized along with the
             * others.
             */
            private String odProductIcon;

            public String getOdProductIcon() {
                return odProductIcon;
            }

            public void setOdProductIcon(String odProductIcon) {
                this.odProductIcon = odProductIcon;
            }
        }
    }
}
