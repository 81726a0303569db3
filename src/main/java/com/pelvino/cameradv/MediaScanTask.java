/*
 * Queries the MediaStore off the main thread for the app's videos or photos and hands the
 * resulting AlbumItemModel list to a CallBack on the main thread. The caller builds the task with
 * a type, sets the callback and executes it. doInBackground runs getMediaData, and onPostExecute
 * delivers the list unless release() has cleared the callback. From Android Q the query filters on
 * RELATIVE_PATH, and before Q it filters on the absolute DATA path, both for a CameraDV/fun/video
 * or CameraDV/fun/photo folder, newest first. A static refresh flag, raised by refresh() and read
 * through isRefresh(), is shared across all instances.
 */
package com.pelvino.cameradv;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.pelvino.cameradv.model.AlbumItemModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaScanTask extends AsyncTask<Void, Void, List<AlbumItemModel>> {

    private Context mContext;
    private String mScanDir;
    private CallBack mCallBack;
    /**
     * Process-wide flag raised by refresh() and lowered by isRefresh() once its counter reaches
     * two.
     */
    private static boolean sIsRefresh;
    /**
     * Counts isRefresh() calls since the last reset, whether or not the flag was set.
     */
    private static int sRefreshCount;
    private int mType;

    /**
     * Returns the flag, then counts the read, and on the second counted read clears both flag and
     * counter. Example: after refresh(), calls return true (count 1), true (count 2, flag cleared,
     * count 0), then false. A read made before refresh() still counts: isRefresh() returns false
     * (count 1), refresh(), then one call returns true and already resets, so the next call
     * returns false.
     */
    public static boolean isRefresh() {
        boolean result = sIsRefresh;
        ++sRefreshCount;
        if (sRefreshCount >= 2) {
            sIsRefresh = false;
            sRefreshCount = 0;
        }
        return result;
    }

    public static void refresh() {
        sIsRefresh = true;
    }

    /**
     * type picks the video query when it equals AlbumItemModel.TYPE_VIDEO; any other value runs
     * the photo query.
     */
    public MediaScanTask(Context context, String scanDir, int type){
        mContext = context;
        mScanDir = scanDir;
        mType = type;
    }

    @Override
    protected void onPostExecute(List<AlbumItemModel> result) {
        super.onPostExecute(result);
        if (mCallBack != null && result != null) {
            mCallBack.onScanResultCallback(result);
        }
    }

    @Override
    protected List<AlbumItemModel> doInBackground(Void... voids) {
        // Runs on a worker thread; getMediaData catches query exceptions itself, so it returns a
        // list, possibly empty, instead of throwing for them.
        return getMediaData(mContext, mType);
    }

    /**
     * Case-insensitive suffix test on the full path, so /DCIM/clip.MP4 matches, as does any path
     * ending in those letters even without a dot; an exception yields false.
     */
    private boolean isVideo(File file) {

        try {
            String name = file.getAbsolutePath().toLowerCase();
            return name.endsWith("mp4") || name.endsWith("mov");
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Same suffix rule as isVideo for jpg and png, so a .jpeg file does not match.
     */
    private boolean isImage(File file) {

        try {
            String name = file.getAbsolutePath().toLowerCase();
            return name.endsWith("jpg") || name.endsWith("png");
        } catch (Exception e) {
        }
        return false;
    }

    @SuppressLint("Range")
    private List<AlbumItemModel> getMediaData(Context context, int type) {

        List<AlbumItemModel> list = new ArrayList<>();
        // RELATIVE_PATH exists only from API 29 (Q), so older versions filter on the absolute DATA
        // column instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            if (type == AlbumItemModel.TYPE_VIDEO) {    // 视频
                String[] projection = new String[]{
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.RELATIVE_PATH
                };
                // The % on both sides matches the folder at any depth, e.g.
                // DCIM/CameraDV/fun/video/ matches, and the trailing slash keeps a sibling such as
                // fun/video2/ out while subfolders of video/ still match.
                String selection = MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?";
                String[] selectionArgs = new String[]{
                        "%CameraDV/fun/video/%"};
                // DATE_ADDED is in seconds since the epoch; DESC puts the newest item first, and
                // the same value is stored in each model.
                String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";

                try (Cursor cursor = context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder
                )) {
                    // getColumnIndexOrThrow throws if a projected column is absent, and a null
                    // cursor fails here as well; both cases land in the catch below.
                    int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                    int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                    int durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                    int dateIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
                    int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                    int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RELATIVE_PATH);

                    Uri contentUri;
                    while (cursor.moveToNext()) {
                        long _id = cursor.getLong(idIndex);
                        String name = cursor.getString(nameIndex);
                        int duration = cursor.getInt(durationIndex);
                        long date =cursor.getLong(dateIndex);
                        int size = cursor.getInt(sizeIndex);
                        String path = cursor.getString(pathIndex);
                        contentUri = ContentUris.withAppendedId(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                _id);
                        AlbumItemModel model = new AlbumItemModel(_id, contentUri, date, type);
                        list.add(model);
                        Log.d("MediaScanTask", "id==" + _id + "::name==" + name + ":::contentUri==" + contentUri.toString() + "::path==" + path);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.d("MediaScanTask", e.toString());
                }

            } else {    // 图片
                String[] projection = new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.RELATIVE_PATH
                };
                String selection = MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?";
                String[] selectionArgs = new String[]{
                        "%CameraDV/fun/photo/%"};
                // MediaStore.Video.Media.DATE_ADDED names the same date_added column that the
                // images table has, so this sort applies to photos too.
                String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";

                try (Cursor cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder
                )) {
                    int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                    int dateIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
                    int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                    int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.RELATIVE_PATH);

                    Uri contentUri;
                    while (cursor.moveToNext()) {
                        long _id = cursor.getLong(idIndex);

                        String name = cursor.getString(nameIndex);
                        int size = cursor.getInt(sizeIndex);
                        long date =cursor.getLong(dateIndex);
                        String path = cursor.getString(pathIndex);

                        contentUri = ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                _id);
                        AlbumItemModel model = new AlbumItemModel(_id, contentUri, date, type);
                        list.add(model);
                        Log.d("MediaScanTask", "id==" + _id + "::name==" + name + ":::contentUri==" + contentUri.toString() + "::path==" + path);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.d("MediaScanTask", e.toString());
                }
            }

        }else {

            if (type == AlbumItemModel.TYPE_VIDEO) {
                String[] projection = new String[]{
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DATA
                };
                // Before Q, DATA holds the absolute file path, so
                // /storage/emulated/0/DCIM/CameraDV/fun/video/a.mp4 matches the pattern.
                String selection = MediaStore.Video.Media.DATA + " LIKE ?";
                String[] selectionArgs = new String[]{
                        "%CameraDV/fun/video/%"};
                String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";

                try (Cursor cursor = context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder
                )) {
                    int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                    int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                    int dateIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
                    int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                    int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

                    Uri contentUri;
                    while (cursor.moveToNext()) {
                        long _id = cursor.getLong(idIndex);
                        String name = cursor.getString(nameIndex);
                        long date =cursor.getLong(dateIndex);
                        int size = cursor.getInt(sizeIndex);

                        String path = cursor.getString(pathIndex);
                        contentUri = ContentUris.withAppendedId(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                _id);
                        AlbumItemModel model = new AlbumItemModel(_id, contentUri, date, type);
                        list.add(model);
                        Log.d("MediaScanTask", "name==" + name + ":::contentUri==" + contentUri.toString() + "::path==" + path);
                    }
                }catch (
                Exception e){
                    // This pre-Q branch only prints the stack trace, without the extra log line
                    // the Q branches write.
                    e.printStackTrace();
                }

            } else {
                String[] projection = new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.DATA
                };
                // The video DATA constant names the same _data column that the images table has,
                // so this filter works on photos.
                String selection = MediaStore.Video.Media.DATA + " LIKE ?";
                String[] selectionArgs = new String[]{
                        "%CameraDV/fun/photo/%"};
                String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";

                try (Cursor cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder
                )) {
                    int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                    int dateIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
                    int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                    int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    Uri contentUri;
                    while (cursor.moveToNext()) {
                        long _id = cursor.getLong(idIndex);

                        String name = cursor.getString(nameIndex);
                        int size = cursor.getInt(sizeIndex);
                        long date =cursor.getLong(dateIndex);
                        String path = cursor.getString(pathIndex);

                        contentUri = ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                _id);
                        AlbumItemModel model = new AlbumItemModel(_id, contentUri, date, type);
                        list.add(model);
                        Log.d("MediaScanTask", "name==" + name + ":::contentUri==" + contentUri.toString() + "::path==" + path);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
        return list;
    }

    /**
     * Clearing the callback first means any result that still reaches onPostExecute is dropped;
     * cancel(true) also allows the worker thread to be interrupted.
     */
    public void release() {
        mCallBack = null;
        cancel(true);
    }

    /**
     * Set this before the scan ends, because the callback is read only in onPostExecute.
     */
    public void setResultCallback(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Receives the scan list on the main thread; the list may be empty.
     */
    public interface CallBack {
        void onScanResultCallback(List<AlbumItemModel> list);
    }
}
