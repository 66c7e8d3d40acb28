/*
 * Carries one localUrl string, which is set and read through a single accessor pair.
 */
package com.telnevia.feiyucam.model;

public class DeleteLocalEvent {
    public String localUrl;

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
