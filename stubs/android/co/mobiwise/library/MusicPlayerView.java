// Stand-in for co.mobiwise.library.MusicPlayerView (the MusicPlayerView library); only what the app calls.
package co.mobiwise.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round player view: a disc with an arc for progress / max. While started, the progress
 * goes up by one every second until it reaches max.
 */
public class MusicPlayerView extends View {

    private static final long TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private int max = 100;
    private int progress = 0;
    private boolean rotating = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!rotating) {
                return;
            }
            setProgress(progress + 1);
            if (progress < max) {
                handler.postDelayed(this, TICK_MS);
            } else {
                stop();
            }
        }
    };

    public MusicPlayerView(Context context) {
        super(context);
        init();
    }

    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.rgb(255, 152, 0));
    }

    /** Starts counting progress up, one per second. */
    public void start() {
        if (rotating) {
            return;
        }
        rotating = true;
        handler.postDelayed(tick, TICK_MS);
        invalidate();
    }

    /** Stops counting; the progress stays where it is. */
    public void stop() {
        rotating = false;
        handler.removeCallbacks(tick);
        invalidate();
    }

    /** Values below 1 become 1; the progress is kept within the new max. */
    public void setMax(int max) {
        this.max = Math.max(1, max);
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Clamped to 0..max. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float radius = size / 2f - stroke / 2f;

        // Disc: teal while playing, grey while stopped.
        discPaint.setColor(rotating ? Color.rgb(0, 150, 136) : Color.rgb(158, 158, 158));
        canvas.drawCircle(cx, cy, radius - stroke, discPaint);

        // Progress arc, clockwise from the top.
        arcPaint.setStrokeWidth(stroke);
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcBounds, -90f, 360f * progress / max, false, arcPaint);
    }
}
