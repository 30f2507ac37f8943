/*
 * Reads the logged-in account id from the current HTTP session and loads that account through
 * SystemService. Spring injects the service into a static field via the instance setter, so the
 * static lookups only work once this bean has been created.
 */
package org.jeecgframework.core.util;

import javax.servlet.http.HttpSession;

import org.jeecgframework.web.system.service.SystemService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import weixin.guanjia.account.entity.WeixinAccountEntity;

/**
 * 描述：当前会话登录的公众号
 * 
 */
@Component
public class ResourceUtil {
	/** 会话中保存登录公众号ID的属性名 */
	public static final String SESSION_ACCOUNT_ID = "shangJiaAccountId";

	private static SystemService systemService;

	@Autowired
	public void setSystemService(SystemService systemService) {
		ResourceUtil.systemService = systemService;
	}

	/**
	 * 当前会话登录的公众号ID，未登录时为 NULL-NULL-NULL-NULL-NULL-NULL-NULL-NULL-NULL
	 */
	public static String getShangJiaAccountId() {
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		// getSession(false) never creates a session; outside a request thread there are no
		// attributes, and both cases fall through to the placeholder.
		HttpSession session = attributes == null ? null : attributes.getRequest().getSession(false);
		Object accountId = session == null ? null : session.getAttribute(SESSION_ACCOUNT_ID);
		return accountId == null ? "NULL-NULL-NULL-NULL-NULL-NULL-NULL-NULL-NULL" : accountId.toString();
	}

	public static WeixinAccountEntity getShangJiaAccount() {
		return getShangJiaAccount(getShangJiaAccountId());
	}

	public static WeixinAccountEntity getShangJiaAccount(String accountId) {
		// Null when no account has this id, as Session.get returns.
		return systemService.get(WeixinAccountEntity.class, accountId);
	}
}
