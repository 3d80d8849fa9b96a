/*
 * Stand-in for the phone-finder app's tag service (com.meizu.flyme.service.find/.service.TagService),
 * which the settings screen binds to for the find-earphones binding. It keeps the bindings it is
 * given in memory and answers every call at once through the callback.
 */
package com.meizu.flyme.service.find.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.meizu.flyme.service.find.ITagCallback;
import com.meizu.flyme.service.find.ITagService;

import java.util.LinkedHashMap;
import java.util.Map;

public class TagService extends Service {

    /** deviceId -> uid of the account it is bound to. */
    public static final Map<String, String> BINDINGS = new LinkedHashMap<>();
    /** The code the find server gives for an earphone bound to another account. */
    public static final int CODE_BIND_BY_OTHER = 121007;

    private final ITagService.Stub binder = new ITagService.Stub() {
        @Override
        public void bindUser(String uid, String deviceId, int deviceType, String deviceName, String extra1,
                             String extra2, String packageName, String className, ITagCallback callback)
                throws RemoteException {
            String owner = BINDINGS.get(deviceId);
            if (owner != null && !owner.equals(uid)) {
                callback.onResult(false, CODE_BIND_BY_OTHER);
                return;
            }
            BINDINGS.put(deviceId, uid);
            callback.onResult(true, 0);
        }

        @Override
        public void unBind(String uid, String deviceId, int deviceType, ITagCallback callback) throws RemoteException {
            String owner = BINDINGS.get(deviceId);
            if (owner != null && !owner.equals(uid)) {
                callback.onResult(false, CODE_BIND_BY_OTHER);
                return;
            }
            BINDINGS.remove(deviceId);
            callback.onResult(true, 0);
        }

        @Override
        public void lossLocation(String uid, String deviceId, int deviceType, int flag, ITagCallback callback)
                throws RemoteException {
            callback.onResult(BINDINGS.containsKey(deviceId), 0);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
