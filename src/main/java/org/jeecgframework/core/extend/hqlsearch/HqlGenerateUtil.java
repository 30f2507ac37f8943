/*
 * Turns the filled-in properties of a search object into eq and like conditions on a CriteriaQuery
 * and makes them effective.
 */
package org.jeecgframework.core.extend.hqlsearch;

import java.beans.PropertyDescriptor;
import java.util.Map;

import org.jeecgframework.core.common.hibernate.qbc.CriteriaQuery;
import org.jeecgframework.core.util.StringUtil;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;

/**
 * 描述：按查询对象组装查询条件
 * 
 */
public class HqlGenerateUtil {

	/**
	 * 查询对象每个非空的简单属性：值含 * 时按 like（* 作通配符），否则按相等
	 */
	public static void installHql(CriteriaQuery cq, Object searchObj, Map<String, String[]> parameterMap) {
		BeanWrapperImpl bean = new BeanWrapperImpl(searchObj);
		for (PropertyDescriptor pd : bean.getPropertyDescriptors()) {
			String name = pd.getName();
			// Skips read-only properties such as class and non-simple ones such as entity
			// references.
			if (pd.getWriteMethod() == null || !BeanUtils.isSimpleValueType(pd.getPropertyType())) {
				continue;
			}
			Object value = bean.getPropertyValue(name);
			// Example: name = "ab*" becomes like "ab%"; an empty string adds nothing, but a
			// primitive left at 0 is non-empty and adds eq 0.
			if (value instanceof String && ((String) value).contains("*")) {
				cq.like(name, ((String) value).replace('*', '%'));
			} else if (StringUtil.isNotEmpty(value)) {
				cq.eq(name, value);
			}
		}
		cq.add();
	}
}
