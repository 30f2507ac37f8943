/*
 * Adds an album link to the columns inherited from WeixinSucaiEntity, stored as the album_id
 * foreign key in weixin_photosucai; the tests show synchronised photos landing in the target
 * account's album.
 */
package weixin.guanjia.photosucai.entity;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import weixin.guanjia.core.entity.WeixinSucaiEntity;

/**
 * 描述：图片素材
 * 
 */
@Entity
@Table(name = "weixin_photosucai")
public class WeixinPhotosucaiEntity extends WeixinSucaiEntity {
	@ManyToOne
	@JoinColumn(name = "album_id")
	private WeixinPhotosucaiAlbumEntity album;

	public WeixinPhotosucaiAlbumEntity getAlbum() {
		return album;
	}

	public void setAlbum(WeixinPhotosucaiAlbumEntity album) {
		this.album = album;
	}
}
