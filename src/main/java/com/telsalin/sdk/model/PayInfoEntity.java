/*
 * Holds one payment's details as process-wide static state: item code, amount, currency, order id,
 * in-app id, extra parameters and an order-finished flag. Every caller shares the same values, so
 * whatever one order set stays visible to later readers until it is overwritten or reset by
 * clean().
 */
package com.telsalin.sdk.model;

public class PayInfoEntity {

    public static String itemCode = "";
    public static String amount = "";
    public static String currency = "";

    public static String getItemCode() {
        return itemCode;
    }

    public static void setItemCode(String itemCode) {
        PayInfoEntity.itemCode = itemCode;
    }

    public static String getAmount() {
        return amount;
    }

    public static void setAmount(String amount) {
        PayInfoEntity.amount = amount;
    }

    public static String getCurrency() {
        return currency;
    }

    public static void setCurrency(String currency) {
        PayInfoEntity.currency = currency;
    }

    public static boolean isOrderEnd() {
        return orderEnd;
    }

    public static void setOrderEnd(boolean orderEnd) {
        PayInfoEntity.orderEnd = orderEnd;
    }

    public static String getInAppID() {
        return inAppID;
    }

    public static void setInAppID(String inAppID) {
        PayInfoEntity.inAppID = inAppID;
    }

    public static String getExtrasParams() {
        return extrasParams;
    }

    public static void setExtrasParams(String extrasParams) {
        PayInfoEntity.extrasParams = extrasParams;
    }

    public static String getOrderId() {
        return orderId;
    }

    public static void setOrderId(String orderId) {
        PayInfoEntity.orderId = orderId;
    }

    /**
     * Resets the six string fields to empty strings rather than null, so getters stay non-null.
     * orderEnd is left unchanged and must be set on its own.
     */
    public static void clean(){
        inAppID="";
        extrasParams="";
        orderId="";
        currency="";
        amount="";
        itemCode="";
    }

    /**
     * Starts true and changes only through setOrderEnd or direct assignment to this public field.
     */
    public static boolean orderEnd=true;
    public static String inAppID = "";
    public static String extrasParams = "";
    public static String orderId = "";
}
