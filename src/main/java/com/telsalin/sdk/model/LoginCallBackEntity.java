/*
 * Holds a login response: a message, a code and two nested groups of account fields, typed
 * ToCacheInfoBean and ToGameInfoBean. Callers fill it through setters and read it through getters,
 * and toString joins labels from StringFog.decrypt with the field values.
 */
package com.telsalin.sdk.model;

import com.telsalin.sdk.StringFog;

public class LoginCallBackEntity {


    @Override
    public String toString() {
        // String fields get a closing quote after the value, and unset fields print as "null".
        // ToGameInfoBean does not override toString, so toGameInfo prints as Object's default
        // class name and hash, while toCacheInfo expands to its own values.
        return StringFog.decrypt("")+msg + '\'' +
                StringFog.decrypt("")+toCacheInfo +
                StringFog.decrypt("")+code + '\'' +
                StringFog.decrypt("")+toGameInfo +
                '}';
    }

    private String msg;
    private ToCacheInfoBean toCacheInfo;
    private String code;
    private ToGameInfoBean toGameInfo;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ToCacheInfoBean getToCacheInfo() {
        return toCacheInfo;
    }

    public void setToCacheInfo(ToCacheInfoBean toCacheInfo) {
        this.toCacheInfo = toCacheInfo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ToGameInfoBean getToGameInfo() {
        return toGameInfo;
    }

    public void setToGameInfo(ToGameInfoBean toGameInfo) {
        this.toGameInfo = toGameInfo;
    }

    /**
     * Shares sitecode, passport, t and ck with ToGameInfoBean but adds username where that class
     * has model and version. Neither type converts to the other.
     */
    public static class ToCacheInfoBean {

        @Override
        public String toString() {
            return StringFog.decrypt("")+sitecode + '\'' +
                    StringFog.decrypt("")+passport + '\'' +
                    StringFog.decrypt("")+t + '\'' +
                    StringFog.decrypt("")+ck + '\'' +
                    StringFog.decrypt("")+username + '\'' +
                    '}';
        }

        private String sitecode;
        private String passport;

        public String getSitecode() {
            return sitecode;
        }

        public void setSitecode(String sitecode) {
            this.sitecode = sitecode;
        }

        public String getPassport() {
            return passport;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getCk() {
            return ck;
        }

        public void setCk(String ck) {
            this.ck = ck;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Declared after the accessors; field order has no effect in Java, and toString above
         * still reads all three.
         */
        private String t;
        private String ck;
        private String username;
    }

    public static class ToGameInfoBean {

        private String passport;
        private String model;
        private String sitecode;
        private String ck;
        private String version;

        public String getSitecode() {
            return sitecode;
        }

        public void setSitecode(String sitecode) {
            this.sitecode = sitecode;
        }

        public String getPassport() {
            return passport;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getCk() {
            return ck;
        }

        public void setCk(String ck) {
            this.ck = ck;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }


        /**
         * Kept with its accessors but never printed, since this class has no toString override.
         */
        private String t;

    }
}
