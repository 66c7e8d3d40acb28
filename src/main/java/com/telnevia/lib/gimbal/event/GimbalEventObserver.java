package com.telnevia.lib.gimbal.event;

import androidx.annotation.NonNull;

import app.events.registry.Observer2;

/**
 * Base observer for gimbal events.
 */
public interface GimbalEventObserver extends Observer2 {

    /**
     * Receives a response event.
     */
    void onResponse(@NonNull ResponseEvent e);

}
