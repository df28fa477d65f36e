/*
 * One issue with its reply thread. ID, code, queType, queTypeName and content can be set but not
 * read back; record, the list of RecordBean entries, is the only top-level value with a getter.
 */
package com.telsalin.sdk.krCustomerService.bean;

import java.util.List;

public class ReplyBean {
    private int ID;
    private String code;
    private String queType;
    private String queTypeName;
    private String content;
    private List<RecordBean> record;

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setQueType(String queType) {
        this.queType = queType;
    }

    public void setQueTypeName(String queTypeName) {
        this.queTypeName = queTypeName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public void setRecord(List<RecordBean> record) {
        this.record = record;
    }

    /**
     * One message in the thread, with ID, type, name, star and msg all readable. star is an int
     * and stays 0 when it is never set.
     */
    public static class RecordBean {
        private int ID;
        private String type;
        private String name;
        private int star;
        private String msg;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
