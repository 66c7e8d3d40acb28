// Stand-in for the SMS verification-code service's SDK (cn.smssdk, a sign-in service that no
// registry here serves): the callback the app registers with SMSSDK.
package cn.smssdk;

public abstract class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
