/*
 * Copies bean properties from one object to another by name, using Spring's BeanWrapper.
 */
package org.jeecgframework.core.util;

import java.beans.PropertyDescriptor;

import org.springframework.beans.BeanWrapperImpl;

/**
 * 描述：实体属性复制
 * 
 */
public class MyBeanUtils {

	/**
	 * 把 from 的非空属性复制到 to
	 */
	public static void copyBeanNotNull2Bean(Object from, Object to) throws Exception {
		BeanWrapperImpl source = new BeanWrapperImpl(from);
		BeanWrapperImpl target = new BeanWrapperImpl(to);
		for (PropertyDescriptor pd : source.getPropertyDescriptors()) {
			String name = pd.getName();
			if (source.isReadableProperty(name) && target.isWritableProperty(name)) {
				Object value = source.getPropertyValue(name);
				// Null values are skipped so the target keeps its own; primitives are never null
				// and so always copy.
				if (value != null) {
					target.setPropertyValue(name, value);
				}
			}
		}
	}
}
