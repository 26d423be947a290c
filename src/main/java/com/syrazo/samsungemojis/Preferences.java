/*
 * Names the shared preferences file and its keys for background, emoji size and old-file deletion
 * time.
 */
package com.syrazo.samsungemojis;

public class Preferences {
    final static String PREFERENCES_NAME = "emoji_defaults";
    final static String KEY_BLACK_BG = "black_bg";
    final static String KEY_OLD_FILES_DELETE_TIME = "old_files_delete_time";
    final static String KEY_SIZE = "size";
}
