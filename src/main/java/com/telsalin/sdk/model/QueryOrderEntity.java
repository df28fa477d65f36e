/*
 * Result of an order query. code and msg can only be set here; lunplayOrderId is the one value
 * with a getter.
 */
package com.telsalin.sdk.model;

public class QueryOrderEntity {
    private String code;
    private String msg;
    private String lunplayOrderId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLunplayOrderId() {
        return lunplayOrderId;
    }

    public void setLunplayOrderId(String lunplayOrderId) {
        this.lunplayOrderId = lunplayOrderId;
    }
}
