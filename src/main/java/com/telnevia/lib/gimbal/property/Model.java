/*
 * String constants naming gimbal models. Some values differ from their constant names in case or
 * spacing, for example G6_PLUS holds "G6 Plus" and A1000 holds "a1000", so any comparison has to
 * use these exact strings, and a case-sensitive match against a differently written name fails.
 */
package com.telnevia.lib.gimbal.property;

public interface Model {
    String AK2000 = "AK2000";
    String AK2000S = "AK2000S";
    String AK4000 = "AK4000";
    String AK4500 = "AK4500";
    String ELLA = "ELLA";
    String G5 = "G5";
    String G5GS = "G5GS";
    String G6 = "G6";
    String G6_PLUS = "G6 Plus";
    String G360 = "G360";
    String G6MAX = "G6Max";
    String MG = "MG";
    String POCKET_V = "PocketV";
    String SMART_STABILIZER = "Smart Stabilizer";
    String SPG = "SPG";
    String SPG2 = "SPG2";
    String SPG_C = "SPG C";
    String SPG_LIVE = "SPG Live";
    String SPG_PLUS = "SPG Plus";
    String VIMBLE2 = "Vimble2";
    String VIMBLE2A = "Vimble2A";
    String VIMBLE2S = "Vimble2S";
    String VIMBLE2S_DFH = "Vimble2S-DFH";
    String VIMBLE_C = "Vimble C";
    String A1000 = "a1000";
    String A2000 = "a2000";
    String SMVMBL = "SMVMBL";
    String VLOG_MINI = "VLOGmini";
    String REMOTE = "REMOTE";
    String WESEE = "WESEE";
    String WG2X = "WG2X";
    String WG2 = "WG2";
}
