/*
 * Holds a web payment callback: a Google Pay flag and a nested DsfzfInfoBean carrying an isdsz
 * flag, a browser flag and a URL.
 */
package com.telsalin.sdk.model;

public class WebPayCallbackBean {

    private boolean isGooglePay;

    public boolean isIsGooglePay() {
        return isGooglePay;
    }

    public void setIsGooglePay(boolean isGooglePay) {
        this.isGooglePay = isGooglePay;
    }

    public DsfzfInfoBean getDsfzfInfo() {
        return dsfzfInfo;
    }

    public void setDsfzfInfo(DsfzfInfoBean dsfzfInfo) {
        this.dsfzfInfo = dsfzfInfo;
    }

    /**
     * Null until setDsfzfInfo is called, so getDsfzfInfo can return null on a fresh instance.
     */
    private DsfzfInfoBean dsfzfInfo;

    public static class DsfzfInfoBean {
        public boolean isIsdsz() {
            return isdsz;
        }

        public void setIsdsz(boolean isdsz) {
            this.isdsz = isdsz;
        }

        public boolean isIsBrowser() {
            return isBrowser;
        }

        public void setIsBrowser(boolean isBrowser) {
            this.isBrowser = isBrowser;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * On a new DsfzfInfoBean, both booleans are false and url is null until set.
         */
        private boolean isBrowser;
        private boolean isdsz;
        private String url;
    }
}
