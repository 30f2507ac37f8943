/*
 * Holds one row per account and day of phone binding figures in weixin_data_binding_phone; the
 * scheduled task tests expect 31 such rows per account after a first run.
 */
package weixin.guanjia.tj.entity;

import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import weixin.guanjia.core.entity.IdEntity;

/**
 * 描述：公众号每日绑定手机号统计
 * 
 */
@Entity
@Table(name = "weixin_data_binding_phone")
public class WeixinDataBindingPhoneEntity extends IdEntity {
	private Date refDate;

	@Column(name = "sys_accountid")
	private String sysAccountid;

	private Integer newBindingCount;

	private Integer cancleBindingCount;

	/**
	 * In the task tests, a day with 2 new bindings and 1 cancellation stores 1 here, while
	 * sumBindingCount holds the running total, for example 2 when one older binding stays.
	 */
	private Integer increaseBindingCount;

	private Integer sumBindingCount;

	public Date getRefDate() {
		return refDate;
	}

	public void setRefDate(Date refDate) {
		this.refDate = refDate;
	}

	public String getSysAccountid() {
		return sysAccountid;
	}

	public void setSysAccountid(String sysAccountid) {
		this.sysAccountid = sysAccountid;
	}

	public Integer getNewBindingCount() {
		return newBindingCount;
	}

	public void setNewBindingCount(Integer newBindingCount) {
		this.newBindingCount = newBindingCount;
	}

	public Integer getCancleBindingCount() {
		return cancleBindingCount;
	}

	public void setCancleBindingCount(Integer cancleBindingCount) {
		this.cancleBindingCount = cancleBindingCount;
	}

	public Integer getIncreaseBindingCount() {
		return increaseBindingCount;
	}

	public void setIncreaseBindingCount(Integer increaseBindingCount) {
		this.increaseBindingCount = increaseBindingCount;
	}

	public Integer getSumBindingCount() {
		return sumBindingCount;
	}

	public void setSumBindingCount(Integer sumBindingCount) {
		this.sumBindingCount = sumBindingCount;
	}
}
