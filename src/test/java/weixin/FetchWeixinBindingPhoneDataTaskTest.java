/*
 * Runs the phone binding statistics task directly against members inserted by SQL, then checks the
 * history rows and per-day figures it stores.
 */
package weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.config.ScheduledTaskHolder;

import weixin.guanjia.task.FetchWeixinBindingPhoneDataTask;
import weixin.util.DateUtils;

/**
 * 绑定手机号统计定时任务
 */
public class FetchWeixinBindingPhoneDataTaskTest extends AbstractWeixinTest {
	@Autowired
	private FetchWeixinBindingPhoneDataTask fetchWeixinBindingPhoneDataTask;

	@Autowired
	private ScheduledTaskHolder scheduledTaskHolder;

	/**
	 * Returns local midnight of today plus offset days, so -1 is yesterday.
	 */
	private static Date day(int offset) {
		return DateUtils.getDayMinTime(DateUtils.getAddDate(new Date(), offset));
	}

	private void member(String id, String status, Date bindingDate) {
		jdbc.update("insert into weixin_vip_member (id, accountid, binding_member_phone_status, memberMobile, openid, binding_member_phone_date)"
				+ " values (?, 'acc1', ?, '13800000000', ?, ?)", id, status, id, bindingDate);
	}

	private int count(String sql, Object... args) {
		return jdbc.queryForObject("select count(*) from " + sql, Integer.class, args);
	}

	private String stat(Date day) {
		Map<String, Object> row = jdbc.queryForMap("select * from weixin_data_binding_phone where sys_accountid = 'acc1' and refDate = ?", day);
		return row.get("newBindingCount") + "," + row.get("cancleBindingCount") + "," + row.get("increaseBindingCount") + "," + row.get("sumBindingCount");
	}

	/** 首次运行：载入会员绑定历史（N 记绑定与解绑，截至本公众号最早的 version 1 记录），每个公众号存 31 天的统计，与绑定日期相符 */
	@Test
	public void firstRunLoadsHistoryAndMonth() {
		jdbc.update("insert into weixin_vip_member_opr (id, opr_type, sys_accountid, binding_member_phone_date, version) values ('o1', 0, 'acc4', ?, 1)", day(-10));
		// The offsets 36000000 ms and 39600000 ms put these two events ten and eleven hours into
		// the same day, three days ago.
		member("m1", "Y", new Date(day(-3).getTime() + 36000000L));
		member("m2", "N", new Date(day(-3).getTime() + 39600000L));
		member("m3", "Y", day(-40));
		fetchWeixinBindingPhoneDataTask.run();
		// m1 and m3 each give one binding row, and m2 gives a binding plus an unbinding, which
		// makes 4.
		assertEquals(4, count("weixin_vip_member_opr where sys_accountid = 'acc1' and version = 0"));
		assertEquals(1, count("weixin_vip_member_opr where opr_type = 1"));
		// Four accounts times 31 days.
		assertEquals(124, count("weixin_data_binding_phone"));
		assertEquals(31, count("weixin_data_binding_phone where sys_accountid = 'acc1' and refDate between ? and ?", day(-31), day(-1)));
		// For three days ago: 2 new (m1, m2), 1 cancelled (m2), an increase of 1, and a total of 2
		// (m3 from day -40 plus m1).
		assertEquals("2,1,1,2", stat(day(-3)));
		assertEquals("0,0,0,1", stat(day(-31)));
	}

	/** 之后的运行：只补昨日缺的记录，已存的不动，也不再载入历史 */
	@Test
	public void laterRunStoresYesterdayOnce() {
		member("m1", "Y", day(-2));
		fetchWeixinBindingPhoneDataTask.run();
		// Changes acc1's stored row for yesterday and removes acc2's, so the second run shows
		// whether the task overwrites rows or only fills gaps.
		jdbc.update("update weixin_data_binding_phone set newBindingCount = 99 where sys_accountid = 'acc1' and refDate = ?", day(-1));
		jdbc.update("delete from weixin_data_binding_phone where sys_accountid = 'acc2' and refDate = ?", day(-1));
		member("m2", "Y", day(-1));
		fetchWeixinBindingPhoneDataTask.run();
		// acc2's missing row is back, acc1's edited row is untouched, and m2 is not loaded as
		// history.
		assertEquals(124, count("weixin_data_binding_phone"));
		assertEquals("99,0,0,1", stat(day(-1)));
		assertEquals(1, count("weixin_vip_member_opr"));
	}

	/** 任务按每日计划运行 */
	@Test
	public void scheduledDaily() {
		// A scheduled method prints as its class name plus method name, and this match relies on
		// that form.
		assertTrue(scheduledTaskHolder.getScheduledTasks().stream()
				.anyMatch(task -> task.toString().equals("weixin.guanjia.task.FetchWeixinBindingPhoneDataTask.run")));
	}
}
