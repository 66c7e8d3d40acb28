package com.telnevia.lib.gimbal.request;

/**
 * Settings shared by every request a builder sends.
 */
public interface ParamsRequesterBuilder {
    void setNoResponseCmdSendTimes(int times);

    void setPriority(int priority);

    void setResendWhenTimeout(boolean resend);

    void setDestAddress(int destAddress);

    void setTag(String tag);
}
