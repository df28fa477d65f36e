/*
 * A plain holder for product query fields (amount, code, game gold, item code, currency, coin name
 * and lpoint), filled through setters with every value kept as a String.
 */
package com.telsalin.sdk.model;

import com.telsalin.sdk.StringFog;

public class QueryProductIDEntity {

    /**
     * All fields start null until set; nothing here checks or converts them, so numeric-looking
     * values such as amount stay text.
     */
    private String amount;
    private String code;
    private String gameGold;
    private String itemCode;
    private String currency;
    private String coinname;
    private String lpoint;

    public String getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        // Each value follows a label from StringFog.decrypt and is followed by a quote, with a
        // closing brace at the end. An unset field shows as "null", so an entity with only amount
        // set prints six "null" values.
        return StringFog.decrypt("")+amount + '\'' +
                StringFog.decrypt("") +code + '\'' +
                StringFog.decrypt("") +gameGold + '\'' +
                StringFog.decrypt("") +itemCode + '\'' +
                StringFog.decrypt("") +currency + '\'' +
                StringFog.decrypt("") +coinname + '\'' +
                StringFog.decrypt("") +lpoint + '\'' +
                '}';
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGameGold() {
        return gameGold;
    }

    public void setGameGold(String gameGold) {
        this.gameGold = gameGold;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCoinname() {
        return coinname;
    }

    public void setCoinname(String coinname) {
        this.coinname = coinname;
    }

    public String getLpoint() {
        return lpoint;
    }

    public void setLpoint(String lpoint) {
        this.lpoint = lpoint;
    }
}
