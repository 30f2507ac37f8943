/*
 * Stand-in for the WeChat statistics client library, which is not taken from a registry here:
 * written from the calls in WeixinReportServiceImpl, with only the members it uses.
 */
package org.jeewx.api.report.datacube.model;

/**
 * 描述：消息分析接口返回的一条数据（getupstreammsg）
 * 
 */
public class WxDataCubeStreamMsgInfo {
	private Integer msg_type;

	private Integer msg_user;

	private Integer msg_count;

	public Integer getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(Integer msg_type) {
		this.msg_type = msg_type;
	}

	public Integer getMsg_user() {
		return msg_user;
	}

	public void setMsg_user(Integer msg_user) {
		this.msg_user = msg_user;
	}

	public Integer getMsg_count() {
		return msg_count;
	}

	public void setMsg_count(Integer msg_count) {
		this.msg_count = msg_count;
	}
}
