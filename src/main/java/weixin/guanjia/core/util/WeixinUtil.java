/*
 * Calls the WeChat HTTP API with Commons HttpClient and parses each answer as a JSON object. Both
 * upload methods build a URL carrying the token and type and pass it to upload, which posts the
 * file as a multipart media part. httpRequest sends the request and maps any failure to null.
 */
package weixin.guanjia.core.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.jeecgframework.core.util.LogUtil;

/**
 * 描述：微信接口调用：素材上传
 * 
 */
public class WeixinUtil {

	/**
	 * 微信接口根地址，系统属性 weixin.api 可改指别处
	 */
	public static String getApiUrl() {
		return System.getProperty("weixin.api", "https://api.weixin.qq.com");
	}

	/**
	 * 上传临时素材，文件不存在或调用失败时为 null
	 */
	public static JSONObject sendMedia(String type, String filePath, String accessToken) {
		// type and accessToken go into the query string as given, without encoding.
		return upload(getApiUrl() + "/cgi-bin/media/upload?access_token=" + accessToken + "&type=" + type, filePath, null);
	}

	/**
	 * 上传永久素材，视频另带 description，文件不存在或调用失败时为 null
	 */
	public static JSONObject sendPermanentMedia(String type, String filePath, String accessToken) {
		String description = null;
		if ("video".equals(type)) {
			JSONObject json = new JSONObject();
			// The title is the bare file name, so "/tmp/clip.mp4" gives
			// {"title":"clip.mp4","introduction":""}.
			json.put("title", new File(filePath).getName());
			json.put("introduction", "");
			description = json.toString();
		}
		return upload(getApiUrl() + "/cgi-bin/material/add_material?access_token=" + accessToken + "&type=" + type, filePath, description);
	}

	private static JSONObject upload(String url, String filePath, String description) {
		File file = new File(filePath);
		if (!file.isFile()) {
			return null;
		}
		PostMethod post = new PostMethod(url);
		List<Part> parts = new ArrayList<Part>();
		try {
			// The FilePart constructor can throw if the file disappeared after the isFile check,
			// which also gives null.
			parts.add(new FilePart("media", file));
		} catch (Exception e) {
			return null;
		}
		if (description != null) {
			parts.add(new StringPart("description", description, "UTF-8"));
		}
		post.setRequestEntity(new MultipartRequestEntity(parts.toArray(new Part[0]), post.getParams()));
		return httpRequest(post);
	}

	/**
	 * 执行请求，应答解析为 JSON，调用失败时为 null
	 */
	public static JSONObject httpRequest(HttpMethod method) {
		try {
			new HttpClient().executeMethod(method);
			// Any status code is accepted; a body that is not a JSON object makes fromObject
			// throw, which leads to null.
			return JSONObject.fromObject(method.getResponseBodyAsString());
		} catch (Exception e) {
			LogUtil.info("微信接口调用失败：" + e);
			return null;
		} finally {
			// Runs on every path, so the connection is released even after a failure.
			method.releaseConnection();
		}
	}
}
