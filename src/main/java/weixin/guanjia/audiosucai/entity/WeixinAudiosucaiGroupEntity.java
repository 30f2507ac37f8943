/*
 * An audio library row in weixin_audiosucai_group, owned by an account id string.
 */
package weixin.guanjia.audiosucai.entity;

import java.util.Date;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import org.hibernate.annotations.CreationTimestamp;
import weixin.guanjia.core.entity.IdEntity;

/**
 * 描述：微音频库，封面为其中一个素材
 * 
 */
@Entity
@Table(name = "weixin_audiosucai_group")
public class WeixinAudiosucaiGroupEntity extends IdEntity {
	/**
	 * Plain id string, not a relation to WeixinAccountEntity.
	 */
	private String accountid;

	private String name;

	/**
	 * Points at one audio item as the cover, while each audio points back to its library, so
	 * deleting an audio first clears this column.
	 */
	@ManyToOne
	@JoinColumn(name = "audiosucai_id")
	private WeixinAudiosucaiEntity audiosucai;

	/**
	 * Hibernate fills this when the row is first inserted.
	 */
	@CreationTimestamp
	private Date createDate;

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

	public WeixinAudiosucaiEntity getAudiosucai() {
		return audiosucai;
	}

	public void setAudiosucai(WeixinAudiosucaiEntity audiosucai) {
		this.audiosucai = audiosucai;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
