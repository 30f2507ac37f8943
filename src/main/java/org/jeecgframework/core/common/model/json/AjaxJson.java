/*
 * JSON-ready result of an AJAX call: a success flag, a message and optional extra attributes.
 */
package org.jeecgframework.core.common.model.json;

import java.util.Map;

/**
 * 描述：AJAX 请求的 JSON 应答
 * 
 */
public class AjaxJson {
	/**
	 * Starts true, so a handler only sets it on failure; attributes stays null until set.
	 */
	private boolean success = true;
	private String msg;
	private Map<String, Object> attributes;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, Object> attributes) {
		this.attributes = attributes;
	}
}
