package com.evsalor.control.customer;

import com.evsalor.control.customer.type.ICatchCamEvent;

/**
 * Receives camera events on the SDK's event thread.
 */
public interface ICatchCameraListener {

	void eventNotify(ICatchCamEvent event);
}
