package com.jalnoto.pmcs.other.AAChartCoreLib.AAOptionsModel;

/**
 * X 轴
 */
public class AAXAxis {

    public Boolean visible;
    public Float gridLineWidth;
    public Integer tickInterval;
    public Float lineWidth;
    public String gridLineColor;
    private AALabels labels;

    public AAXAxis labels(AALabels prop) {
        labels = prop;
        return this;
    }
}
