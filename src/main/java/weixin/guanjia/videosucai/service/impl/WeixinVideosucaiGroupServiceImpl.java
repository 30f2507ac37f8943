/*
 * Deletes video rows together with their files under the web application root, and lists the
 * logged-in account's videos by name.
 */
package weixin.guanjia.videosucai.service.impl;

import java.io.File;
import java.util.List;

import javax.servlet.ServletContext;

import org.jeecgframework.core.common.service.impl.CommonServiceImpl;
import org.jeecgframework.core.util.ResourceUtil;
import org.jeecgframework.core.util.oConvertUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.guanjia.videosucai.entity.WeixinVideosucaiEntity;
import weixin.guanjia.videosucai.entity.WeixinVideosucaiGroupEntity;
import weixin.guanjia.videosucai.service.WeixinVideosucaiGroupServiceI;

/**
 * 描述：微视频库管理
 * 
 */
@Service("weixinVideosucaiGroupService")
public class WeixinVideosucaiGroupServiceImpl extends CommonServiceImpl implements WeixinVideosucaiGroupServiceI {
	/**
	 * Gives the real filesystem root of the web application, the same base the tests use to find
	 * stored files.
	 */
	@Autowired
	private ServletContext servletContext;

	public void deleteFiles(WeixinVideosucaiGroupEntity group) {
		// Each video goes through deleteFile on its own, so any cover reference is cleared before
		// that row is deleted.
		for (WeixinVideosucaiEntity videosucai : findByProperty(WeixinVideosucaiEntity.class, "group", group)) {
			deleteFile(videosucai);
		}
	}

	public void deleteFile(WeixinVideosucaiEntity videosucai) {
		// Every library cover that points at this video is cleared first; deleting the row while
		// videosucai_id still references it would conflict with that foreign key.
		getSession().createQuery("update WeixinVideosucaiGroupEntity set videosucai = null where videosucai = ?").setParameter(0, videosucai).executeUpdate();
		// The boolean result of delete is ignored, so a file that is already gone does not stop
		// the record from being deleted.
		new File(servletContext.getRealPath(""), videosucai.getRealpath()).delete();
		delete(videosucai);
	}

	public List<WeixinVideosucaiEntity> getVideosucaisList(String titleName) {
		// An empty titleName gives the pattern '%%', which matches every non-null name; % or _
		// inside titleName act as LIKE wildcards.
		return findHql("from WeixinVideosucaiEntity where accountid = ? and name like ?", ResourceUtil.getShangJiaAccountId(),
				"%" + oConvertUtils.getString(titleName) + "%");
	}
}
