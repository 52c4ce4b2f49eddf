// Stand-in for the TimelineView sample app's TimelineAttributes (never published in any
// artifact): a plain holder of the timeline styling values this app passes to its adapter.
package com.github.vipulasri.timelineview.sample.model;

public class TimelineAttributes {

    public final int markerSize;
    public final boolean markerInCenter;
    public final int markerLeftPadding;
    public final int markerTopPadding;
    public final int markerRightPadding;
    public final int markerBottomPadding;
    public final int linePadding;
    public final int lineWidth;
    public final int startLineColor;
    public final int endLineColor;
    public final int lineStyle;
    public final int lineDashWidth;
    public final int lineDashGap;

    public TimelineAttributes(int markerSize, boolean markerInCenter, int markerLeftPadding,
            int markerTopPadding, int markerRightPadding, int markerBottomPadding, int linePadding,
            int lineWidth, int startLineColor, int endLineColor, int lineStyle, int lineDashWidth,
            int lineDashGap) {
        this.markerSize = markerSize;
        this.markerInCenter = markerInCenter;
        this.markerLeftPadding = markerLeftPadding;
        this.markerTopPadding = markerTopPadding;
        this.markerRightPadding = markerRightPadding;
        this.markerBottomPadding = markerBottomPadding;
        this.linePadding = linePadding;
        this.lineWidth = lineWidth;
        this.startLineColor = startLineColor;
        this.endLineColor = endLineColor;
        this.lineStyle = lineStyle;
        this.lineDashWidth = lineDashWidth;
        this.lineDashGap = lineDashGap;
    }
}
