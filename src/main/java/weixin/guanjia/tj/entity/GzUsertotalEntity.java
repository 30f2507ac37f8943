/*
 * Holds one row of follower counts in weixin_gzuser_total, keyed by account and day.
 */
package weixin.guanjia.tj.entity;

import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import weixin.guanjia.core.entity.IdEntity;

/**
 * 描述：公众号关注用户日统计
 * 
 */
@Entity
@Table(name = "weixin_gzuser_total")
public class GzUsertotalEntity extends IdEntity {
	/**
	 * The counts are kept as strings, so sums or comparisons need parsing first, and the caller
	 * has to handle a null or non-numeric value.
	 */
	private String cancelnum;

	private String num;

	@Column(name = "cumulate_num")
	private String cumulateNum;

	@Column(name = "accountid")
	private String accountId;

	/**
	 * TemporalType.DATE keeps only the calendar day, so any time of day set on this value is
	 * dropped when it is stored.
	 */
	@Temporal(TemporalType.DATE)
	private Date time;

	public String getCancelnum() {
		return cancelnum;
	}

	public void setCancelnum(String cancelnum) {
		this.cancelnum = cancelnum;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getCumulateNum() {
		return cumulateNum;
	}

	public void setCumulateNum(String cumulateNum) {
		this.cumulateNum = cumulateNum;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}
}
