/*
 * Draws an equalizer graph view: a curve kept in CurveMath's shared state, a labelled grid of gain
 * rows and frequency columns, and an optional dashed tuning line. Callers push either a gain map
 * through setValues or normalized curve points through pendingPositions and positionsPending. The
 * next onDraw turns either one into CurveMath's fixed ends, its three handle points and its
 * per-pixel curveValues, then hands diagramPositions to the listener. The first onDraw must run
 * before the curve means anything, because it measures labels, sizes CurveMath to the diagram and
 * lays a flat curve; until then getEqConfigValues reports zeros. The positions getter and
 * getEqConfigValues read the shared curve back out, one normalized and the other as gains.
 */
package com.meizu.earphone.telvaza.eq

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.View

import androidx.appcompat.widget.s_2

import com.meizu.earphone.R

import app.eq.curve.ApproxPoint
import app.eq.curve.CurveMath
import app.eq.curve.CurveMath.TAG
import app.eq.curve.CurveMath.curveValues
import app.eq.curve.CurveMath.endPoint
import app.eq.curve.CurveMath.frequencyToX
import app.eq.curve.CurveMath.gainScale
import app.eq.curve.CurveMath.height as graphHeight
import app.eq.curve.CurveMath.width as graphWidth
import app.eq.curve.CurveMath.halfHeight
import app.eq.curve.CurveMath.leftPoint
import app.eq.curve.CurveMath.middlePoint
import app.eq.curve.CurveMath.rightPoint
import app.eq.curve.CurveMath.startPoint
import app.eq.curve.CurveSegment
import app.eq.curve.EqFrequency
import app.eq.curve.FrequencyGainMap
import app.eq.curve.GraphHolder

import kotlin.math.abs
import kotlin.math.roundToInt

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils

/**
 * Curve points, curveValues, width, height and gainScale live in CurveMath, so this view reads and
 * writes that object's state rather than holding its own.
 */
class EQGraph(context: Context, attrs: AttributeSet) : View(context, attrs) {

    var listener: s_2? = null
    /**
     * Horizontal room left of the diagram for y labels; it stays 0 while labelsOnLeft is true,
     * because onDraw only measures it otherwise.
     */
    private var labelsWidth: Float = 0f
    /**
     * Room under the diagram for x labels, set on the first draw from xLabelsTopMargin and the
     * tallest label.
     */
    private var labelsHeight: Float = 0f
    /**
     * Set by the first onDraw once CurveMath is sized; before that getEqConfigValues returns all
     * zeros.
     */
    private var curveInitialized = false
    /**
     * Set by callers together with pendingPositions; onDraw applies the segment and clears this
     * flag, and it is checked before valuesPending, so positions win when both are set.
     */
    var positionsPending = false
    var pendingPositions: CurveSegment? = null
    private var valuesPending = false
    /**
     * Gain map from setValues that waits for the next onDraw to rebuild the curve.
     */
    private var pendingValues: FrequencyGainMap? = null
    var positionsChanged = false
    val topAnchorView = View(context)
    val bottomAnchorView = View(context)
    /**
     * The nine bands drawn as x labels and vertical grid lines, from left to right.
     */
    private val frequencies = arrayListOf(
        EqFrequency.F63HZ,
        EqFrequency.F125HZ,
        EqFrequency.F250HZ,
        EqFrequency.F500HZ,
        EqFrequency.F1KHZ,
        EqFrequency.F2KHZ,
        EqFrequency.F4KHZ,
        EqFrequency.F8KHZ,
        EqFrequency.F16KHZ
    )
    private val kiloSuffix = "k"
    /**
     * Gains for horizontal grid rows; onDraw places a value v at (12 - v) / 12 of the half height
     * below the top, so 12 lands on the top edge and 0 on the middle.
     */
    private val yLabelPositions = resources.getIntArray(R.array.eq_y_label_positions)
    private val gridPaint = Paint()
    private val curvePaint = Paint()
    private val labelPaint = Paint()
    private val tuningPaint = Paint()
    private val labelsOnLeft = true
    private val labelGap = 15f
    private val yLabelsLeftMargin =
        resources.getDimensionPixelSize(R.dimen.eq_y_labels_left_margin).toFloat()
    private val xLabelsTopMargin =
        resources.getDimensionPixelSize(R.dimen.eq_x_labels_top_margin).toFloat()

    private var filledGraph = true
    private val tuningLinesVisible = true
    /**
     * Pairs of band and gain drawn as a dashed tuning line; an empty array draws nothing.
     */
    var tuningLineValues: Array<Pair<EqFrequency, Byte>> = emptyArray()

    /**
     * Extra room below the curve area, the handle size minus the withdrawal size; the outline,
     * bottom grid line and vertical lines reach past the diagram bottom by this amount.
     */
    private val diagramExtendedBottom: Float
        get() = resources.getDimension(R.dimen.eq_handle_size) - resources.getDimension(R.dimen.eq_img_size_withdrawal)
    private val diagramHalfHeight: Float get() = diagramPositions.height() / 2
    private val diagramHalfHeightPosition: Float get() = diagramHalfHeight
    /**
     * Diagram rectangle in the parent's coordinates, rebuilt on every read from the view's x, y
     * and size: labelsWidth is cut from the left, and the extended bottom plus labelsHeight from
     * the bottom.
     */
    private val diagramPositions: RectF
        get() = RectF(
            x + labelsWidth,
            y,
            x + width,
            y + height - diagramExtendedBottom - labelsHeight
        )

    fun measureText(text: String): Rect {
        val bounds = Rect()
        labelPaint.getTextBounds(text, 0, text.length, bounds)
        return bounds
    }

    /**
     * Queues a gain map to be applied in the next onDraw, which postInvalidate schedules and may
     * request from any thread.
     */
    fun setValues(v: FrequencyGainMap) {
        pendingValues = v
        valuesPending = true
        positionsHasBeenChanged = false
        postInvalidate()
    }

    /**
     * Moves a point from parent coordinates into the diagram's own, where (0, 0) is the diagram's
     * top left corner.
     */
    fun toLocalPoint(point: ApproxPoint): ApproxPoint {
        return ApproxPoint(
            point.xCoord - diagramPositions.left,
            point.yCoord - diagramPositions.top
        )
    }

    /**
     * Reads the curve back as a gain for every EqFrequency value by sampling curveValues at each
     * band's x.
     */
    fun getEqConfigValues(): FrequencyGainMap {
        val map = FrequencyGainMap()
        for (frequency in EqFrequency.values()) {
            val value: Byte =
                if (curveInitialized) {
                    val position = frequencyToX(frequency)
                    // The height at that pixel column becomes a gain around halfHeight(): with
                    // halfHeight() at 200, y 150 gives (200 - 150) * 120 / 200 = 30, y 0 gives 120
                    // and y 400 gives -120.
                    val gainUnnormalized = curveValues[position]
                    (((halfHeight() - gainUnnormalized) * 120) / halfHeight()).toInt().toByte()
                } else {
                    0
                }
            map[frequency] = value
            Log.i("TWS:EQGraph", "getEqConfigValues -> value:${map[frequency]}, isCurveInitialized:$curveInitialized")
        }
        return map
    }

    /**
     * Returns the five curve points divided by diagram width and height, so each coordinate is a
     * fraction of the diagram, or null while the view has no area. endPoint holds the right handle
     * and rightPoint the right fixed end, which is why they go into rightHandle and endFixPoint.
     */
    val positions: CurveSegment?
        get() {
            if (diagramPositions.width() <= 0 || diagramPositions.height() <= 0) {
                return null
            }
            val startFixPoint = ApproxPoint(
                startPoint.xCoord / diagramPositions.width(),
                startPoint.yCoord / diagramPositions.height()
            )
            val leftHandle =
                ApproxPoint(leftPoint.xCoord / diagramPositions.width(), leftPoint.yCoord / diagramPositions.height())
            val middleHandle =
                ApproxPoint(middlePoint.xCoord / diagramPositions.width(), middlePoint.yCoord / diagramPositions.height())
            val rightHandle =
                ApproxPoint(endPoint.xCoord / diagramPositions.width(), endPoint.yCoord / diagramPositions.height())
            val endFixPoint = ApproxPoint(
                rightPoint.xCoord / diagramPositions.width(),
                rightPoint.yCoord / diagramPositions.height()
            )
            return CurveSegment(startFixPoint, leftHandle, middleHandle, rightHandle, endFixPoint)
        }

    var positionsHasBeenChanged: Boolean
        get() = positionsChanged
        set(status) {
            positionsChanged = status
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // First draw only: measure the labels, which set the diagram size, then size CurveMath and
        // lay a flat curve at mid height.
        if (!curveInitialized) {
            // Counting y-labels width
            if (!labelsOnLeft) {
                var w = 0
                yLabelPositions.forEach {
                    val bounds = measureText(it.toString())
                    if (bounds.width() > w) {
                        w = bounds.width()
                    }
                }
                // Widest label plus 1.2 label gaps, so a 30 px label gives 15 * 1.2 + 30 = 48.
                labelsWidth = labelGap * 12f / 10 + w.toFloat()
            }

            // Counting x-labels height
            var h = 0
            frequencies.forEach {
                val bounds = measureText(it.hz.toString())
                if (bounds.height() > h) {
                    h = bounds.height()
                }
            }
            // A margin of 10 and a tallest label of 20 give 10 * 1.2 + 20 = 32 px.
            labelsHeight = xLabelsTopMargin * 12f / 10 + h.toFloat()

            // Flat curve over the whole diagram
            val diagramWidth = diagramPositions.width()
            val diagramHeight = diagramPositions.height()
            graphWidth = diagramWidth
            graphHeight = diagramHeight
            // One value per whole pixel column; the fractional part of the width is dropped.
            curveValues = Array(diagramWidth.toInt()) { halfHeight() }
            startPoint = ApproxPoint(0f, halfHeight())
            rightPoint = ApproxPoint(graphWidth, halfHeight())
            curveInitialized = true
        }

        // The points arrive normalized, in the positions getter's form, and are scaled back to
        // view pixels before CurveMath fills its three segment ranges and recomputes gainScale.
        if (positionsPending) {
            pendingPositions?.let {
                startPoint = CurveMath.scaleToView(it.startFixPoint)
                rightPoint = CurveMath.scaleToView(it.endFixPoint)
                leftPoint = CurveMath.scaleToView(it.leftHandle)
                middlePoint = CurveMath.scaleToView(it.middleHandle)
                endPoint = CurveMath.scaleToView(it.rightHandle)
                CurveMath.fillStartSegments()
                CurveMath.fillMiddleSegments()
                CurveMath.fillEndSegments()
                gainScale = CurveMath.yToGain()
            }
            // The listener's g gets the current diagram rectangle after either kind of update.
            listener?.g(diagramPositions)
            positionsPending = false
        } else if (valuesPending) {
            pendingValues?.let {
                // Reset the fixed end points
                startPoint = ApproxPoint(0f, halfHeight())
                rightPoint = ApproxPoint(graphWidth, halfHeight())

                // Set fixed points from current values
                val fixPoints = Array(11) { ApproxPoint(0f, 0f) }
                // Eleven points ordered left to right, the two fixed ends around the nine band
                // points, from which interpolateCurve fills curveValues.
                fixPoints[0] = ApproxPoint(startPoint.xCoord, startPoint.yCoord)
                fixPoints[1] = CurveMath.toPoint(EqFrequency.F63HZ, it[EqFrequency.F63HZ])
                fixPoints[2] = CurveMath.toPoint(EqFrequency.F125HZ, it[EqFrequency.F125HZ])
                fixPoints[3] = CurveMath.toPoint(EqFrequency.F250HZ, it[EqFrequency.F250HZ])
                fixPoints[4] = CurveMath.toPoint(EqFrequency.F500HZ, it[EqFrequency.F500HZ])
                fixPoints[5] = CurveMath.toPoint(EqFrequency.F1KHZ, it[EqFrequency.F1KHZ])
                fixPoints[6] = CurveMath.toPoint(EqFrequency.F2KHZ, it[EqFrequency.F2KHZ])
                fixPoints[7] = CurveMath.toPoint(EqFrequency.F4KHZ, it[EqFrequency.F4KHZ])
                fixPoints[8] = CurveMath.toPoint(EqFrequency.F8KHZ, it[EqFrequency.F8KHZ])
                fixPoints[9] = CurveMath.toPoint(EqFrequency.F16KHZ, it[EqFrequency.F16KHZ])
                fixPoints[10] = ApproxPoint(rightPoint.xCoord, rightPoint.yCoord)

                // Initialize curveValues
                CurveMath.interpolateCurve(fixPoints, curveValues)

                // Calculate local maxs and mins
                val localMinsMaxs = arrayListOf<ApproxPoint>()
                // Walks curveValues and records an x wherever the slope (rising, falling or flat
                // within 0.001) differs from a nonzero previous slope. For heights 5, 6, 7, 6 the
                // turn is recorded at x 3. A rise into a flat stretch counts too, but the first
                // column never does.
                var prevY = curveValues[0]
                var prevSlope = 0
                curveValues.forEachIndexed { x, y ->
                    val slope = when {
                        y - prevY > 0.001 -> 1
                        y - prevY < -0.001 -> -1
                        else -> 0
                    }
                    if (prevSlope != 0) {
                        if (slope != prevSlope) {
                            Log.v(TAG, "Found potential min/max: ($x, $y), prev=(${x - 1}, ${prevY})")
                            localMinsMaxs.add(ApproxPoint(x.toFloat(), y))
                        }
                    }
                    prevY = y
                    prevSlope = slope
                }

                // The number of turns decides where the three handles go: spread evenly for none,
                // around one, on and between two, or exactly on three.
                when (localMinsMaxs.size) {
                    // No turn: handles go at a quarter, a half and three quarters of the span, for
                    // example 100, 200 and 300 for 400 px, each taking the curve's height there.
                    0 -> {
                        val deltaX = (rightPoint.xCoord - startPoint.xCoord)

                        val splitOne = startPoint.xCoord + deltaX / 4f
                        val ySplitOne = curveValues[splitOne.roundToInt()]
                        leftPoint = ApproxPoint(splitOne, ySplitOne)

                        val splitTwo = startPoint.xCoord + deltaX / 2f
                        val ySplitTwo = curveValues[splitTwo.roundToInt()]
                        middlePoint = ApproxPoint(splitTwo, ySplitTwo)

                        val splitThree = startPoint.xCoord + deltaX * 3 / 4f
                        val ySplitThree = curveValues[splitThree.roundToInt()]
                        endPoint = ApproxPoint(splitThree, ySplitThree)
                    }
                    // A single turn becomes the middle handle, and the other two handles sit
                    // halfway to each fixed end.
                    1 -> {
                        middlePoint = localMinsMaxs[0]

                        val handleLeftX = startPoint.xCoord + (middlePoint.xCoord - startPoint.xCoord) / 2f
                        val handleLeftY = curveValues[handleLeftX.roundToInt()]
                        leftPoint = ApproxPoint(handleLeftX, handleLeftY)

                        val handleRightX = middlePoint.xCoord + (rightPoint.xCoord - middlePoint.xCoord) / 2f
                        val handleRightY = curveValues[handleRightX.roundToInt()]
                        endPoint = ApproxPoint(handleRightX, handleRightY)
                    }
                    // Two turns become the side handles, and the middle handle sits halfway
                    // between them.
                    2 -> {
                        leftPoint = localMinsMaxs[0]
                        endPoint = localMinsMaxs[1]

                        val handleMidX = leftPoint.xCoord + (endPoint.xCoord - leftPoint.xCoord) / 2f
                        val handleMidY = curveValues[handleMidX.roundToInt()]
                        middlePoint = ApproxPoint(handleMidX, handleMidY)
                    }
                    3 -> {
                        leftPoint = localMinsMaxs[0]
                        middlePoint = localMinsMaxs[1]
                        endPoint = localMinsMaxs[2]
                    }
                    else -> {
                        // Detect possible candidates
                        val deltas = HashMap<Int, Float>()
                        // Scores each inner turn by its vertical distance to both neighbours. For
                        // heights 10, 50, 20, 80, 30 the scores are 70, 90 and 110, so index 3
                        // becomes the middle handle while the first and last turns take the sides.
                        for (lIndex in 1..(localMinsMaxs.size-2)) {
                            val delta = abs(localMinsMaxs[lIndex+1].yCoord - localMinsMaxs[lIndex].yCoord) +
                                    abs(localMinsMaxs[lIndex].yCoord - localMinsMaxs[lIndex-1].yCoord)
                            deltas[lIndex] = delta
                        }

                        // Sort the candidates
                        val sorted = deltas.entries.sortedBy { it.value }

                        // Assign top ones as fixed points
                        leftPoint = localMinsMaxs[0]
                        middlePoint = localMinsMaxs[sorted[sorted.size - 1].key]
                        endPoint = localMinsMaxs[localMinsMaxs.size - 1]
                    }
                }

                // Keep the handles inside the graph height
                leftPoint = ApproxPoint(
                    leftPoint.xCoord,
                    androidx.core.math.MathUtils.clamp(leftPoint.yCoord, 0f, graphHeight)
                )
                middlePoint = ApproxPoint(
                    middlePoint.xCoord,
                    androidx.core.math.MathUtils.clamp(middlePoint.yCoord, 0f, graphHeight)
                )
                endPoint = ApproxPoint(
                    endPoint.xCoord,
                    androidx.core.math.MathUtils.clamp(endPoint.yCoord, 0f, graphHeight)
                )

                // gainScale is refreshed only after the handles have reached their final place.
                gainScale = CurveMath.yToGain()
            }

            listener?.g(diagramPositions)
            valuesPending = false
        }

        // Read once, since the property reloads two resource dimensions on every access.
        val diagramExtendedBottom = diagramExtendedBottom
        val curvePath = Path()
        // Goes down the right edge, along the extended bottom and up to the start point, then
        // follows the curve, outlining the area under it; the other branch traces only the curve.
        if (filledGraph) {
            // Starting at top right of graph to make closing path
            curvePath.moveTo(graphWidth, rightPoint.yCoord)
            curvePath.lineTo(
                graphWidth,
                graphHeight + diagramExtendedBottom
            )
            curvePath.lineTo(
                0f,
                graphHeight + diagramExtendedBottom
            )
            curvePath.lineTo(startPoint.xCoord + 0f, startPoint.yCoord)
            // Each pixel column becomes one vertex at graph-local x, shifted into place by the
            // offset below.
            for (x in 1 until curveValues.size) {
                val y = curveValues[x]
                curvePath.lineTo(x.toFloat(), y)
            }
        } else {
            curvePath.moveTo(startPoint.xCoord + 0f, startPoint.yCoord)
            for (x in 1 until curveValues.size) {
                val y = curveValues[x]
                curvePath.lineTo(x.toFloat(), y)
            }
        }

        // Move the path by graph offset
        curvePath.offset(diagramPositions.left, 0f)

        // The colour is reapplied at full opacity on every draw, dropping any alpha set in the
        // resource.
        curvePaint.color = ColorUtils.setAlphaComponent(ResourcesCompat.getColor(resources, R.color.eq_curve_color, null), 255)
        curvePaint.shader = null
        canvas.drawPath(curvePath, curvePaint)
        val yLabels = yLabelPositions
        val yLabelsCount = yLabels.size
        // Each y label gets its text vertically centred on its row and a full-width horizontal
        // grid line at the same height.
        for (i in 0 until yLabelsCount) {
            val labelText = yLabels[i]
            val labelTextY =
                (12 - labelText).toFloat() / 12 * diagramHalfHeightPosition + diagramPositions.top
            val labelTextX =
                if (labelsOnLeft) {
                    x + yLabelsLeftMargin
                } else {
                    labelsWidth - measureText(labelText.toString()).width() - labelGap
                }
            canvas.drawText(
                labelText.toString(),
                labelTextX,
                labelTextY + measureText(labelText.toString()).height() / 2,
                labelPaint
            )
            canvas.drawLine(
                diagramPositions.left,
                labelTextY,
                diagramPositions.right,
                labelTextY,
                gridPaint
            )
        }
        // The bottom edge line sits at the extended bottom, below the curve area.
        canvas.drawLine(
            diagramPositions.left,
            diagramPositions.bottom + diagramExtendedBottom,
            diagramPositions.right,
            diagramPositions.bottom + diagramExtendedBottom,
            gridPaint
        )

        // Each band gets a label under the bottom line and a vertical grid line; values of 1000
        // and up are divided by 1000 and given kiloSuffix, so 2000 shows as 2k.
        frequencies.forEach { frequency ->
            val frequencyValue = frequency.hz
            val labelText =
                if (frequencyValue >= 1000) {
                    (frequencyValue / 1000).toString() + kiloSuffix
                } else {
                    frequencyValue.toString()
                }
            val labelTextX = frequencyToX(frequency) + diagramPositions.left
            val textBounds = measureText(labelText)
            val textWidth = textBounds.width()
            // Labels are centred on their line, except one landing exactly on the right edge,
            // which is right-aligned so it stays inside the diagram.
            val textX =
                labelTextX - if (labelTextX == diagramPositions.right) {
                    textWidth.toFloat()
                } else {
                    (textWidth / 2).toFloat()
                }
            canvas.drawText(
                labelText,
                textX,
                diagramPositions.bottom + diagramExtendedBottom + textBounds.height() + xLabelsTopMargin,
                labelPaint
            )
            canvas.drawLine(
                labelTextX,
                diagramPositions.top,
                labelTextX,
                diagramPositions.bottom + diagramExtendedBottom,
                gridPaint
            )
        }
        // The edge lines move inward by half the stroke width so the whole stroke lies inside the
        // diagram.
        val graphCenterVerticalLineX =
            diagramPositions.left + gridPaint.strokeWidth / 2
        val graphRightVerticalLineX =
            diagramPositions.right - gridPaint.strokeWidth / 2
        canvas.drawLine(
            graphCenterVerticalLineX,
            diagramPositions.top,
            graphCenterVerticalLineX,
            diagramPositions.bottom + diagramExtendedBottom,
            gridPaint
        )
        canvas.drawLine(
            graphRightVerticalLineX,
            diagramPositions.top,
            graphRightVerticalLineX,
            diagramPositions.bottom + diagramExtendedBottom,
            gridPaint
        )

        // Turns each pair into a point, interpolates from the first x to the last, and draws the
        // result dashed, starting at the first x; the pairs need ascending x, since a negative
        // span cannot size the array.
        if (tuningLinesVisible && tuningLineValues.isNotEmpty()) {
            val tuningFixPoints = Array(tuningLineValues.size) { ApproxPoint(0f, 0f) }
            tuningLineValues.forEachIndexed { index, pair ->
                tuningFixPoints[index] = CurveMath.toPoint(pair.first, pair.second)
            }
            val from = tuningFixPoints[0].xCoord
            val to = tuningFixPoints[tuningFixPoints.size - 1].xCoord
            val width = (to - from).roundToInt()
            // This local array shadows CurveMath.curveValues, so the shared curve is left as it
            // was.
            val curveValues = Array(width) { 0f }
            CurveMath.interpolateCurve(tuningFixPoints, curveValues)

            val curveTuningPath = Path()
            curveTuningPath.moveTo(from, curveValues[0])
            for (x in 1 until width) {
                val y = curveValues[x]
                curveTuningPath.lineTo((x + from), y)
            }
            canvas.drawPath(curveTuningPath, tuningPaint)
        }
    }

    companion object {
        const val INITIAL_STATE = 0

        /**
         * Turns a view x into a diagram-local x by removing the left offset.
         */
        @JvmStatic
        fun toGraphX(graph: EQGraph, x: Float): Float {
            return x - graph.diagramPositions.left
        }

        /**
         * The inverse of toLocalPoint: it adds the diagram's left and top back.
         */
        @JvmStatic
        fun fromGraphPoint(graph: EQGraph, point: ApproxPoint): ApproxPoint {
            return ApproxPoint(point.xCoord + graph.diagramPositions.left, point.yCoord + graph.diagramPositions.top)
        }
    }

    /**
     * Reads paints and the fill flag from resources; curvePaint ends up stroked with round joins
     * and caps in both graph modes.
     */
    init {
        filledGraph = resources.getBoolean(R.bool.eq_is_filled_graph)
        labelPaint.textSize = resources.getDimension(R.dimen.eq_labels_text_size)
        labelPaint.typeface = Typeface.SANS_SERIF
        labelPaint.color = ResourcesCompat.getColor(resources, R.color.eq_grid_text, null)
        labelPaint.isAntiAlias = true
        curvePaint.strokeWidth = ResourcesCompat.getFloat(resources, R.dimen.eq_curve_stroke_width)
        curvePaint.color = ResourcesCompat.getColor(resources, R.color.eq_curve_color, null)
        if (!filledGraph) {
            curvePaint.style = Paint.Style.STROKE
            curvePaint.strokeJoin = Paint.Join.ROUND
        }
        curvePaint.style = Paint.Style.STROKE
        curvePaint.strokeJoin = Paint.Join.ROUND
        curvePaint.strokeCap = Paint.Cap.ROUND

        val graphMiddleHorizontalStrokedLine = Paint()
        gridPaint.strokeWidth = ResourcesCompat.getFloat(resources, R.dimen.eq_grid_line_stroke_width)
        gridPaint.color = ResourcesCompat.getColor(resources, R.color.eq_grid_line, null)
        graphMiddleHorizontalStrokedLine.strokeWidth =
            ResourcesCompat.getFloat(resources, R.dimen.eq_grid_line_stroke_width)
        graphMiddleHorizontalStrokedLine.color =
            ResourcesCompat.getColor(resources, R.color.eq_middle_line, null)
        tuningPaint.strokeWidth = ResourcesCompat.getFloat(resources, R.dimen.eq_tuning_line_stroke_width)
        tuningPaint.color = ResourcesCompat.getColor(resources, R.color.eq_tuning_line, null)
        tuningPaint.style = Paint.Style.STROKE
        tuningPaint.strokeJoin = Paint.Join.ROUND
        // The tuning line is dashed with 20 px dashes and 20 px gaps.
        tuningPaint.pathEffect = DashPathEffect(floatArrayOf(20f, 20f),0f)
    }

    /**
     * Kotlin runs initializers in declaration order, so GraphHolder receives a view whose paints
     * have already been set.
     */
    val touchHandler = GraphHolder(this)
}
