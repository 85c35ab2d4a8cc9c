/*
 * Maps a file-extension or type string to a drawable resource and classifies it as image or video.
 * Three static maps are filled once in the class initializer. fileTypeMap holds every known type,
 * while imageTypeMap and videoTypeMap repeat the photo and movie entries so that isPicType and
 * isVideo can test membership alone. Each lookup lower-cases its argument first and treats null or
 * empty as unknown.
 */
package com.jalnoto.pmcs.helper;

import android.text.TextUtils;

import com.jalnoto.pmcs.R;

import java.util.HashMap;

/**
 * 文件的icon查找
 */
public class FileTypeIconUtils {

    /**
     * Keys are lower-case and have no dot: "PDF" matches after lower-casing, but ".pdf" does not.
     */
    private static HashMap<String, Integer> fileTypeMap = new HashMap<>();
    private static HashMap<String, Integer> imageTypeMap = new HashMap<>();
    private static HashMap<String, Integer> videoTypeMap = new HashMap<>();

    static {
        // Several aliases map to one icon; for example, both "doc" and "docx" give the Word icon.
        fileTypeMap.put("txt", R.drawable.stencil_control_annex_icon_txt);
        fileTypeMap.put("text", R.drawable.stencil_control_annex_icon_txt);

        fileTypeMap.put("doc", R.drawable.stencil_control_annex_icon_word);
        fileTypeMap.put("docx", R.drawable.stencil_control_annex_icon_word);

        fileTypeMap.put("xls", R.drawable.stencil_control_annex_icon_excel);
        fileTypeMap.put("xlsx", R.drawable.stencil_control_annex_icon_excel);

        fileTypeMap.put("ppt", R.drawable.stencil_control_annex_icon_ppt);
        fileTypeMap.put("pptx", R.drawable.stencil_control_annex_icon_ppt);

        fileTypeMap.put("pdf", R.drawable.stencil_control_annex_icon_pdf);

        fileTypeMap.put("zip", R.drawable.stencil_control_annex_icon_zip);
        fileTypeMap.put("rar", R.drawable.stencil_control_annex_icon_zip);

        fileTypeMap.put("mp4", R.drawable.stencil_control_annex_icon_movie);
        fileTypeMap.put("video", R.drawable.stencil_control_annex_icon_movie);
        fileTypeMap.put("movie", R.drawable.stencil_control_annex_icon_movie);
        fileTypeMap.put("mov", R.drawable.stencil_control_annex_icon_movie);

        // These entries duplicate the movie entries above. A new video type must be added to both
        // maps, or getIcon and isVideo will disagree.
        videoTypeMap.put("mp4", R.drawable.stencil_control_annex_icon_movie);
        videoTypeMap.put("video", R.drawable.stencil_control_annex_icon_movie);
        videoTypeMap.put("movie", R.drawable.stencil_control_annex_icon_movie);
        videoTypeMap.put("mov", R.drawable.stencil_control_annex_icon_movie);

        fileTypeMap.put("pic", R.drawable.stencil_control_annex_icon_photo);
        fileTypeMap.put("jpg", R.drawable.stencil_control_annex_icon_photo);
        fileTypeMap.put("jpeg", R.drawable.stencil_control_annex_icon_photo);
        fileTypeMap.put("png", R.drawable.stencil_control_annex_icon_photo);
        fileTypeMap.put("heic", R.drawable.stencil_control_annex_icon_photo);

        // These entries must stay in step with the photo entries in fileTypeMap, for the same
        // reason.
        imageTypeMap.put("pic", R.drawable.stencil_control_annex_icon_photo);
        imageTypeMap.put("jpg", R.drawable.stencil_control_annex_icon_photo);
        imageTypeMap.put("jpeg", R.drawable.stencil_control_annex_icon_photo);
        imageTypeMap.put("png", R.drawable.stencil_control_annex_icon_photo);
        imageTypeMap.put("heic", R.drawable.stencil_control_annex_icon_photo);

    }

    public static int getIcon(String type) {
        if (TextUtils.isEmpty(type)) {
            return R.drawable.stencil_control_annex_icon_unknown;
        }
        // Lower-casing lets "JPG" match "jpg". Any type missing from fileTypeMap, such as "mp3",
        // falls back to the unknown icon.
        type = type.toLowerCase();
        if (fileTypeMap.containsKey(type)) {
            // containsKey is checked first, so unboxing the result of get never meets a null.
            return fileTypeMap.get(type);
        }
        return R.drawable.stencil_control_annex_icon_unknown;
    }

    public static boolean contain(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        type = type.toLowerCase();
        // True exactly when getIcon would return a specific icon rather than the unknown one.
        return fileTypeMap.containsKey(type);
    }

    public static boolean isPicType(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        type = type.toLowerCase();
        return imageTypeMap.containsKey(type);
    }

    public static boolean isVideo(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        type = type.toLowerCase();
        return videoTypeMap.containsKey(type);
    }
}
