/*
 * Implemented by pager fragments that are told when their page is shown or hidden.
 */
package app.ui.album;

public interface PageVisibilityListener {
    void onPageShown();

    void onPageHidden();
}
