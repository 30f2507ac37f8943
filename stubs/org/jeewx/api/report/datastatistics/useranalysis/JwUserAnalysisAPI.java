/*
 * Stand-in for the WeChat statistics client library, which is not taken from a registry here:
 * written from the calls in WeixinReportServiceImpl, with only the members it uses.
 */
package org.jeewx.api.report.datastatistics.useranalysis;

import java.util.List;

import org.jeewx.api.report.DataCubeRequest;
import org.jeewx.api.report.datastatistics.useranalysis.model.UserAnalysisRtnInfo;

/**
 * 描述：用户分析数据接口
 * 
 */
public class JwUserAnalysisAPI {

	public static List<UserAnalysisRtnInfo> getUserSummary(String accessToken, String beginDate, String endDate) throws Exception {
		return DataCubeRequest.list("getusersummary", accessToken, beginDate, endDate, UserAnalysisRtnInfo.class);
	}

	public static List<UserAnalysisRtnInfo> getUserCumulate(String accessToken, String beginDate, String endDate) throws Exception {
		return DataCubeRequest.list("getusercumulate", accessToken, beginDate, endDate, UserAnalysisRtnInfo.class);
	}
}
