/*
 * Stand-in for the maker's usage-stats SDK bean com.meizu.statsrpk.RpkEvent: one tracked event
 * (name, type, page, properties, session).
 */
package com.meizu.statsrpk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class RpkEvent implements Parcelable {
    public String eventName;
    public String eventType;
    public String pageName;
    public Map properties = new HashMap();
    public String sessionId;

    public RpkEvent() {
    }

    protected RpkEvent(Parcel in) {
        eventName = in.readString();
        eventType = in.readString();
        pageName = in.readString();
        properties = in.readHashMap(String.class.getClassLoader());
        sessionId = in.readString();
    }

    public static final Creator<RpkEvent> CREATOR = new Creator<RpkEvent>() {
        @Override
        public RpkEvent createFromParcel(Parcel in) {
            return new RpkEvent(in);
        }

        @Override
        public RpkEvent[] newArray(int size) {
            return new RpkEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventName);
        dest.writeString(eventType);
        dest.writeString(pageName);
        dest.writeMap(properties);
        dest.writeString(sessionId);
    }

    @Override
    public String toString() {
        return "RpkEvent{" + eventName + ", " + eventType + ", " + pageName + ", " + properties + "}";
    }
}
