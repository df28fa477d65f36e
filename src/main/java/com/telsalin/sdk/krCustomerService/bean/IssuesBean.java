/*
 * One page of customer service issues: a code that can be set but not read back, the page number
 * kept as text, and a list of DataBean entries.
 */
package com.telsalin.sdk.krCustomerService.bean;

import java.util.List;

public class IssuesBean {
    private String code;
    /**
     * This is a String, so a reader that needs a number must parse it and handle null.
     */
    private String pageNumber;
    private List<DataBean> data;

    public void setCode(String code) {
        this.code = code;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One issue. Only ID, content and ans_msg can be read back; the other fields have setters
     * alone.
     */
    public static class DataBean {
        /**
         * The int fields ID and ans_status read 0 when they are never set.
         */
        private int ID;
        private String servercode;
        private String passport;
        private String roleid;
        private String qus_type;
        private String packagename;
        private String ans_msg;
        private int ans_status;
        private String gamecode;
        private String content;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setServercode(String servercode) {
            this.servercode = servercode;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public void setRoleid(String roleid) {
            this.roleid = roleid;
        }

        public void setQus_type(String qus_type) {
            this.qus_type = qus_type;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }

        public String getAns_msg() {
            return ans_msg;
        }

        public void setAns_msg(String ans_msg) {
            this.ans_msg = ans_msg;
        }

        public void setAns_status(int ans_status) {
            this.ans_status = ans_status;
        }

        public void setGamecode(String gamecode) {
            this.gamecode = gamecode;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
