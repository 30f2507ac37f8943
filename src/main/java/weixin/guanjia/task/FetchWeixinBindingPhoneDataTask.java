/*
 * Fills a daily per-account table of phone-binding figures for WeChat official accounts, driven by
 * run as a scheduled job. run first checks whether weixin_data_binding_phone has any row. If the
 * table is empty, it rebuilds historical member operation records, stores yesterday's figures for
 * every account, then rebuilds a 31-day window. Every read, write and log goes through the two
 * injected services. A day is skipped when that account already has a row for it, so reruns for
 * the same date add nothing.
 */
package weixin.guanjia.task;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.jeecgframework.core.constant.Globals;
import org.jeecgframework.core.util.LogUtil;
import org.jeecgframework.web.system.service.SystemService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.guanjia.account.entity.WeixinAccountEntity;
import weixin.guanjia.account.service.WeixinReportServiceI;
import weixin.guanjia.tj.entity.WeixinDataBindingPhoneEntity;
import weixin.util.DateUtils;

/**
 * 微信公众号昨日绑定手机号数据 定时任务
 * 
 */
@Service("fetchWeixinBindingPhoneDataTask")
public class FetchWeixinBindingPhoneDataTask {
	/**
	 * Runs the HQL and JDBC queries and SQL deletes, and writes the scheduled-task log entries
	 * used throughout.
	 */
	@Autowired
	private SystemService systemService;

	/**
	 * Builds and saves the per-day binding-phone entity and loads historical member operation
	 * rows.
	 */
	@Autowired
	private WeixinReportServiceI weixinReportService;

	/**
	 * task入口
	 */
	public void run() {
		long start = System.currentTimeMillis();
		systemService.addLog("======抓取微信公众号昨日绑定手机号数据，定时任务开始========开始时间{"
				+ DateUtils.getDataString(DateUtils.time_sdf) + "}", Globals.Log_Type_DINGSHI,
				Globals.Log_Leavel_INFO);
		LogUtil.info("===================抓取微信公众号绑定手机号数据定时任务开始===================");
		// An exception stops the remaining steps but is only logged, so the end log and timing
		// below still run.
		try {

			// 判断是否是第一次执行此定时任务
			Map<String, Object> historyData = systemService.findOneForJdbc(
					"select * from weixin_data_binding_phone limit 1 ");
			// historyData is read once and reused below, so the first-run decision holds for the
			// whole call even after rows are written.
			if (historyData == null) {
				// 第一次执行，先刷历史记录
				loadWeixinVipMemberOprData();
			}

			// 查询公众号列表
			List<WeixinAccountEntity> accountList = systemService.findHql("from WeixinAccountEntity t");
			for (WeixinAccountEntity account : accountList) {
				// Yesterday is recomputed per account as now minus one day, cut to the day's
				// start, so all accounts share one refDate unless the loop crosses midnight.
				Date date = new Date();
				date = DateUtils.getAddDate(date, -1);
				date = DateUtils.getDayMinTime(date);
				// 昨日
				fetchBindingPhoneData(account.getId(), date, account.getAccountname());
			}

			// installMonthData deletes each account's rows, including the one just written, and
			// refetches 31 days.
			if (historyData == null) {
				// 第一次执行，再初始化30天报表数据
				installMonthData();
			}
		} catch (Exception e) {
			// 记录异常，继续记录结束日志
			systemService.addLog("======抓取微信公众号昨日绑定手机号数据定时任务失败，失败原因：" + e.toString() + "========",
					Globals.Log_Type_DINGSHI, Globals.Log_Leavel_INFO);
		}
		LogUtil.info("===================抓取微信公众号绑定手机号数据定时任务结束===================");
		systemService.addLog("======抓取微信公众号昨日绑定手机号数据定时任务========结束时间{"
				+ DateUtils.getDataString(DateUtils.time_sdf) + "}", Globals.Log_Type_DINGSHI, Globals.Log_Leavel_INFO);
		long end = System.currentTimeMillis();
		long times = end - start;
		LogUtil.info("抓取微信公众号绑定手机号数据总耗时" + times + "毫秒");
	}

	/**
	 * 初始化30天的数据
	 */
	private void installMonthData() {
		long start = System.currentTimeMillis();
		systemService.addLog("======抓取微信公众号绑定手机号数据,初始化30天报表数据定时任务========开始时间==={"
				+ DateUtils.getDataString(DateUtils.time_sdf) + "}", Globals.Log_Type_DINGSHI, Globals.Log_Leavel_INFO);
		LogUtil.info("===================抓取微信公众号绑定手机号数据,初始化30天报表数据定时任务开始===================");

		// 如果是第一次执行此定时任务，需要向前30日天抓取
		Map<String, Object> historyData = systemService.findOneForJdbc(
				"select * from weixin_data_binding_phone limit 1 ");
		// This re-check sees rows only if yesterday's fetch wrote at least one; otherwise the
		// backfill is skipped and only the end log is written.
		if (historyData != null) {
			List<WeixinAccountEntity> accountList = systemService.findHql("from WeixinAccountEntity t");
			for (WeixinAccountEntity account : accountList) {
				try {
					// Clearing the account's rows first means the existence check in
					// fetchBindingPhoneData finds nothing, so every day in the window is written
					// afresh.
					String sql1 = "delete from weixin_data_binding_phone where sys_accountid = ? ";
					systemService.executeSql(sql1, account.getId());
					Date date = new Date();
					date = DateUtils.getAddDate(date, -31);
					date = DateUtils.getDayMinTime(date);
					// There are 31 iterations (i = 0..30), starting 31 days ago and ending
					// yesterday.
					for (int i = 0; i <= 30; i++) {
						fetchBindingPhoneData(account.getId(), date, account.getAccountname());
						// Cutting to the day's start again keeps refDate at midnight, matching the
						// exact-equality lookup in fetchBindingPhoneData.
						date = DateUtils.getAddDate(date, 1);
						date = DateUtils.getDayMinTime(date);
					}
					// Logged as success even when some days failed, since fetchBindingPhoneData
					// catches and logs its own errors.
					systemService.addLog("===抓取微信公众号绑定手机号数据【" + account.getAccountname() + "】,初始化30天报表数据定时任务-成功========",
							Globals.Log_Type_DINGSHI, Globals.Log_Leavel_INFO);
				} catch (Exception e) {
					systemService.addLog("===抓取微信公众号绑定手机号数据【" + account.getAccountname() + "】,初始化30天报表数据定时失败, 跑批时间【"
							+ DateUtils.getDataString(DateUtils.time_sdf) + "】，失败原因：" + e.toString() + "】========",
							Globals.Log_Type_DINGSHI, Globals.Log_Leavel_INFO);
				}
			}
			LogUtil.info("===================抓取微信公众号绑定手机号数据,初始化30天报表数据定时任务结束===================");
		}
		systemService.addLog(
				"======抓取微信公众号绑定手机号数据,初始化30天报表数据定时任务========结束时间{" + DateUtils.getDataString(DateUtils.time_sdf) + "}",
				Globals.Log_Type_DINGSHI, Globals.Log_Leavel_INFO);
		long end = System.currentTimeMillis();
		long times = end - start;
		LogUtil.info("抓取微信公众号绑定手机号数据,初始化30天报表数据总耗时" + times + "毫秒");
	}

	/**
	 * 
	 * @title 抓取昨日绑定手机号数据
	 * @param accountId
	 * @param date
	 * @param accountname
	 * @return 始终为0
	 */
	private int fetchBindingPhoneData(String accountId, Date date, String accountname) {
		// Never changed, so the method returns 0 in every case, and no caller reads it.
		int dataCount = 0;
		try {
			LogUtil.info("===================抓取微信公众号昨日绑定手机号数据定时任务开始===========accountId："
					+ accountId + ";Date:" + date + "========");
			List<WeixinDataBindingPhoneEntity> tempList = systemService.findHql(
					" from WeixinDataBindingPhoneEntity  where refDate = ?  and sysAccountid= ? ", date, accountId);
			// refDate must equal the date exactly, which is why callers pass dates already cut to
			// the start of the day.
			if (tempList.size() <= 0) {
				// 保存数据
				WeixinDataBindingPhoneEntity weixinDataBindingPhoneEntity = weixinReportService
						.saveWeixinDataBindingPhoneDB(date, accountId);
				systemService.addLog("===================抓取微信公众号【" + accountname + "】昨日绑定手机号数据定时任务-成功"
						+ weixinDataBindingPhoneEntity + "", Globals.Log_Type_DINGSHI, Globals.Log_Leavel_INFO);
			} else {
				LogUtil.info("===================抓取微信公众号昨日绑定手机号数据定时任务,数据已存在===========accountId："
						+ accountId + ";Date:" + date + "========");
			}

			LogUtil.info("===================抓取微信公众号昨日绑定手机号数据定时任务结束===========accountId："
					+ accountId + ";Date:" + date + "========");
		} catch (Exception e) {
			systemService.addLog("===================抓取微信公众号【" + accountname + "】昨日绑定手机号数据定时任务-失败"
					+ "===================" + e.getMessage(), Globals.Log_Type_DINGSHI, Globals.Log_Leavel_INFO);
		}
		return dataCount;
	}

	/**
	 * 同步历史数据会员绑定手机号操作记录
	 */
	public void loadWeixinVipMemberOprData() {
		long start = System.currentTimeMillis();
		systemService.addLog("======同步历史数据会员绑定手机号操作记录任务========开始时间==={"
				+ DateUtils.getDataString(DateUtils.time_sdf) + "}", Globals.Log_Type_DINGSHI, Globals.Log_Leavel_INFO);
		LogUtil.info("===================同步历史数据会员绑定手机号操作记录任务开始===================");

		List<WeixinAccountEntity> accountList = systemService.findHql("from WeixinAccountEntity t");

		for (WeixinAccountEntity account : accountList) {
			// Each account's cutoff comes from its own version 1 rows.
			String endDate = getEndDate(account.getId());
			try {
				// Only version 0 rows are removed; version 1 rows stay, and their earliest date
				// sets endDate.
				String sql1 = "delete from weixin_vip_member_opr  where sys_accountid = ? and version = 0 ";
				systemService.executeSql(sql1, account.getId());

				// The returned count is written to the success log as the number of rows
				// processed.
				int count = weixinReportService.loadWeixinVipMemberOprDB(account.getId(), 1000, endDate);
				systemService.addLog("===公众号【" + account.getAccountname() + "】,同步历史数据会员绑定手机号操作记录任务-成功" + "==accountId："
						+ account.getId() + "===执行条数：" + count + ";" + "endDate:" + endDate + "===",
						Globals.Log_Type_DINGSHI, Globals.Log_Leavel_INFO);

			} catch (Exception e) {
				systemService.addLog(
						"===公众号【" + account.getAccountname() + "】,同步历史数据会员绑定手机号操作记录任务失败, 跑批时间【"
								+ DateUtils.getDataString(DateUtils.time_sdf) + "】，失败原因：" + e.toString() + "】========",
						Globals.Log_Type_DINGSHI, Globals.Log_Leavel_INFO);
			}
		}
		LogUtil.info("===================同步历史数据会员绑定手机号操作记录任务结束===================");
		systemService.addLog("======同步历史数据会员绑定手机号操作记录任务========结束时间{"
				+ DateUtils.getDataString(DateUtils.time_sdf) + "}", Globals.Log_Type_DINGSHI, Globals.Log_Leavel_INFO);
		long end = System.currentTimeMillis();
		long times = end - start;
		LogUtil.info("总耗时" + times + "毫秒");
	}

	/**
	 * 查询截至时间
	 * 
	 * @param accountId
	 * @return 截至时间字符串
	 */
	private String getEndDate(String accountId) {
		// Same yyyy-MM-dd HH:mm:ss format as the stored-date branch, so loadWeixinVipMemberOprDB
		// always receives one string shape.
		String endDate = DateUtils.datetoStr(new Date(), "yyyy-MM-dd HH:mm:ss");

		// The earliest binding_member_phone_date among the account's version 1 rows becomes the
		// cutoff. With no such row, the current time is used.
		Map<String, Object> minDate = systemService.findOneForJdbc(
				"select binding_member_phone_date from weixin_vip_member_opr where version= 1 and sys_accountid = ? order by binding_member_phone_date limit 1 ",
				accountId);
		if (minDate != null) {
			endDate = DateUtils.datetoStr(new Date(((Timestamp) minDate.get("binding_member_phone_date")).getTime()),
					"yyyy-MM-dd HH:mm:ss");
			// Falls back to the current time when formatting the stored date yields null.
			if (endDate == null) {
				endDate = DateUtils.datetoStr(new Date(), "yyyy-MM-dd HH:mm:ss");
			}
		}
		return endDate;
	}
}
