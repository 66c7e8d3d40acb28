/*
 * Wraps the preview functions of the loaded native library so Java callers get ints, booleans or
 * strings instead of the raw string each native call returns. Every public pair works the same
 * way: the native method returns a String, and its _Jni wrapper passes that string to
 * NativeValueExtractor. Each wrapper lets through only the exception types it declares and turns
 * any other failure into a fixed value (-1, false or null). No state is shared between calls; each
 * call carries its own session id.
 */
package com.evsalor.pancam.core.jni;

import com.evsalor.pancam.core.jni.extractor.NativeValueExtractor;
import com.evsalor.reliant.customer.exception.IchBufferTooSmallException;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchPermissionDeniedException;
import com.evsalor.reliant.customer.exception.IchStreamNotRunningException;
import com.evsalor.reliant.customer.exception.IchStreamNotSupportException;
import com.evsalor.reliant.customer.exception.IchTransportException;
import com.evsalor.reliant.customer.exception.IchTryAgainException;
import com.evsalor.reliant.customer.exception.IchVideoStreamClosedException;

public class JPancamPreview {
	static {
		// The static initializer runs on first use of any static member, so the library is loaded
		// before any native method below can be called.
		NativeLibraryLoader.loadLibrary();
	}
	
	/**
	 * Returns an encoded string, not a typed value; only the _Jni wrapper turns it into a result
	 * or an exception.
	 */
	public static native String disableRender(int sessionID);
	/**
	 * Rethrows only invalid-session and permission-denied; any other exception during extraction
	 * leaves -1, so a returned -1 means either the native result itself or an unlisted failure.
	 */
	public static int disableRender_Jni(int sessionID) throws IchInvalidSessionException, IchPermissionDeniedException {
		String nativeValue = disableRender(sessionID);
		int value = -1;
		
		try {
			value = NativeValueExtractor.extractNativeIntValue(nativeValue);
		}
		catch(IchInvalidSessionException e) {
			throw e;
		}
		catch(IchPermissionDeniedException e) {
			throw e;
		}
		catch(Exception ex){
			value = -1;
		}
		
		return value;
	}
	
	public static native String enableGLRender(int sessionID, int encInfo);
	/**
	 * Same contract as disableRender_Jni, with encInfo passed to the native side unchanged.
	 */
	public static int enableGLRender_Jni(int sessionID, int encInfo) throws IchInvalidSessionException, IchPermissionDeniedException {
		String nativeValue = enableGLRender(sessionID, encInfo);
		int value = -1;
		
		try {
			value = NativeValueExtractor.extractNativeIntValue(nativeValue);
		}
		catch(IchInvalidSessionException e) {
			throw e;
		}
		catch(IchPermissionDeniedException e) {
			throw e;
		}
		catch(Exception ex){
			value = -1;
		}
		
		return value;
	}
	
	public static native String enableRender(int sessionID, int encInfo);
	/**
	 * Unlike the GL variant, this returns a boolean and also lets invalid-argument through; any
	 * other failure gives false.
	 */
	public static boolean enableRender_Jni(int sessionID, int encInfo) throws IchInvalidSessionException,
			IchInvalidArgumentException, IchPermissionDeniedException {
		String nativeValue = enableRender(sessionID, encInfo);
		boolean value = false;
		try {
			value = NativeValueExtractor.extractNativeBoolValue(nativeValue);
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchInvalidArgumentException e) {
			throw e;
		} catch (IchPermissionDeniedException e) {
			throw e;
		} catch (Exception ex) {
			value = false;
		}

		return value;
	}
	
	public static native String getStreamControl(int sessionID);
	/**
	 * Transport, invalid-session and stream-not-running errors propagate; anything else yields -1.
	 * The publish and stabilization getters below follow the same pattern.
	 */
	public static int getStreamControl_Jni(int sessionID) throws IchInvalidSessionException, IchTransportException, 
		IchStreamNotRunningException {
		String nativeValue = getStreamControl(sessionID);
		int value = -1;
		
		try {
			value = NativeValueExtractor.extractNativeIntValue(nativeValue);
		}
		catch(IchTransportException ex) {
			throw ex;
		}
		catch(IchInvalidSessionException ex) {
			throw ex;
		}
		catch(IchStreamNotRunningException ex) {
			throw ex;
		}
		catch(Exception ex) {
			value = -1;
		}
		
		return value;
	}
	
	public static native String getStreamPublish(int sessionID);
	/**
	 * Same error handling as getStreamControl_Jni; only the native call differs.
	 */
	public static int getStreamPublish_Jni(int sessionID) throws IchInvalidSessionException, IchTransportException, 
		IchStreamNotRunningException {
		String nativeValue = getStreamPublish(sessionID);
		int value = -1;
		
		try {
			value = NativeValueExtractor.extractNativeIntValue(nativeValue);
		}
		catch(IchTransportException ex) {
			throw ex;
		}
		catch(IchInvalidSessionException ex) {
			throw ex;
		}
		catch(IchStreamNotRunningException ex) {
			throw ex;
		}
		catch(Exception ex) {
			value = -1;
		}
		
		return value;
	}
	
	public static native String getStreamStablization(int sessionID);
	/**
	 * Same error handling as getStreamControl_Jni; the name is used as it stands by the native
	 * binding.
	 */
	public static int getStreamStablization_Jni(int sessionID) throws IchInvalidSessionException, IchTransportException, 
		IchStreamNotRunningException {
		String nativeValue = getStreamStablization(sessionID);
		int value = -1;
		
		try {
			value = NativeValueExtractor.extractNativeIntValue(nativeValue);
		}
		catch(IchTransportException ex) {
			throw ex;
		}
		catch(IchInvalidSessionException ex) {
			throw ex;
		}
		catch(IchStreamNotRunningException ex) {
			throw ex;
		}
		catch(Exception ex) {
			value = -1;
		}
		
		return value;
	}
	
	public static native String getThumbnail(int sessionId, int option,
			byte[] buffer, int bufferSize);

	/**
	 * The buffer and its size go to the native call untouched; the return value is whatever string
	 * the extractor produces from the native result. Five exception types propagate, and any other
	 * failure returns null, so callers must handle a null result.
	 */
	public static String getThumbnail_Jni(int sessionId, int option,
			byte[] buffer, int bufferSize) throws IchInvalidSessionException,
			IchBufferTooSmallException, IchTryAgainException,
			IchStreamNotRunningException, IchVideoStreamClosedException {
		String nativeValue = getThumbnail(sessionId, option, buffer, bufferSize);
		String value = null;
		try {
			value = NativeValueExtractor.extractNativeStringValue(nativeValue);
		} catch (IchTryAgainException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchBufferTooSmallException e) {
			throw e;
		} catch (IchStreamNotRunningException e) {
			throw e;
		} catch (IchVideoStreamClosedException e) {
			throw e;
		} catch (Exception e) {
			value = null;
		}

		return value;
    }
	
	public static native String isStreamingOn(int sessionID);
	/**
	 * A false result covers both streaming off and any failure other than transport or invalid
	 * session.
	 */
	public static boolean isStreamingOn_Jni(int sessionID) throws IchInvalidSessionException, IchTransportException {
		String nativeValue = isStreamingOn(sessionID);
		boolean value = false;
		
		try {
			value = NativeValueExtractor.extractNativeBoolValue(nativeValue);
		}
		catch(IchTransportException ex) {
			throw ex;
		}
		catch(IchInvalidSessionException ex) {
			throw ex;
		}
		catch(Exception ex){
			value = false;
		}
		
		return value;
	}
	
	public static native String setPreviewParam(int sessionId, int previewPrarm, boolean value);
	/**
	 * Declares no checked exceptions, so every extraction failure becomes false; the initial true
	 * is always overwritten, either by the extracted value or by the catch.
	 */
	public static boolean setPreviewParam_Jni(int sessionId, int previewPrarm, boolean value) {
		String nativeValue = setPreviewParam(sessionId, previewPrarm, value);
		boolean res = true;

		try {
			res = NativeValueExtractor.extractNativeBoolValue(nativeValue);
		} catch (Exception e) {
			res = false;
		}
		
		return res;
	}
	
	public static native String start(int iSessionID, String videoRenderPath,
			boolean cached, int videoStreamDelayCapacity,
			boolean streamingEnableAudio, boolean streamingEnableReceiveDebugInfo);
	/**
	 * All six arguments are forwarded in declaration order; transport, invalid-session,
	 * invalid-argument and not-supported errors propagate, and any other failure gives false.
	 */
	public static boolean start_Jni(int iSessionID,
			String videoRenderPath, boolean cached,
			int videoStreamDelayCapacity, boolean streamingEnableAudio,
			boolean streamingEnableReceiveDebugInfo)
			throws IchInvalidSessionException, IchTransportException,
			IchInvalidArgumentException, IchStreamNotSupportException {
		String nativeValue = start(iSessionID, videoRenderPath, cached, videoStreamDelayCapacity, streamingEnableAudio,
				streamingEnableReceiveDebugInfo);
		boolean value = false;
		
		try {
			value = NativeValueExtractor.extractNativeBoolValue(nativeValue);
		}
		catch(IchTransportException e) {
			throw e;
		}
		catch(IchInvalidSessionException e) {
			throw e;
		}
		catch(IchInvalidArgumentException e) {
			throw e;
		}
		catch(IchStreamNotSupportException e) {
			throw e;
		}
		catch(Exception ex){
			value = false;
		}
		
		return value;
	}
	
	public static native String stop(int sessionID);
	/**
	 * Stops the stream for the whole session; a stream that is not running is reported by
	 * exception, not by false.
	 */
	public static boolean stop_Jni(int sessionID) throws IchInvalidSessionException, IchTransportException, 
		IchStreamNotRunningException {
		String nativeValue = stop(sessionID);
		boolean value = false;
		
		try {
			value = NativeValueExtractor.extractNativeBoolValue(nativeValue);
		}
		catch(IchTransportException e) {
			throw e;
		}
		catch(IchInvalidSessionException e) {
			throw e;
		}
		catch(IchStreamNotRunningException e) {
			throw e;
		}
		catch(Exception ex){
			value = false;
		}
		
		return value;
	}

	public static native String stopScsiStream(int sessionId,
			int previewStreamIndex);

	/**
	 * This overload is picked by its second int and calls stopScsiStream, not stop, with the
	 * stream index; its error handling is the same as the single-argument stop_Jni.
	 */
	public static boolean stop_Jni(int sessionId, int previewStreamIndex)
			throws IchInvalidSessionException, IchTransportException,
			IchStreamNotRunningException {
		String nativeValue = stopScsiStream(sessionId, previewStreamIndex);

		boolean value = false;

		try {
			value = NativeValueExtractor.extractNativeBoolValue(nativeValue);
		} catch (IchTransportException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchStreamNotRunningException e) {
			throw e;
		} catch (Exception ex) {
			value = false;
		}

		return value;
	}

}
