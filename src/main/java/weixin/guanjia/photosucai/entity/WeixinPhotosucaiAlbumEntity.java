/*
 * Persists a named photo album row in weixin_photosucai_album; accountid ties it to one account,
 * and photo rows point at it through their album_id column.
 */
package weixin.guanjia.photosucai.entity;

import javax.persistence.Entity;
import javax.persistence.Table;
import weixin.guanjia.core.entity.IdEntity;

/**
 * 描述：图片素材相册
 * 
 */
@Entity
@Table(name = "weixin_photosucai_album")
public class WeixinPhotosucaiAlbumEntity extends IdEntity {
	private String accountid;

	private String name;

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
}
