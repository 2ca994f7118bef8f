// Stand-in for EasyPhotos' (com.huantansheng.easyphotos) picked photo, read from the MediaStore.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps only name, path, uri, size and type, unlike EasyPhotos' Photo, which also records
 * dimensions, date taken and duration.
 */
public class Photo implements Parcelable {
    public final String name;
    public final String path;
    public final Uri uri;
    public final long size;
    public final String type;

    public Photo(String name, String path, Uri uri, long size, String type) {
        this.name = name;
        this.path = path;
        this.uri = uri;
        this.size = size;
        this.type = type;
    }

    private Photo(Parcel in) {
        this(in.readString(), in.readString(), in.readParcelable(Uri.class.getClassLoader()), in.readLong(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeParcelable(uri, flags);
        dest.writeLong(size);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public String toString() {
        return "Photo{" + path + "}";
    }
}
