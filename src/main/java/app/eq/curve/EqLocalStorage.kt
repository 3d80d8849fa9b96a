/*
 * Rebuilds one device's saved EQ state from JSON preferences as EqSettings. It loads the whole
 * stored list, keeps only the StoredEqSettings entries and takes the first whose deviceId matches.
 * It then turns that entry's frequency map into a FrequencyGainMap and its five stored points into
 * a CurveSegment.
 */
package app.eq.curve

import earphone.util.JsonPrefs

object EqLocalStorage {

    /**
     * The TypeToken keeps the array element type that erasure would otherwise lose for Gson;
     * JsonPrefs reads the stored list as an array.
     */
    val storedSettingsType: java.lang.reflect.Type =
        com.meizu.earphone.telvaza.eq.EQLocalStorageTopListType().type

    /**
     * Returns null if nothing is stored or no entry matches. A null deviceId matches only an entry
     * whose deviceId is also null.
     */
    fun loadEqSettings(deviceId: String?): app.eq.curve.EqSettings? {
        val TAG = "TWS:".plus("n")

        val storedSettings = JsonPrefs.loadList(storedSettingsType)
            ?.filterIsInstance<app.eq.curve.StoredEqSettings>()
            ?.find { it.deviceId == deviceId }

        if (storedSettings == null) {
            return null
        }

        android.util.Log.i(TAG, "Got Local storage data for EQ: " + storedSettings)

        // Throws NullPointerException if the entry lacks eqConfig or graphPositions. toEqConfig
        // throws IllegalArgumentException for an unknown frequency key.
        val eqConfig = storedSettings.eqConfig!!.toEqConfig()

        val sgp = storedSettings.graphPositions!!

        val curveSegment = CurveSegment(
            ApproxPoint(sgp.leftFixPoint.xCoord, sgp.leftFixPoint.yCoord),
            ApproxPoint(sgp.leftBall.xCoord, sgp.leftBall.yCoord),
            ApproxPoint(sgp.middleBall.xCoord, sgp.middleBall.yCoord),
            ApproxPoint(sgp.rightBall.xCoord, sgp.rightBall.yCoord),
            ApproxPoint(sgp.rightFixPoint.xCoord, sgp.rightFixPoint.yCoord)
        )

        // Settings loaded from storage are always marked as not modified.
        return app.eq.curve.EqSettings(
            eqConfig,
            curveSegment,
            false
        )
    }
}
