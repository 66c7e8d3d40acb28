/*
 * Records the session ID it was built with and logs it at construction; the SDK version lookup is
 * static and needs no session.
 */
package com.evsalor.pancam.customer;

import com.evsalor.pancam.core.jni.JPancamInfo;
import com.evsalor.pancam.core.util.VrLogger;

public final class ICatchPancamInfo
{
    public int sessionID;

    public ICatchPancamInfo(int sessionID)
    {
        this.sessionID = sessionID;
        VrLogger.logI("info", "sessionID: " + this.sessionID);
    }

    public static String getSDKVersion()
    {
        return JPancamInfo.getSDKVersion_Jni();
    }
}
