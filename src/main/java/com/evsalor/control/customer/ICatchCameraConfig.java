package com.evsalor.control.customer;

/**
 * Connection settings that apply before a session exists.
 */
public interface ICatchCameraConfig {

	boolean enablePTPIP();

	boolean disablePTPIP();
}
