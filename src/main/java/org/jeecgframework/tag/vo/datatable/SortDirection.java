/*
 * Ascending or descending; CriteriaQuery maps each to Order.asc or Order.desc.
 */
package org.jeecgframework.tag.vo.datatable;

/**
 * 描述：排序方向
 * 
 */
public enum SortDirection {
	asc, desc
}
