/*
 * Holds a two-level record as plain mutable state: an outer object with a message string, a code
 * string and one nested DataBean, and a DataBean with one int field and twenty-five String fields.
 * Every method is a bare getter or setter that reads or replaces a single field, with no
 * validation, conversion or copying. No call order is enforced. A freshly built object has null
 * strings, a null DataBean and a staffId of 0 until the setters run.
 */
package com.ralneno.freshcrab.bean;

/**
 * Outer wrapper. Callers reach the detail fields through getData(), which returns null if setData
 * was never called, so check that result before reading from it.
 */
public class UserBean {

    private String message;
    /**
     * The code is kept as a String, so any check against it has to be a string comparison rather
     * than a numeric one.
     */
    private String code;
    /**
     * The setter stores the given reference directly, so the same DataBean instance is shared
     * between whoever called setData and every later getData caller.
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
     * Because it is static, a DataBean can be created without an outer UserBean and attached later
     * through setData.
     */
    public static class DataBean {

        /**
         * The only primitive field: it can never be null and reads as 0 when unset, so 0 cannot be
         * told apart from a missing value.
         */
        private int staffId;
        private String staffCode;
        private String staffNickname;
        private String staffPhone;
        private String staffPassword;
        private String staffType;
        private String staffWechat;
        private String staffQq;
        private String staffToken;
        /**
         * Flag-named fields such as staffIsvip and staffIsdel are strings, not booleans, so which
         * values mean true or false is decided entirely by whoever fills them.
         */
        private String staffIsvip;
        private String staffPhotourl;
        /**
         * staffLoginnum, staffPaymoney and staffScore look numeric by name but are held as text.
         * Any arithmetic needs explicit parsing, which fails on null or non-numeric content.
         */
        private String staffLoginnum;
        private String staffPaymoney;
        /**
         * The date-named fields are raw strings, and no format is checked or imposed anywhere in
         * this class.
         */
        private String staffCreatdate;
        private String staffUpdatedate;
        private String staffRemark;
        private String staffIsdel;
        private String staffScore;
        /**
         * The accessor names follow this field's spelling exactly, so getCouoponSize and
         * setCouoponSize have to change together with it.
         */
        private String couoponSize;
        private String openid;
        private String jifenInfo;
        private String fuNum;
        private String faNum;
        private String shouNum;
        private String pingNum;
        private String tiNum;

        public int getStaffId() {
            return staffId;
        }

        public void setStaffId(int staffId) {
            this.staffId = staffId;
        }

        public String getStaffCode() {
            return staffCode;
        }

        public void setStaffCode(String staffCode) {
            this.staffCode = staffCode;
        }

        public String getStaffNickname() {
            return staffNickname;
        }

        public void setStaffNickname(String staffNickname) {
            this.staffNickname = staffNickname;
        }

        public String getStaffPhone() {
            return staffPhone;
        }

        public void setStaffPhone(String staffPhone) {
            this.staffPhone = staffPhone;
        }

        public String getStaffPassword() {
            return staffPassword;
        }

        public void setStaffPassword(String staffPassword) {
            this.staffPassword = staffPassword;
        }

        public String getStaffType() {
            return staffType;
        }

        public void setStaffType(String staffType) {
            this.staffType = staffType;
        }

        public String getStaffWechat() {
            return staffWechat;
        }

        public void setStaffWechat(String staffWechat) {
            this.staffWechat = staffWechat;
        }

        public String getStaffQq() {
            return staffQq;
        }

        public void setStaffQq(String staffQq) {
            this.staffQq = staffQq;
        }

        public String getStaffToken() {
            return staffToken;
        }

        public void setStaffToken(String staffToken) {
            this.staffToken = staffToken;
        }

        public String getStaffIsvip() {
            return staffIsvip;
        }

        public void setStaffIsvip(String staffIsvip) {
            this.staffIsvip = staffIsvip;
        }

        public String getStaffPhotourl() {
            return staffPhotourl;
        }

        public void setStaffPhotourl(String staffPhotourl) {
            this.staffPhotourl = staffPhotourl;
        }

        public String getStaffLoginnum() {
            return staffLoginnum;
        }

        public void setStaffLoginnum(String staffLoginnum) {
            this.staffLoginnum = staffLoginnum;
        }

        public String getStaffPaymoney() {
            return staffPaymoney;
        }

        public void setStaffPaymoney(String staffPaymoney) {
            this.staffPaymoney = staffPaymoney;
        }

        public String getStaffCreatdate() {
            return staffCreatdate;
        }

        public void setStaffCreatdate(String staffCreatdate) {
            this.staffCreatdate = staffCreatdate;
        }

        public String getStaffUpdatedate() {
            return staffUpdatedate;
        }

        public void setStaffUpdatedate(String staffUpdatedate) {
            this.staffUpdatedate = staffUpdatedate;
        }

        public String getStaffRemark() {
            return staffRemark;
        }

        public void setStaffRemark(String staffRemark) {
            this.staffRemark = staffRemark;
        }

        public String getStaffIsdel() {
            return staffIsdel;
        }

        public void setStaffIsdel(String staffIsdel) {
            this.staffIsdel = staffIsdel;
        }

        public String getStaffScore() {
            return staffScore;
        }

        public void setStaffScore(String staffScore) {
            this.staffScore = staffScore;
        }

        public String getCouoponSize() {
            return couoponSize;
        }

        public void setCouoponSize(String couoponSize) {
            this.couoponSize = couoponSize;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getJifenInfo() {
            return jifenInfo;
        }

        public void setJifenInfo(String jifenInfo) {
            this.jifenInfo = jifenInfo;
        }

        public String getFuNum() {
            return fuNum;
        }

        public void setFuNum(String fuNum) {
            this.fuNum = fuNum;
        }

        public String getFaNum() {
            return faNum;
        }

        public void setFaNum(String faNum) {
            this.faNum = faNum;
        }

        public String getShouNum() {
            return shouNum;
        }

        public void setShouNum(String shouNum) {
            this.shouNum = shouNum;
        }

        public String getPingNum() {
            return pingNum;
        }

        public void setPingNum(String pingNum) {
            this.pingNum = pingNum;
        }

        public String getTiNum() {
            return tiNum;
        }

        public void setTiNum(String tiNum) {
            this.tiNum = tiNum;
        }
    }
}
