/*
 * Writes a DataGrid's results to the HTTP response as the JSON an easyui table reads, copying from
 * each result bean only the listed fields, read through Spring's BeanWrapper.
 */
package org.jeecgframework.tag.core.easyui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.jeecgframework.core.common.model.json.DataGrid;
import org.springframework.beans.BeanWrapperImpl;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 描述：easyui 表格数据输出
 * 
 */
public class TagUtil {

	/**
	 * 输出 {"total":n,"rows":[...]}，每行只含表格 field 所列的属性
	 */
	public static void datagrid(HttpServletResponse response, DataGrid dataGrid) {
		// A null field list becomes empty and gives one empty object per result; "id, name" yields
		// keys id and name after trimming.
		String[] fields = StringUtils.split(StringUtils.defaultString(dataGrid.getField()), ',');
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		// Results must be set before this is called.
		for (Object result : dataGrid.getResults()) {
			BeanWrapperImpl bean = new BeanWrapperImpl(result);
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			for (String field : fields) {
				row.put(field.trim(), bean.getPropertyValue(field.trim()));
			}
			rows.add(row);
		}
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("total", dataGrid.getTotal());
		json.put("rows", rows);
		response.setContentType("application/json;charset=UTF-8");
		try {
			new ObjectMapper().writeValue(response.getWriter(), json);
		} catch (IOException e) {
			// Write errors surface unchecked, so the signature stays free of IOException.
			throw new RuntimeException(e);
		}
	}
}
