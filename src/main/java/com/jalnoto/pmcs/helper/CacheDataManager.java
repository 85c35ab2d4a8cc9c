/*
 * Measures and empties the app's internal cache directory, plus its external cache directory when
 * external storage is mounted. Size is summed recursively over file lengths and turned into text
 * such as "1.50M". Clearing walks the same trees and deletes files, leaving the directories
 * themselves in place.
 */
package com.jalnoto.pmcs.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 数据缓存管理器
 */
public final class CacheDataManager {

    /**
     * 获取总缓存大小(包括应用缓存和外部缓存, 注意，这里会出现与管理手机的缓存管理不一致的情况)
     *
     * @param context         上下文
     *
     * @return 大小
     */
    public static String getTotalCacheSize(Context context) {
        // The internal cache is always counted; the external one is added only while storage
        // reports MEDIA_MOUNTED.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        // The long total is widened to double for getFormatSize.
        return getFormatSize(cacheSize);
    }

    /**
     * 清除所有缓存(包括应用缓存和外部缓存)
     *
     * @param context         上下文
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除方法(目录只删除其中的内容)
     *
     * @param dir         要删除的文件或目录
     *
     * @return 删除单个文件是否成功，目录总是返回 false
     */
    private static boolean deleteDir(File dir) {
        // A directory recurses into each child and is itself kept, so sub-folders stay behind
        // empty. A null dir or a null listing deletes nothing.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    deleteDir(new File(dir, child));
                }
            }
        } else if (dir != null) {
            return dir.delete();
        }
        return false;
    }

    /**
     * 获取文件大小
     * <p>
     * Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/ 目录，一般存放长时间保存的数据
     * Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
     * Context.getDataDir() --> /data/data/你的应用的包名/  目录  获取到的其实就是当前应用的data目录
     */
    private static long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles returns null for a non-directory or on I/O error, which counts as 0. Any
            // exception, such as one from a null file, is printed and the sum gathered so far is
            // returned.
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (File aFileList : fileList) {
                    if (aFileList.isDirectory()) {
                        size += getFolderSize(aFileList);
                    } else {
                        size += aFileList.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位 @BigDecimal
     *
     * @param size        字节数
     */
    public static String getFormatSize(double size) {
        // Each step divides by 1024 and stops at the first unit below 1. For example, 1,572,864
        // bytes gives 1536 K, then 1.5 M, printed as "1.50M". Anything under 1024 bytes, including
        // 0, prints "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString keeps the decimal as printed, not the binary double's
            // exact expansion, before HALF_UP rounding to two places.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
