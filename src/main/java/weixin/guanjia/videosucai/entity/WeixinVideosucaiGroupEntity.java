/*
 * Persists a named video library per account in weixin_videosucai_group.
 */
package weixin.guanjia.videosucai.entity;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import weixin.guanjia.core.entity.IdEntity;

/**
 * 描述：微视频库，封面为其中一个素材
 * 
 */
@Entity
@Table(name = "weixin_videosucai_group")
public class WeixinVideosucaiGroupEntity extends IdEntity {
	private String accountid;

	private String name;

	/**
	 * This optional cover in videosucai_id may reference any video row. That forms a reference
	 * cycle with WeixinVideosucaiEntity.group, so deleting a cover video first needs this column
	 * cleared, as WeixinVideosucaiGroupServiceImpl.deleteFile does.
	 */
	@ManyToOne
	@JoinColumn(name = "videosucai_id")
	private WeixinVideosucaiEntity videosucai;

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public WeixinVideosucaiEntity getVideosucai() {
		return videosucai;
	}

	public void setVideosucai(WeixinVideosucaiEntity videosucai) {
		this.videosucai = videosucai;
	}
}
