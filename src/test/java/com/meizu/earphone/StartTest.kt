/*
 * Starts the app through AppStart.startApp, once with no store file and once with a store of two
 * earphones, and checks which activity it lands on by class name; for the store case it also
 * checks that both earphone names are shown. The AppProcess rule wraps each test.
 */
package com.meizu.earphone

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/** The app's start: the launcher reads the device store and lands on the scan entrance or the device list. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartTest {

    @get:Rule
    val process = AppProcess()

    @Test
    fun emptyStoreLandsOnScanEntrance() {
        // With null, startApp gets no store file at all, and the expected landing is the scan
        // entrance.
        val landing = AppStart.startApp(null)
        assertEquals("com.meizu.earphone.biz.scan.activity.ScanEntranceActivity", landing.activity?.javaClass?.name)
    }

    @Test
    fun storeWithEarphonesLandsOnDeviceList() {
        val landing = AppStart.startApp(File("src/test/resources/stores/two-earphones.json"))
        assertEquals("com.meizu.earphone.biz.deviceList.activity.DeviceListActivity", landing.activity?.javaClass?.name)
        // The landing's texts are passed as the failure message, so a miss shows what the screen
        // did contain.
        assertTrue(landing.texts().toString(), landing.texts().containsAll(listOf("Earphone A", "Earphone B")))
    }
}
