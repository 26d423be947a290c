/*
 * getTmpFolder creates, on demand, the cache sub-folder where shared PNGs are written. Run as an
 * AsyncTask, an instance deletes files older than one interval and stores the next due time in the
 * app preferences. isTimetoDeleteOldFiles compares now with that time, so a caller can skip
 * running the task.
 */
package com.syrazo.samsungemojis;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.format.DateUtils;

import java.io.File;
import java.io.IOException;

/** Keeps the temporary folder of shared emojis, and deletes its old files once a day. */
public class EmojiTmpFolderHousekeeper extends AsyncTask<Void, Void, Void> {
    static final long INTERVAL = DateUtils.DAY_IN_MILLIS;

    private final File mFolder;
    private final SharedPreferences mSharedPrefs;

    public EmojiTmpFolderHousekeeper(Context context) throws IOException {
        mFolder = getTmpFolder(context);
        mSharedPrefs = context.getSharedPreferences(Preferences.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    static File getTmpFolder(Context context) throws IOException {
        File folder = new File(context.getCacheDir(), "shared_emojis");
        // An existing folder is kept; a failed mkdirs, or a plain file with that name, ends in an
        // IOException carrying the path.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException(folder.getPath());
        }
        return folder;
    }

    public boolean isTimetoDeleteOldFiles() {
        // With no time stored, the default 0 makes the first check true.
        return System.currentTimeMillis() >= mSharedPrefs.getLong(Preferences.KEY_OLD_FILES_DELETE_TIME, 0);
    }

    @Override
    protected Void doInBackground(Void... params) {
        long now = System.currentTimeMillis();
        for (File file : mFolder.listFiles()) {
            // Example: in a run at time N, a file last modified at N minus two days is deleted,
            // while one modified an hour ago stays.
            if (file.lastModified() < now - INTERVAL) {
                file.delete();
            }
        }
        // The next due time is one interval after this run, whatever the folder held.
        mSharedPrefs.edit().putLong(Preferences.KEY_OLD_FILES_DELETE_TIME, now + INTERVAL).commit();
        return null;
    }
}
