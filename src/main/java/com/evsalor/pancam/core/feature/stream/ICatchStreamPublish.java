/*
 * Wraps one native stream-publish object, identified by an integer handle, and forwards channel
 * management, live start and stop, and URL publishing to the static JNI methods of JStreamPublish.
 * Each method passes the handle first and returns the native result unchanged. Both
 * releaseResource and finalize remove the native object with the same handle.
 */
package com.evsalor.pancam.core.feature.stream;

import com.evsalor.pancam.core.jni.JStreamPublish;
import com.evsalor.pancam.customer.stream.ICatchIStreamPublish;
import com.evsalor.pancam.customer.type.ICatchGLCredential;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchStreamNotRunningException;
import com.evsalor.reliant.customer.exception.IchStreamNotSupportException;
import com.evsalor.reliant.customer.exception.IchStreamPublishException;

public class ICatchStreamPublish implements ICatchIStreamPublish {

	/**
	 * Handle set by the constructor and used in every native call.
	 */
	public int streamPublishID = 0;
	
	public ICatchStreamPublish(int streamPublishSeq){
		this.streamPublishID = streamPublishSeq;
	}

	/**
	 * Passes the credential, channel name, custom text and time-limit flag along with the handle;
	 * the returned string comes from the native side as is.
	 */
	public String createChannel(ICatchGLCredential credentialinfo, String channelname, String custom, boolean limittime) {
		return JStreamPublish.createChannel_Jni(streamPublishID, credentialinfo, channelname, custom, limittime);
	}

	public void deleteChannel() {
		JStreamPublish.deleteChannel_Jni(streamPublishID);
	}

	/**
	 * Swallows any Throwable from the base finalizer so the native removal below still runs.
	 */
	@Override
	public void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
		}

		JStreamPublish.removeStreamPublish_Jni(streamPublishID);
	}

	@Override
	public boolean isStreamSupportPublish()
			throws IchStreamNotRunningException, IchStreamNotSupportException {
		return JStreamPublish.isStreamSupportPublish_Jni(streamPublishID);
	}

	public void releaseResource() {
		JStreamPublish.removeStreamPublish_Jni(streamPublishID);
	}

	@Override
	public String startLive() {
		return JStreamPublish.startLive_Jni(streamPublishID);
	}

	@Override
	public boolean startPublishStreaming(String url)
			throws IchStreamNotRunningException, IchStreamNotSupportException,
			IchStreamPublishException {
		return JStreamPublish.startPublishStreaming_Jni(streamPublishID, url);
	}

	@Override
	public void stopLive() {
		JStreamPublish.stopLive_Jni(streamPublishID);
	}

	@Override
	public boolean stopPublishStreaming() throws IchInvalidArgumentException,
			IchStreamNotRunningException, IchStreamPublishException {
		return JStreamPublish.stopPublishStreaming_Jni(streamPublishID);
	}

}
