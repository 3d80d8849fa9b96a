/*
 * Parcelable holder for an IMzUpdateResponse callback binder and a state int. writeToParcel writes
 * the binder and then the state, so any reader must read them in that order.
 */
package com.meizu.update.iresponse;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.media.MultiTypeParcelCreator;

public class MzUpdateResponse implements Parcelable {
	public static final Parcelable.Creator<MzUpdateResponse> CREATOR
			= (Parcelable.Creator) new MultiTypeParcelCreator(19);
	public IMzUpdateResponse callback;
	public int state;

	public MzUpdateResponse(IMzUpdateResponse.Stub callback) {
		this.state = 0;
		this.callback = callback;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	public final void notifyInstallResult(int resultCode) {
		try {
			callback.onInstallResult(resultCode, null);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void writeToParcel(final Parcel parcel, final int flags) {
		// callback must be non-null here, or the asBinder call throws NullPointerException.
		parcel.writeStrongBinder(callback.asBinder());
		parcel.writeInt(state);
	}

	public MzUpdateResponse() {
	}
}
