/*
 * Carries out the card and file-transfer operations of one session by passing sessionID and the
 * caller's arguments to static JCameraPlayback wrappers. Every method returns the wrapper's result
 * as is, so the null, false and -1 fallbacks and the exceptions passed on are those of
 * JCameraPlayback. The shorter listFiles overloads only add defaults before reaching the same
 * native listing. The three downloadFile overloads differ in source and target: an ICatchFile into
 * memory, an ICatchFile to a local path, or a source path string to a destination path.
 */
package com.evsalor.control.core.feature;

import com.evsalor.control.core.jni.JCameraPlayback;
import com.evsalor.control.customer.ICatchCameraPlayback;
import com.evsalor.control.customer.exception.IchNoSDCardException;
import com.evsalor.reliant.customer.exception.IchFileNotFoundException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchPermissionDeniedException;
import com.evsalor.reliant.customer.type.ICatchFile;
import com.evsalor.reliant.customer.type.ICatchFrameBuffer;

import java.util.List;

/**
 * Card operations of one session, forwarded to JCameraPlayback.
 */
public class ICatchCameraPlaybackImpl implements ICatchCameraPlayback {
	/**
	 * Public and mutable; each call reads it at the moment of the call.
	 */
	public int sessionID;

	public ICatchCameraPlaybackImpl(int sessionID) {
		this.sessionID = sessionID;
	}

	@Override
	public List<ICatchFile> listFiles(int fileType) throws IchInvalidSessionException, IchNoSDCardException {
		// Adds sortType 0, then takes the full-list path of the two-argument overload.
		return listFiles(fileType, 0);
	}

	@Override
	public List<ICatchFile> listFiles(int fileType, int sortType) throws IchInvalidSessionException,
			IchNoSDCardException {
		// startIndex -1 asks JCameraPlayback for every file of fileType. The count of 0 that goes
		// with it plays no part in paging.
		return JCameraPlayback.listFiles_Jni(sessionID, fileType, -1, 0, sortType);
	}

	@Override
	public List<ICatchFile> listFiles(int fileType, int startIndex, int count, int sortType)
			throws IchInvalidSessionException, IchNoSDCardException {
		// startIndex and count reach the native listing without any check here.
		return JCameraPlayback.listFiles_Jni(sessionID, fileType, startIndex, count, sortType);
	}

	@Override
	public int getFileCount() throws IchInvalidSessionException, IchNoSDCardException {
		return JCameraPlayback.getFileCount_Jni(sessionID);
	}

	@Override
	public boolean deleteFile(ICatchFile file) throws IchInvalidSessionException, IchNoSDCardException,
			IchFileNotFoundException, IchPermissionDeniedException {
		return JCameraPlayback.deleteFile_Jni(sessionID, file);
	}

	@Override
	public ICatchFrameBuffer downloadFile(ICatchFile file) throws IchInvalidSessionException, IchNoSDCardException,
			IchFileNotFoundException {
		// Keeps the whole file in memory in a buffer sized from file.getFileSize(). For large
		// files, prefer the overload that writes to dstPath.
		return JCameraPlayback.downloadFile_Jni(sessionID, file);
	}

	@Override
	public boolean downloadFile(ICatchFile file, String dstPath) throws IchInvalidSessionException,
			IchNoSDCardException, IchFileNotFoundException {
		return JCameraPlayback.downloadFile_Jni(sessionID, file, dstPath);
	}

	@Override
	public boolean downloadFile(String srcPath, String dstPath) throws IchInvalidSessionException,
			IchNoSDCardException, IchFileNotFoundException {
		return JCameraPlayback.downloadFile_Jni(sessionID, srcPath, dstPath);
	}

	@Override
	public boolean downloadFileQuick(ICatchFile file, String dstPath) throws IchInvalidSessionException,
			IchNoSDCardException, IchFileNotFoundException {
		return JCameraPlayback.downloadFileQuick_Jni(sessionID, file, dstPath);
	}

	@Override
	public ICatchFrameBuffer getThumbnail(ICatchFile file) throws IchInvalidSessionException, IchNoSDCardException,
			IchFileNotFoundException {
		// Each call allocates a new 524,288-byte buffer, whatever the thumbnail's real size.
		return JCameraPlayback.getThumbnail_Jni(sessionID, file);
	}

	@Override
	public ICatchFrameBuffer getQuickview(ICatchFile file) throws IchInvalidSessionException, IchNoSDCardException,
			IchFileNotFoundException {
		// Each call allocates a new 4,194,304-byte buffer, so repeated quickviews create that much
		// garbage per call.
		return JCameraPlayback.getQuickview_Jni(sessionID, file);
	}

	@Override
	public boolean uploadFile(String srcPath, String dstPath) throws IchInvalidSessionException,
			IchNoSDCardException, IchFileNotFoundException {
		return JCameraPlayback.uploadFile_Jni(sessionID, srcPath, dstPath);
	}

	@Override
	public boolean uploadFileQuick(String srcPath, String dstPath) throws IchInvalidSessionException,
			IchNoSDCardException, IchFileNotFoundException {
		return JCameraPlayback.uploadFileQuick_Jni(sessionID, srcPath, dstPath);
	}

	@Override
	public boolean cancelFileDownload() throws IchInvalidSessionException {
		// Through JCameraPlayback's channelCall, card and missing-file errors become false here;
		// only an invalid session is thrown.
		return JCameraPlayback.cancelFileDownload_Jni(sessionID);
	}

	@Override
	public boolean openFileTransChannel() throws IchInvalidSessionException {
		return JCameraPlayback.openFileTransChannel_Jni(sessionID);
	}

	@Override
	public boolean closeFileTransChannel() throws IchInvalidSessionException {
		return JCameraPlayback.closeFileTransChannel_Jni(sessionID);
	}
}
