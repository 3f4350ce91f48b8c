/*
 * Formats byte counts for card text through JunkUtils. Also shares a text message through the
 * system chooser, attaching a PNG from the cache when the picture can be saved.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Size texts for the cards, and sharing the app with a picture.
 */
public class CommonUtil {

    public static final String FILE_AUTHORITY = "com.smart.shield.fileprovider";

    public static String formatSize(long size) {
        return JunkUtils.formatSizeValue(size);
    }

    public static String formatUnit(long size) {
        return JunkUtils.formatSizeUnit(size);
    }

    /**
     * Opens the system share chooser with the message, and the picture when there is one. The
     * picture is written to the cache and handed over through the app's file provider.
     */
    public static void share(Context context, Bitmap image, String message, String title, String subject, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Starts as plain text and switches to image/png only when a picture was saved, so a
        // failed save still shares the message.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        Uri uri = image == null ? null : saveImage(context, image);
        if (uri != null) {
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The grant lets the receiving app read the content URI served by the file provider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(intent, chooserTitle);
        // The chooser is a new intent, so it needs its own NEW_TASK flag to start from a context
        // that is not an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    private static Uri saveImage(Context context, Bitmap image) {
        File dir = new File(context.getCacheDir(), "share");
        // The file name is fixed, so each share overwrites the previous picture.
        File file = new File(dir, "share_app.png");
        // If the folder can't be made, opening the stream throws an IOException and null is
        // returned.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        return FileProvider.getUriForFile(context, FILE_AUTHORITY, file);
    }
}
