package com.miteren.xyt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with a red badge in its top-right corner. Mode 1 draws a plain dot; any other mode
 * draws the message number in the badge. Nothing is drawn until setHaveMesage(true).
 */
public class PointImageView extends ImageView {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int messageNum;
    private int pointMode;
    private boolean haveMesage;

    public PointImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(9 * getResources().getDisplayMetrics().density);
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
        invalidate();
    }

    public void setPointMode(int pointMode) {
        this.pointMode = pointMode;
        invalidate();
    }

    public void setHaveMesage(boolean haveMesage) {
        this.haveMesage = haveMesage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!haveMesage) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Up to three characters fit; larger numbers show as "99+".
        String text = messageNum > 99 ? "99+" : String.valueOf(messageNum);
        float radius = pointMode == 1 ? 3 * density : Math.max(7 * density, mPaint.measureText(text) / 2 + 2 * density);
        float cx = getWidth() - radius;
        mPaint.setColor(Color.RED);
        canvas.drawCircle(cx, radius, radius, mPaint);
        if (pointMode != 1) {
            mPaint.setColor(Color.WHITE);
            canvas.drawText(text, cx, radius - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }
}
