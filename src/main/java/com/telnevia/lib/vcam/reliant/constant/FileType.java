/*
 * Bit flags for file kinds; ALL (0x0f) is the OR of IMAGE, VIDEO, AUDIO and TEXT, while UNKNOWN
 * (0x10) lies outside it.
 */
package com.telnevia.lib.vcam.reliant.constant;

public interface FileType {
    public int ALL = 0x0f;
    public int AUDIO = 0x04;
    public int IMAGE = 0x01;
    public int TEXT = 0x08;
    public int UNKNOWN = 0x10;
    public int VIDEO = 0x02;
}
