package app.eq.curve

import kotlin.math.PI
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import app.utils.AppUtils

object CurveMath {

    /** the view width in px */
    var width: Float = 0f

    /** the view height in px */
    var height: Float = 0f

    /** scale factor applied to the base offset in [yFromGain] */
    var gainScale: Float = 0f

    /** the raw curve values (y coordinate) */
    var curveValues: Array<Float> = Array(0) {0f}

    var startPoint: ApproxPoint = ApproxPoint(0f, 0f)

    var rightPoint: ApproxPoint = ApproxPoint(0f, 0f)

    var leftPoint: ApproxPoint = ApproxPoint(0f, 0f)

    var middlePoint: ApproxPoint = ApproxPoint(0f, 0f)

    var endPoint: ApproxPoint = ApproxPoint(0f, 0f)

    val TAG = CurveMath::class.java.simpleName

    /**
     * Calculate the y coordinate from gain.
     *
     * @param x the x coordinate
     * @param baseY the y coordinate where gain = 0db
     */
    fun yFromGain(x: Float, baseY: Float, gain: Float): Float {
        val middle = width / 2
        // Weight is 0.5 at x = 0, 0 at the centre and -0.5 at x = width, so gain shifts the curve
        // most at the edges and not at all in the middle.
        val damped = (middle - x) / middle * 0.5f
        val dy = halfHeight() * damped
        val gainInPx = gain * dy
        val relativeGainY = baseY - (gainScale * dy)
        // Equals baseY + dy * (gain - gainScale), clamped to 0..height. Example: width 400, height
        // 200, x 0, baseY 100, gain 1, gainScale 0 gives dy 50 and y 150.
        val absoluteY = gainInPx + relativeGainY
        val boundedY = min(max(absoluteY, 0f), height)
        return boundedY
    }

    /**
     * Interpolates the curve y values between the given points using bezier segments
     * with handles placed around each inner point.
     */
    fun interpolateCurve(points: Array<ApproxPoint>, newPoints: Array<Float>) {
        // Index 0 stays unused; only inner points 1..last-1 get handles.
        val segments = Array(points.size-1) { Pair(ApproxPoint(0f, 0f), ApproxPoint(0f, 0f)) }
        val lastPoint = points.size - 1
        for (i in 1 until lastPoint) {
            // With points sorted by ascending x, dx is negative, so first lies toward the next
            // point and second toward the previous one. Each handle sits 0.2 of the
            // neighbour-to-neighbour vector away: neighbours at x 100 and 300 put handles 40 px
            // either side.
            val dx = points[i-1].xCoord - points[i+1].xCoord
            val dy = points[i-1].yCoord - points[i+1].yCoord
            val fa = 0.200f // handle length relative to the neighbour distance
            val x1 = points[i].xCoord - dx*fa
            val y1 = points[i].yCoord - dy*fa
            val x2 = points[i].xCoord + dx*fa
            val y2 = points[i].yCoord + dy*fa
            segments[i]= Pair(ApproxPoint(x1, y1), ApproxPoint(x2, y2))
        }
        // fill the new point list with bezier values
        val startX = points[0].xCoord.roundToInt()
        newPoints[0] = points[0].yCoord
        for (p in 1..lastPoint) {
            val from = points[p-1]
            val to = points[p]
            val fromX = from.xCoord.roundToInt()
            val endX = to.xCoord.roundToInt()
            // Expects ascending x; a segment whose end rounds left of its start writes nothing.
            if (fromX <= endX) for (x in fromX..endX) {
                // t is spread evenly over pixel columns, and only the y of each Bezier point is
                // stored, so the Bezier x is not used for placement.
                val t = (x - fromX) * 1f / (endX - fromX)
                val cPoint: ApproxPoint
                if (p == 1) {
                    cPoint = AppUtils.quadraticBezier(
                        from,
                        segments[p].second,
                        to,
                        t)
                } else if (p == lastPoint) {
                    cPoint = AppUtils.quadraticBezier(
                        from,
                        segments[p - 1].first,
                        to,
                        t)
                } else {
                    // cubic bezier between the handles of both neighbours
                    val controlPoint1 = segments[p - 1].first
                    // Control points are the handle of the left point facing right and the handle
                    // of the right point facing left.
                    val controlPoint2 = segments[p].second
                    if (t < 0f || t > 1f) {
                        throw IllegalArgumentException("t must be within [0..1]")
                    }
                    val u = 1 - t
                    val uD = u.toDouble()
                    val tD = t.toDouble()
                    val cubicX = uD.pow(3).toFloat() * from.xCoord +
                        uD.pow(2).toFloat() * 3 * t * controlPoint1.xCoord +
                        tD.pow(2).toFloat() * (3 * u) * controlPoint2.xCoord +
                        tD.pow(3).toFloat() * to.xCoord
                    val cubicY = uD.pow(3).toFloat() * from.yCoord +
                        uD.pow(2).toFloat() * 3 * t * controlPoint1.yCoord +
                        tD.pow(2).toFloat() * (3 * u) * controlPoint2.yCoord +
                        tD.pow(3).toFloat() * to.yCoord
                    cPoint = ApproxPoint(cubicX, cubicY)
                }
                // Columns are relative to the first point; columns past the end of newPoints are
                // dropped.
                val index = x-startX
                if (index < newPoints.size) {
                    newPoints[index] = cPoint.yCoord
                }
                if (x == endX) break
            }
            if (p == points.size - 1) break
        }
    }

    /**
     * fill the curve points from the start point over the left point up to the middle point
     */
    fun fillStartSegments() {
        fillGaussianSegment(startPoint.xCoord, startPoint.yCoord,
            leftPoint.xCoord, leftPoint.yCoord)
        // Segments share their end columns; where ranges overlap, the later call overwrites the
        // earlier one.
        fillSineSegment(leftPoint.xCoord, leftPoint.yCoord,
            middlePoint.xCoord, middlePoint.yCoord)
    }

    /**
     * fill the curve points from the left point over the middle point up to the end point
     */
    fun fillMiddleSegments() {
        fillSineSegment(leftPoint.xCoord, leftPoint.yCoord,
            middlePoint.xCoord, middlePoint.yCoord)
        fillSineSegment(middlePoint.xCoord, middlePoint.yCoord,
            endPoint.xCoord, endPoint.yCoord)
    }

    /**
     * fill the curve points from the middle point over the end point and between the right point and the end point
     */
    fun fillEndSegments() {
        fillSineSegment(middlePoint.xCoord, middlePoint.yCoord,
            endPoint.xCoord, endPoint.yCoord)
        // Runs after the sine, so it replaces the sine values from rightPoint to endPoint.
        fillGaussianSegment(rightPoint.xCoord, rightPoint.yCoord,
            endPoint.xCoord, endPoint.yCoord)
    }

    fun scaleToView(point: ApproxPoint): ApproxPoint {
        // Maps fractions of the view to pixels: (0.5, 0.25) in a 400×200 view gives (200, 50).
        return ApproxPoint(point.xCoord * width, point.yCoord * height)
    }

    fun halfHeight(): Float {
        return height/2f
    }

    fun yToGain(): Float {
        val h = halfHeight()
        // Inverse of the vertical mapping around the centre line: with height 200, startPoint y
        // 150 gives 1.0.
        return (startPoint.yCoord - h) / (h * 0.5f)
    }

    fun toPoint(
        frequency: EqFrequency,
        gain: Byte
    ): ApproxPoint {
        val x = frequencyToX(frequency)
        val half = halfHeight()
        // Gain 0 maps to the centre line, +120 to the top and -120 to the bottom. With height 200,
        // gain 60 gives y 50.
        val y = half - half * (gain.toFloat() / 120)
        return ApproxPoint(x.toFloat(), y)
    }

    fun frequencyToX(frequency: EqFrequency): Int {
        // The when is exhaustive, so a new EqFrequency entry will not compile until it is mapped
        // here.
        val rfreq = when (frequency) {
            EqFrequency.F63HZ -> 0.1f
            EqFrequency.F125HZ -> 0.2f
            EqFrequency.F250HZ -> 0.3f
            EqFrequency.F500HZ -> 0.4f
            EqFrequency.F1KHZ -> 0.5f
            EqFrequency.F2KHZ -> 0.6f
            EqFrequency.F4KHZ -> 0.7f
            EqFrequency.F8KHZ -> 0.8f
            EqFrequency.F16KHZ -> 0.9f
        }
        // Width 400 with Hz_0_5 gives x 200.
        return (rfreq * width).roundToInt()
    }


    /**
     * Fills the curve values between two fix points with a parabola shaped segment.
     *
     * @param x1 the fix point x coordinate of the left fix point
     * @param y1 the fix point y coordinate of the left fix point
     * @param x2 the fix point x coordinate of the right fix point
     * @param y2 the fix point y coordinate of the right fix point
     */
    fun fillGaussianSegment(x1: Float, y1: Float, x2: Float, y2: Float) {
        val dx = x2-x1
        val pointCount = dx.absoluteValue.roundToInt()
        // temporary buffer
        val gaussianCurve = Array(pointCount*2+1) {0f}
        val yDiff = y1 - y2
        val xDiff = if(x2 > x1) x2 - x1 else x1 - x2
        val smallB = -2f * xDiff
        // b equals -yDiff / xDiff², which scales the parabola step² - 2·xDiff·step to the height
        // difference.
        val b = yDiff / (xDiff * smallB + xDiff * xDiff)
        val centerBufferPos = pointCount
        for (px in 0..pointCount) {
            val step = px + 1
            gaussianCurve[px] = (step * smallB + step * step) * b
        }
        // mirror the left half of the buffer onto the right half
        for (px in 0..pointCount) {
            // Afterwards index pointCount is the centre and both halves are symmetric, so reading
            // from start = count walks the mirrored half.
            gaussianCurve[centerBufferPos + px] = gaussianCurve[centerBufferPos - px]
        }

        // Truncated and exclusive, so the column at the far fix point is left for the adjoining
        // segment.
        val count = dx.absoluteValue.toInt()
        var start = 0
        var pos = x1.roundToInt()
        var yofs = y1
        if (x1 > x2) {
            pos = x2.toInt()
            yofs = y2
            start = count
        }
        // shift the temporary buffer to the fix point and write it to the master buffer
        for (px in 0..<count) {
            // At px = 0 this equals yofs, so the segment starts exactly on the fix point. Requires
            // pos + count ≤ curveValues.size.
            curveValues[pos+px] = gaussianCurve[start] + (yofs - gaussianCurve[start+px])
        }
    }

    /**
     * Fills the curve values between two fix points with a half sine wave.
     *
     * @param x1 the fix point x coordinate of the left sin fix point
     * @param y1 the fix point y coordinate of the left sin fix point
     * @param x2 the fix point x coordinate of the right sin fix point
     * @param y2 the fix point y coordinate of the right sin fix point
     */
    fun fillSineSegment(x1: Float, y1: Float, x2: Float, y2: Float) {
        val a = (y1 - y2)/2
        val dx = x2-x1
        // Expects x1 ≤ x2; writes round(dx) + 1 columns starting at the truncated x1.
        val pointCount = dx.roundToInt() +1
        // temporary buffer
        val sinCurve = Array(pointCount) {0f}
        // phase step per point
        val b = 1f / pointCount
        // Phase runs from 0.5 towards 1.5, so sin goes from 1 towards -1. The curve drops by about
        // y1 - y2, ending one phase step short of y2. Example: y1 100 and y2 50 give a = 25,
        // starting at 100 and approaching 50.
        var px = 0.5f
        for (x in 0..<pointCount) {
            sinCurve[x] = (sin(px * PI) * a).toFloat()
            px += b
        }
        // place the sine into the destination point array
        val destX = x1.toInt()
        for (i in 0..<pointCount) {
            // Shifted so the first value is exactly y1.
            val y = sinCurve[i] + y1 - sinCurve[0]
            curveValues[destX+i] = y
        }
    }
}
