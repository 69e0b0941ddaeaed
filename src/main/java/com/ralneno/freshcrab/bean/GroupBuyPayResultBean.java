/*
 * Holds the reply about a group buy's progress: a message, a result code and a single progress
 * object instead of a list. The progress gives the missing member count, surplusDayNum, hourNum
 * and the members, each reduced to a photo URL.
 */
package com.ralneno.freshcrab.bean;

import java.util.List;

/**
 * 功能：拼团进度数据
 */
public class GroupBuyPayResultBean {

    private String message;
    private String code;
    /**
     * Progress of one group; an object, not a list.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * How many members are still missing, the time left, and the members so far (at most five).
     */
    public static class DataBean {

        /**
         * The counts arrive as Strings, for example "3" for three missing members, and need
         * Integer.parseInt before any arithmetic.
         */
        private String lackPeopleNum;
        /**
         * surplusDayNum and hourNum are kept as separate Strings; nothing here combines them into
         * one duration.
         */
        private String surplusDayNum;
        private String hourNum;
        /**
         * Stays null until setUser is called; the class sets no empty default.
         */
        private List<MemberBean> user;

        public String getLackPeopleNum() {
            return lackPeopleNum;
        }

        public void setLackPeopleNum(String lackPeopleNum) {
            this.lackPeopleNum = lackPeopleNum;
        }

        public String getSurplusDayNum() {
            return surplusDayNum;
        }

        public void setSurplusDayNum(String surplusDayNum) {
            this.surplusDayNum = surplusDayNum;
        }

        public String getHourNum() {
            return hourNum;
        }

        public void setHourNum(String hourNum) {
            this.hourNum = hourNum;
        }

        public List<MemberBean> getUser() {
            return user;
        }

        public void setUser(List<MemberBean> user) {
            this.user = user;
        }

        /**
         * A member of the group; only the avatar is shown.
         */
        public static class MemberBean {

            private String staffPhotourl;

            public String getStaffPhotourl() {
                return staffPhotourl;
            }

            public void setStaffPhotourl(String staffPhotourl) {
                this.staffPhotourl = staffPhotourl;
            }
        }
    }
}
