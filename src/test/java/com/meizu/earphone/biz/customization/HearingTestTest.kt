package com.meizu.earphone.biz.customization

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import aspen.ShadowAspenJNI
import com.meizu.earphone.AppProcess
import com.meizu.earphone.EarphoneApp
import com.meizu.earphone.EarphoneApp.A
import com.meizu.earphone.EarphoneApp.idle
import com.meizu.earphone.R
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The hearing test (/cst/cstCustomSoundEffect) from a connected earphone: it starts, and ends where
 * the Aspen engine refuses its licence (no calibration capability, so no tone and no answers).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HearingTestTest {

    @get:Rule
    val process = AppProcess()

    @Test
    fun hearingTestRunsUpToTheLicenceRefusal() {
        val app = EarphoneApp.connect()
        val intent = Intent(app, CstSoundEffectActivity::class.java).putExtra("deviceId", A)
        val activity = Robolectric.buildActivity(CstSoundEffectActivity::class.java, intent).setup().get()
        idle(1)

        // the intro: no profile yet, so the button offers a first test
        val start = activity.findViewById<TextView>(R.id.start_cst_btn)
        assertEquals(activity.getString(R.string.start_cst), start.text.toString())
        assertTrue(ShadowAspenJNI.isLicenceRefused())

        start.performClick()
        idle(1)

        // the test screen is shown, but the unlicensed engine gave no calibration to run
        val nav = Navigation.findNavController(activity, R.id.cst_nav_host)
        assertEquals(R.id.cstHearingtestfragment, nav.currentDestination!!.id)
        assertNull(activity.viewModel.calibration)
        assertFalse(activity.findViewById<View>(R.id.hearing_test_yes).isEnabled)
        assertFalse(activity.findViewById<View>(R.id.hearing_test_no).isEnabled)
        assertTrue(activity.confirmExit)
    }
}
