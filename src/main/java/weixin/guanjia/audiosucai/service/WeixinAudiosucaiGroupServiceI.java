package weixin.guanjia.audiosucai.service;

import java.util.List;

import org.jeecgframework.core.common.service.CommonService;

import weixin.guanjia.audiosucai.entity.WeixinAudiosucaiEntity;
import weixin.guanjia.audiosucai.entity.WeixinAudiosucaiGroupEntity;

/**
 * 描述：微音频库管理
 * 
 */
public interface WeixinAudiosucaiGroupServiceI extends CommonService {

	/**
	 * 删除音频库下的音频及其文件
	 */
	public void deleteFiles(WeixinAudiosucaiGroupEntity group);

	/**
	 * 删除音频文件及记录，是库封面时先取消封面
	 */
	public void deleteFile(WeixinAudiosucaiEntity audiosucai);

	/**
	 * 当前公众号名称含 titleName 的音频，titleName 为空时全部
	 */
	public List<WeixinAudiosucaiEntity> getAudiosucaisList(String titleName);
}
