package com.taltelor.mvp.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader 的显示配置
 */
public class ImageLoaderUtil {
    /**
     * 内存和磁盘缓存，无占位图
     */
    public static DisplayImageOptions image_cycle_none = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
