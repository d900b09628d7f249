// Stand-in for LineBottomProView (com.liys.view): a horizontal progress bar (grey track, coloured
// progress from the left) with the given text under the end of the progress.
package com.liys.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class LineBottomProView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress;
    private String text = "";

    public LineBottomProView(Context context) {
        this(context, null);
    }

    public LineBottomProView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#C9A96E"));
        textPaint.setColor(Color.parseColor("#C9A96E"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
    }

    /** A percentage, clamped to 0..100. */
    public void setProgress(double progress) {
        this.progress = Double.isNaN(progress) ? 0 : Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int height = (int) Math.ceil(trackPaint.getStrokeWidth() * 2 + metrics.descent - metrics.ascent)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = trackPaint.getStrokeWidth();
        float start = getPaddingLeft() + stroke / 2;
        float end = getWidth() - getPaddingRight() - stroke / 2;
        float lineY = getPaddingTop() + stroke / 2;
        canvas.drawLine(start, lineY, end, lineY, trackPaint);
        float progressEnd = start + (float) ((end - start) * progress / 100);
        if (progress > 0) {
            canvas.drawLine(start, lineY, progressEnd, lineY, progressPaint);
        }
        // The text is centred under the progress end but kept inside the view.
        float halfText = textPaint.measureText(text) / 2;
        float textX = Math.max(getPaddingLeft() + halfText, Math.min(getWidth() - getPaddingRight() - halfText, progressEnd));
        canvas.drawText(text, textX, lineY + stroke - textPaint.getFontMetrics().ascent, textPaint);
    }
}
