/*
 * Holds one easyui table request and its answer: the service fills results and total, and TagUtil
 * writes them using the properties named in field.
 */
package org.jeecgframework.core.common.model.json;

import java.util.List;

/**
 * 描述：easyui 表格的请求参数（page、rows、sort、order、field）与查询结果
 * 
 */
public class DataGrid {
	/**
	 * One-based; CommonServiceImpl skips (page - 1) * rows rows, so the defaults page 1 and rows
	 * 10 read the first ten rows.
	 */
	private int page = 1;
	private int rows = 10;
	private String sort;
	private String order;
	/**
	 * Comma-separated property names; TagUtil puts only these into each output row.
	 */
	private String field;
	private List<?> results;
	private int total;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public List<?> getResults() {
		return results;
	}

	public void setResults(List<?> results) {
		this.results = results;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
