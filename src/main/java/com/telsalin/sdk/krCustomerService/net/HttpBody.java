/*
 * Carries one request's settings from a fluent Builder to Http: URL, form fields, request type,
 * two further maps, and loading and retry flags. Callers set values on a Builder and call build,
 * and the constructor copies each field once. Http itself reads the URL, the form map and the
 * request type.
 */
package com.telsalin.sdk.krCustomerService.net;

import com.telsalin.sdk.StringFog;

import java.util.Map;

public class HttpBody {
    private final Map<String, String> bodyMap;
    private final Map<String, Object> dataMap;
    private final Map<String, String> headerMap;
    private boolean isShowLoading;
    private final int requestType;
    private final boolean showRetry;
    private final String url;

    /**
     * Copies references, not contents, so the HttpBody shares its maps with whatever the caller
     * passed to the Builder; changing those maps afterwards changes this request.
     */
    HttpBody(Builder builder){
        this.bodyMap = builder.bodyMap;
        this.dataMap = builder.dataMap;
        this.headerMap = builder.headerMap;
        this.isShowLoading = builder.isShowLoading;
        this.requestType = builder.requestType;
        this.showRetry = builder.showRetry;
        this.url = builder.url;
    }


    public Map<String, String> getBodyMap() {
        return bodyMap;
    }

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public boolean isShowRetry() {
        return showRetry;
    }

    /**
     * Joins each labelled field into one string for logging; the loading and retry flags are left
     * out.
     */
    @Override
    public String toString() {
        return StringFog.decrypt("") + bodyMap +
                StringFog.decrypt("") + dataMap +
                StringFog.decrypt("") + headerMap +
                StringFog.decrypt("") + requestType +
                StringFog.decrypt("") + url + '\'' +
                '}';
    }

    /**
     * Each setter stores its value and returns the same Builder for chaining. Unset fields stay
     * null, 0 or false, and build does no checking.
     */
    public static final class Builder{
        Map<String, String> bodyMap;
        Map<String, Object> dataMap;
        Map<String, String> headerMap;
        boolean isShowLoading;
        int requestType;
        boolean showRetry;
        String url;

        public Builder setShowLoading(boolean showLoading) {
            isShowLoading = showLoading;
            return this;
        }

        public Builder setDataMap(Map<String, Object> dataMap) {
            this.dataMap = dataMap;
            return this;
        }

        public Builder setBodyMap(Map<String, String> bodyMap) {
            this.bodyMap = bodyMap;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setRequestType(int requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder setHeaderMap(Map<String, String> headerMap) {
            this.headerMap = headerMap;
            return this;
        }

        public Builder setShowRetry(boolean showRetry) {
            this.showRetry = showRetry;
            return this;
        }

        /**
         * Each call makes a new HttpBody from the Builder's current values, so one Builder can
         * produce several bodies.
         */
        public HttpBody build(){
            return new HttpBody(this);
        }
    }
}
