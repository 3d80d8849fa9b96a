/*
 * Draws two smooth curves through fixed point lists: a dashed upper curve and a solid lower curve,
 * with a draggable anchor icon on each interior lower point. onLayout turns each list into a chain
 * of cubic Bézier segments and rebuilds the anchors from bottomPoints, and onDraw only paints what
 * was prepared. A touch-down inside an anchor's circle selects it. Each move writes the finger's y
 * into that anchor and the matching bottomPoints entry, then rebuilds bottomPath. Dragging changes
 * only y, never x.
 */
package com.meizu.earphone.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.utils.AppUtils.Companion.dpToPx
import com.meizu.earphone.R
import com.meizu.statsrpk.CommonUtils
import widget.AnchorInfo
import widget.StyleableIds
import kotlin.math.pow

class HarmanAdjustView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    // top line
    val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val topPath = Path()
    /**
     * Pixel coordinates of the upper curve, converted from fixed dp values in init; they do not
     * depend on the view's measured size.
     */
    private val topPoints = mutableListOf<PointF>()

    // bottom line
    val bottomPath = Path()
    /**
     * Points of the lower curve; this list, not anchors, holds dragged y values, so a later layout
     * keeps them.
     */
    private val bottomPoints = mutableListOf<PointF>()
    private val accentPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    // anchors
    val anchors = mutableListOf<AnchorInfo>()
    private var staticLength: Float
    private var gapLength: Float
    private var lineWidth: Float
    /**
     * Last height from onSizeChanged; dragging keeps an anchor's centre at least anchorSize / 2
     * away from the top and bottom edges.
     */
    private var viewHeight = 0
    /**
     * Pixel side of each anchor's square drawable bounds; half of it is also the radius of the
     * touch hit circle.
     */
    private val anchorSize: Int

    /**
     * Index into anchors of the anchor being dragged, or -1 when none; anchor k sits on
     * bottomPoints[k + 1].
     */
    private var selectedAnchor = -1

    init {
        // Indexes 0, 1 and 2 of StyleableIds.chargeAttrs give gap, line width and dash
        // length; the defaults are 2dp, 2dp and 4dp.
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.chargeAttrs)
        staticLength = ta.getDimensionPixelOffset(2, dpToPx(4f))
            .toFloat()
        gapLength = ta.getDimensionPixelOffset(0, dpToPx(2f))
            .toFloat()
        lineWidth = ta.getDimensionPixelOffset(1, dpToPx(2f))
            .toFloat()
        ta.recycle()
        anchorSize = dpToPx(22f)
        dashPaint.color = Color.parseColor("#E5D8F9")
        dashPaint.pathEffect = DashPathEffect(floatArrayOf(staticLength, gapLength), 0f)
        dashPaint.style = Paint.Style.STROKE
        dashPaint.strokeWidth = lineWidth
        accentPaint.color = context.getColor(R.color.mz_theme_color_blue)
        accentPaint.style = Paint.Style.STROKE
        accentPaint.strokeWidth = lineWidth


        // draw TopLine
        topPoints.add(PointF(dpToPx(0f).toFloat(), dpToPx(50f).toFloat()))
        topPoints.add(PointF(dpToPx(50f).toFloat(), dpToPx(70f).toFloat()))
        topPoints.add(PointF(dpToPx(150f).toFloat(), dpToPx(100f).toFloat()))
        topPoints.add(PointF(dpToPx(250f).toFloat(), dpToPx(50f).toFloat()))
        topPoints.add(PointF(dpToPx(300f).toFloat(), dpToPx(200f).toFloat()))
        topPoints.add(PointF(dpToPx(350f).toFloat(), dpToPx(50f).toFloat()))

        //布局修改 drawBottomLine

        bottomPoints.add(PointF(dpToPx(0f).toFloat(), dpToPx(100f).toFloat()))
        bottomPoints.add(PointF(dpToPx(50f).toFloat(), dpToPx(120f).toFloat()))
        bottomPoints.add(PointF(dpToPx(150f).toFloat(), dpToPx(80f).toFloat()))
        bottomPoints.add(PointF(dpToPx(250f).toFloat(), dpToPx(100f).toFloat()))
        bottomPoints.add(PointF(dpToPx(300f).toFloat(), dpToPx(150f).toFloat()))
        bottomPoints.add(PointF(dpToPx(350f).toFloat(), dpToPx(100f).toFloat()))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(topPath, dashPaint)

        //底部线  有锚点影响画笔位置
        canvas.drawPath(bottomPath, accentPaint)

        //锚点
        for (i in anchors) {
            if (i.drawable != null) {
                // Bounds are re-centred on the anchor's current x and y every frame, so a drag
                // only has to change y and invalidate.
                i.drawable!!.setBounds(
                    (i.x - anchorSize / 2).toInt(),
                    (i.y - anchorSize / 2).toInt(),
                    (i.x + anchorSize / 2).toInt(),
                    (i.y + anchorSize / 2).toInt()
                )
            }

            i.drawable?.draw(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        //上面虚线的点
        topPath.reset()
        topPath.moveTo(topPoints[0].x, topPoints[0].y)

        var ctrlXOffset = 0f
        var ctrlYOffset = 0f
        // Each segment ends at cur. Its first control point is prev shifted by the offset computed
        // for prev in the previous round, which is zero for the first segment. Its second control
        // point is cur shifted back by 0.36 of half the vector from prev to next, so both handles
        // at a point lie on one line and segments join smoothly. Example in dp: (50,70) between
        // (0,50) and (150,100) gets offset (27,9), so its handles are (23,61) and (77,79). The
        // last point uses itself as next.
        for (i in 1 until topPoints.size) {
            val cur = topPoints[i]
            val prev = topPoints[i - 1]
            val next = topPoints[if (i + 1 < topPoints.size) i + 1 else i]
            // 控制点
            val ctrl1X = prev.x + ctrlXOffset
            val ctrl1Y = prev.y + ctrlYOffset
            val ctrl2XOffset = (next.x - prev.x) / 2 * 0.36f
            val ctrl2YOffset = (next.y - prev.y) / 2 * 0.36f
            val ctrl2X = cur.x - ctrl2XOffset
            var ctrl2Y = cur.y - ctrl2YOffset
            // 保证终点Y轴方向斜率为0
            if (ctrl1Y == cur.y) {
                ctrl2Y = ctrl1Y
            }
            topPath.cubicTo(
                ctrl1X, ctrl1Y, ctrl2X, ctrl2Y, cur.x, cur.y
            )
            ctrlXOffset = ctrl2XOffset
            ctrlYOffset = ctrl2YOffset
        }

        invalidate()
        //底部实线
        bottomPath.reset()
        // Anchors are recreated on every layout with fresh drawables placed at the current
        // bottomPoints.
        anchors.clear()

        bottomPath.moveTo(bottomPoints[0].x, bottomPoints[0].y)

        ctrlXOffset = 0f
        ctrlYOffset = 0f
        // Same construction as the upper curve, run again on bottomPoints with the offsets reset
        // to zero.
        for (i in 1 until bottomPoints.size) {
            val cur = bottomPoints[i]
            val prev = bottomPoints[i - 1]
            val next = bottomPoints[if (i + 1 < bottomPoints.size) i + 1 else i]
            // 控制点
            val ctrl1X = prev.x + ctrlXOffset
            val ctrl1Y = prev.y + ctrlYOffset
            val ctrl2XOffset = (next.x - prev.x) / 2 * 0.36f
            val ctrl2YOffset = (next.y - prev.y) / 2 * 0.36f
            val ctrl2X = cur.x - ctrl2XOffset
            var ctrl2Y = cur.y - ctrl2YOffset
            // 保证终点Y轴方向斜率为0
            if (ctrl1Y == cur.y) {
                ctrl2Y = ctrl1Y
            }
            bottomPath.cubicTo(
                ctrl1X, ctrl1Y, ctrl2X, ctrl2Y, cur.x, cur.y
            )
            // The first and last points get no anchor: with six points, anchors 0 to 3 sit on
            // bottomPoints 1 to 4.
            if (i < bottomPoints.size - 1) {
                anchors.add(AnchorInfo(CommonUtils.getDrawable(context, R.drawable.cub_anchor), cur.x, cur.y))
            }
            ctrlXOffset = ctrl2XOffset
            ctrlYOffset = ctrl2YOffset
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Stored for the drag clamp; before the first size change it is 0, and then every move is
        // rejected.
        viewHeight = h


    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {

                // 点击到的锚点
                for (anchor in anchors) {
                    val touchPoint = PointF(event.x, event.y)
                    val pointInfo = PointF(anchor.x, anchor.y)
                    // Compares the squared distance from touch to centre with the squared half
                    // size; with a 66px anchor, touches within 33px hit. The loop does not stop at
                    // a match, so where circles overlap the last anchor wins.
                    if ((touchPoint.x - pointInfo.x).toDouble().pow(2.0) + (touchPoint.y - pointInfo.y).toDouble().pow(2.0) <= (anchorSize / 2).toDouble().pow(
                            2.0
                        )
                    ) {

                        selectedAnchor = anchors.indexOf(anchor)
                    }
                }
            }
            //拖动时调整锚点
            MotionEvent.ACTION_MOVE -> {
                if (selectedAnchor != -1) {
                    val nextY = event.y
                    // A move that would put the centre within anchorSize / 2 of the top or bottom
                    // edge is consumed without moving the anchor.
                    if (nextY < anchorSize / 2 || nextY > viewHeight - anchorSize / 2) return true
                    anchors[selectedAnchor].y = nextY
                    //修改下部实线的锚点
                    bottomPoints[selectedAnchor + 1].y = nextY

                    // The whole path is rebuilt with the onLayout rules, because moving one point
                    // also changes the handles of its neighbours, which use it as prev or next;
                    // the anchors are left as they are.
                    bottomPath.reset()
                    bottomPath.moveTo(bottomPoints[0].x, bottomPoints[0].y)
                    var ctrlXOffset = 0f
                    var ctrlYOffset = 0f
                    for (i in 1 until bottomPoints.size) {
                        val cur = bottomPoints[i]
                        val prev = bottomPoints[i - 1]
                        val next = bottomPoints[if (i + 1 < bottomPoints.size) i + 1 else i]
                        // 控制点
                        val ctrl1X = prev.x + ctrlXOffset
                        val ctrl1Y = prev.y + ctrlYOffset
                        val ctrl2XOffset = (next.x - prev.x) / 2 * 0.36f
                        val ctrl2YOffset = (next.y - prev.y) / 2 * 0.36f
                        val ctrl2X = cur.x - ctrl2XOffset
                        var ctrl2Y = cur.y - ctrl2YOffset
                        // 保证终点Y轴方向斜率为0
                        if (ctrl1Y == cur.y) {
                            ctrl2Y = ctrl1Y
                        }
                        bottomPath.cubicTo(
                            ctrl1X, ctrl1Y, ctrl2X, ctrl2Y, cur.x, cur.y
                        )
                        ctrlXOffset = ctrl2XOffset
                        ctrlYOffset = ctrl2YOffset
                    }

                    invalidate()
                    return true
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                selectedAnchor = -1
            }
        }
        // Returning true for every action, including downs that hit no anchor, keeps the rest of
        // the gesture coming to this view.
        return true
    }
}
