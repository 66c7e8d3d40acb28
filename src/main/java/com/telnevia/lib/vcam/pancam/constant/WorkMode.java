/*
 * Integer codes for camera work modes, numbered from 0 to 4.
 */
package com.telnevia.lib.vcam.pancam.constant;

public interface WorkMode {
    int PHOTO = 0;
    int VIDEO = 1;
    int SLQ = 2;
    int TIMELAPSE = 3;
    int PANORAMA = 4;
}
