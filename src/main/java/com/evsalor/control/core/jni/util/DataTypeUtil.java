/*
 * Converts text from native calls into Java lists and SDK objects. Number, string and file lists
 * are parsed as JSON arrays. Video-format lists are split on "##", and each piece is handed to
 * ICatchVideoFormat.fromString. Null or empty input to any of the list methods yields an empty
 * list, and toFileList reuses toFile for each element, so both share the same file keys and
 * defaults.
 */
package com.evsalor.control.core.jni.util;

import com.evsalor.reliant.customer.type.ICatchFile;
import com.evsalor.reliant.customer.type.ICatchVideoFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the values the native side returns as text into SDK types. Lists of numbers, strings and
 * files are JSON arrays; video-format lists are formats joined by "##", as in the pancam part.
 */
public class DataTypeUtil {

    public static List<Integer> splitStringToIntList(String value) {
        List<Integer> list = new ArrayList<Integer>();
        if (value != null && !value.isEmpty()) {
            // A parse or conversion failure part way through returns what was read so far:
            // "[1,2,"x"]" yields [1, 2].
            try {
                JSONArray array = new JSONArray(value);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getInt(i));
                }
            } catch (JSONException e) {
                return list;
            }
        }
        return list;
    }

    public static List<String> splitStringToStringList(String value) {
        List<String> list = new ArrayList<String>();
        if (value != null && !value.isEmpty()) {
            try {
                JSONArray array = new JSONArray(value);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                return list;
            }
        }
        return list;
    }

    /**
     * Entries that do not parse are left out.
     */
    public static List<ICatchVideoFormat> splitStringToVideoFormatList(String value) {
        List<ICatchVideoFormat> list = new ArrayList<ICatchVideoFormat>();
        if (value != null && !value.isEmpty()) {
            // split takes a regular expression, but "##" has no special characters. Trailing empty
            // pieces are dropped, so "a##b##" gives two pieces.
            for (String s : value.split("##")) {
                ICatchVideoFormat format = ICatchVideoFormat.fromString(s);
                if (format != null) {
                    list.add(format);
                }
            }
        }
        return list;
    }

    public static ICatchVideoFormat toVideoFormat(String value) {
        return value == null ? null : ICatchVideoFormat.fromString(value);
    }

    public static String toVideoFormat(ICatchVideoFormat format) {
        // The format must not be null, or this throws NullPointerException.
        return format.toString();
    }

    /**
     * Reads the keys ICatchFile.toString writes. Returns null for null or malformed text.
     */
    public static ICatchFile toFile(String value) {
        if (value == null) {
            return null;
        }
        try {
            JSONObject jObj = new JSONObject(value);
            // fileHandle, fileType, filePath, fileName and fileSize are required; if one is
            // missing, its getter throws and the method returns null. The remaining keys fall back
            // to an empty date or zero. Arguments follow the constructor's order, so keep them
            // aligned when keys change.
            return new ICatchFile(jObj.getInt("fileHandle"), jObj.getInt("fileType"), jObj.getString("filePath"),
                    jObj.getString("fileName"), jObj.getLong("fileSize"), jObj.optString("fileDate", ""),
                    jObj.optDouble("frameRate", 0), jObj.optInt("fileWidth", 0), jObj.optInt("fileHeight", 0),
                    jObj.optInt("fileProtection", 0), jObj.optInt("fileDuration", 0));
        } catch (JSONException e) {
            return null;
        }
    }

    public static List<ICatchFile> toFileList(String value) {
        List<ICatchFile> files = new ArrayList<ICatchFile>();
        if (value != null && !value.isEmpty()) {
            try {
                JSONArray array = new JSONArray(value);
                for (int i = 0; i < array.length(); i++) {
                    // Each element must be a JSON object: getJSONObject throws on anything else,
                    // and the catch below ends the loop while keeping earlier files. Objects that
                    // toFile rejects are skipped instead, and the loop goes on.
                    ICatchFile file = toFile(array.getJSONObject(i).toString());
                    if (file != null) {
                        files.add(file);
                    }
                }
            } catch (JSONException e) {
                return files;
            }
        }
        return files;
    }
}
