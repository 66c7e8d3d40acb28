package com.youth.banner.listener;

/**
 * Stand-in for youth Banner 1.4 (com.youth.banner:banner), which no registry here serves: told
 * which page of the banner was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
