package com.evsalor.reliant.customer.transport;

import com.evsalor.reliant.customer.exception.IchTransportException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Specifies the network transport channel.<br>
 */
public class ICatchINETTransport implements ICatchITransport {

    /**
     * Both addresses are public and may be null; the one-argument constructor leaves
     * localIpAddress null.
     */
    public String ipAddress = null;
    public String localIpAddress = null;

    /**
     * Constructs an INET transport information object.<br>
     * The parameter "localIpAddress" is not set in this case.
     * @param ipAddress the IP address
     */
    public ICatchINETTransport(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * Constructs an INET transport information object.<br>
     * @param ipAddress the IP address
     * @param localIpAddress the local IP address
     */
    public ICatchINETTransport(String ipAddress, String localIpAddress) {
        this.ipAddress = ipAddress;
        this.localIpAddress = localIpAddress;
    }

    /**
     * Convert string to transport.
     * @param transportString the network transport channel.
     * @return return the transport.
     */
    public static ICatchINETTransport fromString(String transportString) {
        ICatchINETTransport transport = null;
        String ipAddress = null;
        String localIpAddress = null;

        try {
            JSONObject jObj = new JSONObject(transportString);
            // Only ipAddress is required because getString throws when that key is missing; a
            // missing localIpAddress stays null. Any parse failure returns null instead of throwing.
            ipAddress = jObj.getString("ipAddress");
            localIpAddress = jObj.optString("localIpAddress", null);
            transport = new ICatchINETTransport(ipAddress, localIpAddress);
        } catch (JSONException e) {
            return null;
        }
        return transport;
    }

    /**
     * Nothing is opened for a network channel here, so destroy and prepare always report success.
     */
    @Override
    public boolean destroyTransport() throws IchTransportException {
        return true;
    }

    /**
     * Gets the IP address.<br>
     * @return the IP address.
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * Gets the local IP address.<br>
     * @return the local IP address.
     */
    public String getLocalIpAddress() {
        return localIpAddress;
    }

    @Override
    public boolean prepareTransport() throws IchTransportException {
        return true;
    }

    @Override
    public String toString() {
        JSONObject jObj = new JSONObject();
        try {
            // org.json drops a key whose value is null. An instance without localIpAddress
            // therefore serializes without that key, and fromString leaves localIpAddress null.
            jObj.put("ipAddress", ipAddress);
            jObj.put("localIpAddress", localIpAddress);
        } catch (JSONException e) {
            return null;
        }
        return jObj.toString();
    }
}
