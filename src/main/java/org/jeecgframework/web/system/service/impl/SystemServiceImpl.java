/*
 * Adds logging and file upload on top of CommonServiceImpl: logs are inserted with SQL, and
 * uploads are written under the web root before the entity is saved with the new path.
 */
package org.jeecgframework.web.system.service.impl;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.jeecgframework.core.common.model.common.UploadFile;
import org.jeecgframework.core.common.service.impl.CommonServiceImpl;
import org.jeecgframework.web.system.service.SystemService;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.util.WebUtils;

/**
 * 描述：系统服务实现
 * 
 */
@Service("systemService")
public class SystemServiceImpl extends CommonServiceImpl implements SystemService {

	public void addLog(String logcontent, Short operatetype, Short loglevel) {
		// The database builds the 32-character id from uuid() without dashes and stamps the time;
		// executeSql flushes the session first.
		executeSql("insert into sys_log (id, content, log_type, log_level, create_time) values (replace(uuid(),'-',''), ?, ?, ?, now())",
				logcontent, operatetype, loglevel);
	}

	@SuppressWarnings("unchecked")
	public <T> T uploadFile(UploadFile uploadFile) {
		MultipartHttpServletRequest request = WebUtils.getNativeRequest(uploadFile.getRequest(), MultipartHttpServletRequest.class);
		// Only the first file in the map is stored; a request with no file makes next() throw
		// NoSuchElementException.
		MultipartFile file = request.getFileMap().values().iterator().next();
		// A name with no dot gives an empty extension, so "song.mp3" ends in .mp3 and "song" gets
		// none.
		String extend = StringUtils.substringAfterLast(file.getOriginalFilename(), ".");
		String realpath = "upload/" + uploadFile.getCusPath() + "/" + UUID.randomUUID().toString().replace("-", "")
				+ (extend.isEmpty() ? "" : "." + extend);
		File dest = new File(request.getServletContext().getRealPath(""), realpath);
		dest.getParentFile().mkdirs();
		try {
			file.transferTo(dest);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		Object object = uploadFile.getObject();
		// The entity needs a writable realpath property, as WeixinSucaiEntity subclasses have.
		new BeanWrapperImpl(object).setPropertyValue("realpath", realpath);
		saveOrUpdate(object);
		return (T) object;
	}
}
