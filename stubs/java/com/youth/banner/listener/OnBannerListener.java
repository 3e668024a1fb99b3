// Stand-in for banner 1.4.x's OnBannerListener: position counts from 0.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
