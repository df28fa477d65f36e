/*
 * Holds a Facebook login's token, name and fbId. The id can be set, but this class has no getter
 * for it.
 */
package com.telsalin.sdk.model;

public class FBLoginBean {
    private String token;
    private String name;
    private String fbId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }
}
