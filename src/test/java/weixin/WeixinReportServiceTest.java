/*
 * Tests how the report service saves WeChat statistics for account "acc1" into local tables. Each
 * test calls one save method and reads the stored rows back through the inherited jdbc template.
 * Several columns are joined into one string so that a single assertEquals checks them all. Two
 * tests call a save method again with the same date to show that repeating it changes nothing.
 */
package weixin;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import weixin.guanjia.account.service.WeixinReportServiceI;
import weixin.util.DateUtils;

/**
 * 从微信（替身及其数据文件 stubs/weixin-data.json）取统计存入本地
 */
public class WeixinReportServiceTest extends AbstractWeixinTest {
	@Autowired
	private WeixinReportServiceI weixinReportService;

	/** 当天的图文群发每日数据 */
	@Test
	public void articleSummary() throws Exception {
		// The returned 1 is the count for the single summary entry dated 2026-12-01.
		assertEquals(1, weixinReportService.saveOneDayArticleSummaryLocalDB("acc1", "2026-12-01"));
		Map<String, Object> row = jdbc.queryForMap("select * from weixin_data_graphic_analysis");
		assertEquals("100000001_1|十二月活动|acc1|80|900", row.get("msgid") + "|" + row.get("title") + "|" + row.get("accountId") + "|"
				+ row.get("intPageReadCount") + "|" + row.get("targetUser"));
		assertEquals(DateUtils.str2Date("2026-12-01", DateUtils.date_sdf), row.get("refDate"));
	}

	/** 消息发送统计存入 weixin_data_cube_day */
	@Test
	public void upstreamMessages() throws Exception {
		// The row checked has ref_date 2026-12-02, one day after the date passed in. Ordering by
		// msg_type with limit 1 selects the lowest type's row.
		assertEquals(2, weixinReportService.saveOneDayUserDataLocalDB(DateUtils.str2Date("2026-12-01", DateUtils.date_sdf), "acc1"));
		assertEquals("1,12,30", jdbc.queryForObject("select concat_ws(',', msg_type, msg_user, msg_count) from weixin_data_cube_day"
				+ " where account_id = 'acc1' and ref_date = '2026-12-02' order by msg_type limit 1", String.class));
	}

	/** 累计关注人数与当天的新增、取消关注存入同一天的记录；再取一次同一天，记录不变 */
	@Test
	public void focusUsers() throws Exception {
		// queryForObject throws if more than one row matches, so a duplicate row from the second
		// pass fails the test just as a changed value would.
		for (int i = 0; i < 2; i++) {
			weixinReportService.saveOneDayFocusUserDataLocalDB(DateUtils.str2Date("2026-12-01", DateUtils.date_sdf), "acc1");
			assertEquals("1200,15,3", jdbc.queryForObject("select concat_ws(',', cumulate_num, num, cancelnum) from weixin_gzuser_total"
					+ " where accountid = 'acc1' and time = '2026-12-02'", String.class));
		}
	}

	/** 图文总数据，之后一天的每日数据加上去，只加一次 */
	@Test
	public void articleTotalAddedToByLaterSummary() throws Exception {
		weixinReportService.saveArticleTotalLocalDB("acc1", "2026-12-01");
		// The query has no where clause, so the table must hold exactly one row.
		assertEquals(80, (int) jdbc.queryForObject("select intPageReadCount from weixin_data_graphic_total", Integer.class));
		weixinReportService.saveArticleTotalLocalDB("acc1", "2026-12-02");
		// Saving 2026-12-02 twice must raise the total from 80 to 100, not 120, and must update
		// the same row rather than insert a second one.
		weixinReportService.saveArticleTotalLocalDB("acc1", "2026-12-02");
		assertEquals("100,2026-12-02", jdbc.queryForObject("select concat(intPageReadCount, ',', date(statDate)) from weixin_data_graphic_total", String.class));
	}
}
