/*
 * Parcelable record for one remote or local media file, holding its name, paths, size, time
 * strings, type, selection and download state. Time arrives through setTime, which keeps the full
 * stamp in _timeUs and a date-only string in time, or through setTimeFromName, which parses the
 * name and fills the numeric data field. compareTo orders beans by data in descending order.
 * equals and hashCode identify local beans by mediaUri and others by fpath. Only part of the state
 * travels through the Parcel.
 */
package com.pelvino.cameradv.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelvino.cameradv.utils.FileUtils;
import com.pelvino.cameradv.utils.StrUtils;

public class FileBean implements Comparable<FileBean>, Parcelable {

    private String name;//文件名
    private String fpath;//文件路径
    private String size;//文件大小
    private String timecode;//日期
    private String attr;//文件属性
    private String time;//格式化的日期
    private boolean isSelect;//是否选中
    private boolean downloading = false;//正在下载
    private boolean isDown = false;//是否下载
    private boolean isLocal = false;//是否是本地的
    private int type = TYPE_PHOTO;//文件类型
    private int mediaCount = 0;
    private int groupIndex = 0;
    private int groupCount = 0;
    /**
     * Numeric time that compareTo orders by; filled by setTimeFromName or setData.
     */
    private long data;
    private DownloadState downloadState;
    private String adapterPosition;
    private Uri mediaUri;
    /**
     * New beans default to TYPE_PHOTO; only TYPE_PHOTO and TYPE_VIDEO have predicates here.
     */
    public static final int TYPE_PHOTO = 0;//图片类型
    public static final int TYPE_VIDEO = 1;//视频类型
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_EVENT = 3;
    public static final int TYPE_DATE = 10;
    /**
     * Appended to fpath by getThumbUrl for beans whose isAmba is false.
     */
    public static final String THUMBCMD = "?custom=1&cmd=4001";
    public static final String FINISH = "get_file_finish";
    private String thumbUrl;//缩略图
    private boolean isAmba;//是否是amba文件
    /**
     * Holds the whole time string from setTime with slashes turned into dashes; getTimeCodeUs
     * parses it.
     */
    private String _timeUs;
    private String localPath;


    private Boolean sj8IsGetThumb = false;
    private String onLinePath;
    private String tempFilePath;
    private long sj8FileSize;
    private int downProgress;
    private int progress;
    private String path;


    public long getData() {
        return data;
    }


    public void setData(long data) {
        this.data = data;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setAdapterPosition(String adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public String getAdapterPosition() {
        return adapterPosition;
    }

    public void setMediaUri(Uri mediaUri) {
        this.mediaUri = mediaUri;
    }

    public Uri getMediaUri() {
        return mediaUri;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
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
        return this.type == TYPE_VIDEO;
    }

    public boolean isImage() {
        return this.type == TYPE_PHOTO;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        isDown = down;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public boolean isLocal() {
        return isLocal;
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

    public void setDownProgress(int progress) {
        downProgress = progress;
    }

    public int getDownProgress() {
        return downProgress;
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

    public void setTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            // _timeUs is only set for non-empty input and keeps the time of day, while time keeps
            // just the date: input shaped 'yyyy/MM/dd HH:mm:ss' gives _timeUs 'yyyy-MM-dd
            // HH:mm:ss' and time 'yyyy-MM-dd'.
            this._timeUs = time.replace("/", "-");
        }
        String[] parts = time.split(" ");
        // The else branch applies only when split returns no parts, as for a string made only of
        // spaces, which then trims to an empty string.
        if (parts.length >= 1) {
            this.time = parts[0];
        } else {
            this.time = time;
        }
        this.time = this.time.replace("/", "-");
        if (this.time != null) {
            this.time = this.time.trim();
        }
    }

    public void setTimeFromName() {
        long time = 0;
        try {
            if (!TextUtils.isEmpty(name)) {
                // The length check is on the raw name, but underscores are stripped before the
                // first 14 characters are taken: a name shaped 'yyyyMMdd_HHmmss_n.MP4' gives
                // 'yyyyMMddHHmmss' for parsing.
                if (name.length() > 15) {
                    time = StrUtils.stringToTime(name.replace("_", "").substring(0, 14), "yyyyMMddHHmmss");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Short, empty or unparsable names leave time at 0, and both data and the display string
        // are still overwritten with that value.
        setData(time);
        this.time = StrUtils.toStrDate2(time);
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (name != null) {
            name = name.trim();
        }
        this.name = name;
    }

    public String getFpath() {
        return fpath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbUrl() {
        // Beans with isAmba set use the stored URL; others derive it, so fpath '/DCIM/A.JPG' gives
        // '/DCIM/A.JPG?custom=1&cmd=4001'.
        return isAmba ? thumbUrl : (getFpath() + THUMBCMD);
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getFileSize() {
        // A null or non-numeric size is formatted as 0 instead of throwing.
        long fileSize = 0;
        try {
            fileSize = Long.parseLong(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FileUtils.parseFileSize(fileSize);
    }


    public void setFpath(String fpath, boolean res, boolean local) {
        // path gets the trimmed value while fpath keeps it as given; equals and getThumbUrl read
        // fpath.
        this.path = fpath != null ? fpath.trim() : fpath;
        if (res) {
            this.fpath = fpath;
        } else {
            this.fpath = fpath;
        }
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        if (size != null) {
            size = size.trim();
        }
        this.size = size;
    }

    public long getTimecode() {
        // Parses the date-only time string, not the timecode field, which is only stored, parceled
        // and printed.
        return StrUtils.stringToTime(time);
    }

    public long getTimeCodeUs() {
        // Uses the full stamp from setTime, so the time of day counts here, unlike getTimecode.
        return StrUtils.stringToTime(this._timeUs, "yyyy-MM-dd HH:mm:ss");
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
        // The rule follows this object's isLocal: local beans match on mediaUri, others on fpath
        // compared with TextUtils.equals, which treats two nulls as equal.
        FileBean bean = (FileBean) obj;
        if (bean != null) {
            if (this.isLocal) {
                return bean.mediaUri.equals(this.mediaUri);
            } else {
                return TextUtils.equals(bean.getFpath(), this.getFpath());
            }
        }
        return false;
    }

    /**
     * Follows equals: local items hash their mediaUri and remote items their fpath.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(this.isLocal ? this.mediaUri : this.getFpath());
    }

    @Override
    public int compareTo(FileBean o) {
        // Larger data sorts first: with this.data 5 and o.data 9 the result is 1, placing this
        // after o.
        if (o.getData() - this.data > 0) {
            return 1;
        } else if (o.getData() - this.data == 0) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in FileBean(Parcel); a new field has to be added
        // at the same place in both.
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

    public FileBean() {
    }

    protected FileBean(Parcel in) {
        // Fields not written, namely data, mediaUri, isLocal, _timeUs, downloadState,
        // adapterPosition and the grouping counters, come back at their defaults, so a rebuilt
        // bean has isLocal false and compares by fpath.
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
        // sj8IsGetThumb is a boxed Boolean but is read back from a byte, so it is never null after
        // unparceling.
        this.sj8IsGetThumb = in.readByte() != 0;
        this.localPath = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild FileBean instances from a Parcel.
     */
    public static final Creator<FileBean> CREATOR = new Creator<FileBean>() {
        @Override
        public FileBean createFromParcel(Parcel source) {
            return new FileBean(source);
        }

        @Override
        public FileBean[] newArray(int size) {
            return new FileBean[size];
        }
    };


    @Override
    public String toString() {
        // Also prints data and _timeUs, which the Parcel leaves out.
        return "FileBean{" +
                "name='" + name + '\'' +
                ", fpath='" + fpath + '\'' +
                ", size='" + size + '\'' +
                ", timecode='" + timecode + '\'' +
                ", attr='" + attr + '\'' +
                ", time='" + time + '\'' +
                ", isSelect=" + isSelect +
                ", downloading=" + downloading +
                ", isDown=" + isDown +
                ", type=" + type +
                ", data=" + data +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", isAmba=" + isAmba +
                ", _timeUs='" + _timeUs + '\'' +
                ", localPath='" + localPath + '\'' +
                ", downProgress=" + downProgress +
                ", progress=" + progress +
                ", path='" + path + '\'' +
                ", onLinePath='" + onLinePath + '\'' +
                ", tempFilePath='" + tempFilePath + '\'' +
                ", sj8FileSize=" + sj8FileSize +
                ", sj8IsGetThumb=" + sj8IsGetThumb +
                '}';
    }
}
