// Stand-in for com.filippudak.ProgressPieView.ProgressPieView (the ProgressPieView library); only what the app calls.
package com.filippudak.ProgressPieView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A pie filled to progress / max, starting at the start angle (0 = three o'clock, clockwise),
 * with a text in the middle.
 */
public class ProgressPieView extends View {

    /** The pie fills clockwise like a clock hand. */
    public static final int FILL_TYPE_RADIAL = 0;
    /** The pie fills as a circle growing from the centre. */
    public static final int FILL_TYPE_CENTER = 1;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private int max = 100;
    private int progress = 0;
    private int startAngle = -90;
    private int fillType = FILL_TYPE_RADIAL;
    private String text;

    public ProgressPieView(Context context) {
        super(context);
        init();
    }

    public ProgressPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        backgroundPaint.setColor(Color.rgb(224, 224, 224));
        progressPaint.setColor(Color.rgb(33, 150, 243));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    /** Values below 1 become 1; the progress is kept within the new max. */
    public void setMax(int max) {
        this.max = Math.max(1, max);
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    /** Clamped to 0..max. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    /** Moves the fill to the given progress; it is set at once, without an animation. */
    public void animateProgressFill(int progress) {
        setProgress(progress);
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    /** FILL_TYPE_RADIAL (0) or FILL_TYPE_CENTER (1). */
    public void setProgressFillType(int fillType) {
        if (fillType != FILL_TYPE_RADIAL && fillType != FILL_TYPE_CENTER) {
            throw new IllegalArgumentException("Unknown fill type " + fillType);
        }
        this.fillType = fillType;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float fraction = (float) progress / max;

        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        if (fillType == FILL_TYPE_CENTER) {
            canvas.drawCircle(cx, cy, radius * fraction, progressPaint);
        } else {
            bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawArc(bounds, startAngle, 360f * fraction, true, progressPaint);
        }

        if (text != null && !text.isEmpty()) {
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, cx, baseline, textPaint);
        }
    }
}
