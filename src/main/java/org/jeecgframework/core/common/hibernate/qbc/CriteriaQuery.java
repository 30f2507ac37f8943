/*
 * Collects Hibernate restrictions and sort orders for one entity class and turns them into a
 * Criteria on a given session. Conditions from eq and like wait in a pending list and only count
 * once add() moves them into the active list. Any condition given after the last add() is ignored
 * by getCriteria. A DataGrid, when supplied, puts the table's requested sort ahead of the addOrder
 * ones and carries the paging values the service reads.
 */
package org.jeecgframework.core.common.hibernate.qbc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.jeecgframework.core.common.model.json.DataGrid;
import org.jeecgframework.tag.vo.datatable.SortDirection;

/**
 * 描述：实体查询条件（eq、like 条件在 add() 时生效）与排序
 * 
 */
public class CriteriaQuery {
	private Class<?> entityClass;
	private DataGrid dataGrid;
	/**
	 * Conditions given since the last add(); getCriteria never reads them.
	 */
	private List<Criterion> pending = new ArrayList<Criterion>();
	private List<Criterion> criterions = new ArrayList<Criterion>();
	/**
	 * Insertion order is sort priority; putting an existing property again keeps its position and
	 * takes the newest direction.
	 */
	private Map<String, SortDirection> orders = new LinkedHashMap<String, SortDirection>();

	public CriteriaQuery(Class<?> entityClass) {
		this.entityClass = entityClass;
	}

	public CriteriaQuery(Class<?> entityClass, DataGrid dataGrid) {
		this.entityClass = entityClass;
		this.dataGrid = dataGrid;
	}

	public DataGrid getDataGrid() {
		return dataGrid;
	}

	public void eq(String propertyName, Object value) {
		pending.add(Restrictions.eq(propertyName, value));
	}

	public void like(String propertyName, Object value) {
		pending.add(Restrictions.like(propertyName, value));
	}

	public void addOrder(String propertyName, SortDirection direction) {
		orders.put(propertyName, direction);
	}

	/**
	 * 使上次 add() 之后给出的条件生效
	 */
	public void add() {
		criterions.addAll(pending);
		pending.clear();
	}

	/**
	 * 生成查询：已生效的条件；排序先按表格请求的 sort/order，再按 addOrder
	 */
	public Criteria getCriteria(Session session, boolean sorted) {
		Criteria criteria = session.createCriteria(entityClass);
		for (Criterion criterion : criterions) {
			criteria.add(criterion);
		}
		if (sorted) {
			Map<String, SortDirection> all = new LinkedHashMap<String, SortDirection>();
			if (dataGrid != null && StringUtils.isNotEmpty(dataGrid.getSort())) {
				// Any order value other than desc, in any letter case and including null, sorts
				// ascending.
				all.put(dataGrid.getSort(), "desc".equalsIgnoreCase(dataGrid.getOrder()) ? SortDirection.desc : SortDirection.asc);
			}
			// putIfAbsent lets the grid's sort win: grid sort=name, order=DESC plus addOrder(name,
			// asc) and addOrder(id, desc) gives name desc, then id desc.
			orders.forEach(all::putIfAbsent);
			all.forEach((property, direction) -> criteria.addOrder(direction == SortDirection.desc ? Order.desc(property) : Order.asc(property)));
		}
		return criteria;
	}
}
