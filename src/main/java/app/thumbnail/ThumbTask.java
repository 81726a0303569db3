/*
 * Builds a cached, cropped thumbnail for one photo or video and reports the result to a listener,
 * or fetches only the item's byte size. run first hands any entry already held in the record store
 * to the listener. It then checks name, url and the cache directory, and picks a path by file type
 * and by whether url is remote. For videos it tries a remote thumbnail image first, then a frame
 * from a lower-resolution video, then a frame from the full video. Success sets size and cachePath
 * on this same object, which toJsonString and toRecordString then serialize. setListener,
 * setInfoOnly and setSize change fields that run reads, so they take effect only if called before
 * run.
 */
package app.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is one job: run writes its results into its own fields, and the listener receives
 * the same object with them filled in.
 */
public class ThumbTask implements Runnable{


    /**
     * run calls this before anything else; the constructor that parses a record string leaves it
     * null.
     */
    private RecordStore records;
    private ThumbListener listener;

    /**
     * Used as the file name under dirCache and, through its ".MP4" substring, to choose the video
     * path.
     */
    private String name;
    /**
     * Any value containing "http" is fetched over the network; any other value is read as a local
     * file path.
     */
    private String url;
    private String thumbUrl;//缩略图URL
    private String lowResUrl;//视频小分辨率URL
    /**
     * -1 until fetchSize runs; fetchSize can also return -1 for an unknown remote length, or 0 for
     * a missing local file.
     */
    private long size = -1;

    private String dirCache;//缓存目录
    /**
     * Stays empty until a thumbnail is saved, then holds dirCache/name+WxH, for example
     * /cache/a.mp4+200x200.
     */
    private String cachePath = "";//缓存文件全路径

    /**
     * Target crop size in pixels; setInfoOnly sets both to -1.
     */
    private int width = 200;//缩略图宽
    private int height = 200;//缩略图高

    /**
     * When true, run fetches only size and skips every thumbnail step.
     */
    private boolean infoOnly = false;//仅获取文件大小

    /**
     * size keeps -1 and width and height keep 200 until setSize or run changes them.
     */
    public ThumbTask(RecordStore records, String name, String url, String dir, String thumbUrl, String lowResUrl) {
        this.records = records;
        this.name = name;
        this.url = url;
        this.dirCache = dir;
        this.thumbUrl = thumbUrl;
        this.lowResUrl = lowResUrl;

    }

    public int getHeight() {
        return height;
    }

    /**
     * Rebuilds a task from the fields of toRecordString, in the same order. Non-numeric fields, or
     * a width or height beyond the int range, throw NumberFormatException. records, url and
     * dirCache stay unset.
     */
    public ThumbTask (String name, String width, String height, String size, String cachePath) {
        this.name = name;
        // A record saved before the size was known carries "-1", which gives -1 here.
        this.size = Long.parseLong(size);
        this.cachePath = cachePath;
        this.width = Integer.parseInt(width);
        this.height = Integer.parseInt(height);
    }


    /**
     * 获取文件大小
     * @return size
     */
    private long fetchSize(){
        //获取size
        long size = -1;

        // A missing local file gives 0 from File.length, and that 0 is returned as the size.
        if (!url.contains("http")){
            File fpath = new File(url);
            size = fpath.length();
        } else {
            HttpURLConnection conn = null;
            try {
                URL videoUrl = new URL(url);
                conn = (HttpURLConnection) videoUrl.openConnection();//建立链接
                // openConnection does not connect; getContentLength opens the connection and
                // returns -1 when the length header is absent.
                size = conn.getContentLength();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }finally {

                // Runs on success and on error, so the connection is always released.
                if (conn != null) {
                    Log.e(LOG_TAG,"run finally file size? --- " + name);
                    conn.disconnect();
                }
            }
        }

        DebugLog.d(LOG_TAG, "name: " + name + " size:" + size);
        return size;
    }

    
    /**
     * 通过path和宽高计算获取缩略图
     * @return 截取bitmap
     */
    private Bitmap decodeScaledBitmap(String path, int widthThumb, int heightThumb){
        BitmapFactory.Options option = new BitmapFactory.Options();
        // With inJustDecodeBounds the first decode only fills outWidth and outHeight and returns
        // no pixels, so this call costs no full-image memory.
        option.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, option);
        int outHeight = option.outHeight;
        int outWidth = option.outWidth;

        option.inJustDecodeBounds = false;
        // Integer division: a 1920x1080 file with a 200x200 target gives ratios 9 and 5. A target
        // of 0 throws ArithmeticException here.
        int widthRatio = outWidth / widthThumb; // 计算宽度比例
        int heightRatio = outHeight / heightThumb; // 计算高度比例

        // The smaller ratio is kept so both decoded sides stay at least the target size. In the
        // example 5 is chosen; the decoder may round it down to 4, giving 480x270 before cropping.
        int inSampleSizeTmp = widthRatio < heightRatio ? widthRatio : heightRatio;
        // A ratio of 0 means the image is smaller than the target on one side, so the full size is
        // decoded.
        if (inSampleSizeTmp > 0) {
            option.inSampleSize = inSampleSizeTmp;
        } else {
            option.inSampleSize = 1;
        }

        bitmap = BitmapFactory.decodeFile(path, option);
        // Scales and center-crops to exactly widthThumb x heightThumb and recycles the
        // intermediate bitmap. Callers treat a null result as failure.
        return ThumbnailUtils.extractThumbnail(bitmap, widthThumb, heightThumb, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * 判断缓存文件是否位于缓存目录内
     */
    private boolean isInCacheDir(String fileName) {
        try {
            // Canonical paths resolve "." and "..", so a name such as "../x" is compared where it
            // really lands.
            String base = new File(dirCache).getCanonicalPath();
            String target = new File(dirCache + File.separator + fileName).getCanonicalPath();
            // The trailing separator stops /cache from matching a sibling directory such as
            // /cache2/x.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the directory.
            return false;
        }
    }

    /**
     * The listener is optional; with none set, the existing record is dropped silently.
     */
    private void notifyRecordExists(ThumbTask task, ThumbTask local){
        if (listener != null){
            listener.onRecordExists(task, local);
        }
    }

    /**
     * 保存bitmap截取的缩略图至目录
     */
    private void saveBitmap(Bitmap bitmap, String pathtmp, boolean ispng) {
        // Missing parent directories are created, and any old file is removed before writing. The
        // quality value 100 is ignored for PNG. A file that cannot be opened is left unwritten.
        File fileThumb = new File(pathtmp);
        File fileDir = fileThumb.getParentFile();
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        if (fileThumb.exists()) {
            fileThumb.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileThumb);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // Every call in run passes false, so thumbnails are written as JPEG at quality 100.
        if (ispng) {
            format = Bitmap.CompressFormat.PNG;
        }
        bitmap.compress(format, 100, out);
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setListener(ThumbListener listener) {
        this.listener = listener;
    }

    /**
     * width and height become -1 whatever the flag is, so any setSize must come after this call.
     */
    public void setInfoOnly(boolean infoOnly) {
        this.infoOnly = infoOnly;
        width = - 1;
        height = - 1;
    }

    /**
     * No checks are made; a zero size later makes decodeScaledBitmap divide by zero.
     */
    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
    }

    /**
     * Like onSuccess, this does nothing when no listener is set.
     */
    private void onFailure(){
        if (listener != null){
            listener.onFailure(this);
        }
    }

    private void onSuccess(){
        if (listener != null){
            listener.onSuccess(this);
        }
    }

    private static final String LOG_TAG = "XFExtRunnable";
    /**
     * 获取视频缩略图
     * @param videoUrl
     * @return 缩略图bitmap
     */
    private Bitmap extractVideoFrame(String videoUrl, int widthThumb, int heightThumb){
        MediaMetadataRetriever media = new MediaMetadataRetriever();

        Bitmap frameAtTime = null;
        try {
            // Remote sources go through the header-map overload of setDataSource, with an empty
            // map; local paths are opened by absolute path.
            if (videoUrl.contains("http")) {
                media.setDataSource(videoUrl, new HashMap());
            }
            else {
                File file = new File(videoUrl);
                media.setDataSource(file.getAbsolutePath());
            }

            //获得第一帧图片
            frameAtTime = media.getFrameAtTime();
        } catch (RuntimeException e) {
        }finally {
            try {
                // The retriever is released on every path, and any error from release is ignored.
                media.release();
            }catch (Exception e){

            }

        }

        if (frameAtTime != null) {
            // Crops the frame to the target size the same way as decodeScaledBitmap, recycling the
            // full frame.
            frameAtTime = ThumbnailUtils.extractThumbnail(frameAtTime, widthThumb, heightThumb, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return frameAtTime;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public String toJsonString() {
        // If put throws, the fields added so far are still serialized. "thumburl" holds the local
        // cachePath, not the remote thumbUrl field.
        JSONObject json = new JSONObject();
        try {
            json.put("type",52999);
            json.put("name",name);
            json.put("size",size);
            json.put("thumburl",cachePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public String toRecordString() {
        // Fields are joined with ";;" in the order the five-string constructor reads them, for
        // example a.mp4;;200;;200;;1048576;;/cache/a.mp4+200x200.
        String recordStr = name + ";;" + width + ";;" + height + ";;" + size + ";;" + cachePath;
        DebugLog.d(LOG_TAG,"toRecordStr:" + recordStr);
        return recordStr;
    }

    @Override
    public void run() {
        ThumbTask local;
        // A stored entry ends the job before any check, and the listener gets both this task and
        // the stored copy.
        if ((local = records.find(this)) != null){
            DebugLog.d(LOG_TAG,this.name + " extinfos exit in records");
            notifyRecordExists(this, local);
            return;
        }

        // Each required field is checked in turn; an empty value reports failure and stops.
        if(name == null || "".equals(name)){
            DebugLog.d(LOG_TAG,"name is null");
            onFailure();
            return;
        }


        if(url == null || "".equals(url)){
            DebugLog.d(LOG_TAG,"url is null");
            onFailure();
            return;
        }

        if(dirCache == null || "".equals(dirCache)){
            DebugLog.d(LOG_TAG,"path_dir_cache is null");
            onFailure();
            return;
        }


        // Matching is by substring, so "clip.mp4.jpg" also takes the video path.
        boolean isVideo = name.toUpperCase().contains(".MP4");
        String pathtmp;


        // The size-only path writes no file, so it returns before the cache-directory check.
        if (infoOnly) {
            size = fetchSize();
            onSuccess();
            return;
        }

        // Every thumbnail path below writes under dirCache/name, so a name that resolves elsewhere
        // is rejected first.
        if (!isInCacheDir(name)) {
            DebugLog.d(LOG_TAG,"name resolves outside path_dir_cache");
            onFailure();
            return;
        }

        if (isVideo){
            boolean lowResSucceeded = false;//小的url 缩略图成功标志
            boolean thumbUrlSucceeded = false;//缩略图url 缩略图成功标志

            DebugLog.d(LOG_TAG,"rptest --- get video size start:" + name);
            //获取size
            size = fetchSize();
            DebugLog.d(LOG_TAG,"rptest --- get size end:" + name);

            // Catches both a missing local file (0) and a remote video whose length is unknown
            // (-1), before any thumbnail attempt.
            if (size <= 0){
                Log.e(LOG_TAG,"thumbtest - 直接失败size小于等于0" + name);
                DebugLog.d(LOG_TAG,"size <= 0");
                onFailure();
                return;

            }


            InputStream in = null;
            HttpURLConnection conn = null;
            FileOutputStream out = null;

            Bitmap cutBitmap = null;

            int readLen = 0;
            // total starts at size, which is positive here, and the copy loop below never changes
            // it, so that loop ends only at end of stream.
            long total = size;
            //网络视频且没有缩略图url时，等待记录中的缩略图url
            if (url.toLowerCase().contains("http")){
                if (thumbUrl == null || "".equals(thumbUrl)) {
                    // Waits only when the store already has an entry for this name, checking up to
                    // 10 times at 200 ms, about 2 seconds in all, for a thumbnail URL filled in
                    // there.
                    int indexRes = records.indexOf(name);
                    if (indexRes >= 0){
                        for (int i = 0; i < 10; i++) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                // An interrupt ends run with a RuntimeException and no listener
                                // call.
                                throw new RuntimeException(e);
                            }
                            String recordedThumbUrl;
                            // A null or empty stored URL means keep waiting; the first non-empty
                            // one is adopted.
                            if (null!= (recordedThumbUrl = records.queryThumbUrl(name))){
                                if (!"".equals(recordedThumbUrl)){
                                    this.thumbUrl = recordedThumbUrl;
                                    DebugLog.d(LOG_TAG, "rptest getthumburl exttool can getthumb - return  name:" + name + " cnt:" + i + " thumbUrl:" + thumbUrl);
                                    break;
                                }
                            }
                            DebugLog.d(LOG_TAG,"rptest getthumburl exttool can getthumb - not return  name:" + name + " cnt:" + i);
                        }
                    }
                }
            }

            //成功标志
            String thumbUrlSuccess = "";

            //有缩略图下载缩略图
            if ((thumbUrl != null && !"".equals(thumbUrl)) || (lowResUrl != null && !"".equals(lowResUrl))) {
                //当有缩略图url时,从缩略图获取 缩略图
                if (thumbUrl != null && !"".equals(thumbUrl)) {
                    Log.e(LOG_TAG,"thumbtest - 从缩略图获取缩略图开始" + name + " thumbUrl:" + thumbUrl);


                    // Temporary download file, for example /cache/a.mp4_tmbtmp_200x200, kept apart
                    // from the final thumbnail name.
                    pathtmp = dirCache + File.separator + name + "_tmbtmp" + "_" + width + "x" + height;

                    try {
                        File fileThumb = new File(pathtmp);
                        File fileDir = fileThumb.getParentFile();
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();
                        }

                        // Deleting and recreating the file leaves it empty, which the append-mode
                        // stream opened below relies on.
                        if(fileThumb.exists()) {
                            fileThumb.delete();
                        }
                        fileThumb.createNewFile();

                        DebugLog.d(LOG_TAG,"rptest --- get video thumburl start:" + name);
                        URL videoUrl = new URL(thumbUrl);
                        conn = (HttpURLConnection) videoUrl.openConnection();//建立链接

                        //关于断点续传设置请求头信息，http协议内容
                        out = new FileOutputStream(pathtmp, true);

                        conn.setRequestProperty("User-Agent", "NetFox");//设置模拟客户端信息
                        // A range starting at byte 0 asks for the whole resource.
                        conn.setRequestProperty("RANGE", "bytes=" + (0) + "-");

                        // A timeout surfaces as an IOException, caught below, so the job falls
                        // through to the lower-resolution or full-video source.
                        conn.setConnectTimeout(5000);    // 设置网络连接超时5秒
                        conn.setReadTimeout(5000);    // 设置网络读取超时5秒

                        in = conn.getInputStream();
                        //设置缓冲区大小10k
                        byte[] buffer = new byte[10240];
                        DebugLog.d(LOG_TAG,"rptest --- get video thumburl start:" + name + " 111111111");
                        while (total > 0) {
                            if ((readLen = in.read(buffer)) != -1) {
                                out.write(buffer, 0, readLen);
                            } else {
                                break;
                            }
                        }

                        DebugLog.d(LOG_TAG,"rptest --- get video thumburl start:" + name + " 2222222");


                        // The downloaded image is decoded with the same scaling and crop as a
                        // local image.
                        cutBitmap = decodeScaledBitmap(pathtmp, width, height);


                        if (cutBitmap == null) {
                            DebugLog.d(LOG_TAG, "cutBitmap == null name:" + name);
                            Log.e(LOG_TAG,"thumbtest -  从缩略图失败-转换缩略图失败" + name);
                        }else {
                            // Marker read after the finally block to decide whether the fallbacks
                            // still run.
                            thumbUrlSuccess = "thumburl";

                            // Final name uses "+" where the temporary one uses "_tmbtmp_", so the
                            // two files never collide.
                            pathtmp = dirCache + File.separator + name + "+" + width + "x" + height;
                            this.cachePath = pathtmp;
                            saveBitmap(cutBitmap, pathtmp, false);
                            // The temporary file is removed only on success; on failure it stays
                            // in dirCache.
                            fileThumb.delete();
                            cutBitmap.recycle();
                            DebugLog.d(LOG_TAG,"rptest --- get video thumburl end:" + name);
                            onSuccess();

                            Log.e(LOG_TAG,"thumbtest -  从缩略图成功" + name);

                        }
                    }catch (IOException e) {
                        e.printStackTrace();
                        Log.e(LOG_TAG,"thumbtest -  从缩略图失败-exception" + name);
                    }finally {

                        // Connection and streams are closed whether the download succeeded or not,
                        // and close errors are ignored.
                        if (conn != null) {
                            Log.e(LOG_TAG,"run finally? --- " + name);
                            conn.disconnect();
                        }

                        if (in != null){
                            try {
                                in.close();
                            }catch (IOException e){

                            }
                        }

                        if (out != null){
                            try {
                                out.flush();
                                out.close();
                            }catch (IOException e){

                            }
                        }
                    }
                }
                //获取已经成功的话判断到进入下一步
                thumbUrlSucceeded = "thumburl".equals(thumbUrlSuccess);
                // Also runs when thumbUrl was empty and only lowResUrl was given.
                if (!thumbUrlSucceeded) {
                    if (lowResUrl != null && !"".equals(lowResUrl)) {
                        Log.e(LOG_TAG,"thumbtest -  从小分辨率视频获取开始." + name);
                        //从小的视频url获取 缩略图
                        cutBitmap = extractVideoFrame(lowResUrl, width, height);

                        if (cutBitmap != null) {
                            this.cachePath = dirCache + File.separator + name + "+" + width + "x" + height;
                            DebugLog.d(LOG_TAG,"path_cache:" + cachePath);
                            saveBitmap(cutBitmap, cachePath, false);
                            cutBitmap.recycle();
                            DebugLog.d(LOG_TAG,"success!");
                            onSuccess();
                            lowResSucceeded = true;
                            DebugLog.d(LOG_TAG,"rptest --- get video thumb by sec video end name:" + name);
                            Log.e(LOG_TAG,"thumbtest -  从小分辨率成功" + name);
                        }else{
                            Log.e(LOG_TAG,"thumbtest -  从小分辨率失败--createvideothumbail nill!" + name);
                            DebugLog.d(LOG_TAG,"createVideoThumbnail by secvideourl cutBitmap == null");
                        }
                    }
                }
            }

            //缩略图url和小分辨率视频都失败时，从原视频获取
            if (!thumbUrlSucceeded && !lowResSucceeded){
                Log.e(LOG_TAG,"thumbtest - 总有视频  缩略图没有 小视频没有！！！ " + name);
                // The full video is the last source; a null frame ends the job with onFailure.
                if ((cutBitmap = extractVideoFrame(url, width, height)) == null ){
                    Log.e(LOG_TAG,"thumbtest - 总有视频  缩略图没有 小视频没有！！！ error cutbitmapnulll" + name);
                    DebugLog.d(LOG_TAG,"cutBitmap == null");
                    onFailure();
                    return;
                }

                // Same final path format as the other branches, so the cache name does not depend
                // on which source succeeded.
                this.cachePath = dirCache + File.separator + name + "+" + width + "x" + height;
                DebugLog.d(LOG_TAG,"path_cache:" + cachePath);
                saveBitmap(cutBitmap, cachePath, false);
                cutBitmap.recycle();
                DebugLog.d(LOG_TAG,"success!");
                onSuccess();
                DebugLog.d(LOG_TAG,"rptest --- get video thumb end name:" + name);
                Log.e(LOG_TAG,"thumbtest - 总有视频  缩略图没有 小视频没有 - 最后也成功了！！！" + name);
            }

        }else {
            //非视频且是网络url，下载图片生成缩略图
            if (!isVideo && url.contains("http")) {
                // Same temporary-file scheme as the video thumbnail download.
                pathtmp = dirCache + File.separator + name + "_tmbtmp" + "_" + width + "x" + height;
                File fileThumb = new File(pathtmp);
                File fileDir = fileThumb.getParentFile();
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }

                //写文件begin
                try {

                    if(fileThumb.exists()) {
                        fileThumb.delete();
                    }

                    // A file that cannot be created fails the job before any network access.
                    fileThumb.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    onFailure();
                    return;
                }


                //获取size
                size = fetchSize();



                HttpURLConnection connection = null;
                int readLen = 0;

                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    DebugLog.d(LOG_TAG, "rptest --- get picture thumb start:" + name);
                    // This local name hides the field, so the url field is read as this.url below.
                    URL url;
                    // A null or empty thumbUrl falls back to the full image url.
                    if (thumbUrl == null || "".equals(thumbUrl)) {
                        url = new URL(this.url);
                        DebugLog.d(LOG_TAG, "rptest --- get picture thumb start:" + name + " use url:" + this.url);
                    }else {
                        url = new URL(this.thumbUrl);
                        DebugLog.d(LOG_TAG, "rptest --- get picture thumb start:" + name + " use thumburl:" + this.thumbUrl);
                    }

                    connection = (HttpURLConnection) url.openConnection();//建立链接

                    //关于断点续传设置请求头信息，http协议内容
                    outputStream = new FileOutputStream(pathtmp, true);
                    connection.setRequestProperty("User-Agent", "NetFox");//设置模拟客户端信息
                    connection.setRequestProperty("RANGE", "bytes=" + (0) + "-");

                    connection.setConnectTimeout(5000);    // 设置网络连接超时5秒
                    connection.setReadTimeout(5000);    // 设置网络读取超时5秒

                    inputStream = connection.getInputStream();

                    //设置缓冲区大小10k
                    byte[] buffer = new byte[10240];
                    // Copies until end of stream, with no size check.
                    while (true) {
                        if ((readLen = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, readLen);
                        } else {
                            break;
                        }
                    }
                    Bitmap cutBitmap = decodeScaledBitmap(pathtmp, width, height);

                    if (cutBitmap == null) {
                        DebugLog.d(LOG_TAG, "cutBitmap == null");
                        onFailure();
                        // Returning inside try still runs the finally block, which closes the
                        // connection and streams.
                        return;
                    }

                    pathtmp = dirCache + File.separator + name + "+" + width  + "x" + height;
                    this.cachePath = pathtmp;
                    saveBitmap(cutBitmap, pathtmp, false);
                    // The temporary download is removed once the cropped JPEG is saved.
                    fileThumb.delete();
                    cutBitmap.recycle();
                    DebugLog.d(LOG_TAG, "rptest --- get picture thumb end:" + name);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    onFailure();
                    return;
                }catch (SocketTimeoutException e){
                    DebugLog.d(LOG_TAG, "rptest --- time our exception:" + name);
                    e.printStackTrace();
                    onFailure();

                    return;
                }catch (IOException e) {
                    e.printStackTrace();
                    onFailure();

                    return;
                }finally {

                    if (connection != null) {
                        Log.e(LOG_TAG,"run finally? --- " + name);
                        connection.disconnect();
                    }

                    if (inputStream != null){
                        try {
                            inputStream.close();
                        }catch (IOException e){

                        }
                    }

                    if (outputStream != null){
                        try {
                            outputStream.flush();
                            outputStream.close();
                        }catch (IOException e){

                        }

                    }
                }

                //写文件end
            }else{
                //本地图片
                if (!isVideo && !url.contains("http")){
                    // A local image is decoded straight from url, with no temporary copy.
                    DebugLog.d(LOG_TAG,"local jpg --- url:" + url);
                    //获取size
                    size = fetchSize();
                    Bitmap cutBitmap;
                    cutBitmap = decodeScaledBitmap(url, width, height);
                    if (cutBitmap == null) {
                        DebugLog.d(LOG_TAG,"cutBitmap == null");
                        onFailure();
                        return;
                    }
                    // The cropped result uses the same name+WxH naming as every other branch.
                    pathtmp = dirCache + File.separator + name + "+" + width + "x" + height;
                    this.cachePath = pathtmp;
                    saveBitmap(cutBitmap, pathtmp, false);
                    cutBitmap.recycle();
                }
            }
            // Reached only after an image branch saved its thumbnail; each failure above has
            // already returned.
            onSuccess();

        }
    }



    @Override
    public String toString() {
        // The labels name dirCache and cachePath path_dir_cache and path_cache, and the string
        // leaves out thumbUrl and lowResUrl.
        return "XFExtRunnable{" + "name='" + name + '\'' + ", url='" + url + '\''+  ", size="
                + size + ", path_dir_cache='" + dirCache + '\'' + ", path_cache='" + cachePath + '\'' + ", width="
                + width + ", height=" + height + '}';
    }
}
