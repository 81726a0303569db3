/*
 * Parcelable record of one album entry: an id, a content Uri, the date it was added and a type
 * code of 1 for image or 2 for video. writeToParcel and the protected Parcel constructor read and
 * write the fields in the same order, so the two must be changed together.
 */
package com.pelvino.cameradv.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class AlbumItemModel implements Parcelable {

    private long id;
    private Uri uri;
    private long addedDate;
    private int type;

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public long getId() {
        return id;
    }

    public Uri getUri() {
        return uri;
    }

    public long getAddedDate() {
        return addedDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A type other than 1 or 2 makes both isVideo and isImage return false.
     */
    public boolean isVideo(){
        return type == TYPE_VIDEO;
    }

    public boolean isImage(){
        return type == TYPE_IMAGE;
    }

    /**
     * id must not be null, because it is unboxed into the long field.
     */
    public AlbumItemModel(Long id, Uri uri, long addedDate, int type) {
        this.id = id;
        this.uri = uri;
        this.addedDate = addedDate;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // The Uri is written as a nested Parcelable and read back with Uri's class loader.
        dest.writeParcelable(this.uri, 0);
        dest.writeLong(this.addedDate);
        dest.writeInt(this.type);
    }

    protected AlbumItemModel(Parcel in) {
        this.id = in.readLong();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.addedDate = in.readLong();
        this.type = in.readInt();
    }

    public static final Creator<AlbumItemModel> CREATOR = new Creator<AlbumItemModel>() {
        @Override
        public AlbumItemModel createFromParcel(Parcel source) {
            return new AlbumItemModel(source);
        }

        @Override
        public AlbumItemModel[] newArray(int size) {
            return new AlbumItemModel[size];
        }
    };
}
