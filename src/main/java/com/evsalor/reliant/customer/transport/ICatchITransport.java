package com.evsalor.reliant.customer.transport;

import com.evsalor.reliant.customer.exception.IchTransportException;

/**
 * A channel to the camera. Sessions pick their native prepare call by the transport's class.
 */
public interface ICatchITransport {

    boolean prepareTransport() throws IchTransportException;

    boolean destroyTransport() throws IchTransportException;
}
