/*
 * One article entry in weixin_newsitem; many entries belong to one GroupMessageNewsTemplate
 * through the templateid column.
 */
package weixin.guanjia.groupmessage.entity;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import weixin.guanjia.core.entity.IdEntity;

/**
 * 描述：图文模板中的一条图文
 * 
 */
@Entity
@Table(name = "weixin_newsitem")
public class GroupMessageNews extends IdEntity {
	@ManyToOne
	@JoinColumn(name = "templateid")
	private GroupMessageNewsTemplate groupMessageNewsTemplate;

	private String imagePath;

	/**
	 * The field name keeps its underscore, so bean tools and HQL see the property as media_id,
	 * with accessors getMedia_id and setMedia_id.
	 */
	private String media_id;

	public GroupMessageNewsTemplate getGroupMessageNewsTemplate() {
		return groupMessageNewsTemplate;
	}

	public void setGroupMessageNewsTemplate(GroupMessageNewsTemplate groupMessageNewsTemplate) {
		this.groupMessageNewsTemplate = groupMessageNewsTemplate;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getMedia_id() {
		return media_id;
	}

	public void setMedia_id(String media_id) {
		this.media_id = media_id;
	}
}
