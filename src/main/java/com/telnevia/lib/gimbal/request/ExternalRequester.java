package com.telnevia.lib.gimbal.request;

/**
 * Requests a communicator answers by itself, outside the frame protocol.
 */
public interface ExternalRequester {
}
