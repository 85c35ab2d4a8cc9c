package com.jalnoto.pmcs.other.AAChartCoreLib.AAOptionsModel;

import com.jalnoto.pmcs.other.AAChartCoreLib.AAChartCreator.AASeriesElement;

import java.util.Map;

/**
 * 完整的图表配置
 */
public class AAOptions {

    public Map<String, Object> chart;
    public Map<String, String> title;
    public Map<String, String> subtitle;
    public Map<String, Boolean> legend;
    public Map<String, Object> plotOptions;
    public AATooltip tooltip;
    public AAXAxis xAxis;
    public AAYAxis yAxis;
    public AASeriesElement[] series;
}
