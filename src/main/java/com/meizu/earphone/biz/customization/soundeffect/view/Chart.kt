/*
 * Draws two per-ear curves on a grid whose x axis is log2 of frequency and whose y axis runs from
 * a fixed -20 up to a ceiling picked from the data. onDraw returns early unless frequencies and
 * both ear vectors are set and non-empty. It then computes the scale and offset fields and draws
 * the y labels, y grid, x labels and x grid, and finally calls drawCurve for each ear. drawCurve
 * reads the scale and offset fields, so it only places points correctly after onDraw has set them.
 */
package com.meizu.earphone.biz.customization.soundeffect.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.telvaza.aspen.FloatVector
import com.telvaza.aspen.UintVector
import com.meizu.earphone.R
import kotlin.math.log2
import kotlin.math.max
import androidx.core.content.res.ResourcesCompat

class Chart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {
    /**
     * drawCurve uses entry i as the x value of curve point i, so this list needs at least as many
     * entries as each ear vector, in the same units as logMinFrequency.
     */
    val xPositions = ArrayList<Number>()
    var leftEarData: FloatVector? = null
    var rightEarData: FloatVector? = null
    var frequencies: UintVector? = null
    /**
     * These layout values are recomputed on every onDraw and shared with drawCurve and the grid
     * code.
     */
    private var xScale = 0f
    private var yScale = 0f
    private var xOffset = 0f
    private var yOffset = 0f
    private var maxGridY = 0f
    private var labelHeight = 0f
    private var yLabelWidth = 0f
    private var gridStartX = 0f

    /* Initialized from resources */
    private val yMin = -20.0f // Fixed lower bound, not read from resources
    private var yMax = 0f // Calculated in onDraw from the curve maxima
    /**
     * The x axis is measured in octaves, so a frequency f lands at xOffset + xScale * (log2(f) -
     * logMinFrequency).
     */
    var logMinFrequency: Float = log2(ResourcesCompat.getFloat(resources,R.dimen.cst_graph_x_min_frequency))
    private var logMaxFrequency: Float =  log2(ResourcesCompat.getFloat(resources,R.dimen.cst_graph_x_max_frequency))
    private val textSize = context.resources.getDimension(R.dimen.cst_graph_text_size)
    private val lineWidth: Float= ResourcesCompat.getFloat(resources,R.dimen.cst_graph_line_width)
    private val xLabelPositions = resources.getIntArray(R.array.cst_graph_x_label_positions)
    private var xLabels: Array<String> = resources.getStringArray(R.array.cst_chart_xLabels)
    private val yGridLines: IntArray= resources.getIntArray(R.array.cst_graph_y_grid)
    private val xGridLineCount: Int= resources.getInteger(R.integer.cst_graph_x_grid_number_of_lines)
    private val yLabelValues: IntArray= resources.getIntArray(R.array.cst_graph_y_label_positions)
    private val decibelLabel: String= resources.getString(R.string.chart_decibel_label)

    private val xAxisTopMargin = ResourcesCompat.getFloat(resources,R.dimen.cst_graph_x_axis_top_margin)
    private val topMargin = ResourcesCompat.getFloat(resources, R.dimen.cst_graph_top_margin)
    private val yLabelsLeftAligned = resources.getBoolean(R.bool.cst_graph_y_labels_left_aligned)

    private val leftEarColor = resources.getColor(R.color.cst_calibration_left_ear, null)
    private val rightEarColor = resources.getColor(R.color.cst_calibration_right_ear, null)
    private val gridColor = resources.getColor(R.color.cst_calibration_grid_lines, null)
    private val textColor = resources.getColor(R.color.cst_graph_label_color, null)
    private val fillColorAlpha = ResourcesCompat.getFloat(resources,R.dimen.cst_graph_fill_color_alpha)

    private val labelPaint =  Paint().apply {
        textSize = this@Chart.textSize
        isAntiAlias = true
        color = textColor
    }

    private val gridPaint = Paint().apply {
        val value = TypedValue()
        resources.getValue(R.dimen.cst_graph_grid_line_stroke_width, value, true)
        strokeWidth = value.float
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
        color = gridColor
    }

    /**
     * The curve must have at least one value, because the path starts at index 0. A null canvas
     * builds the path but draws nothing.
     */
    fun drawCurve(canvas: Canvas?, color: Int, curveY: FloatVector?) {
        if (curveY == null) return

        val paint =  Paint().apply {
            this.color = color
            this.isAntiAlias = true
            this.strokeWidth = lineWidth
            this.strokeCap = Paint.Cap.ROUND
            this.strokeJoin = Paint.Join.ROUND
            this.style = Paint.Style.STROKE
        }

        // A value v maps to yOffset + yScale * v with positive yScale, so larger values are drawn
        // lower on the canvas, and -20 sits at topMargin.
        val path = Path().apply {
            moveTo(
                xScale * xPositions[0].toFloat() + xOffset,
                yOffset + yScale * curveY[0]
            )
            for (i in 1 until curveY.size) {
                lineTo(
                    xScale * xPositions[i].toFloat() + xOffset,
                    yOffset + yScale * curveY[i]
                )
            }
        }
        canvas?.drawPath(path, paint)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Both the frequencies and ear data checks return before anything is drawn, so the view
        // stays blank until all three vectors have content.
        val frequencies = frequencies ?: return
        if (frequencies.isEmpty()) return

        val leftEarData = leftEarData ?: return
        if (leftEarData.isEmpty()) return

        val rightEarData = rightEarData ?: return
        if (rightEarData.isEmpty()) return

        // scale yMax
        val currentMax = max(leftEarData.maxOrNull()!!, rightEarData.maxOrNull()!!)
        // The ceiling is 80 above 60, 60 above 40, and otherwise 40 or 60 depending on a resource
        // flag. For example, a peak of 50 gives 60.
        yMax = if (currentMax > 60.0f) {
            80.0f
        } else if (currentMax > 40.0f) {
            60.0f
        } else {
            if (resources.getBoolean(R.bool.cst_graph_y_max_limit_allow_40)) {
                40.0f
            } else {
                60.0f
            }
        }

        val rect = Rect()

        //calculate the x label height with bounding box
        val textPaint = Paint()
        // Reset on each draw so the height reflects only the current tallest x label.
        labelHeight = 0f
        textPaint.textSize = textSize
        for (string in xLabels) {
            textPaint.getTextBounds(string, 0, string.length, rect)
            if (rect.height().toFloat() > labelHeight) {
                labelHeight = rect.height().toFloat()
            }
        }


        //calculate the y label width with bounding box, and determine the x graph start point
        val textPaint2 = Paint()
        val rect2 = Rect()
        yLabelWidth = 0f
        textPaint2.textSize = textSize
        for (num in yLabelValues) {
            val string: String = num.toString()
            textPaint2.getTextBounds(string, 0, string.length, rect2)
            val x = textPaint2.measureText(string)
            // The comparison is against the stored value, which is already 2.5 times an earlier
            // label's width. So a later label updates both widths only if it is more than 2.5
            // times wider.
            if (x > yLabelWidth) {
                yLabelWidth = 2.5f * x
                gridStartX = 1.5f * x
            }
        }

        // With height 300, topMargin 10, labelHeight 20, xAxisTopMargin 10 and yMax 60, yScale =
        // 260 / 80 = 3.25 and yOffset = 10 + 20 * 3.25 = 75, so 0 dB draws at 75 and 60 at 270.
        yScale = (height.toFloat() - topMargin - labelHeight - xAxisTopMargin) / (yMax - yMin)
        xScale = (width.toFloat() - yLabelWidth) / (logMaxFrequency - logMinFrequency)
        xOffset = yLabelWidth
        yOffset = topMargin - yMin * yScale

        //draw y labels
        for (num in yLabelValues) {
            // The loop stops at the first value above yMax, so it shows every label up to the
            // ceiling only when the array is ascending.
            if (yMax < num) {
                break
            }
            val string = num.toString()
            val doubleValue = num.toFloat()
            val dimension = labelPaint.measureText(string)
            // Right alignment ends each label at yLabelWidth. The textSize / 4 added to y lowers
            // the baseline so the text sits near its grid value.
            val textOriginX = if (!yLabelsLeftAligned) yLabelWidth - dimension else 0f
            val boundsRect = Rect()
            labelPaint.getTextBounds(string, 0, string.length, boundsRect)
            canvas?.drawText(
                string,
                textOriginX,
                yOffset + yScale * doubleValue + textSize / 4, labelPaint
            )
        }

        //draw y label units
        canvas?.drawText(
            decibelLabel,
            0f,
            getHeight().toFloat() - (textSize / 2.0f), labelPaint)

        //draw y grid lines
        maxGridY = 0f
        // maxGridY ends as the lowest drawn grid line and bounds the vertical grid lines below, so
        // this loop must run first. If no line is drawn, it stays 0.
        for (num in yGridLines) {
            if (yMax < num) {
                break
            }
            val doubleValue = num.toFloat()
            val m = yOffset + yScale * doubleValue
            val path2 = Path()

            path2.moveTo(gridStartX, m)
            path2.lineTo(width.toFloat(), m)
            if (m > maxGridY) {
                maxGridY = m
            }

            canvas?.drawPath(path2, gridPaint)
        }

        //draw x labels
        var index = 0
        for (num in xLabelPositions) {
            // Labels are paired with positions by index, so xLabels needs at least as many entries
            // as xLabelPositions.
            val string = xLabels[index]
            canvas?.drawText(
                string,
                (xOffset + xScale * (log2(num.toFloat()) - logMinFrequency)), (getHeight()
                    .toFloat() - (textSize / 2.0f)), labelPaint
            )
            index++
        }

        //draw x grid lines
        if (xGridLineCount > 0) {
            // Lines start at yLabelWidth and are spaced evenly by count, not by frequency, so they
            // need not line up with the x labels.
            val gridSpacing = (width.toFloat() - yLabelWidth / 2.0f) / xGridLineCount.toFloat()
            for (lineIndex in 0 until xGridLineCount) {
                val lineX = yLabelWidth + lineIndex.toFloat() * gridSpacing
                val path = Path()
                path.moveTo(lineX, topMargin)
                path.lineTo(lineX, maxGridY)
                canvas?.drawPath(path, gridPaint)
            }
        }
        // The right ear is drawn first, so where the curves overlap the left ear curve is on top.
        if (rightEarData != null || leftEarData != null) {
            drawCurve(canvas, rightEarColor, rightEarData)
            drawCurve(canvas, leftEarColor, leftEarData)
        }
    }
}
