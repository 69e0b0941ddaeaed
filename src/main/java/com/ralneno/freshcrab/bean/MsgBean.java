/*
 * Holds one page of system notices from a reply: a message, a result code and one entry per notice
 * with its name, creation time and content, each stored as the String it was set to.
 */
package com.ralneno.freshcrab.bean;

import java.util.List;

/**
 * 功能：系统消息数据
 */
public class MsgBean {

    private String message;
    private String code;
    /**
     * Notices of one page.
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
     * One system notice.
     */
    public static class DataBean {

        private String noticeName;
        /**
         * The creation time stays a String, so it is shown as sent, and sorting by it compares
         * text, not times.
         */
        private String noticeCreatetime;
        /**
         * The content is kept whole; no length limit is applied here.
         */
        private String noticeContent;

        public String getNoticeName() {
            return noticeName;
        }

        public void setNoticeName(String noticeName) {
            this.noticeName = noticeName;
        }

        public String getNoticeCreatetime() {
            return noticeCreatetime;
        }

        public void setNoticeCreatetime(String noticeCreatetime) {
            this.noticeCreatetime = noticeCreatetime;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
        }
    }
}
