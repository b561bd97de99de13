/*
 * The constructor sets up three paints from the theme colours. setCurrentValues clamps and stores
 * the value, then asks for a redraw. onDraw paints the full track, then the filled part over it,
 * then the rounded percentage text in the middle.
 */
package cyvirix.com.myapplication.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

import cyvirix.com.myapplication.R;

/**
 * A 270° arc filled to the current value out of 100, with the value written in its middle.
 */
public class ColorArcProgressBar extends View {
    /**
     * Degrees run clockwise from 3 o'clock: the arc starts at 135, lower left, and spans 270 to
     * end at 45, lower right, which leaves a gap at the bottom.
     */
    private static final float START = 135, SWEEP = 270;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progress = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float currentValues;

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke and text sizes are given in dp and scaled by density, so at density 2 the stroke
        // is 20 px.
        float density = getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(10 * density);
        track.setStrokeCap(Paint.Cap.ROUND);
        track.setColor(ContextCompat.getColor(context, R.color.line));
        // Copies the style, width and round caps from the track, so only the colour differs.
        progress.set(track);
        progress.setColor(ContextCompat.getColor(context, R.color.colorTheme));
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(28 * density);
        text.setColor(ContextCompat.getColor(context, R.color.colorTheme));
    }

    /** The value out of 100 (kept between 0 and 100) that the arc shows. */
    public void setCurrentValues(float values) {
        // For example, 120 becomes 100 and -5 becomes 0, so the filled sweep never runs past the
        // track.
        currentValues = Math.max(0, Math.min(100, values));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc is inset by a full stroke width so its rounded ends stay inside the view.
        float inset = track.getStrokeWidth();
        // The arc fits the shorter side, in the top-left square when the view is not square.
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(oval, START, SWEEP, false, track);
        // The sweep is in proportion to the value: 50 gives 135 degrees.
        canvas.drawArc(oval, START, SWEEP * currentValues / 100, false, progress);
        // Rounded to a whole percent, so 66.6 shows as 67%; moving the baseline down a third of
        // the text size roughly centres the digits.
        canvas.drawText(String.format(Locale.US, "%.0f%%", currentValues), oval.centerX(), oval.centerY() + text.getTextSize() / 3, text);
    }
}
