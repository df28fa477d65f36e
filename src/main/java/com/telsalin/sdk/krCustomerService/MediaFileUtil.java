/*
 * Decides whether a path is an image or a video from its extension, using the platform
 * MimeTypeMap. A null path, a missing extension or an unknown type gives an empty type, so both
 * checks then return false.
 */
package com.telsalin.sdk.krCustomerService;

import android.webkit.MimeTypeMap;

/**
 * Tells a media file's kind by its extension.
 */
public class MediaFileUtil {

    public static boolean isImageFileType(String path) {
        return mimeType(path).startsWith("image/");
    }

    public static boolean isVideoFileType(String path) {
        return mimeType(path).startsWith("video/");
    }

    private static String mimeType(String path) {
        if (path == null) {
            return "";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(path.replace(' ', '_')).toLowerCase());
        return type == null ? "" : type;
    }
}
