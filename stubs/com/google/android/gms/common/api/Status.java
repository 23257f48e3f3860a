// Stand-in for Google Play services (com.google.android.gms.common.api.Status): sign-in is a service that is not rebuilt here.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

/** A call's outcome: m is the status code (0 success, 4 sign-in required, 8 internal error, 12501 sign-in cancelled), n its message. */
public final class Status implements Parcelable {
    public static final Status q = new Status(0);
    public static final Status s = new Status(8);

    public final int m;
    public final String n;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this.m = statusCode;
        this.n = statusMessage;
    }

    /** isSuccess: codes up to 0. */
    public boolean x0() {
        return m <= 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(m);
        dest.writeString(n);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
