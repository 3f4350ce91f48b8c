/*
 * Circular progress view: a full translucent track circle with an arc on top whose sweep follows a
 * value clamped to 0–100. onProcessChange stores the value, asks for a redraw and forwards the
 * value to an optional IProcessChange listener. The arc colour comes from setSecurityLevel or
 * setProgressColor.
 */
package com.smart.shield.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.smart.shield.Iface.IProcessChange;
import com.smart.shield.R;
import com.smart.shield.entity.info.VirusEntity.SecurityLevel;

/**
 * The scan's progress ring: an arc of 0 to 100 percent in the security level's colour.
 */
public class ScanProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private IProcessChange listener;
    private int progress = 0;

    public ScanProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width is 6 dp converted to pixels; at density 2.0 it is 12 px, shared by both
        // arcs.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x55FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Only the progress arc gets round caps, so its ends are rounded while the track stays a
        // plain circle.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    /**
     * The colour of a security level: red for DANGER, yellow for RISK, blue otherwise.
     */
    public static int levelColor(Context context, SecurityLevel level) {
        int color = level == SecurityLevel.DANGER ? R.color.red_main
                : level == SecurityLevel.RISK ? R.color.yellow_main : R.color.blue_main;
        return context.getResources().getColor(color);
    }

    public void setProcessChangeListener(IProcessChange listener) {
        this.listener = listener;
    }

    public void onProcessChange(int progress) {
        // Clamped before use, so 130 becomes 100 and -5 becomes 0; the listener receives the
        // clamped value, not the raw one.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
        if (listener != null) {
            listener.onProcessChange(this.progress);
        }
    }


    public void setSecurityLevel(SecurityLevel level) {
        setProgressColor(levelColor(getContext(), level));
    }

    /**
     * Does not call invalidate, so the new colour appears on the next redraw, such as the one the
     * next onProcessChange triggers.
     */
    public void setProgressColor(int color) {
        progressPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is drawn centred on its path, so the rectangle is shrunk by half the stroke to
        // keep the whole ring inside the view.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives 360f * 25 / 100
        // = 90 degrees. The float multiply happens first, so integer division never truncates the
        // sweep.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, progressPaint);
    }
}
