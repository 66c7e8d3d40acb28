/*
 * Receives whether a stop request actually stopped an active stream.
 */
package camera.state;

public interface StopCallback {

    void onComplete(boolean stopSucceeded);

}
