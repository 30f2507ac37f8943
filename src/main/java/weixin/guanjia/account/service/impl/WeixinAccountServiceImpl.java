/*
 * Gets WeChat access tokens for stored accounts, defaulting to the account id held in the current
 * session.
 */
package weixin.guanjia.account.service.impl;

import net.sf.json.JSONObject;

import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.lang3.StringUtils;
import org.jeecgframework.core.common.service.impl.CommonServiceImpl;
import org.jeecgframework.core.util.ResourceUtil;
import org.springframework.stereotype.Service;

import weixin.guanjia.account.entity.WeixinAccountEntity;
import weixin.guanjia.account.service.WeixinAccountServiceI;
import weixin.guanjia.core.util.WeixinUtil;

/**
 * 描述：微信公众号服务实现
 * 
 */
@Service("weixinAccountService")
public class WeixinAccountServiceImpl extends CommonServiceImpl implements WeixinAccountServiceI {

	public String getAccessToken(String accountId) {
		// The account must exist, since get returns null otherwise.
		WeixinAccountEntity account = get(WeixinAccountEntity.class, accountId);
		JSONObject json = WeixinUtil.httpRequest(new GetMethod(WeixinUtil.getApiUrl() + "/cgi-bin/token?grant_type=client_credential&appid="
				+ StringUtils.defaultString(account.getAppid()) + "&secret=" + StringUtils.defaultString(account.getSecret())));
		// json is null when the request or parsing failed; an errcode key marks an error answer
		// from WeChat.
		return json == null || json.containsKey("errcode") ? null : json.getString("access_token");
	}

	public String getAccessToken() {
		// Without a logged-in account this passes the placeholder id from ResourceUtil.
		return getAccessToken(ResourceUtil.getShangJiaAccountId());
	}
}
