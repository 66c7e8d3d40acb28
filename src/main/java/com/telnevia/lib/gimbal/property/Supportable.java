package com.telnevia.lib.gimbal.property;

/**
 * A feature a device may support.
 */
public interface Supportable {
    boolean isSupported();
}
