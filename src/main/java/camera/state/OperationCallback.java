/*
 * Callback that receives whether a queued preview start succeeded.
 */
package camera.state;

public interface OperationCallback {

    void onComplete(boolean success);

}
