/*
 * Holds the four OAuth strings of one account and turns them into a JSON object with one key per
 * field.
 */
package com.evsalor.pancam.customer.type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OAuth credential of a live-broadcast account. It crosses to native code as its JSON text.
 */
public class ICatchGLCredential {
    public String accessToken;
    public String refreshToken;
    public String clientSecret;
    public String clientId;

    public ICatchGLCredential(String accessToken, String refreshToken, String clientSecret, String clientId) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.clientSecret = clientSecret;
        this.clientId = clientId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getClientId() {
        return clientId;
    }

    @Override
    public String toString() {
        // JSONObject.put with a null value removes the key, so a null field is absent from the
        // text rather than written as null.
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("accessToken", accessToken);
            jObj.put("refreshToken", refreshToken);
            jObj.put("clientSecret", clientSecret);
            jObj.put("clientId", clientId);
        } catch (JSONException e) {
            // On a JSONException toString returns null instead of partial JSON, so the result
            // needs a null check before use.
            return null;
        }
        return jObj.toString();
    }
}
