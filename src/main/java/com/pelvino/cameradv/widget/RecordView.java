/*
 * Draws a round record button. A white ring surrounds a red disc. While recording, the disc
 * shrinks frame by frame into a red rounded square; in the normal state it grows back. The sizes
 * are derived once from the view width in onLayout. onDraw then steps curCircleInsideR by
 * changeRatio, and changeCircleR calls invalidate after each step, which schedules the next frame.
 * The animation runs this way until the radius reaches its limit. setState only switches the
 * direction and requests a redraw.
 */
package com.pelvino.cameradv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RecordView extends View {

    /**
     * Drives the direction of the animation in onDraw. Switching it in the middle of an animation
     * reverses the animation from the current radius.
     */
    private State state = State.NORMAL;

    public enum State {
        RECORDING,
        NORMAL,
    }
    //矩形颜色
    private int rectangleInsideColor;

    //内圈颜色
    private int circleInsideColor;

    //外圈颜色
    private int circleOutsideColor;

    //内圈半径
    private float circleInsideR;

    //当前显示的内圈半径
    private float curCircleInsideR;

    //最小内圈半径
    private float minCircleR;

    //外圈半径
    private float circleProgressR;

    //外圈宽度
    private float progressW;

    //矩形的宽
    private float pauseRectW;

    /**
     * Corner radius in pixels for the rounded square drawn once recording has fully shrunk the
     * disc.
     */
    private int pauseRadius;
    //每次改变内圈半径的步长
    private static final float changeRatio = 5;
    private Paint paint;
    private RectF pauseRect;

    public RecordView(Context context) {
        super(context);
        init();
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        circleInsideColor = Color.RED;
        rectangleInsideColor = Color.RED;
        circleOutsideColor = Color.WHITE;


        paint = new Paint();
        paint.setAntiAlias(true);

        pauseRadius = 20;

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The sizes are computed only on the first layout, while circleProgressR is still 0. A
        // later change in size does not recompute them.
        if (circleProgressR == 0) {
            int width = getWidth();

            // 外圈边宽
            progressW = width * 0.028f;

            // 外圈半径
            circleProgressR = (width - progressW) / 2;

            // 内圈半径
            circleInsideR = (width * 0.83f) / 2;

            //矩形宽
            pauseRectW = width * 0.32f;

            curCircleInsideR = circleInsideR;

            // The disc stops shrinking at half the side of the square, so it switches to the
            // square at a matching size.
            minCircleR = pauseRectW / 2;

            //居中的矩形
            float midW = (float) width / 2;
            // Both axes use width / 2, while the circles use height / 2 for their vertical center.
            // The square lines up with the circles only when the view is square.
            pauseRect = new RectF(
                    midW - pauseRectW / 2,
                    midW - pauseRectW / 2,
                    midW + pauseRectW / 2,
                    midW + pauseRectW / 2
            );
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画外圈
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(circleOutsideColor);
        paint.setStrokeWidth(progressW);
        canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, circleProgressR, paint);

        //画内圈
        paint.setColor(circleInsideColor);
        paint.setStyle(Paint.Style.FILL);
        if (state == State.RECORDING) {
            // While the disc is still larger than minCircleR, it is drawn and shrunk one step; the
            // square appears only on the frame after the clamp.
            if (curCircleInsideR > minCircleR) {
                canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, curCircleInsideR, paint);

                changeCircleR(false);
            } else {//绘制圆角矩形
                paint.setColor(rectangleInsideColor);
                canvas.drawRoundRect(pauseRect, pauseRadius, pauseRadius, paint);
            }
        } else {
            canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, curCircleInsideR, paint);

            // In the normal state the disc is always drawn, and it grows back only while it is
            // below the full radius. Once it is full, no further invalidate is requested.
            if (curCircleInsideR < circleInsideR) {
                changeCircleR(true);
            }
        }
    }

    public void setCircleInsideColor(int circleInsideColor) {
        this.circleInsideColor = circleInsideColor;
        invalidate();
    }

    public void setState(State state) {
        this.state = state;
        invalidate();
    }

    public State getState() {
        return state;
    }

    //含有渐变效果的改变curCircleInsideR
    private void changeCircleR(boolean big) {
        if (big) {
            curCircleInsideR += changeRatio;
            if (curCircleInsideR >= circleInsideR) {
                curCircleInsideR = circleInsideR;
            }
        } else {
            curCircleInsideR -= changeRatio;
            if (curCircleInsideR <= minCircleR) {
                curCircleInsideR = minCircleR;
            }
        }
        invalidate();
    }

}
