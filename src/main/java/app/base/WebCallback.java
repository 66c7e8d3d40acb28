/*
 * Callback contract for a loaded URL and a finished page load.
 */
package app.base;

public interface WebCallback {

    void onUrlLoaded(String url);
    void onPageFinished();
}
