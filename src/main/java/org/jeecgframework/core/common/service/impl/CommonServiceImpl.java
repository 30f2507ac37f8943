/*
 * Implements CommonService on the injected SessionFactory and JdbcTemplate. The class-level
 * @Transactional runs each public method in a transaction, which getCurrentSession needs for a
 * bound session. Entity methods work on that session and reach the database at flush or commit.
 * Every SQL method goes through getJdbcTemplate first. The DataGrid path counts rows with one
 * Criteria, then lists the page with a fresh one and writes both back into the DataGrid.
 */
package org.jeecgframework.core.common.service.impl;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.query.Query;
import org.jeecgframework.core.common.hibernate.qbc.CriteriaQuery;
import org.jeecgframework.core.common.model.json.DataGrid;
import org.jeecgframework.core.common.service.CommonService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述：通用数据库操作实现，Hibernate 操作实体，JdbcTemplate 执行 SQL
 * 
 */
@Transactional
@SuppressWarnings("unchecked")
public class CommonServiceImpl implements CommonService {

	@Autowired
	private SessionFactory sessionFactory;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	/**
	 * 先把会话中未写入的实体改动写入数据库，SQL 才能读写到它们
	 */
	private JdbcTemplate getJdbcTemplate() {
		getSession().flush();
		return jdbcTemplate;
	}

	public <T> Serializable save(T entity) {
		// Returns the identifier Hibernate assigns; for IdEntity subclasses this is the generated
		// id string.
		return getSession().save(entity);
	}

	public <T> void saveOrUpdate(T entity) {
		getSession().saveOrUpdate(entity);
	}

	public <T> void delete(T entity) {
		getSession().delete(entity);
	}

	public <T> void updateEntitie(T entity) {
		getSession().update(entity);
	}

	public <T> void deleteAllEntitie(Collection<T> entities) {
		for (T entity : entities) {
			getSession().delete(entity);
		}
	}

	public <T> T get(Class<T> entityClass, Serializable id) {
		// Null when no row has that id.
		return getSession().get(entityClass, id);
	}

	public <T> T getEntity(Class<T> entityName, Serializable id) {
		return get(entityName, id);
	}

	public <T> List<T> getList(Class<T> clas) {
		return getSession().createCriteria(clas).list();
	}

	public <T> List<T> findByProperty(Class<T> entityClass, String propertyName, Object value) {
		return getSession().createCriteria(entityClass).add(Restrictions.eq(propertyName, value)).list();
	}

	public <T> List<T> findHql(String hql, Object... param) {
		Query<T> query = getSession().createQuery(hql);
		for (int i = 0; i < param.length; i++) {
			// Binds by zero-based position, so param[0] fills the first placeholder.
			query.setParameter(i, param[i]);
		}
		return query.list();
	}

	public <T> List<T> findByQueryString(String hql) {
		return getSession().createQuery(hql).list();
	}

	public <T> List<T> getListByCriteriaQuery(CriteriaQuery cq, Boolean ispage) {
		Criteria criteria = cq.getCriteria(getSession(), true);
		DataGrid dataGrid = cq.getDataGrid();
		if (ispage && dataGrid != null) {
			// Example: page 3 with rows 10 skips 20 rows and returns at most 10.
			criteria.setFirstResult((dataGrid.getPage() - 1) * dataGrid.getRows());
			criteria.setMaxResults(dataGrid.getRows());
		}
		return criteria.list();
	}

	public void getDataGridReturn(CriteriaQuery cq, boolean isOffset) {
		// The count uses its own unsorted Criteria because setProjection changes it and order does
		// not affect a row count; cq must carry a DataGrid, or the next line fails.
		Number total = (Number) cq.getCriteria(getSession(), false).setProjection(Projections.rowCount()).uniqueResult();
		cq.getDataGrid().setTotal(total.intValue());
		cq.getDataGrid().setResults(getListByCriteriaQuery(cq, isOffset));
	}

	public Integer executeSql(String sql, Object... param) {
		return getJdbcTemplate().update(sql, param);
	}

	public Map<String, Object> findOneForJdbc(String sql, Object... objs) {
		List<Map<String, Object>> list = getJdbcTemplate().queryForList(sql, objs);
		return list.isEmpty() ? null : list.get(0);
	}

	public Long getCountForJdbc(String sql) {
		// The SQL must yield exactly one row with one column, as queryForObject requires.
		return getJdbcTemplate().queryForObject(sql, Long.class);
	}

	public List<Map<String, Object>> findForJdbcParam(String sql, int page, int rows, Object... objs) {
		// Leaves two free slots after the caller's arguments so the paging values bind to the
		// limit offset, count placeholders appended below; page 2 with rows 15 binds offset 15,
		// count 15.
		Object[] args = Arrays.copyOf(objs, objs.length + 2);
		args[objs.length] = (page - 1) * rows;
		args[objs.length + 1] = rows;
		return getJdbcTemplate().queryForList(sql + " limit ?, ?", args);
	}
}
