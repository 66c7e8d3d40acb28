/*
 * Adds nothing to JsonRequest; the constructor only forwards the base URL and response class.
 */
package com.telnevia.feiyucam.model;

import app.net.request.JsonRequest;

public class UpgradeJsonRequest extends JsonRequest {
    public UpgradeJsonRequest(String baseUrl, Class<?> responseClass) {
        super(baseUrl, responseClass);
    }
}
