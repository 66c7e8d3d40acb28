/*
 * Bundles an access token, refresh token, client id and client secret as public fields with
 * getters and no validation.
 */
package com.telnevia.lib.vcam.pancam.entity;

@SuppressWarnings("unused")
public class Credential {
    // token
    public String access_token;
    // 刷新令牌
    public String refresh_token;
    // client
    public String client_id;
    // client secret
    public String client_secret;

    /**
     * Parameters come in the order access token, refresh token, client secret, then client id,
     * which differs from the field order. Swapping the last two arguments stores each value in the
     * other's field without any error.
     */
    public Credential(String access_token, String refresh_token, String client_secret, String client_id) {
        this.access_token = access_token;
        this.refresh_token = refresh_token;
        this.client_secret = client_secret;
        this.client_id = client_id;
    }

    /**
     * 获取 access_token
     *
     * @return access_token
     */
    public String getAccessToken() {
        return access_token;
    }

    /**
     * 获取 client_id
     *
     * @return client_id
     */
    public String getClientId() {
        return client_id;
    }

    /**
     * 获取 client_secret
     *
     * @return client_secret
     */
    public String getClientSecret() {
        return client_secret;
    }

    /**
     * 获取refresh_token
     *
     * @return refresh_token
     */
    public String getRefreshToken() {
        return refresh_token;
    }


}
