/*
 * Wraps an Integer-to-Integer map, passes it across processes with Parcel.writeMap and
 * readHashMap, and renders it as text.
 */
package com.meizu.bluetooth.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class FunctionOfShortcut implements Parcelable {

    /**
     * Holds the map reference passed in, not a copy. toString needs it to be non-null.
     */
    Map<Integer, Integer> functionOfShortcut;

    public FunctionOfShortcut(Map<Integer, Integer> functionOfShortcut) {
        this.functionOfShortcut = functionOfShortcut;
    }

    public static final Parcelable.Creator<FunctionOfShortcut> CREATOR =
            new Parcelable.Creator<FunctionOfShortcut>() {

                @Override
                public FunctionOfShortcut createFromParcel(Parcel source) {
                    return new FunctionOfShortcut(source);
                }

                @Override
                public FunctionOfShortcut[] newArray(int size) {
                    return new FunctionOfShortcut[size];
                }
            };

    public FunctionOfShortcut(Parcel in) {
        // Rebuilds the map as a HashMap, so the iteration order in toString may differ from the
        // map first passed in.
        functionOfShortcut = in.readHashMap(ClassLoader.getSystemClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(functionOfShortcut);
    }


    public Map<Integer, Integer> getFunctionOfShortcut() {
        return functionOfShortcut;
    }

    @Override
    public String toString() {
        StringBuilder sb=new StringBuilder();
        // An empty map prints the placeholder text. Otherwise each entry is appended with no
        // separator, so two entries run together on one line.
        if(functionOfShortcut.size()==0){
            sb.append("未设置");
        }else {
            for (Map.Entry entry : functionOfShortcut.entrySet()) {

                sb.append("操作: " + entry.getKey() + ", 功能: " + entry.getValue());
            }
        }
        return sb.toString();
    }
}
