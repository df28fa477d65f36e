/*
 * List of issue types. Each DataBean pairs a type value with its typeMsg text. code can only be
 * set, while sign, number and data can be read.
 */
package com.telsalin.sdk.krCustomerService.bean;

import java.util.List;

public class IssuesTypeBean {
    private String code;
    private String sign;
    /**
     * An int, so it reads 0 when it is never set.
     */
    private int number;
    private List<DataBean> data;

    public void setCode(String code) {
        this.code = code;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String type;
        private String typeMsg;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeMsg() {
            return typeMsg;
        }

        public void setTypeMsg(String typeMsg) {
            this.typeMsg = typeMsg;
        }
    }
}
