/*
 * Stand-in for the WeChat statistics client library, which is not taken from a registry here:
 * written from the calls in WeixinReportServiceImpl, with only the members it uses.
 */
package org.jeewx.api.report.datastatistics.graphicanalysis.model;

import java.util.List;

/**
 * 描述：图文分析接口返回的一条数据（getarticlesummary、getarticletotal 及其 details）
 * 
 */
public class GraphicAnalysisRtnInfo {
	private String ref_date;

	private String msgid;

	private String title;

	private String stat_date;

	private Integer int_page_read_user;

	private Integer int_page_read_count;

	private Integer ori_page_read_user;

	private Integer ori_page_read_count;

	private Integer share_user;

	private Integer share_count;

	private Integer add_to_fav_user;

	private Integer add_to_fav_count;

	private Integer target_user;

	private List<GraphicAnalysisRtnInfo> details;

	public String getRef_date() {
		return ref_date;
	}

	public void setRef_date(String ref_date) {
		this.ref_date = ref_date;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStat_date() {
		return stat_date;
	}

	public void setStat_date(String stat_date) {
		this.stat_date = stat_date;
	}

	public Integer getInt_page_read_user() {
		return int_page_read_user;
	}

	public void setInt_page_read_user(Integer int_page_read_user) {
		this.int_page_read_user = int_page_read_user;
	}

	public Integer getInt_page_read_count() {
		return int_page_read_count;
	}

	public void setInt_page_read_count(Integer int_page_read_count) {
		this.int_page_read_count = int_page_read_count;
	}

	public Integer getOri_page_read_user() {
		return ori_page_read_user;
	}

	public void setOri_page_read_user(Integer ori_page_read_user) {
		this.ori_page_read_user = ori_page_read_user;
	}

	public Integer getOri_page_read_count() {
		return ori_page_read_count;
	}

	public void setOri_page_read_count(Integer ori_page_read_count) {
		this.ori_page_read_count = ori_page_read_count;
	}

	public Integer getShare_user() {
		return share_user;
	}

	public void setShare_user(Integer share_user) {
		this.share_user = share_user;
	}

	public Integer getShare_count() {
		return share_count;
	}

	public void setShare_count(Integer share_count) {
		this.share_count = share_count;
	}

	public Integer getAdd_to_fav_user() {
		return add_to_fav_user;
	}

	public void setAdd_to_fav_user(Integer add_to_fav_user) {
		this.add_to_fav_user = add_to_fav_user;
	}

	public Integer getAdd_to_fav_count() {
		return add_to_fav_count;
	}

	public void setAdd_to_fav_count(Integer add_to_fav_count) {
		this.add_to_fav_count = add_to_fav_count;
	}

	public Integer getTarget_user() {
		return target_user;
	}

	public void setTarget_user(Integer target_user) {
		this.target_user = target_user;
	}

	public List<GraphicAnalysisRtnInfo> getDetails() {
		return details;
	}

	public void setDetails(List<GraphicAnalysisRtnInfo> details) {
		this.details = details;
	}
}
