// Stand-in for the TimelineView library, which no registry serves: a plain view with the members
// this app calls. It draws a marker (the given drawable, or a filled circle) with a line above it
// and a line below it; which lines are drawn follows the row's view type (first, last, only or
// middle row). Lines are solid or dashed.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class TimelineView extends View {

    /** Row view types returned by {@link #getTimeLineViewType(int, int)}. */
    public static final class LineType {
        public static final int NORMAL = 0;
        public static final int START = 1;
        public static final int END = 2;
        public static final int ONLYONE = 3;

        private LineType() {
        }
    }

    /** Values for the line style. */
    public static final class LineStyle {
        public static final int NORMAL = 0;
        public static final int DASHED = 1;

        private LineStyle() {
        }
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect markerBounds = new Rect();

    private Drawable marker;
    private int markerSize;
    private boolean markerInCenter = true;
    private int markerPaddingLeft;
    private int markerPaddingTop;
    private int markerPaddingRight;
    private int markerPaddingBottom;
    private int linePadding;
    private int lineWidth;
    private int startLineColor = 0xFF9E9E9E;
    private int endLineColor = 0xFF9E9E9E;
    private int lineStyle = LineStyle.NORMAL;
    private int lineStyleDashLength;
    private int lineStyleDashGap;
    private boolean showStartLine = true;
    private boolean showEndLine = true;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerSize = dp(20);
        lineWidth = dp(2);
        lineStyleDashLength = dp(8);
        lineStyleDashGap = dp(4);
        linePaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStyle(Paint.Style.FILL);
    }

    /** First row: START, last row: END, a single row: ONLYONE, any other row: NORMAL. */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return LineType.ONLYONE;
        } else if (position == 0) {
            return LineType.START;
        } else if (position == totalSize - 1) {
            return LineType.END;
        } else {
            return LineType.NORMAL;
        }
    }

    /** Shows the line above the marker unless the row is the first, the one below unless it is the last. */
    public void initLine(int viewType) {
        showStartLine = viewType != LineType.START && viewType != LineType.ONLYONE;
        showEndLine = viewType != LineType.END && viewType != LineType.ONLYONE;
        invalidate();
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    public void setMarkerSize(int markerSize) {
        this.markerSize = markerSize;
        requestLayout();
        invalidate();
    }

    public void setMarkerInCenter(boolean markerInCenter) {
        this.markerInCenter = markerInCenter;
        invalidate();
    }

    public void setMarkerPaddingLeft(int padding) {
        markerPaddingLeft = padding;
        requestLayout();
        invalidate();
    }

    public void setMarkerPaddingTop(int padding) {
        markerPaddingTop = padding;
        requestLayout();
        invalidate();
    }

    public void setMarkerPaddingRight(int padding) {
        markerPaddingRight = padding;
        requestLayout();
        invalidate();
    }

    public void setMarkerPaddingBottom(int padding) {
        markerPaddingBottom = padding;
        requestLayout();
        invalidate();
    }

    /** Gap between the marker and each line. */
    public void setLinePadding(int padding) {
        linePadding = padding;
        invalidate();
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setStartLineColor(int color, int viewType) {
        startLineColor = color;
        initLine(viewType);
    }

    public void setEndLineColor(int color, int viewType) {
        endLineColor = color;
        initLine(viewType);
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
        invalidate();
    }

    public void setLineStyleDashLength(int length) {
        lineStyleDashLength = length;
        invalidate();
    }

    public void setLineStyleDashGap(int gap) {
        lineStyleDashGap = gap;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + markerPaddingLeft + markerPaddingRight + markerSize;
        int height = getPaddingTop() + getPaddingBottom() + markerPaddingTop + markerPaddingBottom + markerSize;
        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0),
                resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft() + markerPaddingLeft;
        int right = getWidth() - getPaddingRight() - markerPaddingRight;
        int size = Math.max(0, Math.min(markerSize, right - left));
        int markerLeft = left + (right - left - size) / 2;
        int markerTop;
        if (markerInCenter) {
            int top = getPaddingTop() + markerPaddingTop;
            int bottom = getHeight() - getPaddingBottom() - markerPaddingBottom;
            markerTop = top + (bottom - top - size) / 2;
        } else {
            markerTop = getPaddingTop() + markerPaddingTop;
        }
        markerBounds.set(markerLeft, markerTop, markerLeft + size, markerTop + size);

        float x = markerBounds.exactCenterX();
        linePaint.setStrokeWidth(lineWidth);
        if (lineStyle == LineStyle.DASHED && lineStyleDashLength > 0) {
            linePaint.setPathEffect(new DashPathEffect(
                    new float[] {lineStyleDashLength, Math.max(0, lineStyleDashGap)}, 0));
        } else {
            linePaint.setPathEffect(null);
        }
        if (showStartLine && markerBounds.top - linePadding > 0) {
            linePaint.setColor(startLineColor);
            canvas.drawLine(x, 0, x, markerBounds.top - linePadding, linePaint);
        }
        if (showEndLine && markerBounds.bottom + linePadding < getHeight()) {
            linePaint.setColor(endLineColor);
            canvas.drawLine(x, markerBounds.bottom + linePadding, x, getHeight(), linePaint);
        }

        if (marker != null) {
            marker.setBounds(markerBounds);
            marker.draw(canvas);
        } else {
            markerPaint.setColor(startLineColor);
            canvas.drawCircle(x, markerBounds.exactCenterY(), size / 2f, markerPaint);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
