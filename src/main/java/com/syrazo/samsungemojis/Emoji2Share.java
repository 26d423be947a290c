/*
 * Draws an asset emoji stretched onto a square bitmap filled with the dark or light color. It
 * writes the result as a PNG into the housekeeper's temporary folder and exposes it through a
 * FileProvider content URI. share wraps that URI in a send chooser, while returnImage sets it as
 * the activity's result and finishes. Both grant read access on the URI and do nothing further if
 * writing failed.
 */
package com.syrazo.samsungemojis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** An emoji written as a PNG of the chosen size and background, shared or handed back to a caller. */
public class Emoji2Share {

    public enum Size {
        Small(64), Medium(128), Large(256);

        final int mPixels;

        Size(int pixels) {
            mPixels = pixels;
        }
    }

    private final Context mContext;
    private final String mAssetSubFolder;
    private final String mFileName;
    private final Size mSize;
    private final boolean mBlackBkgrnd;

    public Emoji2Share(Context context, String assetSubFolder, String fileName, Size size, boolean blackBkgrnd) {
        mContext = context;
        mAssetSubFolder = assetSubFolder;
        mFileName = fileName;
        mSize = size;
        mBlackBkgrnd = blackBkgrnd;
    }

    public void share() {
        Uri uri = writeImage();
        if (uri != null) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant on the chooser's intent lets the receiving app open the content URI.
            mContext.startActivity(Intent.createChooser(sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "Share Emoji:"));
        }
    }

    public void returnImage(Activity activity) {
        Uri uri = writeImage();
        if (uri != null) {
            Intent result = new Intent().setDataAndType(uri, "image/png");
            activity.setResult(Activity.RESULT_OK, result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            activity.finish();
        }
    }

    /** The written file's content URI, or null once the error is shown. */
    private Uri writeImage() {
        // The output is always square. With a null source rect the whole decoded emoji is scaled
        // into the 0..px rect, whatever its own size.
        int px = mSize.mPixels;
        Bitmap image = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // Filling first means that transparent emoji pixels show the chosen background in the PNG.
        canvas.drawColor(mContext.getResources().getColor(mBlackBkgrnd ? R.color.dark_color : R.color.light_color));
        try (InputStream in = mContext.getAssets().open(mAssetSubFolder + "/" + mFileName)) {
            canvas.drawBitmap(BitmapFactory.decodeStream(in), null, new Rect(0, 0, px, px), null);
            // The file is named after the asset file, so sharing the same emoji again truncates
            // and rewrites the earlier file. Files of the same name from different folders also
            // land on one path.
            File file = new File(EmojiTmpFolderHousekeeper.getTmpFolder(mContext), mFileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument does not change the output.
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The authority is the package name plus .fileprovider, which has to match the
            // provider the app declares.
            return FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        } catch (IOException e) {
            Toast.makeText(mContext, mContext.getString(R.string.error_has_occured) + e.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
    }
}
