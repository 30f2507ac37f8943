/*
 * Declares the columns shared by the two graphic statistics tables. As a mapped superclass it has
 * no table of its own, and each subclass entity repeats every field below as a column of its own
 * table. It cannot be queried or referenced as an entity, so queries must name
 * WeixinDataGraphicAnalysisEntity or WeixinDataGraphicTotalEntity.
 */
package weixin.guanjia.tj.entity;

import java.util.Date;
import javax.persistence.MappedSuperclass;
import weixin.guanjia.core.entity.IdEntity;

/**
 * 描述：图文统计的公共字段
 * 
 */
@MappedSuperclass
public abstract class WeixinDataGraphicBaseEntity extends IdEntity {
	private Date refDate;

	private String msgid;

	private String title;

	/**
	 * This is a plain string account key; no relation to an account entity is mapped, so nothing
	 * checks that the account exists.
	 */
	private String accountId;

	/**
	 * The counts are Integer wrappers, so a field never set stays null in the row rather than 0,
	 * and sums over these must treat null explicitly.
	 */
	private Integer intPageReadUser;

	private Integer intPageReadCount;

	private Integer oriPageReadUser;

	private Integer oriPageReadCount;

	private Integer shareUser;

	private Integer shareCount;

	private Integer addToFavUser;

	private Integer addToFavCount;

	private Integer targetUser;

	public Date getRefDate() {
		return refDate;
	}

	public void setRefDate(Date refDate) {
		this.refDate = refDate;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public Integer getIntPageReadUser() {
		return intPageReadUser;
	}

	public void setIntPageReadUser(Integer intPageReadUser) {
		this.intPageReadUser = intPageReadUser;
	}

	public Integer getIntPageReadCount() {
		return intPageReadCount;
	}

	public void setIntPageReadCount(Integer intPageReadCount) {
		this.intPageReadCount = intPageReadCount;
	}

	public Integer getOriPageReadUser() {
		return oriPageReadUser;
	}

	public void setOriPageReadUser(Integer oriPageReadUser) {
		this.oriPageReadUser = oriPageReadUser;
	}

	public Integer getOriPageReadCount() {
		return oriPageReadCount;
	}

	public void setOriPageReadCount(Integer oriPageReadCount) {
		this.oriPageReadCount = oriPageReadCount;
	}

	public Integer getShareUser() {
		return shareUser;
	}

	public void setShareUser(Integer shareUser) {
		this.shareUser = shareUser;
	}

	public Integer getShareCount() {
		return shareCount;
	}

	public void setShareCount(Integer shareCount) {
		this.shareCount = shareCount;
	}

	public Integer getAddToFavUser() {
		return addToFavUser;
	}

	public void setAddToFavUser(Integer addToFavUser) {
		this.addToFavUser = addToFavUser;
	}

	public Integer getAddToFavCount() {
		return addToFavCount;
	}

	public void setAddToFavCount(Integer addToFavCount) {
		this.addToFavCount = addToFavCount;
	}

	public Integer getTargetUser() {
		return targetUser;
	}

	public void setTargetUser(Integer targetUser) {
		this.targetUser = targetUser;
	}
}
