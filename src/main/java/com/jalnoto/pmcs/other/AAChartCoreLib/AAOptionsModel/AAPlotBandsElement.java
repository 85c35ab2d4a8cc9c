package com.jalnoto.pmcs.other.AAChartCoreLib.AAOptionsModel;

/**
 * 坐标轴上的一段色带
 */
public class AAPlotBandsElement {

    private Float from;
    private Float to;
    private String color;

    public AAPlotBandsElement from(Float prop) {
        from = prop;
        return this;
    }

    public AAPlotBandsElement to(Float prop) {
        to = prop;
        return this;
    }

    public AAPlotBandsElement color(String prop) {
        color = prop;
        return this;
    }
}
