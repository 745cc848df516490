package io.belvovan.sdk.core.record;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Represents a media record.
 *
 * It contains a path to the file and a unique ID to identify the media. This class also provides
 * some utils methods to retrieve/delete a media file.
 */
public class MediaRecord {

    /**
     * All files sit under <filesDir>/media/<cropID>/<id>.
     */
    private static final String TAG = "MediaRecord";
    private static final String PROVIDER_AUTH_SUFFIX = ".APSFileProvider";
    private static final String FILE_PROVIDER_DIRECTORY = "media/";

    /** Unique ID for the crop recovering this media */
    public final String cropID;
    /** Unique ID for the media itself */
    public final String id;

    /**
     * URI permissions to identify who/what is able to gain some reading or writing access to the
     * Media file referenced by this provider.
     *
     * See {@link android.app.Activity#grantUriPermission(String, Uri, int)}
     */
    private static final int URI_PERMISSIONS = Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
            Intent.FLAG_GRANT_READ_URI_PERMISSION;

    /**
     * A random UUID makes the file name unique within the crop's directory.
     */
    public MediaRecord(String cropID) {
        this(cropID, UUID.randomUUID().toString());
    }

    public MediaRecord(String cropID, String id) {
        this.cropID = cropID;
        this.id = id;
    }

    /**
     * Retrieve media records for the given context (Crop)
     *
     * @param context where to find the records
     * @param cropID of the media file
     * @return list of all {@link MediaRecord}
     */
    static List<MediaRecord> findMediaRecords(Context context, String cropID) {
        // Every file in the crop's directory becomes one record, with the file name as its id.
        final File mediaFile = getMediaDir(context, cropID);
        final List<MediaRecord> medias = new ArrayList<>();
        String[] fileNames = mediaFile.list();
        for (String fileName : fileNames) {
            medias.add(new MediaRecord(cropID, fileName));
        }
        return medias;
    }

    private static File getMediaDir(Context context, String cropID) {
        // FILE_PROVIDER_DIRECTORY already ends with '/', so "<filesDir>" and "abc" give
        // "<filesDir>/media//abc"; File folds the double slash into one.
        final String mediaDirPath =
                context.getFilesDir()
                        .getPath() + '/' + FILE_PROVIDER_DIRECTORY + '/' + cropID;
        final File file = new File(mediaDirPath);
        //noinspection ResultOfMethodCallIgnored
        file.mkdirs();
        return file;
    }

    /**
     * An empty file counts as having no media.
     */
    public boolean containsMedia(Context context) {
        File file = getMediaFile(context);
        return file.exists() && file.length() != 0;
    }

    public File getMediaFile(Context context) {
        return new File(getMediaDir(context, cropID), id);
    }

    public Uri getUri(Context context) {
        final File f = getMediaFile(context);
        // The authority is the application package name plus ".APSFileProvider", e.g.
        // "pkg.APSFileProvider".
        final String authority = context.getApplicationContext().getApplicationInfo().packageName
                + PROVIDER_AUTH_SUFFIX;
        return FileProvider.getUriForFile(context, authority, f);
    }

    public void grantUriPermission(Context context, Intent intent) {
        final Uri uri = getUri(context);
        // Read and write are granted to every package whose activity resolves the intent; with no
        // match, nothing is granted.
        final List<ResolveInfo> resInfoList =
                context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            final String packageName = resolveInfo.activityInfo.packageName;
            Log.v(TAG, "Grant permission to: " + packageName + " (for file: " + uri + ")");
            context.grantUriPermission(packageName, uri, URI_PERMISSIONS);
        }
    }

    public void remove(Context context) {
        final File mediaFile = getMediaFile(context);
        // A failed delete is only logged; callers are not told.
        if (!mediaFile.delete()) {
            Log.w(TAG, "Could not delete file " + mediaFile.getPath());
        } else {
            Log.d(TAG, "File deleted: " + mediaFile.getPath());
        }
    }

    /**
     * data must be non-null. Any existing file is overwritten, not appended to.
     */
    public void write(Context context, byte[] data) {
        File file = getMediaFile(context);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data, 0, data.length);
            Log.v(TAG, "Writing into file: " + file.toString());
        } catch (IOException e) {
            Log.e(TAG, "Unable to write content to output stream: " + e.getMessage(), e);
        }
    }
}
