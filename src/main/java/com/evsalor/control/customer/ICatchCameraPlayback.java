/*
 * Declares what a session can do with the files on the camera's card: list them in full or by
 * page, count them, delete them, fetch thumbnails and quick views, download to memory or to a
 * local path, upload, and cancel a running download. Nearly every call declares
 * IchNoSDCardException, so a missing card can surface on each.
 */
package com.evsalor.control.customer;

import com.evsalor.control.customer.exception.IchNoSDCardException;
import com.evsalor.reliant.customer.exception.IchFileNotFoundException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchPermissionDeniedException;
import com.evsalor.reliant.customer.type.ICatchFile;
import com.evsalor.reliant.customer.type.ICatchFrameBuffer;

import java.util.List;

/**
 * The files on the camera's card. fileType is a mask of 1 image, 2 video, 4 audio and 8 text;
 * sortType 0 lists oldest first and 1 newest first.
 */
public interface ICatchCameraPlayback {

	List<ICatchFile> listFiles(int fileType) throws IchInvalidSessionException, IchNoSDCardException;

	List<ICatchFile> listFiles(int fileType, int sortType) throws IchInvalidSessionException, IchNoSDCardException;

	/**
	 * startIndex and count pick a window of the listing taken in sortType order.
	 */
	List<ICatchFile> listFiles(int fileType, int startIndex, int count, int sortType)
			throws IchInvalidSessionException, IchNoSDCardException;

	int getFileCount() throws IchInvalidSessionException, IchNoSDCardException;

	boolean deleteFile(ICatchFile file) throws IchInvalidSessionException, IchNoSDCardException,
			IchFileNotFoundException, IchPermissionDeniedException;

	/**
	 * Returns the file's contents in an ICatchFrameBuffer instead of writing them to disk. The two
	 * boolean forms below write to dstPath, one naming the source by ICatchFile and one by its
	 * path on the camera.
	 */
	ICatchFrameBuffer downloadFile(ICatchFile file) throws IchInvalidSessionException, IchNoSDCardException,
			IchFileNotFoundException;

	boolean downloadFile(ICatchFile file, String dstPath) throws IchInvalidSessionException, IchNoSDCardException,
			IchFileNotFoundException;

	boolean downloadFile(String srcPath, String dstPath) throws IchInvalidSessionException, IchNoSDCardException,
			IchFileNotFoundException;

	boolean downloadFileQuick(ICatchFile file, String dstPath) throws IchInvalidSessionException,
			IchNoSDCardException, IchFileNotFoundException;

	ICatchFrameBuffer getThumbnail(ICatchFile file) throws IchInvalidSessionException, IchNoSDCardException,
			IchFileNotFoundException;

	ICatchFrameBuffer getQuickview(ICatchFile file) throws IchInvalidSessionException, IchNoSDCardException,
			IchFileNotFoundException;

	boolean uploadFile(String srcPath, String dstPath) throws IchInvalidSessionException, IchNoSDCardException,
			IchFileNotFoundException;

	boolean uploadFileQuick(String srcPath, String dstPath) throws IchInvalidSessionException,
			IchNoSDCardException, IchFileNotFoundException;

	/**
	 * Declares only the session exception, so the boolean is its only other outcome.
	 */
	boolean cancelFileDownload() throws IchInvalidSessionException;

	/**
	 * The channel calls report only by boolean and the session exception.
	 */
	boolean openFileTransChannel() throws IchInvalidSessionException;

	boolean closeFileTransChannel() throws IchInvalidSessionException;
}
