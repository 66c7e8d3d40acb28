/*
 * Holds a SCSI command block with its data length and direction and writes them as JSON, with the
 * command as lowercase hex.
 */
package com.evsalor.reliant.customer.type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One SCSI command for the mass-storage transport. It crosses to native code as its JSON text.
 */
public class ICatchScsiCommandInfo {

    public byte[] command;
    public int dataLength;
    public boolean dataIn;

    public ICatchScsiCommandInfo(byte[] command, int dataLength, boolean dataIn) {
        this.command = command;
        this.dataLength = dataLength;
        this.dataIn = dataIn;
    }

    public int getDataLength() {
        return dataLength;
    }

    @Override
    public String toString() {
        JSONObject jObj = new JSONObject();
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : command) {
                // Masking with 0xFF keeps a negative byte to two digits, so -1 prints as ff.
                hex.append(String.format("%02x", b & 0xFF));
            }
            jObj.put("command", hex.toString());
            jObj.put("dataLength", dataLength);
            jObj.put("dataIn", dataIn);
        } catch (JSONException e) {
            // A JSON failure yields null rather than partial text.
            return null;
        }
        return jObj.toString();
    }
}
