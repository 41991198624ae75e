/*
 * A Parcelable with no state: writing stores nothing, and reading builds a fresh empty item.
 */
package com.mivorio.dev866057.app1008069;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The item a paused-playback broadcast carries; InterstitialHelperBase keeps it as it comes.
 */
public class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            // A parcel round trip therefore gives a new, distinct instance, so identity can only
            // be compared for objects handed over directly.
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the item holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
