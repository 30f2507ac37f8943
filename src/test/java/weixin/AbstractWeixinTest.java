/*
 * Base class for the integration tests. It starts a stub Weixin API server, loads the
 * application's Spring web configuration through JUnit rules, and before each test empties every
 * table and inserts four accounts. Helpers then send MockMvc requests with an account id in the
 * session, parse JSON answers, and upload files through a controller's saveFiles endpoint.
 */
package weixin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Statement;

import net.sf.json.JSONObject;

import org.jeecgframework.core.util.ResourceUtil;
import org.jeecgframework.web.system.service.SystemService;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.rules.SpringClassRule;
import org.springframework.test.context.junit4.rules.SpringMethodRule;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import weixin.stub.WeixinApiStandIn;

/**
 * 测试基础：程序的 Spring 配置、MariaDB、微信接口替身；每个测试前清空数据并建公众号：
 * acc1（A01）及其子号 acc2（A0101）、acc3（A0102，无 appid），另一公众号 acc4（B01）
 */
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public abstract class AbstractWeixinTest {
	static {
		// Runs once when the class loads, before the rules build the Spring context, so the
		// weixin.api property is already set when beans read it; port 0 lets the stub pick a free
		// port.
		try {
			int port = WeixinApiStandIn.start(0, "stubs/weixin-data.json").getAddress().getPort();
			System.setProperty("weixin.api", "http://127.0.0.1:" + port);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Using rules instead of a Spring runner leaves the runner free, which SucaiLibraryTest uses
	 * for Parameterized.
	 */
	@ClassRule
	public static final SpringClassRule SPRING_CLASS_RULE = new SpringClassRule();
	@Rule
	public final SpringMethodRule springMethodRule = new SpringMethodRule();

	@Autowired
	protected WebApplicationContext wac;
	@Autowired
	protected JdbcTemplate jdbc;
	@Autowired
	protected SystemService systemService;
	protected MockMvc mvc;

	@Before
	public void resetData() {
		mvc = MockMvcBuilders.webAppContextSetup(wac).build();
		jdbc.execute((ConnectionCallback<Object>) connection -> {
			Statement statement = connection.createStatement();
			// The ConnectionCallback keeps every statement on one connection, so this session
			// setting lets the tables be emptied in any order despite foreign keys.
			statement.execute("set foreign_key_checks = 0");
			for (String table : jdbc.queryForList("select table_name from information_schema.tables where table_schema = database()", String.class)) {
				statement.execute("delete from " + table);
			}
			return null;
		});
		// acc3 has no appid or secret, and only acc2 and acc3 have postcodes that begin with
		// acc1's A01; the synchronisation tests rely on both facts.
		jdbc.update("insert into weixin_account (id, accountname, postCode, appid, secret) values ('acc1', '主号', 'A01', 'wx1', 's1'),"
				+ " ('acc2', '子号', 'A0101', 'wx2', 's2'), ('acc3', '无appid', 'A0102', null, null), ('acc4', '他号', 'B01', 'wx4', 's4')");
	}

	/** 以 accountId 登录（null 为未登录）发出请求 */
	protected MvcResult perform(String accountId, MockHttpServletRequestBuilder request) throws Exception {
		// With null, no session attribute is set, so the request runs as not logged in.
		if (accountId != null) {
			request.sessionAttr(ResourceUtil.SESSION_ACCOUNT_ID, accountId);
		}
		return mvc.perform(request).andReturn();
	}

	protected MvcResult get(String accountId, String url) throws Exception {
		return perform(accountId, MockMvcRequestBuilders.get("/" + url));
	}

	protected JSONObject json(String accountId, String url) throws Exception {
		return JSONObject.fromObject(get(accountId, url).getResponse().getContentAsString(StandardCharsets.UTF_8));
	}

	/** 经 controller 的 saveFiles 上传，答 fileKey */
	protected String upload(String accountId, String controller, String groupId, String fileName, String postCode) throws Exception {
		// The file is always a small audio/mpeg part named a.mp3 whatever the controller, and
		// accountId is always acc2, which a not-logged-in upload stores; the postcode is sent
		// under both spellings.
		MockHttpServletRequestBuilder request = MockMvcRequestBuilders.multipart("/" + controller + ".do?saveFiles")
				.file(new MockMultipartFile("file", "a.mp3", "audio/mpeg", "media".getBytes())).param("groupId", groupId)
				.param("fileName", fileName).param("accountId", "acc2").param("postCode", postCode).param("postcode", postCode);
		return JSONObject.fromObject(perform(accountId, request).getResponse().getContentAsString(StandardCharsets.UTF_8))
				.getJSONObject("attributes").getString("fileKey");
	}

	protected File stored(String realpath) {
		return new File(wac.getServletContext().getRealPath(""), realpath);
	}
}
