package com.evsalor.pancam.customer;

import com.evsalor.pancam.customer.type.ICatchGLEvent;

/**
 * Receives pancam events (playback progress, caching, stream state) on the SDK's event thread.
 */
public interface ICatchIPancamListener {

    void eventNotify(ICatchGLEvent event);
}
