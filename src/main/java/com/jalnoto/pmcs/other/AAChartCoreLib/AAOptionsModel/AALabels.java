package com.jalnoto.pmcs.other.AAChartCoreLib.AAOptionsModel;

/**
 * 坐标轴标签
 */
public class AALabels {

    private Boolean enabled;
    private String formatter;

    public AALabels enabled(Boolean prop) {
        enabled = prop;
        return this;
    }

    public AALabels formatter(String prop) {
        formatter = prop;
        return this;
    }
}
