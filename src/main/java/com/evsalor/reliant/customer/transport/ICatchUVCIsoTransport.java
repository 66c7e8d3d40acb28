/*
 * Holds a USB device's vendor ID, product ID and file descriptor, converts them to and from a JSON
 * string, and hands them to the native USB layer. prepareTransport passes the current field values
 * to JUsbTransportCore.initUvc_Jni, with an empty string as the third argument. destroyTransport
 * calls release_Jni. The fields are public and mutable, and setFileDescriptor can replace the
 * descriptor before prepareTransport reads it.
 */
package com.evsalor.reliant.customer.transport;

import com.evsalor.reliant.core.jni.JUsbTransportCore;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchTransportException;

import org.json.JSONException;
import org.json.JSONObject;

public class ICatchUVCIsoTransport implements ICatchITransport {

    public int vendorID;

    public int productID;

    public int fileDescriptor;

    /**
     * @throws IchInvalidArgumentException not valid
     * @throws IchTransportException       in valid transport
     */
    public ICatchUVCIsoTransport(int vendorID, int productID, int fileDescriptor) throws IchInvalidArgumentException, IchTransportException {
        // Only negative IDs are rejected, so zero passes. The file descriptor is not checked at
        // all.
        if (vendorID < 0 || productID < 0) {
            throw new IchInvalidArgumentException("The usb device and its connection should not be null.");
        }
        this.vendorID = vendorID;
        this.productID = productID;
        this.fileDescriptor = fileDescriptor;
    }

    /**
     * @throws IchInvalidArgumentException not valid
     * @throws IchTransportException       in valid transport
     */
    public static ICatchUVCIsoTransport fromString(String value) throws IchInvalidArgumentException, IchTransportException {
        ICatchUVCIsoTransport transport = null;
        int vendorID;
        int productID;
        int fileDescriptor;

        try {
            JSONObject jObj = new JSONObject(value);
            // getInt throws JSONException when a key is missing or not numeric, so a string
            // lacking any of the three keys makes fromString return null.
            vendorID = jObj.getInt("vendorID");
            productID = jObj.getInt("productID");
            fileDescriptor = jObj.getInt("fileDescriptor");
            // An IchInvalidArgumentException from the constructor is not caught here. For example,
            // {"vendorID":-1,"productID":2,"fileDescriptor":5} throws rather than returning null.
            transport = new ICatchUVCIsoTransport(vendorID, productID, fileDescriptor);
        } catch (JSONException e) {
            return null;
        }
        return transport;
    }

    @Override
    public boolean destroyTransport() throws IchTransportException {
        return JUsbTransportCore.release_Jni();
    }

    public int getFileDescriptor() {
        return fileDescriptor;
    }

    public int getProductID() {
        return productID;
    }

    public int getVendorID() {
        return vendorID;
    }

    @Override
    public boolean prepareTransport() throws IchTransportException {
        // Fields are read at call time, so a setFileDescriptor call made earlier takes effect
        // here.
        return JUsbTransportCore.initUvc_Jni(vendorID, productID, "", fileDescriptor);
    }

    public void setFileDescriptor(int fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }

    @Override
    public String toString() {
        JSONObject jObj = new JSONObject();
        try {
            // Keys match those fromString reads, so this output parses back to the same three
            // values.
            jObj.put("vendorID", vendorID);
            jObj.put("productID", productID);
            jObj.put("fileDescriptor", fileDescriptor);
        } catch (JSONException e) {
            return null;
        }
        return jObj.toString();
    }
}
