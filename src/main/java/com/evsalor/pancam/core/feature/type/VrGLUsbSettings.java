/*
 * Bundles a USB transfer setup (bulk value, vendor and product IDs, file descriptor) with its
 * stream settings and round-trips the whole thing through JSON. The stream settings are embedded
 * as VrGLStreamSettings' own JSON string. Only the file descriptor and the stream settings have
 * setters.
 */
package com.evsalor.pancam.core.feature.type;

import org.json.JSONException;
import org.json.JSONObject;

public class VrGLUsbSettings {

    public int bulk = 0;
    public int vendorID = 0;
    public int productID = 0;
    public int fileDescriptor = 0;
    public VrGLStreamSettings streamSettings = null;


    /**
     * Every instance starts with default stream settings, so getStreamSettings is non-null unless
     * a caller sets null.
     */
    public VrGLUsbSettings(int bulk, int vendorID, int productID, int fileDescriptor){
        this.bulk = bulk;
        this.vendorID = vendorID;
        this.productID = productID;
        this.fileDescriptor = fileDescriptor;
        this.streamSettings = new VrGLStreamSettings();
    }

    public int getProductID() {
        return productID;
    }

    public int getVendorID() {
        return vendorID;
    }

    public int getFileDescriptor() {
        return fileDescriptor;
    }

    public int getBulk() {
        return bulk;
    }

    public VrGLStreamSettings getStreamSettings() {
        return streamSettings;
    }

    public void setFileDescriptor(int fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }

    public void setStreamSettings(VrGLStreamSettings streamSettings) {
        this.streamSettings = streamSettings;
    }

    @Override
    public String toString() {
        try{
            JSONObject object = new JSONObject();
            object.put("bulk", bulk);
            object.put("vendorID", vendorID);
            object.put("productID", productID);
            object.put("fileDescriptor", fileDescriptor);
            // The key is "streamingSettings", not the field name, and fromString reads the same
            // key. A null streamSettings throws NullPointerException, which is not caught.
            object.put("streamingSettings", streamSettings.toString());
            return object.toString();
        }catch (JSONException e){
            return null;
        }
    }

    /**
     * A missing or non-integer field makes getInt throw JSONException, so the whole result is
     * null.
     */
    public static VrGLUsbSettings fromString(String value){
        try{
            JSONObject object = new JSONObject(value);
            int bulk = object.getInt("bulk");
            int vendorID = object.getInt("vendorID");
            int productID = object.getInt("productID");
            int fileDescriptor = object.getInt("fileDescriptor");
            // If the inner text fails to parse, this is null, and setStreamSettings below replaces
            // the default with it.
            VrGLStreamSettings settings = VrGLStreamSettings.fromString(object.getString("streamingSettings"));

            VrGLUsbSettings usbSettings = new VrGLUsbSettings(bulk, vendorID, productID, fileDescriptor);
            usbSettings.setStreamSettings(settings);
            return usbSettings;
        }catch (JSONException e){
            return null;
        }
    }
}
