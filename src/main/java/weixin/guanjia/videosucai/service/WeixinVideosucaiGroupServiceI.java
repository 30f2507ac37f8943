package weixin.guanjia.videosucai.service;

import java.util.List;

import org.jeecgframework.core.common.service.CommonService;

import weixin.guanjia.videosucai.entity.WeixinVideosucaiEntity;
import weixin.guanjia.videosucai.entity.WeixinVideosucaiGroupEntity;

/**
 * 描述：微视频库管理
 * 
 */
public interface WeixinVideosucaiGroupServiceI extends CommonService {

	/**
	 * 删除视频库下的视频及其文件
	 */
	public void deleteFiles(WeixinVideosucaiGroupEntity group);

	/**
	 * 删除视频文件及记录，是库封面时先取消封面
	 */
	public void deleteFile(WeixinVideosucaiEntity videosucai);

	/**
	 * 当前公众号名称含 titleName 的视频，titleName 为空时全部
	 */
	public List<WeixinVideosucaiEntity> getVideosucaisList(String titleName);
}
