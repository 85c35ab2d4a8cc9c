package com.jalnoto.pmcs.other.AAChartCoreLib.AAChartCreator;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.jalnoto.pmcs.other.AAChartCoreLib.AAOptionsModel.AAOptions;

/**
 * 图表视图：把图表配置转成 JSON 写进页面
 */
public class AAChartView extends WebView {

    public AAChartView(Context context) {
        super(context);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void aa_drawChartWithChartOptions(AAOptions chartOptions) {
        String json = new Gson().toJson(chartOptions);
        String html = "<html><head><meta charset=\"utf-8\"></head><body>"
                + "<pre id=\"aa_options\">" + TextUtils.htmlEncode(json) + "</pre></body></html>";
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
