/*
 * Stand-in for the WeChat statistics client library, which is not taken from a registry here:
 * written from the calls in WeixinReportServiceImpl, with only the members it uses.
 */
package org.jeewx.api.report;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;

import weixin.guanjia.core.util.WeixinUtil;

/**
 * 描述：调用微信数据统计接口：POST 日期范围，应答的 list 转为模型，带 errcode 的应答抛出异常
 * 
 */
public class DataCubeRequest {

	@SuppressWarnings("unchecked")
	public static <T> List<T> list(String kind, String accessToken, String beginDate, String endDate, Class<T> model) throws Exception {
		PostMethod post = new PostMethod(WeixinUtil.getApiUrl() + "/datacube/" + kind + "?access_token=" + accessToken);
		JSONObject body = new JSONObject();
		body.put("begin_date", beginDate);
		body.put("end_date", endDate);
		try {
			post.setRequestEntity(new StringRequestEntity(body.toString(), "application/json", "UTF-8"));
			new HttpClient().executeMethod(post);
			JSONObject reply = JSONObject.fromObject(post.getResponseBodyAsString());
			if (reply.containsKey("errcode")) {
				throw new Exception("errcode=" + reply.get("errcode") + ", errmsg=" + reply.get("errmsg"));
			}
			List<T> list = new ArrayList<T>();
			for (Object item : reply.getJSONArray("list")) {
				list.add((T) JSONObject.toBean((JSONObject) item, model, Collections.singletonMap("details", model)));
			}
			return list;
		} finally {
			post.releaseConnection();
		}
	}
}
