/*
 * Persists a news template row in weixin_newstemplate that groups several GroupMessageNews items.
 * The items hold the foreign key, which the tests read as templateid, and removing a template
 * through the persistence context also removes its items. The columns keep the field names, as the
 * tests' SQL shows.
 */
package weixin.guanjia.groupmessage.entity;

import java.util.List;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import weixin.guanjia.core.entity.IdEntity;

/**
 * 描述：图文素材模板，含多条图文
 * 
 */
@Entity
@Table(name = "weixin_newstemplate")
public class GroupMessageNewsTemplate extends IdEntity {
	private String code;

	/**
	 * The synchronisation tests expect '2' here on copies made for a sub-account, together with
	 * isUpload '0' and the target account's postcode.
	 */
	private String sourceType;

	private String accountId;

	private String postcode;

	private String isUpload;

	private String media_id;

	@OneToMany(mappedBy = "groupMessageNewsTemplate", cascade = CascadeType.REMOVE)
	private List<GroupMessageNews> groupMessageNews;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getIsUpload() {
		return isUpload;
	}

	public void setIsUpload(String isUpload) {
		this.isUpload = isUpload;
	}

	public String getMedia_id() {
		return media_id;
	}

	public void setMedia_id(String media_id) {
		this.media_id = media_id;
	}

	public List<GroupMessageNews> getGroupMessageNews() {
		return groupMessageNews;
	}

	public void setGroupMessageNews(List<GroupMessageNews> groupMessageNews) {
		this.groupMessageNews = groupMessageNews;
	}
}
