package com.evsalor.reliant.customer.type;

import app.util2.AppUtils;

/**
 * Specifies the preview size.<br>
 */
public class ICatchPreviewSize {
	
	public int codec = 41;
	/**
	 * Defaults to codec 41 at 1920 x 1080, not the 1280 x 720 default of ICatchImageSize.
	 */
	public ICatchImageSize imageSize = new ICatchImageSize(1920, 1080);

	/**
	 * Construct an instance.<br>
	 */
	public ICatchPreviewSize() {
	}

	/**
	 * Construct an instance with the given parameters.<br>
	 * @param codec codec used
	 * @param imageSize image size
	 */
    public ICatchPreviewSize(int codec, ICatchImageSize imageSize) {
		this.codec = codec;
		// Stores the given object itself, so later changes to it show up here. A null imageSize
		// makes toString throw NullPointerException.
		this.imageSize = imageSize;
	}

	/**
	 * Gets the codec.<br>
	 * @return the codec.
	 * @see ICatchCodec
	 */
	public int getCodec() {
		return codec;
	}

	/**
	 * Gets the image size.<br>
	 * @return the image size, W: image width; H: image height.
	 */
	public ICatchImageSize getImageSize() {
		return imageSize;
	}

	/**
	 * Sets the codec.<br>
	 * @param codec the codec.
	 * @see ICatchCodec
	 */
	public void setCodec(int codec) {
		this.codec = codec;
	}

	/**
	 * Sets the image size.<br>
	 * @param imageSize the image size, W: image width; H: image height.
	 */
	public void setImageSize(ICatchImageSize imageSize) {
		this.imageSize = imageSize;
	}

	/**
	 * Gets the specified size.<br>
	 * @return the format specifies, such as "C: 41size: W: 1920, H: 1080".
	 */
	@Override
	public String toString() {
		return AppUtils.startBuilder("C: ").append(this.codec)
				.append("size: ").append(this.imageSize.toString()).toString();
	}

}
