/*
 * Draws a ring that fills clockwise from the top in proportion to a percentage from 0 to 100. Size
 * and centre come from onMeasure. onDraw paints three layers: a full disc in the big colour, a
 * wedge in the arc colour swept to the percentage, and an inner disc in the inner colour. The
 * inner disc covers the middle of the wedge, so only a band of stripe width shows.
 */
package com.pelvino.cameradv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelvino.cameradv.R;

public class CirclePercentView extends View {
    private int mArcColor;
    private int mBigColor;
    private int mInnerColor;
    private int mCurPercent;
    private float mRadius;
    private float mStripeWidth;
    private int mWidth;
    private int mHeight;
    private float x, y;//圆心坐标
    private int mEndAngle; //终止的角度

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typeArr = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView, defStyleAttr, 0);
        //获取自定义的属性值
        mStripeWidth = typeArr.getDimension(R.styleable.CirclePercentView_circleStripeWidth, 30.0f);
        mCurPercent = typeArr.getInteger(R.styleable.CirclePercentView_circlePercent, 0);
        mArcColor = typeArr.getColor(R.styleable.CirclePercentView_circleArcColor, 0xFFAFB4DB);
        mBigColor = typeArr.getColor(R.styleable.CirclePercentView_circleBigColor, 0xFF6950A1);
        mInnerColor = typeArr.getColor(R.styleable.CirclePercentView_circleInnerColor, 0xFF6950A1);
        // The radius defaults to 100 pixels and is kept when onMeasure takes the AT_MOST branch;
        // the EXACTLY branch replaces it.
        mRadius = typeArr.getDimensionPixelSize(R.styleable.CirclePercentView_circleRadius, 100);
        typeArr.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        if (wMode == MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY) {
            // With both sides exact, the radius is half the width and the centre sits at (radius,
            // half height); a 200 by 200 view gives radius 100 and centre (100, 100).
            mRadius = wSize / 2;
            x = mRadius;
            y = hSize / 2;
            mWidth = wSize;
            mHeight = hSize;
        }
        if (wMode == MeasureSpec.AT_MOST && hMode == MeasureSpec.AT_MOST) {
            // With both sides AT_MOST, the view is sized from the radius, so the default 100 gives
            // 200 by 200 with its centre at (100, 100).
            mWidth = (int) (mRadius * 2);
            mHeight = (int) (mRadius * 2);
            x = mRadius;
            y = mRadius;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each percent is 3.6 degrees, truncated to an int: 50 gives 180 and 33 gives 118.
        mEndAngle = (int) (mCurPercent * 3.6);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mBigColor);
        canvas.drawCircle(x, y, mRadius, paint);

        //draw arc动态扩大
        Paint arcPaint = new Paint();
        arcPaint.setColor(mArcColor);
        arcPaint.setAntiAlias(true);
        RectF rec = new RectF(0, 0, mWidth, mHeight);
        // Start angle 270 is the top of the circle and the sweep runs clockwise; useCenter true
        // fills a wedge rather than drawing a line. The wedge's bounds are the whole measured
        // view, so it lines up with the disc when the width is twice the radius.
        canvas.drawArc(rec, 270, mEndAngle, true, arcPaint);
        Paint innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(mInnerColor);
        canvas.drawCircle(x, y, (mRadius - mStripeWidth), innerPaint);
    }

    public void setPercent(int percent) {
        // Only values above 100 are clamped; for example, 150 becomes 100.
        if (percent > 100) {
            percent = 100;
        }
        setCurPercent(percent);
    }

    private void setCurPercent(int percent) {
        this.mCurPercent = percent;
        postInvalidate();  //在非ui线程中刷新视图
    }
}
