/*
 * Callback reporting a session's locality, connection flag and integer status together.
 */
package app.vcam.session.callback;

public interface SessionStateListener {
	void onStatusChanged(boolean local, boolean connected, int status);
}
