/*
 * Adds a library link to the columns inherited from WeixinSucaiEntity; group_id points at a
 * WeixinVideosucaiGroupEntity, which in turn may point back at one video as its cover.
 */
package weixin.guanjia.videosucai.entity;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import weixin.guanjia.core.entity.WeixinSucaiEntity;

/**
 * 描述：微视频
 * 
 */
@Entity
@Table(name = "weixin_videosucai")
public class WeixinVideosucaiEntity extends WeixinSucaiEntity {
	@ManyToOne
	@JoinColumn(name = "group_id")
	private WeixinVideosucaiGroupEntity group;

	public WeixinVideosucaiGroupEntity getGroup() {
		return group;
	}

	public void setGroup(WeixinVideosucaiGroupEntity group) {
		this.group = group;
	}
}
