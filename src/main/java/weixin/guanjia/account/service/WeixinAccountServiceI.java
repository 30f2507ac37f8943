package weixin.guanjia.account.service;

import org.jeecgframework.core.common.service.CommonService;

/**
 * 描述：微信公众号
 * 
 */
public interface WeixinAccountServiceI extends CommonService {

	/**
	 * 用公众号的 appid、secret 取 access_token，微信返回错误时为 null
	 */
	public String getAccessToken(String accountId);

	/**
	 * 当前登录公众号的 access_token
	 */
	public String getAccessToken();
}
