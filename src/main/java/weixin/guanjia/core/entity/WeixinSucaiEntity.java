/*
 * Mapped superclass whose fields become columns in each material table, such as weixin_audiosucai;
 * the id comes from IdEntity. Subclasses add their own relations, as WeixinAudiosucaiEntity adds
 * its library.
 */
package weixin.guanjia.core.entity;

import java.util.Date;
import javax.persistence.MappedSuperclass;

/**
 * 描述：素材（视频、音频、图片）的公共字段
 * 
 */
@MappedSuperclass
public class WeixinSucaiEntity extends IdEntity {
	/**
	 * Matched with like by getAudiosucaisList.
	 */
	private String name;

	private String code;

	private String sourceType;

	private String shareStatus;

	private String postcode;

	/**
	 * Compared with the session account id from ResourceUtil when audio is listed.
	 */
	private String accountid;

	private String synchFlag;

	private Date synchDate;

	private String mediaId;

	private Integer permanentFlag;

	/**
	 * Path relative to the web root in the form upload/cusPath/name.ext;
	 * SystemServiceImpl.uploadFile writes it, and deleteFile uses it to find the file on disk.
	 */
	private String realpath;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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

	public String getShareStatus() {
		return shareStatus;
	}

	public void setShareStatus(String shareStatus) {
		this.shareStatus = shareStatus;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getSynchFlag() {
		return synchFlag;
	}

	public void setSynchFlag(String synchFlag) {
		this.synchFlag = synchFlag;
	}

	public Date getSynchDate() {
		return synchDate;
	}

	public void setSynchDate(Date synchDate) {
		this.synchDate = synchDate;
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public Integer getPermanentFlag() {
		return permanentFlag;
	}

	public void setPermanentFlag(Integer permanentFlag) {
		this.permanentFlag = permanentFlag;
	}

	public String getRealpath() {
		return realpath;
	}

	public void setRealpath(String realpath) {
		this.realpath = realpath;
	}
}
