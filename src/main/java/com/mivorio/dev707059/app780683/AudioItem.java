package com.mivorio.dev707059.app780683;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio that was playing when an ad paused it, so that it can be resumed.
 */
public class AudioItem implements Parcelable {
    final String uri;

    AudioItem(String uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
    }

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem(source.readString());
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
