/*
 * Exercises the audio library controller beyond what SucaiLibraryTest shares with the video one:
 * the list pages, newest-first ordering, and synchronising audio, video, photos and news templates
 * down to sub-accounts and then cancelling. Each test builds its rows through controller calls or
 * SystemService and checks the database through JdbcTemplate.
 */
package weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;

import weixin.guanjia.groupmessage.entity.GroupMessageNews;
import weixin.guanjia.groupmessage.entity.GroupMessageNewsTemplate;
import weixin.guanjia.photosucai.entity.WeixinPhotosucaiEntity;

/**
 * 音频库独有的功能：列表页、同步到下级公众号与取消同步，及同步时文件缺失
 */
public class AudiosucaiTest extends AbstractWeixinTest {
	private static final String C = "weixinAudiosucaiGroupController.do?";

	/**
	 * Creates a new library on every call, then uploads one file into it with postcode A01 and
	 * returns the new audio id.
	 */
	private String audio(String accountId, String name) throws Exception {
		String g = json(accountId, C + "save&name=库").getJSONObject("attributes").getString("groupId");
		return upload(accountId, "weixinAudiosucaiGroupController", g, name, "A01");
	}

	private int count(String sql) {
		return jdbc.queryForObject("select count(*) from " + sql, Integer.class);
	}

	/** 音频库表格按建立时间新的在前 */
	@Test
	public void datagridNewestFirst() throws Exception {
		json("acc1", C + "save&name=先");
		json("acc1", C + "save&name=后");
		// The two libraries are saved in order, so the first row must be the later one.
		assertEquals("后", json("acc1", C + "datagrid&field=name").getJSONArray("rows").getJSONObject(0).get("name"));
	}

	/** 文件不存在时同步失败 */
	@Test
	public void synchMissingFile() throws Exception {
		String id = audio("acc1", "音频");
		// Removes the stored file behind the only audio row, so the synch call cannot read it.
		stored(jdbc.queryForObject("select realpath from weixin_audiosucai", String.class)).delete();
		JSONObject answer = json("acc1", C + "synchAudiosucai&id=" + id);
		assertFalse(answer.getBoolean("success"));
		assertEquals("文件不存在或其他错误", answer.get("msg"));
	}

	/** 导航页、列表页及其表格数据（登录公众号的音频） */
	@Test
	public void listPages() throws Exception {
		assertEquals("weixin/guanjia/audiosucai/viewTabs", get("acc1", C + "viewTabs").getModelAndView().getViewName());
		assertEquals("weixin/guanjia/audiosucai/viewAudiosucaiList", get("acc1", C + "viewAudiosucaiList").getModelAndView().getViewName());
		String id = audio("acc1", "音频");
		// acc2's audio must not appear in acc1's grid, which leaves a total of 1.
		audio("acc2", "别的");
		JSONObject grid = json("acc1", C + "audiosucaiDatagrid&field=id,name");
		assertEquals(1, grid.getInt("total"));
		assertEquals(id, grid.getJSONArray("rows").getJSONObject(0).get("id"));
	}

	/** 音频、视频同步到下级公众号，取消同步删去副本；副本本身不能取消 */
	@Test
	public void synchronousAudioAndVideo() throws Exception {
		String id = audio("acc1", "音频");
		MvcResult page = get("acc1", C + "goSynchronousToAccount&ids=" + id + "&type=audio");
		assertEquals("weixin/guanjia/audiosucai/accountlist", page.getModelAndView().getViewName());
		assertEquals(id + "audio", page.getRequest().getAttribute("ids") + "" + page.getRequest().getAttribute("type"));
		// Copies go to acc2 and acc3; queryForMap below needs exactly one row for acc2.
		json("acc1", C + "doSynchronousToAccount&ids=" + id + "&accountids=acc2,acc3&type=audio");
		Map<String, Object> copy = jdbc.queryForMap("select * from weixin_audiosucai where accountid = 'acc2'");
		// A copy takes the target's postcode, sourceType 2, a false synch flag and no media id.
		assertEquals("2|A0101|false|null", copy.get("sourceType") + "|" + copy.get("postcode") + "|" + copy.get("synchFlag") + "|" + copy.get("mediaId"));
		JSONObject refused = json("acc1", C + "cancelSynchronous&type=audio&ids=" + copy.get("id"));
		assertFalse(refused.getBoolean("success"));
		assertEquals("上级同步的数据无法取消同步", refused.get("msg"));
		// Cancelling on the original removes its copies and leaves only the original row.
		assertTrue(json("acc1", C + "cancelSynchronous&type=audio&ids=" + id).getBoolean("success"));
		assertEquals(1, count("weixin_audiosucai"));

		String g = json("acc1", "weixinVideosucaiGroupController.do?save&name=库").getJSONObject("attributes").getString("groupId");
		String video = upload("acc1", "weixinVideosucaiGroupController", g, "视频", "A01");
		// Video uses the same audio controller endpoints, selected by type=video.
		json("acc1", C + "doSynchronousToAccount&ids=" + video + "&accountids=acc2&type=video");
		assertEquals(1, count("weixin_videosucai where accountid = 'acc2' and sourceType = '2'"));
		json("acc1", C + "cancelSynchronous&type=video&ids=" + video);
		assertEquals(1, count("weixin_videosucai"));
	}

	/** 图片同步到目标公众号的第一个相册（没有时新建） */
	@Test
	public void synchronousPhoto() throws Exception {
		WeixinPhotosucaiEntity photo = new WeixinPhotosucaiEntity();
		photo.setCode("P1");
		photo.setAccountid("acc1");
		String id = (String) systemService.save(photo);
		// Synchronising twice reuses the album named 未命名 that was created the first time because
		// acc2 had none, but it still adds a second photo copy.
		json("acc1", C + "doSynchronousToAccount&ids=" + id + "&accountids=acc2&type=photo");
		json("acc1", C + "doSynchronousToAccount&ids=" + id + "&accountids=acc2&type=photo");
		assertEquals(1, count("weixin_photosucai_album where accountid = 'acc2' and name = '未命名'"));
		assertEquals(2, count("weixin_photosucai p join weixin_photosucai_album a on p.album_id = a.id where p.accountid = 'acc2' and p.sourceType = '2'"));
		json("acc1", C + "cancelSynchronous&type=photo&ids=" + id);
		assertEquals(1, count("weixin_photosucai"));
	}

	/** 图文模板连同图文同步，图片用目标公众号的 token 上传；取消时一并删去 */
	@Test
	public void synchronousNews() throws Exception {
		// A real image file must exist under the web root, because synchronising a news item
		// uploads its image for the target account.
		File image = stored("upload/test/news.jpg");
		image.getParentFile().mkdirs();
		Files.write(image.toPath(), "jpg".getBytes());
		GroupMessageNewsTemplate template = new GroupMessageNewsTemplate();
		template.setCode("N1");
		template.setAccountId("acc1");
		systemService.save(template);
		GroupMessageNews news = new GroupMessageNews();
		news.setGroupMessageNewsTemplate(template);
		news.setImagePath("upload/test/news.jpg");
		systemService.save(news);
		json("acc1", C + "doSynchronousToAccount&ids=" + template.getId() + "&accountids=acc2&type=news");
		Map<String, Object> copy = jdbc.queryForMap("select * from weixin_newstemplate where accountId = 'acc2'");
		assertEquals("2|0|A0101", copy.get("sourceType") + "|" + copy.get("isUpload") + "|" + copy.get("postcode"));
		// Only the copy's item gets a media id from the stub, and the original item keeps null.
		assertNotNull(jdbc.queryForObject("select media_id from weixin_newsitem where templateid = ?", String.class, copy.get("id")));
		assertNull(jdbc.queryForObject("select media_id from weixin_newsitem where templateid = ?", String.class, template.getId()));
		json("acc1", C + "cancelSynchronous&type=news&ids=" + template.getId());
		// The product is 1 only when exactly one template and one item remain.
		assertEquals(1, count("weixin_newstemplate") * count("weixin_newsitem"));
	}
}
