package com.telnevia.lib.gimbal.event;

import androidx.annotation.Keep;

import app.events.registry.Observer2;

/**
 * Observer for responses to a request.
 */
@Keep
public interface RequestObserver extends Observer2 {

    /**
     * @return {@code true} if the response was handled; a single-time observer is then removed.
     */
    boolean onResponse(ResponseEvent response);

    /**
     * @return {@code true} to stop observing after the first handled response.
     */
	boolean isSingleTime();
}
