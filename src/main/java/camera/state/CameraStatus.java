/*
 * Shared holder for a camera link's network name, password, camera item, and integer state,
 * timestamp, count and version. Every getter and setter reads or writes one field inside a block
 * synchronized on the instance, so callers on different threads that go through the accessors see
 * each other's latest writes. Setters do not check their input, and a compound update such as
 * reading count and then setting it takes two separate locks, not one.
 */
package camera.state;

import app.camera.controller.ItemData;

public class CameraStatus {
    public String ssid;
    public String password;
    public ItemData camera;

    /**
     * Numeric fields start at 0; the string and camera fields start null until their setters run.
     */
    public int state = 0;
    public long timestamp = 0;
    public int count = 0;
    /**
     * version is volatile and is also read and written under the instance lock, by getVersion and
     * setVersion directly, while the other fields go through the private store and load helpers.
     */
    public volatile int version = 0;

    private void storeTimestamp(long timestamp) {
        synchronized (this) {
            this.timestamp = timestamp;
        }
    }

    private void storeCamera(ItemData camera) {
        synchronized (this) {
            this.camera = camera;
        }
    }

    private void storeSsid(String ssid) {
        synchronized (this) {
            this.ssid = ssid;
        }
    }

    private void storeCount(int count) {
        synchronized (this) {
            this.count = count;
        }
    }

    private void storePassword(String password) {
        synchronized (this) {
            this.password = password;
        }
    }

    private void storeState(int state) {
        synchronized (this) {
            this.state = state;
        }
    }

    private long loadTimestamp() {
        synchronized (this) {
            return this.timestamp;
        }
    }

    private int loadCount() {
        synchronized (this) {
            return this.count;
        }
    }

    private String loadSsid() {
        synchronized (this) {
            return this.ssid;
        }
    }

    private ItemData loadCamera() {
        synchronized (this) {
            return this.camera;
        }
    }

    private int loadState() {
        synchronized (this) {
            return this.state;
        }
    }

    private String loadPassword() {
        synchronized (this) {
            return this.password;
        }
    }


    public long getTimestamp() { return loadTimestamp(); }
    public void setTimestamp(long timestamp) { storeTimestamp(timestamp); }

    public void setCamera(ItemData camera) { storeCamera(camera); }
    public void setSsid(String ssid) { storeSsid(ssid); }
    public int getCount() { return loadCount(); }
    public void setCount(int count) { storeCount(count); }
    public void setPassword(String password) { storePassword(password); }
    public String getSsid() { return loadSsid(); }
    public void setState(int state) { storeState(state); }
    public ItemData getCamera() { return loadCamera(); }
    public int getState() { return loadState(); }
    public int getVersion() { synchronized (this) { return version; } }
    public String getPassword() { return loadPassword(); }
    public void setVersion(int version) { synchronized (this) { this.version = version; } }
}
