package com.evsalor.reliant.customer.type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Audio format, such as codec, sample rate, channels amount and bit sample.<br>
 */
public class ICatchAudioFormat {
	/**
	 * The default audio stream number.<br>
	 */
	public static final int DEFAULT_AUDIO_STREAM_NO = 0;

	public int codec;
	public int frequency;
	public int nChannels;
	public int sampleBits;

	/**
	 * Constructs a default instance.<br>
	 */
	public ICatchAudioFormat() {
		// Defaults are codec 144, 16 * 1000 = 16000 samples per second, one channel and 16 bits
		// per sample.
		codec = 144;
		frequency = 16 * 1000;
		nChannels = 1;
		sampleBits = 16;
	}

	/**
	 * Constructs an instance with the given parameters.<br>
	 * @param codec codec used
	 * @param frequency sample rate
	 * @param nChannels channel No
	 * @param sampleBits bit sample
	 */
	public ICatchAudioFormat(int codec, int frequency, int nChannels, int sampleBits) {
		// There is no range check, so zero or negative values are stored as given.
		this.codec = codec;
		this.frequency = frequency;
		this.nChannels = nChannels;
		this.sampleBits = sampleBits;
	}

	/**
	 * Gets the instance from a string.<br>
	 * @param xmlArgs a string indicates the information.
	 * @return the ICatchAudioFormat instance. return null, if an error occurs.
	 */
	public static ICatchAudioFormat fromString(String xmlArgs) {
		int codec = 0;
		int frequency = 0;
		int nChannels = 0;
		int sampleBits = 0;
		
        try {
            JSONObject jObj = new JSONObject(xmlArgs);
            // All four keys must be present as integers. Any missing or malformed key returns null
            // rather than a partial format.
            codec = jObj.getInt("codec");
            frequency = jObj.getInt("frequency");
            nChannels = jObj.getInt("nChannels");
            sampleBits = jObj.getInt("sampleBits");
        } catch (JSONException e) {
            return null;
        }
        
        // The setters below overwrite every default set by the no-argument constructor.
        ICatchAudioFormat audioFormat = new ICatchAudioFormat();
        audioFormat.setCodec(codec);
        audioFormat.setFrequency(frequency);
        audioFormat.setNChannels(nChannels);
        audioFormat.setSampleBits(sampleBits);
        
		return audioFormat;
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
	 * Gets the sample rate.<br>
	 * @return sample rate
	 */
	public int getFrequency() {
		return frequency;
	}

	/**
	 * Gets the number of channels.<br>
	 * @return mono: 1, stereo: 2
	 */
	public int getNChannels() {
		return nChannels;
	}

	/**
	 * Gets the bits count of a sample.<br>
	 * @return the bits count of a sample
	 */
	public int getSampleBits() {
		return sampleBits;
	}

	/**
	 * Set the codec.<br>
	 * @param codec the codec.
	 * @see ICatchCodec
	 */
	public void setCodec(int codec) {
		this.codec = codec;
	}

	/**
	 * Sets the sample rate.<br>
	 * @param frequency sample rate
	 */
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	/**
	 * Sets the number of channels.<br>
	 * @param channels mono: 1, stereo: 2
	 */
	public void setNChannels(int channels) {
		this.nChannels = channels;
	}

	/**
	 * Sets the bits count of a sample.<br>
	 * @param sampleBit the bits count of a sample
	 */
	public void setSampleBits(int sampleBit) {
		this.sampleBits = sampleBit;
	}

	/**
	 * Gets the information detail as a string.<br>
	 * @return the information as a string, return null, if an error occurs.
	 */
	@Override
	public String toString() {
        JSONObject jObj = new JSONObject();
        try {
            // Key names match those read by fromString, so this output parses back to the same
            // four values.
            jObj.put("codec", this.codec);
            jObj.put("frequency", this.frequency);
            jObj.put("nChannels", this.nChannels);
            jObj.put("sampleBits", this.sampleBits);
        } catch (JSONException e) {
            return null;
        }
        
		return jObj.toString();
	}
}
