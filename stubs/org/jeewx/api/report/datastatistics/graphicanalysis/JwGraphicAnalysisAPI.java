/*
 * Stand-in for the WeChat statistics client library, which is not taken from a registry here:
 * written from the calls in WeixinReportServiceImpl, with only the members it uses.
 */
package org.jeewx.api.report.datastatistics.graphicanalysis;

import java.util.List;

import org.jeewx.api.report.DataCubeRequest;
import org.jeewx.api.report.datastatistics.graphicanalysis.model.GraphicAnalysisRtnInfo;

/**
 * 描述：图文分析数据接口
 * 
 */
public class JwGraphicAnalysisAPI {

	public static List<GraphicAnalysisRtnInfo> getArticleSummary(String accessToken, String beginDate, String endDate) throws Exception {
		return DataCubeRequest.list("getarticlesummary", accessToken, beginDate, endDate, GraphicAnalysisRtnInfo.class);
	}

	public static List<GraphicAnalysisRtnInfo> getArticleTotal(String accessToken, String beginDate, String endDate) throws Exception {
		return DataCubeRequest.list("getarticletotal", accessToken, beginDate, endDate, GraphicAnalysisRtnInfo.class);
	}
}
