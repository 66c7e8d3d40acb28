/*
 * Turns JSON text returned by the pancam natives into SDK value objects, one static method per
 * type. Frame info, image sizes and stabilization info are parsed here with org.json. The two
 * format readers pass the text on to each format class's own fromString.
 */
package com.evsalor.pancam.core.jni.extractor;

import com.evsalor.pancam.customer.type.ICatchGLStablizationInfo;
import com.evsalor.reliant.customer.type.ICatchAudioFormat;
import com.evsalor.reliant.customer.type.ICatchImageSize;
import com.evsalor.reliant.customer.type.ICatchVideoFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the JSON values of the pancam natives. Formats are partial: the csd blocks and frame
 * bytes travel in separate buffers. Each method returns null for null or malformed text.
 */
public class DataTypeUtil {

    /**
     * Only null is screened here, and any other text goes to ICatchVideoFormat.fromString as it
     * is.
     */
    public static ICatchVideoFormat toPartialVideoFormat(String value) {
        return value == null ? null : ICatchVideoFormat.fromString(value);
    }

    public static ICatchAudioFormat toPartialAudioFormat(String value) {
        return value == null ? null : ICatchAudioFormat.fromString(value);
    }

    /**
     * Reads {"frameSize": bytes, "pts": seconds}.
     */
    public static PartialFrameInfo toPartialFrameInfo(String value) {
        if (value == null) {
            return null;
        }
        try {
            JSONObject jObj = new JSONObject(value);
            // getInt and getDouble throw JSONException on a missing key, and that becomes null.
            // For example, {"frameSize":4096,"pts":1.5} gives a 4096-byte frame at 1.5 seconds.
            return new PartialFrameInfo(jObj.getInt("frameSize"), jObj.getDouble("pts"));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Reads a JSON array of "WxH" sizes.
     */
    public static List<ICatchImageSize> toImageSizes(String value) {
        if (value == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(value);
            List<ICatchImageSize> sizes = new ArrayList<ICatchImageSize>();
            for (int i = 0; i < array.length(); i++) {
                // "1920x1080" splits into 1920 and 1080. Only a lower-case x splits, and any text
                // after a second x is ignored.
                String[] wh = array.getString(i).split("x");
                sizes.add(new ICatchImageSize(Integer.parseInt(wh[0]), Integer.parseInt(wh[1])));
            }
            return sizes;
        } catch (JSONException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Reads {"time", "raw", "roll", "pitch"}.
     */
    public static ICatchGLStablizationInfo toStablizationInfo(String value) {
        if (value == null) {
            return null;
        }
        try {
            JSONObject jObj = new JSONObject(value);
            // Each double is narrowed to float and passed in the order time, raw, roll, pitch, and
            // a missing key yields null.
            return new ICatchGLStablizationInfo((float) jObj.getDouble("time"), (float) jObj.getDouble("raw"),
                    (float) jObj.getDouble("roll"), (float) jObj.getDouble("pitch"));
        } catch (JSONException e) {
            return null;
        }
    }
}
