/*
 * Draws a horizontal progress bar as a rounded background rectangle that fills the view, with a
 * filled rectangle over it whose width follows current over max progress. Constructors given
 * attributes read the OvalPb XML attributes, and every constructor then builds the two paints,
 * which take the colour fields at that moment, so colour changes must go through initParam to
 * rebuild them. setProgress and setMaxProgress only store a value and call invalidate; onDraw
 * recomputes both rectangles from the current size on every pass.
 */
package com.pelvino.cameradv.widget.pb

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.pelvino.cameradv.R

class OvalHorizontalPb : View {

    private var maxProgress: Float = 100f
    private lateinit var backgroundRect: RectF
    private var progressRect: RectF? = null
    private lateinit var backgroundPaint: Paint
    private lateinit var progressPaint: Paint
    private var currentProgress: Float = 0f
    /**
     * Used when no attributes are supplied; initAttr falls back to 15dp instead when the attribute
     * is absent.
     */
    private var progressRadius = dp2px(5)

    private var progressBarBgColor = getColor(R.color.color_pb_default_color)   //背景色
    private var progressPbColor = getColor(R.color.home_main_color)    //进度条颜色色

    constructor(context: Context,attrs: AttributeSet?): super(context,attrs){
        //获取自定义属性
        if (null != attrs ) {
            init(attrs)
        } else {
            initPaint()
        }
    }
    constructor(context: Context,attrs:AttributeSet?,defStyle:Int) : super(context,attrs,defStyle){

        //获取自定义属性
        if (null != attrs ) {
            init(attrs)
        } else {
            initPaint()
        }
    }

    constructor(context: Context):super(context){
        initPaint()
        setProgress(currentProgress)
    }

    private fun init(attrs: AttributeSet) {
        // Attributes must be read before initPaint so that the paints take any colours set in XML.
        initAttr(attrs)
        initPaint()
        setProgress(currentProgress)
    }

    private fun initAttr(attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.OvalPb)
        progressRadius = ta.getDimensionPixelSize(R.styleable.OvalPb_progressRadius, dp2px(15))
        maxProgress = ta.getFloat(R.styleable.OvalPb_maxProgress, 100f)
        currentProgress = ta.getFloat(R.styleable.OvalPb_currentProgress, 0f)
        progressBarBgColor = ta.getColor(R.styleable.OvalPb_progressBarBgColor, progressBarBgColor)
        progressPbColor =  ta.getColor(R.styleable.OvalPb_progressColor, progressPbColor)
        ta.recycle()
    }

    private fun initPaint() {
        backgroundPaint = Paint()
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = progressBarBgColor

        progressPaint = Paint()
        progressPaint.color = progressPbColor
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height

        backgroundRect = RectF(0f, 0f, width.toFloat(), height.toFloat())

        // No clamping is done: with progress 30, max 100 and width 200 the bar is 60 pixels wide,
        // progress above max extends past the view, and a max of zero gives an infinite or NaN
        // width.
        val progressWidth = currentProgress / maxProgress * width
        progressRect = RectF(0F, 0F, progressWidth, height.toFloat())
        canvas.drawRoundRect(backgroundRect, progressRadius.toFloat(), progressRadius.toFloat(), backgroundPaint)
        progressRect?.let {
            // The corner radius here is half the view width rather than progressRadius.
            canvas.drawRoundRect(it, (width / 2).toFloat(), (width / 2).toFloat(), progressPaint)
        }
    }



    fun setProgress(currentProgress: Float) {
        this.currentProgress = currentProgress
        invalidate()
    }

     fun setMaxProgress(maxProgress: Float) {
        this.maxProgress = maxProgress
        invalidate()
    }

    fun getMaxProgress() = maxProgress

    fun initParam(currentProgress: Float, progressBarBgColor: Int, progressPbColor: Int) {
        this.currentProgress = currentProgress
        this.progressBarBgColor = progressBarBgColor
        this.progressPbColor = progressPbColor
        // The paints must be rebuilt because they hold copies of the old colours.
        initPaint()
        setProgress(currentProgress)
    }

    private fun dp2px(dp: Int) = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    private fun getColor(@ColorRes colorId: Int) = ContextCompat.getColor(context, colorId)
}
