package com.jalnoto.pmcs.other.AAChartCoreLib.AAOptionsModel;

import java.util.Map;

/**
 * Y 轴
 */
public class AAYAxis {

    public Boolean visible;
    public Float gridLineWidth;
    public Map<String, String> title;
    public String gridLineInterpolation;
    public Float lineWidth;
    public String gridLineColor;
    public AALabels labels;
    private Float min;
    private Float max;
    private AACrosshair crosshair;
    private Object[] tickPositions;
    private AAPlotBandsElement[] plotBands;

    public AAYAxis min(Float prop) {
        min = prop;
        return this;
    }

    public AAYAxis max(Float prop) {
        max = prop;
        return this;
    }

    public AAYAxis crosshair(AACrosshair prop) {
        crosshair = prop;
        return this;
    }

    public AAYAxis tickPositions(Object[] prop) {
        tickPositions = prop;
        return this;
    }

    public AAYAxis plotBands(AAPlotBandsElement[] prop) {
        plotBands = prop;
        return this;
    }
}
