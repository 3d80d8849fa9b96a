/*
 * Stand-in for the maker's usage-stats SDK bean com.meizu.statsrpk.RpkInfo: which app (and which
 * quick-app package) a stats event belongs to.
 */
package com.meizu.statsrpk;

import android.os.Parcel;
import android.os.Parcelable;

public class RpkInfo implements Parcelable {
    public String appKey;
    public String packageName;
    public int versionCode;
    public String versionName;
    public String sdkVersion;
    public String rpkPkgName;
    public String apkPkgName;

    public RpkInfo() {
    }

    protected RpkInfo(Parcel in) {
        appKey = in.readString();
        packageName = in.readString();
        versionCode = in.readInt();
        versionName = in.readString();
        sdkVersion = in.readString();
    }

    public static final Creator<RpkInfo> CREATOR = new Creator<RpkInfo>() {
        @Override
        public RpkInfo createFromParcel(Parcel in) {
            return new RpkInfo(in);
        }

        @Override
        public RpkInfo[] newArray(int size) {
            return new RpkInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appKey);
        dest.writeString(packageName);
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeString(sdkVersion);
    }

    @Override
    public String toString() {
        return "RpkInfo{appKey=" + appKey + ", packageName=" + packageName + ", rpkPkgName=" + rpkPkgName + "}";
    }
}
