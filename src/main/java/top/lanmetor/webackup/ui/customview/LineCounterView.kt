package top.lanmetor.webackup.ui.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

/**
 * Numbers the lines of [targetView] beside it, one number per laid-out line at that line's
 * baseline.
 */
class LineCounterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    var targetView: TextView? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var lineCount = -1

    /** Added to the editor's tree observer: redraws the numbers when its line count changes. */
    val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        val count = targetView?.lineCount ?: 0
        if (count != lineCount) {
            lineCount = count
            invalidate()
        }
        true
    }

    override fun onDraw(canvas: Canvas) {
        val target = targetView ?: return
        val layout = target.layout ?: return
        paint.textSize = target.textSize
        paint.color = target.currentHintTextColor
        for (line in 0 until layout.lineCount) {
            val y = target.totalPaddingTop + layout.getLineBaseline(line)
            canvas.drawText((line + 1).toString(), paddingLeft.toFloat(), y.toFloat(), paint)
        }
    }
}
