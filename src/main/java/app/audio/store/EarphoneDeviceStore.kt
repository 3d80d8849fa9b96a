/*
 * Keeps the known earphones in memory and mirrors them to a JSON file under filesDirPath, read by
 * initialize() and rewritten by syncDevices() on an IO coroutine. filesDirPath must be set before
 * either runs, since getStoreFile builds the path from it. updateConnectStatus edits the stored
 * object in place and posts devicesChanged without rewriting the file; in this file only
 * addConnectedDevice triggers a sync.
 */
package app.audio.store

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meizu.earphone.telvaza.model.AudioDevice
import java.io.File
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object EarphoneDeviceStore {
    private const val DEVICE_FILE_NAME: String = "devices_store.json"

    private const val TAG = "TWS:EarphoneDeviceStore"

    /**
     * Both the read in initialize() and the write in syncDevices() hold this lock, so they do not
     * interleave on the file.
     */
    val lock = ReentrantLock()

    var filesDirPath: String? = null

    lateinit var scope: CoroutineScope

    /**
     * The LinkedHashSet keeps insertion order for the JSON output. The synchronized wrapper guards
     * single calls only, so iteration, as in findDevice and the toJson call, holds the set's
     * monitor.
     */
    private val connectedDevices = Collections.synchronizedSet<AudioDevice>(LinkedHashSet())

    val gson = Gson()

    val devicesChanged = MutableLiveData<Boolean>()

    init {
        scope = CoroutineScope(Dispatchers.IO)
    }

    /**
     * Creates the empty store file on first start, so the launch can read it, and reads the saved
     * earphones in, so every part of a new process finds them.
     */
    fun initialize() {
        Log.i(TAG, "initialize. path:$filesDirPath")
        val body = lock.withLock { getStoreFile().readText() }
        if (body.isNotEmpty()) {
            // An empty body means the file was just created; parsing is skipped for it.
            connectedDevices.addAll(gson.fromJson<List<AudioDevice>>(body, object : TypeToken<List<AudioDevice>>() {}.type))
        }
    }

    /**
     * When the id is already stored, the incoming object is not added and the stored entry takes
     * the connected state and the incoming name.
     */
    fun addConnectedDevice(device: AudioDevice) {
        Log.i(TAG, "addConnectedDevice: ${device.deviceId}, d:${System.identityHashCode(device)}")
        val finded = findDevice(device.deviceId)
        // 2: connected
        device.lastSeenState = 2
        if (finded != null) {
            finded.lastSeenState = 2
            finded.name = device.name
        } else {
            connectedDevices.add(device)
        }
        syncDevices()
        devicesChanged.postValue(true)
    }

    fun findDevice(deviceId: String?): AudioDevice? {
        if (deviceId == null) return null
        synchronized(connectedDevices) {
            return connectedDevices.firstOrNull { it.deviceId == deviceId }
        }
    }

    /**
     * Returns the live synchronized set, not a copy; callers that iterate it need to synchronize
     * on it.
     */
    fun getConnectedDevices(): MutableSet<AudioDevice> = connectedDevices

    fun getStoreFile(): File {
        val file = File(filesDirPath, DEVICE_FILE_NAME)
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    fun syncDevices() {
        Log.i(TAG, "syncDevices.")
        scope.launch {
            lock.withLock {
                // The snapshot is taken when the coroutine runs, not when syncDevices is called,
                // so queued syncs each write the state current at their turn.
                val jsonContent = synchronized(connectedDevices) { gson.toJson(getConnectedDevices()) }

                Log.d(TAG, "syncDevices start write. content:$jsonContent")
                getStoreFile().writeText(jsonContent)
            }
            Log.d(TAG, "syncDevices write end.")
        }
    }

    fun updateConnectStatus(status: Int, deviceId: String?) {
        if (deviceId == null) {
            return
        }
        Log.i(
            TAG,
            "updateConnectStatusForDevice. deviceId:$deviceId, status:$status"
        )
        val device = findDevice(deviceId)
        device?.lastSeenState = status
        devicesChanged.postValue(true)
    }
}
