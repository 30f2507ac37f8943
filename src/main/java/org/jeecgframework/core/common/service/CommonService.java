/*
 * Declares the shared data operations that the other service interfaces extend: saving, updating,
 * deleting and loading entities through Hibernate, HQL and CriteriaQuery queries, and plain SQL
 * with positional arguments.
 */
package org.jeecgframework.core.common.service;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jeecgframework.core.common.hibernate.qbc.CriteriaQuery;

/**
 * 描述：通用数据库操作接口（Hibernate 与 JDBC）
 * 
 */
public interface CommonService {

	public <T> Serializable save(T entity);

	public <T> void saveOrUpdate(T entity);

	public <T> void delete(T entity);

	public <T> void updateEntitie(T entity);

	public <T> void deleteAllEntitie(Collection<T> entities);

	public <T> T get(Class<T> entityClass, Serializable id);

	public <T> T getEntity(Class<T> entityName, Serializable id);

	public <T> List<T> getList(Class<T> clas);

	public <T> List<T> findByProperty(Class<T> entityClass, String propertyName, Object value);

	public <T> List<T> findHql(String hql, Object... param);

	public <T> List<T> findByQueryString(String hql);

	/**
	 * In CommonServiceImpl, ispage applies the DataGrid's page and rows only when the query
	 * carries a DataGrid; otherwise every matching row is returned.
	 */
	public <T> List<T> getListByCriteriaQuery(CriteriaQuery cq, Boolean ispage);

	/**
	 * 按 DataGrid 的分页、排序查询，结果与总数写回 cq 的 DataGrid
	 */
	public void getDataGridReturn(CriteriaQuery cq, boolean isOffset);

	public Integer executeSql(String sql, Object... param);

	/**
	 * In CommonServiceImpl, returns the first result row as a column-to-value map, or null when
	 * there are no rows.
	 */
	public Map<String, Object> findOneForJdbc(String sql, Object... objs);

	public Long getCountForJdbc(String sql);

	/**
	 * 分页查询，page 从 1 开始
	 */
	public List<Map<String, Object>> findForJdbcParam(String sql, int page, int rows, Object... objs);
}
