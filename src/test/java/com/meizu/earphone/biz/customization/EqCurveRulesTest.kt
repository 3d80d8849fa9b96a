package com.meizu.earphone.biz.customization

import com.meizu.earphone.AppProcess
import androidx.appcompat.app.AppCompatActivity
import app.eq.curve.ApproxPoint
import app.eq.curve.CurveMath
import app.eq.curve.EqFrequency
import app.eq.curve.FrequencyGainMap
import com.meizu.earphone.telvaza.eq.EQView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The limits the EQ curve keeps: handles stay inside the graph, gains inside the device's range. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EqCurveRulesTest {

    @get:Rule
    val process = AppProcess()

    @Test
    fun curvePointsStayInsideTheGraph() {
        CurveMath.width = 400f
        CurveMath.height = 200f
        CurveMath.gainScale = 0f
        // at the left edge a gain moves the point by half the half-height per unit
        assertEquals(150f, CurveMath.yFromGain(0f, 100f, 1f), 0.001f)
        // far beyond: held at the graph's bottom and top
        assertEquals(200f, CurveMath.yFromGain(0f, 100f, 10f), 0.001f)
        assertEquals(0f, CurveMath.yFromGain(0f, 100f, -10f), 0.001f)
        // the centre does not move
        assertEquals(100f, CurveMath.yFromGain(200f, 100f, 10f), 0.001f)
        // bands sit at tenths of the width; full gain is the top, none the centre line
        assertEquals(40, CurveMath.frequencyToX(EqFrequency.F63HZ))
        assertEquals(360, CurveMath.frequencyToX(EqFrequency.F16KHZ))
        assertEquals(0f, CurveMath.toPoint(EqFrequency.F1KHZ, 120).yCoord, 0.001f)
        assertEquals(100f, CurveMath.toPoint(EqFrequency.F1KHZ, 0).yCoord, 0.001f)
        // a curve drawn through handles inside the graph stays inside it
        CurveMath.curveValues = Array(400) { 100f }
        CurveMath.startPoint = ApproxPoint(0f, 100f)
        CurveMath.leftPoint = ApproxPoint(100f, 50f)
        CurveMath.middlePoint = ApproxPoint(200f, 150f)
        CurveMath.endPoint = ApproxPoint(300f, 60f)
        CurveMath.rightPoint = ApproxPoint(399f, 100f)
        CurveMath.fillStartSegments()
        CurveMath.fillMiddleSegments()
        CurveMath.fillEndSegments()
        assertTrue(CurveMath.curveValues.all { it in 0f..200f })
    }

    @Test
    fun gainsStayInTheDeviceRange() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = EQView(activity, null)
        view.baseLineValues = FrequencyGainMap(arrayOf(EqFrequency.F63HZ to (-100).toByte(), EqFrequency.F16KHZ to 100.toByte()))
        val values = FrequencyGainMap(arrayOf(EqFrequency.F63HZ to 100.toByte(), EqFrequency.F16KHZ to (-100).toByte()))
        view.adjustEqConfigFromView(values)
        assertEquals(120.toByte(), values[EqFrequency.F63HZ])
        assertEquals((-120).toByte(), values[EqFrequency.F16KHZ])
        // a band with no value reads as 0
        assertEquals(0.toByte(), values[EqFrequency.F1KHZ])
    }
}
