/*
 * Converts byte arrays into Aspen's Uint8Vector and turns a model id string into a number.
 */
package com.meizu.earphone.telvaza.mzbluetooth

import android.util.Log
import com.telvaza.aspen.Uint8Vector

object MzBluetoothHelper {
    private const val TAG = "MzBluetoothHelper"

    fun byteToUInt8(array: ByteArray?): Uint8Vector {
        val uint8Vector = Uint8Vector()
        // A null array throws NullPointerException here.
        array!!.forEach {
            uint8Vector.add(it.toShort())
        }
        return uint8Vector
    }

    fun parseToModelId(modelIdStr: String): Int {
        val byteArray = modelIdStr.encodeToByteArray()
        if (byteArray.size <= 1) {
            Log.e(TAG, "parseToModelId failed. Bytes array size not enough!")
            return -1
        }
        // 按照位移解析出对应的modelId
        val modelId = ((byteArray[0].toInt() and 0xFF) + (byteArray[1].toInt() shl 8))
        Log.i(TAG, "parseToModelId: modelIdStr:${modelIdStr} , modelId:$modelId")
        return modelId
    }
}
