/*
 * Holds one camera media file: its name, paths, size, time strings and the state of selection and
 * download. setPath works out whether the file is a video or an image from its extension. setTime
 * and setTimeFromName build the display date, and setTimeFromName also sets the numeric data value
 * that compareTo sorts on, newest first. Equality and hashing use fpath alone. The Parcelable code
 * writes and reads a fixed field order, so _timeUs, model and data are not carried across a
 * parcel.
 */
package com.pelvino.cameradv.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelvino.cameradv.utils.FileUtils;
import com.pelvino.cameradv.utils.StrUtils;

public class MediaModel implements Comparable<MediaModel>, Parcelable {
    public static final String FINISH = "get_file_finish";
    /**
     * Appended to a file path or fpath to form its thumbnail URL.
     */
    public static final String THUMBCMD = "?custom=1&cmd=4001";

    /**
     * These codes differ from AlbumItemModel, where image is 1 and video is 2.
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    private String name;
    private String fpath;
    private String size;
    private String timecode;
    private String attr;
    private String time;
    private String _timeUs;
    /**
     * isSelect and selected are separate flags; only isSelect is written to the parcel.
     */
    private boolean isSelect;
    private boolean selected;
    private boolean downloading = false;
    private boolean isDown = false;
    private String localPath;
    private String path;
    private String model;
    /**
     * Numeric time set by setTimeFromName and used by compareTo; it is 0 after unparcelling.
     */
    private long data;
    private int type = 0;
    private boolean isAmba;
    private String thumbUrl;
    private int downProgress;
    private int progress;
    private String onLinePath,tempFilePath;
    private long sj8FileSize;
    /**
     * Must stay non-null, because writeToParcel unboxes it.
     */
    private Boolean sj8IsGetThumb = false;
    public MediaModel() {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }



    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }


    public long getData() {
        return data;
    }

    public void setData(long time) {
        this.data = time;
    }

    public String get_timeUs() {
        return _timeUs;
    }

    public boolean isAmba() {
        return isAmba;
    }

    public void setAmba(boolean amba) {
        isAmba = amba;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public boolean isImage() {
        return type == TYPE_IMAGE;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        isDown = down;
    }

    public Boolean getSj8IsGetThumb() {
        return sj8IsGetThumb;
    }

    public void setSj8IsGetThumb(Boolean sj8IsGetThumb) {
        this.sj8IsGetThumb = sj8IsGetThumb;
    }

    public String getOnLinePath() {
        return onLinePath;
    }

    public void setOnLinePath(String onLinePath) {
        this.onLinePath = onLinePath;
    }

    public String getTempFilePath() {
        return tempFilePath;
    }

    public void setTempFilePath(String tempFilePath) {
        this.tempFilePath = tempFilePath;
    }

    public long getSj8FileSize() {
        return sj8FileSize;
    }

    public void setSj8FileSize(long sj8FileSize) {
        this.sj8FileSize = sj8FileSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean getDownloadState() {
        return downloading;
    }

    public void setDownProgress(int downProgress) {
        this.downProgress = downProgress;
    }

    public int getDownProgress() {
        return this.downProgress;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTime() {
        return time;
    }

    /**
     * With input "yyyy/MM/dd HH:mm:ss", _timeUs becomes "yyyy-MM-dd HH:mm:ss", the pattern
     * getTimeCodeUs parses, and time keeps only the date part "yyyy-MM-dd".
     */
    public void setTime(String timecode) {
        if (!TextUtils.isEmpty(timecode)) {
            this._timeUs = timecode.replace("/", "-");
        }

        String[] split = timecode.split(" ");
        // split drops trailing empty strings, so an input made only of spaces gives length 0; the
        // whole string is then used and trimmed to empty.
        if (split.length >= 1) {
            this.time = split[0];
        } else {
            this.time = timecode;
        }
        this.time = time.replace("/", "-");
        this.time = (time != null) ? time.trim() : time;
    }

    /**
     * For a name longer than 15 characters, underscores are removed and the first 14 characters
     * are parsed as yyyyMMddHHmmss. For example, "YYYYMMDD_HHMMSS_0001.MP4" becomes
     * "YYYYMMDDHHMMSS". Shorter names, or a failed parse, leave data at 0, and time is formatted
     * from that.
     */
    public void setTimeFromName() {
        long time = 0;
        try {
            if (!TextUtils.isEmpty(this.name)) {
                if (this.name.length() > 15) {
                    this.time = this.name.replace("_", "");
                    this.time = this.time.substring(0, 14);
                    time = StrUtils.stringToTime(this.time, "yyyyMMddHHmmss");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setData(time);
        this.time = StrUtils.toStrDate2(time);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = (name != null) ? name.trim() : name;
    }

    public String getFpath() {
        return fpath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        // The path must contain a '.'. The extension includes the dot; ".mp4" or ".mov" in any
        // case gives VIDEO and anything else gives IMAGE, so TYPE_AUDIO is never set here.
        String title = path.substring(path.lastIndexOf("."), path.length());
        if (title.equalsIgnoreCase(".mp4") || title.equalsIgnoreCase(".mov")) {
            setType(TYPE_VIDEO);
        } else {
            setType(TYPE_IMAGE);
        }
        // This only applies if setModel was called before setPath.
        if (TextUtils.equals(getModel(), "LYCamera")) {
            setThumbUrl(path + THUMBCMD);
        }
    }
    public String getThumbUrl() {
        // For non-Amba items the URL is rebuilt from fpath on each call, and the stored thumbUrl
        // is ignored.
        if (!isAmba) {
            return getFpath() + THUMBCMD;
        }
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * A null or non-numeric size is logged and formatted as 0.
     */
    public String getFileSize() {
        long fileSize = 0;
        try {
            fileSize = Long.parseLong(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FileUtils.parseFileSize(fileSize);
    }


    /**
     * path receives the trimmed value and fpath the untrimmed one; with either flag value fpath
     * gets the same argument.
     */
    public void setFpath(String fpath, boolean isMultiPath, boolean isDomain) {
        this.path = (fpath != null) ? fpath.trim() : fpath;
        if (isMultiPath) {
            this.fpath = fpath;
        } else {
            this.fpath = fpath;
        }
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = (size != null) ? size.trim() : size;
    }

    public long getTimecode() {
        return StrUtils.stringToTime(timecode);
    }

    /**
     * Uses the same pattern that setTime writes into _timeUs.
     */
    public long getTimeCodeUs() {
        return StrUtils.stringToTime(_timeUs, "yyyy-MM-dd HH:mm:ss");
    }

    public void setTimecode(String timecode) {
        this.timecode = timecode;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }



    @Override
    public boolean equals(Object obj) {
        MediaModel media = (MediaModel) obj;
        if (media != null)
            return TextUtils.equals(media.getFpath(), this.getFpath());
        else return false;
    }

    @Override
    public int hashCode() {
        return fpath == null ? 0 : fpath.hashCode();
    }

    @Override
    public int compareTo(MediaModel o) {
        // Sorts descending by data. Equal data returns 0.
        return Long.compare(o.getData(), data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.fpath);
        dest.writeString(this.size);
        dest.writeString(this.timecode);
        dest.writeString(this.attr);
        dest.writeString(this.time);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.downloading ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDown ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeString(this.thumbUrl);
        dest.writeByte(this.isAmba ? (byte) 1 : (byte) 0);
        dest.writeInt(this.downProgress);
        dest.writeInt(this.progress);
        dest.writeString(this.path);
        dest.writeString(this.onLinePath);
        dest.writeString(this.tempFilePath);
        dest.writeLong(this.sj8FileSize);
        dest.writeByte(this.sj8IsGetThumb ? (byte) 1 : (byte) 0);
        dest.writeString(this.localPath);
    }

    protected MediaModel(Parcel in) {
        this.name = in.readString();
        this.fpath = in.readString();
        this.size = in.readString();
        this.timecode = in.readString();
        this.attr = in.readString();
        this.time = in.readString();
        this.isSelect = in.readByte() != 0;
        this.downloading = in.readByte() != 0;
        this.isDown = in.readByte() != 0;
        this.type = in.readInt();
        this.thumbUrl = in.readString();
        this.isAmba = in.readByte() != 0;
        this.downProgress = in.readInt();
        this.progress = in.readInt();
        this.path = in.readString();
        this.onLinePath = in.readString();
        this.tempFilePath = in.readString();
        this.sj8FileSize = in.readLong();
        this.sj8IsGetThumb = in.readByte() != 0;
        this.localPath = in.readString();
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel source) {
            return new MediaModel(source);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
