/*
 * Extends the common data operations with writing a log row and saving an uploaded file for an
 * entity.
 */
package org.jeecgframework.web.system.service;

import org.jeecgframework.core.common.model.common.UploadFile;
import org.jeecgframework.core.common.service.CommonService;

/**
 * 描述：系统服务：日志与文件上传
 * 
 */
public interface SystemService extends CommonService {

	public void addLog(String logcontent, Short operatetype, Short loglevel);

	/**
	 * 把请求上传的文件存到 upload/cusPath/ 下，路径写入实体的 realpath 并保存实体
	 */
	public <T> T uploadFile(UploadFile uploadFile);
}
