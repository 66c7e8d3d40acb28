/*
 * Parses camera size strings into pixel counts, one at a time or a whole list at once; image and
 * video sizes share the same parser.
 */
package com.evsalor.control.customer;

import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;

import java.util.ArrayList;
import java.util.List;

/**
 * Size strings as the camera lists them ("4000x3000", "1920x1080 30") turned into numbers: the
 * frame's pixel count.
 */
public class ICatchCameraUtil {

	public static int convertImageSize(String imageSize) throws IchInvalidArgumentException {
		return pixels(imageSize);
	}

	public static int convertVideoSize(String videoSize) throws IchInvalidArgumentException {
		return pixels(videoSize);
	}

	/**
	 * Converts in order and stops at the first bad entry; its exception propagates, so no partial
	 * list is returned.
	 */
	public static List<Integer> convertImageSizes(List<String> imageSizes) throws IchInvalidArgumentException {
		List<Integer> list = new ArrayList<Integer>();
		for (String size : imageSizes) {
			list.add(convertImageSize(size));
		}
		return list;
	}

	public static List<Integer> convertVideoSizes(List<String> videoSizes) throws IchInvalidArgumentException {
		List<Integer> list = new ArrayList<Integer>();
		for (String size : videoSizes) {
			list.add(convertVideoSize(size));
		}
		return list;
	}

	private static int pixels(String size) throws IchInvalidArgumentException {
		if (size != null) {
			// Only the part before the first space is used. For example, "1920x1080 30" keeps
			// "1920x1080", splits into 1920 and 1080, and gives 2073600.
			String[] wh = size.trim().split(" ")[0].split("x");
			try {
				if (wh.length == 2) {
					return Integer.parseInt(wh[0]) * Integer.parseInt(wh[1]);
				}
			} catch (NumberFormatException e) {
				// reported below
			}
		}
		throw new IchInvalidArgumentException("Not a size: " + size);
	}
}
