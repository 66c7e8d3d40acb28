package com.evsalor.reliant.customer.type;

import app.util2.AppUtils;

/**
 * Image size.<br>
 */
public class ICatchImageSize {

	/**
	 * Defaults to 1280 x 720 pixels. The constructor and setters accept any int, including zero or
	 * negative values.
	 */
	public int imageW = 1280;
	public int imageH = 720;

	/**
	 * Construct an instance.<br>
	 */
	public ICatchImageSize() {
	}

	/**
	 * Construct an instance with the given parameters.<br>
	 * @param imageW image width
	 * @param imageH image height
	 */
	public ICatchImageSize(int imageW, int imageH) {
		this.imageW = imageW;
		this.imageH = imageH;
	}

	/**
	 * Gets the image height.<br>
	 * @return the image height, unit: pixel.
	 */
	public int getImageH() {
		return imageH;
	}

	/**
	 * Gets the image width.<br>
	 * @return the image width, unit: pixel.
	 */
	public int getImageW() {
		return imageW;
	}

	/**
	 * Sets the image height.<br>
	 * @param imageH the image height, unit: pixel.
	 */
	public void setImageH(int imageH) {
		this.imageH = imageH;
	}

	/**
	 * Sets the image width.<br>
	 * @param imageW the image width, unit: pixel.
	 */
	public void setImageW(int imageW) {
		this.imageW = imageW;
	}

	/**
	 * Gets the image size.<br>
	 * @return the image size, such as "W: 1280, H: 720".
	 */
	@Override
	public String toString() {
		return AppUtils.startBuilder("W: ").append(this.imageW)
				.append(", H: ").append(this.imageH).toString();
	}

}
