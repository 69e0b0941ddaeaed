// Stand-in for the app's own backend (fresh_show): pick-up cards (orderTail/) and group buys
// (togetherOrder/, order/updateTogetherBeginPay, the three refund paths).
package com.ralneno.freshshow;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CardApi {
    private static final String FRIEND_PHONE = "^1(3[0-9]|4[0-9]|5[0-9]|6[0-9]|7[0-9]|8[0-9]|9[0-9])\\d{8}$";

    private CardApi() {
    }

    static Object handle(Store s, FreshShowServer.Req r, String path) {
        switch (path) {
            case "orderTail/selectMyLadingByStaffId":
                return myCards(s, r);
            case "orderTail/getLadingDetail":
                return checkCard(s, r);
            case "orderTail/saveMyLading":
                return pickUp(s, r, ownUnused(s, r), false);
            case "orderTail/saveLading":
                return pickUp(s, r, checkedCard(s, r), false);
            case "orderTail/sendMyLading":
                return pickUp(s, r, ownUnused(s, r), true);
            case "orderTail/giveFriend":
                return give(s, r);
            case "orderTail/deleteTi": {
                Store.Lading l = own(s, r);
                if (!"3".equals(l.state)) {
                    throw new Store.Fail("只能删除已使用的提货券");
                }
                l.deleted = true;
                return null;
            }
            case "togetherOrder/getTogetherOrderList222":
                return offers(s, r);
            case "togetherOrder/getTogetherOrderInfo22": {
                Store.Campaign c = s.campaign(r.p("id"));
                if (c == null) {
                    throw new Store.Fail("拼团不存在");
                }
                return offerJson(s, r.user, c);
            }
            case "togetherOrder/addUserTogetherOrder":
                return join(s, r);
            case "togetherOrder/getUserTogetherOrderDetailInfo":
                return Collections.singletonList(ownTogether(s, r));
            case "order/updateTogetherBeginPay":
                return beginPay(s, r);
            case "togetherOrder/getUserTogetherOrderInfo":
                return myGroupBuys(s, r.user);
            case "togetherOrder/getTogetherOrderProcessMessage":
                return progress(s, r);
            case "togetherOrder/zhifubao/refund":
            case "togetherOrder/weixin/wxRefund":
            case "togetherOrder/zhifubao/wxRefund2":
                return refund(s, r, path);
            default:
                return FreshShowServer.NO_ROUTE;
        }
    }

    // ---- pick-up cards ------------------------------------------------------------------------------

    private static Object myCards(Store s, FreshShowServer.Req r) {
        String state = r.p("state");
        List<Store.Lading> all = new ArrayList<Store.Lading>();
        for (int i = s.ladings.size() - 1; i >= 0; i--) {
            Store.Lading l = s.ladings.get(i);
            boolean match = state.isEmpty() || state.equals(l.state) || ("3".equals(state) && "4".equals(l.state));
            if (!l.deleted && l.staffId.equals(String.valueOf(r.user.staffId)) && match) {
                all.add(l);
            }
        }
        return AccountApi.page(all, r);
    }

    private static Store.Lading own(Store s, FreshShowServer.Req r) {
        Store.Lading l = s.lading(r.p("odId"));
        if (l == null || !l.staffId.equals(String.valueOf(r.user.staffId))) {
            throw new Store.Fail("提货券不存在");
        }
        return l;
    }

    private static Store.Lading ownUnused(Store s, FreshShowServer.Req r) {
        Store.Lading l = own(s, r);
        unused(l);
        return l;
    }

    private static void unused(Store.Lading l) {
        if ("4".equals(l.state)) {
            throw new Store.Fail("该提货券正在赠送中");
        }
        if (!"2".equals(l.state)) {
            throw new Store.Fail("该提货券已使用");
        }
        if (Store.isPast(l.enddate)) {
            throw new Store.Fail("该提货券已过期");
        }
    }

    /** A physical card by number and pick-up code; remembers who checked it, for saveLading. */
    private static Object checkCard(Store s, FreshShowServer.Req r) {
        String card = r.need("card", "请输入卡号");
        String code = r.need("hidecard", "请输入提货码");
        Store.Lading found = null;
        for (Store.Lading l : s.ladings) {
            if (!l.card.isEmpty() && l.card.equals(card) && l.hidecard.equals(code)) {
                found = l;
            }
        }
        if (found == null) {
            throw new Store.Fail("卡号或提货码错误");
        }
        unused(found);
        found.checkedBy = String.valueOf(r.user.staffId);
        JsonObject o = Store.OUT.toJsonTree(found).getAsJsonObject();
        o.addProperty("card", found.card);
        return o;
    }

    private static Store.Lading checkedCard(Store s, FreshShowServer.Req r) {
        Store.Lading l = s.lading(r.p("odId"));
        String me = String.valueOf(r.user.staffId);
        if (l == null || l.card.isEmpty() || !(me.equals(l.checkedBy) || me.equals(l.staffId))) {
            throw new Store.Fail("请先输入卡号和提货码");
        }
        unused(l);
        return l;
    }

    /**
     * Uses a card: the goods (or, mailed, a new physical card for the same product) ship to the
     * address as a paid order waiting for shipment.
     */
    private static Object pickUp(Store s, FreshShowServer.Req r, Store.Lading l, boolean mailCard) {
        Store.Address a = s.address(r.user, r.p("adId"));
        if (a == null) {
            throw new Store.Fail("请选择收货地址");
        }
        Store.Product p = s.product(l.odProductId);
        if (p == null) {
            throw new Store.Fail("商品不存在");
        }
        Store.Order o = OrderApi.newOrder(s, r.user, Collections.singletonList(p), Collections.singletonList(1));
        OrderApi.setAddress(o, a);
        o.orderState = "2";
        o.orderPaytime = Store.now();
        o.type = mailCard ? "2" : "1";
        o.orderPmoney = "0.00";
        o.orderAllmoney = "0.00";
        if (mailCard) {
            // the card mailed keeps the validity of the card it replaces
            Store.Lading mailed = s.newLading(p, "", o.orderId, true);
            mailed.begindate = l.begindate;
            mailed.enddate = l.enddate;
        }
        l.staffId = String.valueOf(r.user.staffId);
        l.state = "3";
        l.usetime = Store.now();
        l.sendPhone = "";
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("orderId", o.orderId);
        return m;
    }

    private static Object give(Store s, FreshShowServer.Req r) {
        Store.Lading l = ownUnused(s, r);
        String phone = r.need("sendPhone", "请输入好友手机号");
        if (!phone.matches(FRIEND_PHONE)) {
            throw new Store.Fail("手机号格式不正确");
        }
        if (phone.equals(r.user.staffPhone)) {
            throw new Store.Fail("不能赠送给自己");
        }
        l.state = "4";
        l.sendPhone = phone;
        return null;
    }

    // ---- group buys -----------------------------------------------------------------------------------

    private static boolean inProgress(Store s, Store.Staff u, Store.Campaign c) {
        if (u == null) {
            return false;
        }
        for (Store.Together t : s.togethers) {
            if (t.staffId.equals(String.valueOf(u.staffId)) && t.togetherOrderId.equals(c.id) && "2".equals(t.status)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject offerJson(Store s, Store.Staff u, Store.Campaign c) {
        JsonObject o = Store.OUT.toJsonTree(c).getAsJsonObject();
        o.addProperty("canPay", inProgress(s, u, c) ? "1" : "0");
        o.addProperty("groupSize", String.valueOf(c.groupSize));
        return o;
    }

    private static Object offers(Store s, FreshShowServer.Req r) {
        String activityId = r.p("activityId");
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (Store.Campaign c : s.campaigns) {
            if (activityId.isEmpty() || activityId.equals(c.activityId)) {
                all.add(offerJson(s, r.user, c));
            }
        }
        return AccountApi.page(all, r);
    }

    /** Starts a group (or joins group togetherId when sent); reuses the user's unpaid one. */
    private static Object join(Store s, FreshShowServer.Req r) {
        Store.Campaign c = s.campaign(r.p("togetherOrderId"));
        if (c == null) {
            throw new Store.Fail("拼团不存在");
        }
        String me = String.valueOf(r.user.staffId);
        if (inProgress(s, r.user, c)) {
            throw new Store.Fail("您已参加该拼团");
        }
        Store.Team team = null;
        if (!r.p("togetherId").isEmpty()) {
            team = s.team(r.p("togetherId"));
            if (team == null || !team.campaignId.equals(c.id) || Store.isPast(team.deadline)) {
                throw new Store.Fail("该团已结束");
            }
            if (s.paidMembers(team).size() >= c.groupSize) {
                throw new Store.Fail("该团已满");
            }
        } else {
            for (Store.Together t : s.togethers) {
                Store.Team old = s.team(t.teamId);
                if (t.staffId.equals(me) && t.togetherOrderId.equals(c.id) && "1".equals(t.status)
                        && old != null && old.startUser.equals(me) && !Store.isPast(old.deadline)) {
                    return Collections.singletonList(t.id);
                }
            }
            team = new Store.Team();
            team.id = String.valueOf(s.nextId());
            team.campaignId = c.id;
            team.startUser = me;
            team.createTime = Store.now();
            team.deadline = Store.format(new java.util.Date(System.currentTimeMillis() + c.days * 86400000L));
            s.teams.add(team);
        }
        Store.Together t = new Store.Together();
        t.id = String.valueOf(s.nextId());
        t.createTime = Store.now();
        t.detailCode = "TG" + t.createTime.replaceAll("[^0-9]", "") + t.id;
        t.staffId = me;
        t.teamId = team.id;
        t.startUser = team.startUser;
        t.status = "1";
        s.fillTogether(t, c);
        t.payMoney = t.priceTogether;
        s.togethers.add(t);
        return Collections.singletonList(t.id);
    }

    private static Store.Together ownTogether(Store s, FreshShowServer.Req r) {
        Store.Together t = s.together(r.user, r.p("id"));
        if (t == null) {
            throw new Store.Fail("拼团订单不存在");
        }
        return t;
    }

    private static Object beginPay(Store s, FreshShowServer.Req r) {
        Store.Together t = ownTogether(s, r);
        if (!"1".equals(t.status)) {
            throw new Store.Fail("该拼团订单已支付或已取消");
        }
        OrderApi.Discount d = OrderApi.discount(s, r.user, Store.dec(t.priceTogether, "金额"),
                r.p("staffcouponid"), r.p("togetherScore"));
        t.staffcouponid = d.coupon == null ? "" : String.valueOf(d.coupon.scId);
        t.togetherCouponsmoney = Store.money(d.couponMoney);
        t.togetherScore = d.points == 0 ? "" : String.valueOf(d.points);
        t.togetherScoremoney = Store.money(d.pointsMoney);
        t.payMoney = Store.money(d.due);
        return Collections.singletonList(t.payMoney);
    }

    private static Object myGroupBuys(Store s, Store.Staff u) {
        List<Store.Together> out = new ArrayList<Store.Together>();
        for (int i = s.togethers.size() - 1; i >= 0; i--) {
            Store.Together t = s.togethers.get(i);
            if (t.staffId.equals(String.valueOf(u.staffId)) && !"1".equals(t.status)) {
                out.add(t);
            }
        }
        return out;
    }

    /** When a group has as many paid members as the offer needs, all of them have succeeded. */
    static void completeIfFull(Store s, Store.Team team) {
        if (team == null) {
            return;
        }
        Store.Campaign c = s.campaign(team.campaignId);
        List<Store.Together> paid = s.paidMembers(team);
        if (c != null && paid.size() >= c.groupSize) {
            for (Store.Together t : paid) {
                t.status = "4";
            }
        }
    }

    private static Object progress(Store s, FreshShowServer.Req r) {
        Store.Together mine = null;
        if (!r.p("togetherOrderId").isEmpty()) {
            mine = s.together(r.user, r.p("togetherOrderId"));
        } else {
            // the user's most recently paid group buy
            for (Store.Together t : s.togethers) {
                if (t.staffId.equals(String.valueOf(r.user.staffId)) && ("2".equals(t.status) || "4".equals(t.status))
                        && (mine == null || t.payTime.compareTo(mine.payTime) >= 0)) {
                    mine = t;
                }
            }
        }
        Store.Team team = mine == null ? null : s.team(mine.teamId);
        Store.Campaign c = team == null ? null : s.campaign(team.campaignId);
        if (c == null) {
            throw new Store.Fail("暂无拼团信息");
        }
        List<Store.Together> paid = s.paidMembers(team);
        long left = Math.max(0, Store.parseTime(team.deadline) - System.currentTimeMillis());
        JsonObject o = new JsonObject();
        o.addProperty("id", mine.id);
        o.addProperty("detailCode", mine.detailCode);
        o.addProperty("status", mine.status);
        o.addProperty("lackPeopleNum", String.valueOf(Math.max(0, c.groupSize - paid.size())));
        o.addProperty("surplusDayNum", String.valueOf(left / 86400000L));
        o.addProperty("hourNum", String.valueOf(left % 86400000L / 3600000L));
        List<JsonObject> users = new ArrayList<JsonObject>();
        for (Store.Together t : paid) {
            Store.Staff member = s.staff(t.staffId);
            if (member != null && users.size() < 5) {
                JsonObject m = new JsonObject();
                m.addProperty("staffId", member.staffId);
                m.addProperty("staffNickname", member.staffNickname);
                m.addProperty("staffPhotourl", member.staffPhotourl);
                users.add(m);
            }
        }
        o.add("user", Store.OUT.toJsonTree(users));
        return o;
    }

    /** Cancels an in-progress group buy: refunded, its coupon and points given back. */
    private static Object refund(Store s, FreshShowServer.Req r, String path) {
        Store.Together t = ownTogether(s, r);
        if (!"2".equals(t.status)) {
            throw new Store.Fail("只有拼团中的订单可以取消");
        }
        // each path refunds through its own provider: Alipay ("1"), WeChat ("2"), any other method
        if (path.endsWith("zhifubao/refund") != "1".equals(t.payMethod)
                || path.endsWith("weixin/wxRefund") != "2".equals(t.payMethod)) {
            throw new Store.Fail("退款方式与支付方式不符");
        }
        t.status = "5";
        t.refundTime = Store.now();
        if (!t.staffcouponid.isEmpty()) {
            Store.StaffCoupon c = s.staffCoupon(r.user, t.staffcouponid);
            if (c != null) {
                c.scCouponState = "0";
            }
        }
        if (!t.togetherScore.isEmpty()) {
            Store.addScore(r.user, (int) Store.num(t.togetherScore));
        }
        // This stub moves no money: a refund made through Alipay or WeChat Pay returns the amount
        // to the payer, while here the amount is only logged and the order marked refunded.
        System.out.println("[FreshShow] group buy " + t.id + " refunded: " + t.payMoney + " yuan");
        BigDecimal refunded = Store.dec(t.payMoney, "金额");
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("id", t.id);
        m.put("status", t.status);
        m.put("refundMoney", Store.money(refunded));
        return m;
    }
}
