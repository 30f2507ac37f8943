/*
 * Carries what SystemService.uploadFile reads: the servlet request holding the multipart file, the
 * entity whose realpath property receives the saved path, and cusPath.
 */
package org.jeecgframework.core.common.model.common;

import javax.servlet.http.HttpServletRequest;

/**
 * 描述：上传文件请求：上传的请求、保存文件路径的实体及存放目录
 * 
 */
public class UploadFile {
	private HttpServletRequest request;
	private Object object;
	/**
	 * Directory segment between upload/ and the generated file name; left unset, it becomes the
	 * text null in the path.
	 */
	private String cusPath;
	private String swfpath;
	private String byteField;

	public UploadFile(HttpServletRequest request, Object object) {
		this.request = request;
		this.object = object;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public Object getObject() {
		return object;
	}

	public String getCusPath() {
		return cusPath;
	}

	public void setCusPath(String cusPath) {
		this.cusPath = cusPath;
	}

	public void setSwfpath(String swfpath) {
		this.swfpath = swfpath;
	}

	public void setByteField(String byteField) {
		this.byteField = byteField;
	}
}
