/*
 * Declares the native card and transfer calls and turns each encoded String reply into a Java
 * value with NativeValueExtractor. Most wrappers go through private helpers: toBool and toInt
 * rethrow session, card and missing-file errors, and fill turns a byte count into a sized
 * ICatchFrameBuffer. listFiles, getFileCount, deleteFile and channelCall each change which errors
 * are passed on. Natives that take a buffer write into a Java byte array allocated here before the
 * call.
 */
package com.evsalor.control.core.jni;

import com.evsalor.control.core.jni.extractor.NativeValueExtractor;
import com.evsalor.control.core.jni.util.DataTypeUtil;
import com.evsalor.control.core.jni.util.NativeLibraryLoader;
import com.evsalor.control.customer.exception.IchNoSDCardException;
import com.evsalor.reliant.customer.exception.IchFileNotFoundException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchPermissionDeniedException;
import com.evsalor.reliant.customer.type.ICatchFile;
import com.evsalor.reliant.customer.type.ICatchFrameBuffer;

import java.util.List;

/**
 * Java side of the native calls on the camera's card. Files cross as ICatchFile JSON text, file
 * lists as a JSON array of those objects. Session, card and missing-file errors are passed on; any
 * other failure gives false, null or -1.
 */
public class JCameraPlayback {
	/** Room for a thumbnail or quickview JPEG; a larger one is refused by the native side. */
	public static final int THUMBNAIL_BUFFER_SIZE = 512 * 1024;
	/**
	 * 4 * 1024 * 1024 = 4,194,304 bytes, eight times the 524,288-byte thumbnail buffer.
	 * getQuickview_Jni allocates a new one on every call.
	 */
	public static final int QUICKVIEW_BUFFER_SIZE = 4 * 1024 * 1024;

	public static native String listFiles(int sessionID, int fileType, int startIndex, int count, int sortType);
	/**
	 * A negative startIndex lists every file of the type.
	 */
	public static List<ICatchFile> listFiles_Jni(int sessionID, int fileType, int startIndex, int count, int sortType)
			throws IchInvalidSessionException, IchNoSDCardException {
		// The native call sits outside the try, so only decoding and list building are guarded. A
		// missing-file error or a reply that toFileList cannot turn into a list ends as null, not
		// as an exception.
		String nativeResult = listFiles(sessionID, fileType, startIndex, count, sortType);
		try {
			return DataTypeUtil.toFileList(NativeValueExtractor.extractNativeStringValue(nativeResult));
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchNoSDCardException e) {
			throw e;
		} catch (Exception e) {
			return null;
		}
	}

	public static native String getFileCount(int sessionID);
	public static int getFileCount_Jni(int sessionID) throws IchInvalidSessionException, IchNoSDCardException {
		try {
			// toInt already rethrows session and card errors and turns other failures into -1. A
			// missing-file reply is also mapped to -1, so -1 stands for both cases.
			return toInt(getFileCount(sessionID));
		} catch (IchFileNotFoundException e) {
			return -1;
		}
	}

	public static native String deleteFile(int sessionID, String file);
	/**
	 * A protected file is refused with IchPermissionDeniedException.
	 */
	public static boolean deleteFile_Jni(int sessionID, ICatchFile file) throws IchInvalidSessionException,
			IchNoSDCardException, IchFileNotFoundException, IchPermissionDeniedException {
		// A null file throws NullPointerException from toString() before the native call.
		String nativeResult = deleteFile(sessionID, file.toString());
		try {
			return NativeValueExtractor.extractNativeBoolValue(nativeResult);
		} catch (IchPermissionDeniedException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure on the first pass re-decodes the same reply through toBool. That
			// second pass passes session, card and missing-file errors on and makes the rest
			// false, so on this path the reply is parsed twice.
			return toBool(nativeResult);
		}
	}

	public static native String downloadFileA(int sessionID, String file, byte[] buffer);
	/**
	 * Reads the whole file into a buffer of the file's size.
	 */
	public static ICatchFrameBuffer downloadFile_Jni(int sessionID, ICatchFile file) throws IchInvalidSessionException,
			IchNoSDCardException, IchFileNotFoundException {
		// The file size is cast from long to int. For example, a 3,000,000-byte file gets a
		// 3,000,000-byte array, and fill then records how many bytes the native reported.
		ICatchFrameBuffer buffer = new ICatchFrameBuffer((int) file.getFileSize());
		// The array is handed to the native before fill reads the reply, so the data is already in
		// place when the frame size is set.
		return fill(buffer, downloadFileA(sessionID, file.toString(), buffer.getBuffer()));
	}

	public static native String downloadFileB(int sessionID, String file, String dstPath);
	public static boolean downloadFile_Jni(int sessionID, ICatchFile file, String dstPath)
			throws IchInvalidSessionException, IchNoSDCardException, IchFileNotFoundException {
		// true only for a decoded true. Session, card and missing-file errors are thrown, and any
		// other failure reads as false.
		return toBool(downloadFileB(sessionID, file.toString(), dstPath));
	}

	public static native String downloadFileC(int sessionID, String srcPath, String dstPath);
	public static boolean downloadFile_Jni(int sessionID, String srcPath, String dstPath)
			throws IchInvalidSessionException, IchNoSDCardException, IchFileNotFoundException {
		return toBool(downloadFileC(sessionID, srcPath, dstPath));
	}

	public static native String downloadFileQuick(int sessionID, String file, String dstPath);
	public static boolean downloadFileQuick_Jni(int sessionID, ICatchFile file, String dstPath)
			throws IchInvalidSessionException, IchNoSDCardException, IchFileNotFoundException {
		return toBool(downloadFileQuick(sessionID, file.toString(), dstPath));
	}

	public static native String getThumbnail(int sessionID, String file, byte[] buffer);
	public static ICatchFrameBuffer getThumbnail_Jni(int sessionID, ICatchFile file) throws IchInvalidSessionException,
			IchNoSDCardException, IchFileNotFoundException {
		// Allocated per call at the full 524,288 bytes. The frame size set by fill marks how much
		// of the array is image data.
		ICatchFrameBuffer buffer = new ICatchFrameBuffer(THUMBNAIL_BUFFER_SIZE);
		return fill(buffer, getThumbnail(sessionID, file.toString(), buffer.getBuffer()));
	}

	public static native String getQuickview(int sessionID, String file, byte[] buffer);
	public static ICatchFrameBuffer getQuickview_Jni(int sessionID, ICatchFile file) throws IchInvalidSessionException,
			IchNoSDCardException, IchFileNotFoundException {
		ICatchFrameBuffer buffer = new ICatchFrameBuffer(QUICKVIEW_BUFFER_SIZE);
		return fill(buffer, getQuickview(sessionID, file.toString(), buffer.getBuffer()));
	}

	public static native String uploadFile(int sessionID, String srcPath, String dstPath);
	public static boolean uploadFile_Jni(int sessionID, String srcPath, String dstPath)
			throws IchInvalidSessionException, IchNoSDCardException, IchFileNotFoundException {
		return toBool(uploadFile(sessionID, srcPath, dstPath));
	}

	public static native String uploadFileQuick(int sessionID, String srcPath, String dstPath);
	public static boolean uploadFileQuick_Jni(int sessionID, String srcPath, String dstPath)
			throws IchInvalidSessionException, IchNoSDCardException, IchFileNotFoundException {
		return toBool(uploadFileQuick(sessionID, srcPath, dstPath));
	}

	public static native String cancelFileDownload(int sessionID);
	public static boolean cancelFileDownload_Jni(int sessionID) throws IchInvalidSessionException {
		return channelCall(cancelFileDownload(sessionID));
	}

	public static native String openFileTransChannel(int sessionID);
	public static boolean openFileTransChannel_Jni(int sessionID) throws IchInvalidSessionException {
		return channelCall(openFileTransChannel(sessionID));
	}

	public static native String closeFileTransChannel(int sessionID);
	public static boolean closeFileTransChannel_Jni(int sessionID) throws IchInvalidSessionException {
		return channelCall(closeFileTransChannel(sessionID));
	}

	/**
	 * The reply is the number of bytes written into the buffer; a size of zero or less gives null.
	 */
	private static ICatchFrameBuffer fill(ICatchFrameBuffer buffer, String nativeResult)
			throws IchInvalidSessionException, IchNoSDCardException, IchFileNotFoundException {
		// toInt turns any reply it cannot decode into -1, which the check below then turns into
		// null. Example: a reply decoding to 20,480 for a thumbnail sets a frame size of 20,480
		// within the 524,288-byte array.
		int size = toInt(nativeResult);
		// Both zero and negative counts give null, so an empty buffer is never returned.
		if (size <= 0) {
			return null;
		}
		buffer.setFrameSize(size);
		return buffer;
	}

	/**
	 * Narrows toBool for the three channel calls: an invalid session is still thrown, while card
	 * and missing-file errors become false.
	 */
	private static boolean channelCall(String nativeResult) throws IchInvalidSessionException {
		try {
			return toBool(nativeResult);
		} catch (IchNoSDCardException e) {
			return false;
		} catch (IchFileNotFoundException e) {
			return false;
		}
	}

	private static boolean toBool(String nativeResult) throws IchInvalidSessionException, IchNoSDCardException,
			IchFileNotFoundException {
		// The three rethrow clauses must stay ahead of catch (Exception), or those errors would be
		// swallowed as false.
		try {
			return NativeValueExtractor.extractNativeBoolValue(nativeResult);
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchNoSDCardException e) {
			throw e;
		} catch (IchFileNotFoundException e) {
			throw e;
		} catch (Exception e) {
			// Any other exception from the extractor becomes false, so false also covers a reply
			// that could not be decoded.
			return false;
		}
	}

	private static int toInt(String nativeResult) throws IchInvalidSessionException, IchNoSDCardException,
			IchFileNotFoundException {
		try {
			return NativeValueExtractor.extractNativeIntValue(nativeResult);
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchNoSDCardException e) {
			throw e;
		} catch (IchFileNotFoundException e) {
			throw e;
		} catch (Exception e) {
			// A reply that really decodes to -1 cannot be told apart from this fallback.
			return -1;
		}
	}

	static {
		// Loads the native library during class initialization, as JCameraInfo and JCameraProperty
		// do in their own static blocks.
		NativeLibraryLoader.loadLibrary();
	}
}
