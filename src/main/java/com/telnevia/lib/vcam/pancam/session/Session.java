package com.telnevia.lib.vcam.pancam.session;

import androidx.annotation.NonNull;

/**
 * create() on a created session returns true, and isCreated() stays true until destroy() succeeds.
 */
public interface Session {

    /**
     * @return The Id.
     */
    @NonNull
    String getSessionId();


    /**
     * Create a session.
     *
     * @return bool
     */
    boolean create();

    /**
     * Destroy a session.
     *
     * @return bool
     */
    boolean destroy();

    /**
     * Is session created.
     *
     * @return bool
     */
    boolean isCreated();
}
