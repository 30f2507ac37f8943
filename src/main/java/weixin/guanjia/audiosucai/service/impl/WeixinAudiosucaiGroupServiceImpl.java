/*
 * Deletes audio items together with their files under the web root, and lists the current
 * account's audio by name.
 */
package weixin.guanjia.audiosucai.service.impl;

import java.io.File;
import java.util.List;

import javax.servlet.ServletContext;

import org.jeecgframework.core.common.service.impl.CommonServiceImpl;
import org.jeecgframework.core.util.ResourceUtil;
import org.jeecgframework.core.util.oConvertUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.guanjia.audiosucai.entity.WeixinAudiosucaiEntity;
import weixin.guanjia.audiosucai.entity.WeixinAudiosucaiGroupEntity;
import weixin.guanjia.audiosucai.service.WeixinAudiosucaiGroupServiceI;

/**
 * 描述：微音频库管理
 * 
 */
@Service("weixinAudiosucaiGroupService")
public class WeixinAudiosucaiGroupServiceImpl extends CommonServiceImpl implements WeixinAudiosucaiGroupServiceI {
	@Autowired
	private ServletContext servletContext;

	/**
	 * Each item goes through deleteFile, so cover links and files are removed one by one.
	 */
	public void deleteFiles(WeixinAudiosucaiGroupEntity group) {
		for (WeixinAudiosucaiEntity audiosucai : findByProperty(WeixinAudiosucaiEntity.class, "group", group)) {
			deleteFile(audiosucai);
		}
	}

	public void deleteFile(WeixinAudiosucaiEntity audiosucai) {
		// The bulk update runs first so that no library still references the row deleted below;
		// the file goes next, and the result of File.delete is ignored.
		getSession().createQuery("update WeixinAudiosucaiGroupEntity set audiosucai = null where audiosucai = ?").setParameter(0, audiosucai).executeUpdate();
		new File(servletContext.getRealPath(""), audiosucai.getRealpath()).delete();
		delete(audiosucai);
	}

	public List<WeixinAudiosucaiEntity> getAudiosucaisList(String titleName) {
		// A null or empty titleName becomes "%%", matching every name that is not null.
		return findHql("from WeixinAudiosucaiEntity where accountid = ? and name like ?", ResourceUtil.getShangJiaAccountId(),
				"%" + oConvertUtils.getString(titleName) + "%");
	}
}
