/*
 * One WeChat official account stored in weixin_account, with its id from IdEntity.
 */
package weixin.guanjia.account.entity;

import javax.persistence.Entity;
import javax.persistence.Table;
import weixin.guanjia.core.entity.IdEntity;

/**
 * 描述：微信公众号
 * 
 */
@Entity
@Table(name = "weixin_account")
public class WeixinAccountEntity extends IdEntity {
	private String accountname;

	private String postCode;

	/**
	 * appid and secret are sent to the token endpoint by WeixinAccountServiceImpl.getAccessToken,
	 * where null values go out as empty strings.
	 */
	private String appid;

	private String secret;

	public String getAccountname() {
		return accountname;
	}

	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}
}
