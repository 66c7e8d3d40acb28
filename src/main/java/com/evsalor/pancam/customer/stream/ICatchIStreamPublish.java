/*
 * Declares live publishing of a running stream in two ways: a channel created on a broadcast
 * account from a credential, run with startLive and stopLive, or a push to a caller-given URL with
 * startPublishStreaming and stopPublishStreaming.
 */
package com.evsalor.pancam.customer.stream;

import com.evsalor.pancam.customer.type.ICatchGLCredential;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchStreamNotRunningException;
import com.evsalor.reliant.customer.exception.IchStreamNotSupportException;
import com.evsalor.reliant.customer.exception.IchStreamPublishException;

/**
 * Publishes a running stream to a live server: a channel on a broadcast account, or a push URL.
 */
public interface ICatchIStreamPublish {

    String createChannel(ICatchGLCredential credential, String channelName, String custom, boolean limitTime);

    void deleteChannel();

    /**
     * Only this method and the two push methods declare checked exceptions; the channel methods
     * declare none.
     */
    boolean isStreamSupportPublish() throws IchStreamNotRunningException, IchStreamNotSupportException;

    String startLive();

    void stopLive();

    boolean startPublishStreaming(String url) throws IchStreamNotRunningException, IchStreamNotSupportException,
            IchStreamPublishException;

    boolean stopPublishStreaming() throws IchInvalidArgumentException, IchStreamNotRunningException,
            IchStreamPublishException;
}
