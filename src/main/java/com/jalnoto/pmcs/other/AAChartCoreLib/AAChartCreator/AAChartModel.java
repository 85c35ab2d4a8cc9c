package com.jalnoto.pmcs.other.AAChartCoreLib.AAChartCreator;

import com.jalnoto.pmcs.other.AAChartCoreLib.AAOptionsModel.AALabels;
import com.jalnoto.pmcs.other.AAChartCoreLib.AAOptionsModel.AAOptions;
import com.jalnoto.pmcs.other.AAChartCoreLib.AAOptionsModel.AATooltip;
import com.jalnoto.pmcs.other.AAChartCoreLib.AAOptionsModel.AAXAxis;
import com.jalnoto.pmcs.other.AAChartCoreLib.AAOptionsModel.AAYAxis;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 图表的简便设置，aa_toAAOptions() 转成完整的图表配置
 */
public class AAChartModel {

    private String chartType;
    private String backgroundColor;
    private Float markerRadius;
    private Float yAxisMax;
    private Boolean polar;
    private Boolean legendEnabled;
    private Boolean tooltipEnabled;
    private String title;
    private String subtitle;
    private String yAxisTitle;
    private Float xAxisGridLineWidth;
    private Float yAxisGridLineWidth;
    private Boolean xAxisVisible;
    private Boolean yAxisVisible;
    private Boolean xAxisLabelsEnabled;
    private Boolean yAxisLabelsEnabled;
    private Integer xAxisTickInterval;
    private Boolean gradientColorEnable;
    private AASeriesElement[] series;

    public AAChartModel chartType(String prop) {
        chartType = prop;
        return this;
    }

    public AAChartModel backgroundColor(String prop) {
        backgroundColor = prop;
        return this;
    }

    public AAChartModel markerRadius(Float prop) {
        markerRadius = prop;
        return this;
    }

    public AAChartModel yAxisMax(Float prop) {
        yAxisMax = prop;
        return this;
    }

    public AAChartModel polar(Boolean prop) {
        polar = prop;
        return this;
    }

    public AAChartModel legendEnabled(Boolean prop) {
        legendEnabled = prop;
        return this;
    }

    public AAChartModel tooltipEnabled(Boolean prop) {
        tooltipEnabled = prop;
        return this;
    }

    public AAChartModel title(String prop) {
        title = prop;
        return this;
    }

    public AAChartModel subtitle(String prop) {
        subtitle = prop;
        return this;
    }

    public AAChartModel yAxisTitle(String prop) {
        yAxisTitle = prop;
        return this;
    }

    public AAChartModel xAxisGridLineWidth(Float prop) {
        xAxisGridLineWidth = prop;
        return this;
    }

    public AAChartModel yAxisGridLineWidth(Float prop) {
        yAxisGridLineWidth = prop;
        return this;
    }

    public AAChartModel xAxisVisible(Boolean prop) {
        xAxisVisible = prop;
        return this;
    }

    public AAChartModel yAxisVisible(Boolean prop) {
        yAxisVisible = prop;
        return this;
    }

    public AAChartModel xAxisLabelsEnabled(Boolean prop) {
        xAxisLabelsEnabled = prop;
        return this;
    }

    public AAChartModel yAxisLabelsEnabled(Boolean prop) {
        yAxisLabelsEnabled = prop;
        return this;
    }

    public AAChartModel xAxisTickInterval(Integer prop) {
        xAxisTickInterval = prop;
        return this;
    }

    public AAChartModel gradientColorEnable(Boolean prop) {
        gradientColorEnable = prop;
        return this;
    }

    public AAChartModel series(AASeriesElement[] prop) {
        series = prop;
        return this;
    }

    public AAOptions aa_toAAOptions() {
        AAOptions options = new AAOptions();

        Map<String, Object> chart = new HashMap<>();
        chart.put("type", chartType);
        chart.put("backgroundColor", backgroundColor);
        chart.put("polar", polar);
        options.chart = chart;
        options.title = Collections.singletonMap("text", title);
        options.subtitle = Collections.singletonMap("text", subtitle);
        options.legend = Collections.singletonMap("enabled", legendEnabled);

        Map<String, Object> series = new HashMap<>();
        series.put("marker", Collections.singletonMap("radius", markerRadius));
        series.put("gradientColorEnable", gradientColorEnable);
        options.plotOptions = Collections.singletonMap("series", series);

        options.tooltip = new AATooltip();
        options.tooltip.enabled = tooltipEnabled;

        options.xAxis = new AAXAxis();
        options.xAxis.visible = xAxisVisible;
        options.xAxis.gridLineWidth = xAxisGridLineWidth;
        options.xAxis.tickInterval = xAxisTickInterval;
        options.xAxis.labels(new AALabels().enabled(xAxisLabelsEnabled));

        options.yAxis = new AAYAxis();
        options.yAxis.visible = yAxisVisible;
        options.yAxis.gridLineWidth = yAxisGridLineWidth;
        options.yAxis.title = Collections.singletonMap("text", yAxisTitle);
        options.yAxis.max(yAxisMax);
        options.yAxis.labels = new AALabels().enabled(yAxisLabelsEnabled);

        options.series = this.series;
        return options;
    }
}
