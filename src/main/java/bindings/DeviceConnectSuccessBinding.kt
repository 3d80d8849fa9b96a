/*
 * Holds the views of one of two layouts, and the secondary constructor that built it decides which
 * group of lateinit fields is set. Reading a field of the other group throws
 * UninitializedPropertyAccessException. Code must therefore touch only the group that belongs to
 * the screen it inflated.
 */
package bindings

import android.view.View

/**
 * View holder of two screens: the connect-success screen (three battery units, two buttons and the
 * device name) and the codec switch screen (two rows with their indicators).
 */
class DeviceConnectSuccessBinding private constructor(val root: View) {
    lateinit var scanConnectSuccessChargingBoxBattery: View
    lateinit var scanConnectSuccessLeftEarBattery: View
    lateinit var scanConnectSuccessRightEarBattery: View
    lateinit var scanDoneButton: View
    lateinit var scanFunctionIntroduceButton: View
    lateinit var guideTypeText: View

    lateinit var aac: View
    lateinit var aacIndicator: View
    lateinit var container: View
    lateinit var lhdc: View
    lateinit var lhdcIndicator: View

    /**
     * Sets the six connect-success fields; the five codec fields stay unset.
     */
    constructor(
        root: View,
        chargingBoxBattery: View,
        leftEarBattery: View,
        rightEarBattery: View,
        doneButton: View,
        introduceButton: View,
        guideTypeText: View
    ) : this(root) {
        scanConnectSuccessChargingBoxBattery = chargingBoxBattery
        scanConnectSuccessLeftEarBattery = leftEarBattery
        scanConnectSuccessRightEarBattery = rightEarBattery
        scanDoneButton = doneButton
        scanFunctionIntroduceButton = introduceButton
        this.guideTypeText = guideTypeText
    }

    /**
     * Sets the five codec fields; the six connect-success fields stay unset.
     */
    constructor(root: View, aac: View, aacIndicator: View, container: View, lhdc: View, lhdcIndicator: View) : this(root) {
        this.aac = aac
        this.aacIndicator = aacIndicator
        this.container = container
        this.lhdc = lhdc
        this.lhdcIndicator = lhdcIndicator
    }
}
