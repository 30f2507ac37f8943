/*
 * An audio item stored in weixin_audiosucai, with the shared material fields from
 * WeixinSucaiEntity.
 */
package weixin.guanjia.audiosucai.entity;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import weixin.guanjia.core.entity.WeixinSucaiEntity;

/**
 * 描述：微音频
 * 
 */
@Entity
@Table(name = "weixin_audiosucai")
public class WeixinAudiosucaiEntity extends WeixinSucaiEntity {
	/**
	 * Many audio items belong to one library through group_id; deleteFiles finds them by this
	 * property.
	 */
	@ManyToOne
	@JoinColumn(name = "group_id")
	private WeixinAudiosucaiGroupEntity group;

	public WeixinAudiosucaiGroupEntity getGroup() {
		return group;
	}

	public void setGroup(WeixinAudiosucaiGroupEntity group) {
		this.group = group;
	}
}
