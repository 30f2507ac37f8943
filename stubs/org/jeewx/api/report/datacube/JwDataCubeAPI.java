/*
 * Stand-in for the WeChat statistics client library, which is not taken from a registry here:
 * written from the calls in WeixinReportServiceImpl, with only the members it uses.
 */
package org.jeewx.api.report.datacube;

import java.util.List;

import org.jeewx.api.report.DataCubeRequest;
import org.jeewx.api.report.datacube.model.WxDataCubeStreamMsgInfo;

/**
 * 描述：消息分析数据接口
 * 
 */
public class JwDataCubeAPI {

	public static List<WxDataCubeStreamMsgInfo> getWxDataCubeStreamMsgInfo(String accessToken, String beginDate, String endDate) throws Exception {
		return DataCubeRequest.list("getupstreammsg", accessToken, beginDate, endDate, WxDataCubeStreamMsgInfo.class);
	}
}
