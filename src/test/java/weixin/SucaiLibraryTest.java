/*
 * Runs every test twice, once against the video library controller and once against the audio one,
 * building each URL, view name and table name from kind. It covers library listing, editing and
 * deletion, file upload, editing and deletion, synchronising to Weixin singly and in batch,
 * browsing, covers, the play page and copying to another account. Results are checked in the
 * database and in the stored files.
 */
package weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;
import org.springframework.test.web.servlet.MvcResult;

/**
 * 视频库与音频库：两个 controller 的同名功能
 */
@RunWith(Parameterized.class)
public class SucaiLibraryTest extends AbstractWeixinTest {

	/**
	 * The name pattern puts Video or Audio into each test's display name.
	 */
	@Parameters(name = "{0}")
	public static Object[] kinds() {
		return new Object[] { "Video", "Audio" };
	}

	/** Video 或 Audio */
	@Parameter
	public String kind;

	private String sucai() {
		return kind + "sucai";
	}

	private String c(String params) {
		return "weixin" + sucai() + "GroupController.do?" + params;
	}

	/**
	 * For Video this yields weixin/guanjia/videosucai/ followed by the name.
	 */
	private String view(String name) {
		return "weixin/guanjia/" + sucai().toLowerCase() + "/" + name;
	}

	/**
	 * This gives weixin_videosucai or weixin_audiosucai; library rows sit in the same name plus
	 * _group.
	 */
	private String table() {
		return "weixin_" + sucai().toLowerCase();
	}

	private int count(String where) {
		return jdbc.queryForObject("select count(*) from " + table() + " where " + where, Integer.class);
	}

	private Map<String, Object> row(String id) {
		return jdbc.queryForMap("select * from " + table() + " where id = ?", id);
	}

	private String group(String accountId, String name) throws Exception {
		return json(accountId, c("save&name=" + name)).getJSONObject("attributes").getString("groupId");
	}

	/**
	 * Always sends postcode A01.
	 */
	private String upload(String accountId, String groupId, String name) throws Exception {
		return upload(accountId, "weixin" + sucai() + "GroupController", groupId, name, "A01");
	}

	/** 只列登录公众号的库；表格的分页与总数；值含 * 时按 like 查 */
	@Test
	public void browseLibraries() throws Exception {
		group("acc1", "春节库");
		group("acc1", "中秋库");
		group("acc2", "春天");
		MvcResult page = get("acc1", c("weixin" + sucai() + "Group"));
		assertEquals(view("weixin" + sucai() + "GroupList"), page.getModelAndView().getViewName());
		assertEquals(2, ((List<?>) page.getRequest().getAttribute("groups")).size());
		// With one row per page, page 2 holds the second of acc1's two libraries, while total
		// still counts both.
		JSONObject grid = json("acc1", c("datagrid&field=id,name&page=2&rows=1"));
		assertEquals(2, grid.getInt("total"));
		assertEquals(1, grid.getJSONArray("rows").size());
		// A value with * is matched with like; without it the match is exact, so 春 finds nothing
		// for acc1 even though acc2 has 春天.
		assertEquals("春节库", json("acc1", c("datagrid&field=name&name=春*")).getJSONArray("rows").getJSONObject(0).get("name"));
		assertEquals(0, json("acc1", c("datagrid&field=name&name=春")).getInt("total"));
	}

	/** 新增的库属于登录公众号，编辑改名 */
	@Test
	public void addAndEditLibrary() throws Exception {
		String id = group("acc1", "旧名");
		// Saving with an existing id updates that library and returns the same id.
		assertEquals(id, json("acc1", c("save&id=" + id + "&name=新名")).getJSONObject("attributes").getString("groupId"));
		assertEquals("acc1新名", jdbc.queryForObject("select concat(accountid, name) from " + table() + "_group where id = ?", String.class, id));
		MvcResult form = get("acc1", c("addorupdate&id=" + id));
		assertEquals(view("weixin" + sucai() + "Group"), form.getModelAndView().getViewName());
		assertNotNull(form.getRequest().getAttribute("weixin" + sucai() + "GroupPage"));
	}

	/** 删除库连同其素材（含封面）与文件 */
	@Test
	public void deleteLibrary() throws Exception {
		String g = group("acc1", "库");
		String s = upload("acc1", g, "素材");
		String realpath = (String) row(s).get("realpath");
		// Making the file the cover first checks that deleting the library still succeeds while a
		// cover points at one of its files.
		json("acc1", c("setGroupFace&id=" + g + "&" + sucai().toLowerCase() + "Id=" + s));
		json("acc1", c("del&id=" + g));
		// Both the item table and the library table must be empty.
		assertEquals(0, count("1 = 1") + jdbc.queryForObject("select count(*) from " + table() + "_group", Integer.class));
		assertFalse(stored(realpath).exists());
	}

	/** 上传存文件并建素材；未登录时公众号与编码取自表单 */
	@Test
	public void uploadSucai() throws Exception {
		String g = group("acc1", "库");
		MvcResult init = get("acc1", c("upload" + sucai() + "Init&groupId=" + g));
		assertEquals(view("upload" + sucai()), init.getModelAndView().getViewName());
		// The form takes postCode from the logged-in account acc1.
		assertEquals("A01", init.getRequest().getAttribute("postCode"));
		Map<String, Object> row = row(upload("acc1", g, "素材一"));
		assertEquals("素材一|acc1|A01|false|" + g, row.get("name") + "|" + row.get("accountid") + "|" + row.get("postcode") + "|"
				+ row.get("synchFlag") + "|" + row.get("group_id"));
		assertNotNull(row.get("code"));
		assertTrue(stored((String) row.get("realpath")).isFile());
		// Without a login the account comes from the form, which upload always fills with acc2.
		assertEquals("acc2", row(upload(null, g, "素材二")).get("accountid"));
	}

	/** 编辑素材 */
	@Test
	public void editSucai() throws Exception {
		String s = upload("acc1", group("acc1", "库"), "旧");
		MvcResult form = get("acc1", c("goEdit" + sucai() + "&id=" + s));
		assertEquals(view("weixin" + sucai()), form.getModelAndView().getViewName());
		assertNotNull(form.getRequest().getAttribute("weixin" + sucai()));
		json("acc1", c("save" + sucai() + "&id=" + s + "&name=新"));
		assertEquals("新", row(s).get("name"));
		assertNotNull(row(s).get("realpath"));
	}

	/** 删除素材及其文件 */
	@Test
	public void deleteSucai() throws Exception {
		String s = upload("acc1", group("acc1", "库"), "素材");
		String realpath = (String) row(s).get("realpath");
		json("acc1", c("del" + sucai() + "&id=" + s));
		assertEquals(0, count("1 = 1"));
		assertFalse(stored(realpath).exists());
	}

	/** 同步为临时、永久素材，存下 media_id；微信答错误码时失败 */
	@Test
	public void synchSucai() throws Exception {
		String g = group("acc1", "库");
		String s = upload("acc1", g, "素材");
		// The first call makes a temporary item (permanentFlag 0); permanent=permanent uploads it
		// again as permanent, and the stub hands out a different media id.
		assertTrue(json("acc1", c("synch" + sucai() + "&id=" + s)).getBoolean("success"));
		Map<String, Object> temporary = row(s);
		assertEquals("true|0", temporary.get("synchFlag") + "|" + temporary.get("permanentFlag"));
		assertNotNull(temporary.get("synchDate"));
		assertTrue(json("acc1", c("synch" + sucai() + "&id=" + s + "&permanent=permanent")).getBoolean("success"));
		assertEquals(1, row(s).get("permanentFlag"));
		assertNotEquals(temporary.get("mediaId"), row(s).get("mediaId"));
		// acc3 has no appid, and the answer code from the stub appears in the failure message.
		JSONObject failed = json("acc3", c("synch" + sucai() + "&id=" + upload("acc3", g, "无appid")));
		assertFalse(failed.getBoolean("success"));
		assertTrue(failed.getString("msg").contains("errcode=40001"));
	}

	/** 批量同步同编码、编码前缀下的各公众号素材，各用自己的 token；编码含引号也照常同步 */
	@Test
	public void batchSynch() throws Exception {
		String g = group("acc1", "库");
		String s = upload("acc1", g, "素材");
		// The copies keep the code and take each target's postcode: A0101, A0102 and B01.
		for (String accountId : new String[] { "acc2", "acc3", "acc4" }) {
			json("acc1", c("copyData&weixin" + sucai() + "Id=" + s + "&accountId=" + accountId));
		}
		// The batch takes acc1 and the copies whose postcode extends A01 and leaves out acc4's B01
		// copy; acc3 fails without an appid, giving 2 successes and 1 failure.
		assertTrue(json("acc1", c("batchSynchSucai&ids=" + s)).getString("msg").endsWith("成功上传2个，失败上传1个"));
		assertEquals(2, count("mediaId is not null and accountid in ('acc1', 'acc2')"));
		// This is uploaded without a login, so the stored postcode is A01' with a quote, and the
		// batch still succeeds once.
		String quoted = upload(null, "weixin" + sucai() + "GroupController", g, "引号", "A01'");
		assertTrue(json("acc1", c("batchSynchSucai&ids=" + quoted)).getString("msg").endsWith("成功上传1个"));
	}

	/** 浏览登录公众号名称含 titleName 的素材；登录公众号还没有库时也能打开，不取别的公众号的库 */
	@Test
	public void viewSucais() throws Exception {
		// acc1 has no library yet, and the page must still load.
		assertEquals(200, get("acc1", c("view" + sucai() + "s")).getResponse().getStatus());
		group("acc4", "他库");
		// acc4's library must not be offered as acc1's.
		assertNull(get("acc1", c("view" + sucai() + "s")).getRequest().getAttribute("id"));
		String g = group("acc1", "库");
		upload("acc1", g, "春节");
		upload("acc1", g, "中秋");
		// This goes into acc1's library but belongs to acc2, so it is never listed for acc1.
		upload("acc2", g, "春天");
		MvcResult page = get("acc1", c("view" + sucai() + "s&titleName=春"));
		assertEquals(view("view" + sucai() + "s"), page.getModelAndView().getViewName());
		// Of acc1's 春节 and 中秋, only 春节 contains 春; with no titleName both are listed.
		assertEquals(1, ((List<?>) page.getRequest().getAttribute(sucai().toLowerCase() + "s")).size());
		assertEquals(2, ((List<?>) get("acc1", c("view" + sucai() + "s")).getRequest().getAttribute(sucai().toLowerCase() + "s")).size());
	}

	/** 设置、取消库封面 */
	@Test
	public void groupFace() throws Exception {
		String g = group("acc1", "库");
		String s = upload("acc1", g, "素材");
		json("acc1", c("setGroupFace&id=" + g + "&" + sucai().toLowerCase() + "Id=" + s));
		assertEquals(s, get("acc1", c("view" + sucai() + "s")).getRequest().getAttribute(sucai().toLowerCase() + "Id"));
		json("acc1", c("cancelGroupFace&id=" + g));
		// After cancelling, the cover id attribute is an empty string, not null.
		assertEquals("", get("acc1", c("view" + sucai() + "s")).getRequest().getAttribute(sucai().toLowerCase() + "Id"));
	}

	/** 播放页 */
	@Test
	public void playSucai() throws Exception {
		assertEquals(view("play" + sucai()), get("acc1", c("play" + sucai())).getModelAndView().getViewName());
	}

	/** 复制到指定公众号 */
	@Test
	public void copyToAccount() throws Exception {
		String s = upload("acc1", group("acc1", "库"), "素材");
		assertTrue(json("acc1", c("copyData&weixin" + sucai() + "Id=" + s + "&accountId=acc4")).getBoolean("success"));
		Map<String, Object> copy = jdbc.queryForMap("select * from " + table() + " where accountid = 'acc4'");
		// The copy keeps the original code and takes acc4's postcode B01.
		assertEquals(row(s).get("code") + "B01", copy.get("code") + "" + copy.get("postcode"));
	}
}
