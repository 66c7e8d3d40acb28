/*
 * Describes a firmware image of a given Type, located by a Uri, and tracks which indexes to skip
 * when updating. A URI whose scheme starts with http or ftp is a network file and is reported
 * through getUrl. Any other URI is resolved to a File by getFile through document-provider,
 * content, file or cursor lookups. Each of these two methods returns null for the other kind. A
 * SparseBooleanArray holds per-index skip flags: setNoNeedUpdateIndexes marks indexes,
 * isNeedUpdate reads them with true as the default, and setToUpdateAll clears them.
 */
package com.telnevia.lib.gimbal.entity;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import app.util.AppUtils;

import kotlin.text.StringsKt;

import java.io.File;

public final class Firmware {
    public static final Companion Companion = new Companion();
    /**
     * Holds only indexes marked as not needing an update, each stored as false. An index with no
     * entry counts as needing one.
     */
    public final SparseBooleanArray noNeedUpdateIndexes;
    public final Type type;
    public final Uri uri;

    public static final class Companion {
        public Companion() {
        }

        /**
         * Scans the Type constants in order and returns the first whose code equals value, or null
         * when none matches. For example, 10 gives null because the codes jump from 9 to 11.
         */
        public final Type parseType(int value) {
            Type[] values = Type.values();
            int length = values.length;
            int index = 0;
            while (index < length) {
                Type type = values[index];
                index++;
                if (type.getValue() == value) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Firmware kinds, each with a numeric code used by parseType, an English description and a
     * second description string.
     */
    public enum Type {
        GIMBAL(1, "Gimbal", "\u4e91\u53f0"),
        ICON_LIBRARY(2, "Icon Library", "\u56fe\u6807\u96c6"),
        SONY(3, "SONY", "\u7d22\u5c3c"),
        PANASONIC(4, "Panasonic", "\u677e\u4e0b"),
        CANON(5, "Canon", "\u4f73\u80fd"),
        BLUETOOTH(6, "Bluetooth", "\u84dd\u7259\u677f"),
        KEYBOARD(7, "Keyboard", "\u6309\u952e\u677f"),
        REMOTE(8, "Remote", "\u9065\u63a7\u5668"),
        USB_HUB(9, "USB HUB"),
        DUAL_CHIP_GIMBAL(11, "Dual chip Gimbal", "\u53cc\u82af\u7247\u4e91\u53f0");

        public final String description;
        public final String descriptionCn;
        public final int value;

        Type(int value, String description, String descriptionCn) {
            this.value = value;
            this.description = description;
            this.descriptionCn = descriptionCn;
        }

        // The Chinese description falls back to the English one.
        Type(int value, String description) {
            this(value, description, description);
        }

        public final String getDescription() {
            return this.description;
        }

        public final String getDescriptionCn() {
            return this.descriptionCn;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public Firmware(Type type, Uri uri) {
        this.type = type;
        this.uri = uri;
        this.noNeedUpdateIndexes = new SparseBooleanArray();
    }

    /**
     * Returns null at once for network files. Otherwise it derives a filesystem path from the URI,
     * depending on whether it is a document URI and on its authority or scheme, and wraps that
     * path in a File. Any exception during lookup, such as a missing ':' part or a non-numeric
     * download id, ends in null through the catch below.
     */
    public final File getFile(Context context) {
        String path;
        if (isNetworkFile()) {
            return null;
        } else {
            try {
                Uri uri = this.uri;
                if (!DocumentsContract.isDocumentUri(context, uri)) {
                    if ("content".equalsIgnoreCase(uri.getScheme())) {
                        // For this authority the last path segment is used as the path, without
                        // any query.
                        if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                            path = uri.getLastPathSegment();
                        } else {
                            path = AppUtils.queryFilePath(context, uri, null, null);
                        }
                    } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                        path = uri.getPath();
                    } else {
                        // Fallback for schemes other than content and file: reads the _data column
                        // of the first row. getColumnIndexOrThrow throws when that column is
                        // absent, which ends in null.
                        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null) {
                            String dataPath = null;
                            if (cursor.moveToFirst()) {
                                dataPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                            }
                            cursor.close();
                            // Falls back to the URI's own path when the cursor has no row or the
                            // _data value is null.
                            path = dataPath == null ? uri.getPath() : dataPath;
                        } else {
                            path = uri.getPath();
                        }
                    }
                } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    String[] split = docId.split(":");
                    // Only the primary volume is mapped. A document id on any other volume leaves
                    // path null, so the method returns null.
                    if ("primary".equalsIgnoreCase(split[0])) {
                        // A document id such as "primary:Download/fw.bin" becomes the external
                        // storage directory followed by "/Download/fw.bin".
                        path = Environment.getExternalStorageDirectory() + "/" + split[1];
                    } else {
                        path = null;
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    // A "raw:" id already carries a path, and substring(4) drops exactly the four
                    // characters of that prefix.
                    if (docId.startsWith("raw:")) {
                        path = docId.substring(4);
                    } else {
                        // Any other download id must parse as a long and is appended to the public
                        // downloads content URI before the path is queried.
                        uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(Long.parseLong(docId)));
                        path = AppUtils.queryFilePath(context, uri, null, null);
                    }
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    String[] split = docId.split(":");
                    path = split[0];
                    Uri contentUri = null;
                    int hashCode = path.hashCode();
                    // The hash checks are each followed by equals, so only the exact types
                    // "audio", "image" and "video" select a MediaStore collection. Any other type
                    // leaves contentUri null for the query below.
                    if (hashCode != 93166550) {
                        if (hashCode != 100313435) {
                            if (hashCode == 112202875 && path.equals("video")) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            }
                        } else if (path.equals("image")) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        }
                    } else if (path.equals("audio")) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    // Looks up the row whose _id is the part after the colon in the document id,
                    // for example the 42 in "image:42".
                    path = AppUtils.queryFilePath(context, contentUri, "_id=?", new String[]{split[1]});
                } else {
                    path = null;
                }
                if (path != null) {
                    return new File(path);
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Adds to the existing flags without clearing them, so repeated calls accumulate. After
     * setNoNeedUpdateIndexes(2, 5), isNeedUpdate returns false for 2 and 5 and true for 3.
     */
    public final void setNoNeedUpdateIndexes(int... indexes) {
        for (int index : indexes) {
            this.noNeedUpdateIndexes.put(index, false);
        }
    }

    public final Type getType() {
        return this.type;
    }

    public final Uri getUri() {
        return this.uri;
    }

    /**
     * Rebuilds the URL from the scheme, a colon and the scheme-specific part. Android's Uri
     * returns that part and the fragment decoded, so escaped characters in the original appear
     * unescaped here.
     */
    public final String getUrl() {
        if (!isNetworkFile()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.uri.getScheme());
        sb.append(":");
        sb.append(this.uri.getSchemeSpecificPart());
        // The "#" and fragment are appended only when the fragment is non-empty, so an empty or
        // absent fragment adds nothing.
        if (TextUtils.isEmpty(this.uri.getFragment())) {
            return sb.toString();
        }
        sb.append("#");
        sb.append(this.uri.getFragment());
        return sb.toString();
    }

    /**
     * Defaults to true, so any index never passed to setNoNeedUpdateIndexes needs an update.
     */
    public final boolean isNeedUpdate$gimabl_core_release(int index) {
        return this.noNeedUpdateIndexes.get(index, true);
    }

    public final boolean isNetworkFile() {
        String scheme = this.uri.getScheme();
        boolean isNetwork = true;
        if (scheme != null) {
            // The match is a case-insensitive prefix test, so any scheme beginning with http or
            // ftp counts as network, including "HTTPS" or "ftps". A URI with no scheme is not a
            // network file.
            if (!StringsKt.startsWith(this.uri.getScheme(), "http", true) && !StringsKt.startsWith(this.uri.getScheme(), "https", true) && !StringsKt.startsWith(this.uri.getScheme(), "ftp", true)) {
                isNetwork = false;
            }
            return isNetwork;
        }
        return false;
    }

    /**
     * Removing every entry makes isNeedUpdate true again for all indexes.
     */
    public final void setToUpdateAll$gimabl_core_release() {
        this.noNeedUpdateIndexes.clear();
    }
}
