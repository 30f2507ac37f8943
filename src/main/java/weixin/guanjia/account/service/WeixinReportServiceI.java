/*
 * Every method takes an account id together with a day, a date string or a page size, and may
 * throw any checked exception; all but saveWeixinDataBindingPhoneDB return an int, and that one
 * returns a WeixinDataBindingPhoneEntity.
 */
package weixin.guanjia.account.service;

import java.util.Date;

import org.jeecgframework.core.common.service.CommonService;

import weixin.guanjia.tj.entity.WeixinDataBindingPhoneEntity;

/**
 * 描述：公众号统计报表：从微信取数据存入本地
 * 
 */
public interface WeixinReportServiceI extends CommonService {

	public int saveOneDayArticleSummaryLocalDB(String accountId, String queryDate) throws Exception;

	public int saveOneDayUserDataLocalDB(Date date, String accountId) throws Exception;

	public int saveOneDayFocusUserDataLocalDB(Date date, String accountId) throws Exception;

	public int saveArticleTotalLocalDB(String accountId, String queryDate) throws Exception;

	public WeixinDataBindingPhoneEntity saveWeixinDataBindingPhoneDB(Date date, String accountId) throws Exception;

	public int loadWeixinVipMemberOprDB(String accountId, int pageSize, String endDate) throws Exception;
}
