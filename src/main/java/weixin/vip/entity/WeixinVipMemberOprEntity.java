/*
 * Stores one phone binding or unbinding event per row in weixin_vip_member_opr; the daily binding
 * statistics task writes its loaded history here.
 */
package weixin.vip.entity;

import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import weixin.guanjia.core.entity.IdEntity;

/**
 * 描述：会员绑定、解绑手机号记录
 * 
 */
@Entity
@Table(name = "weixin_vip_member_opr")
public class WeixinVipMemberOprEntity extends IdEntity {
	/**
	 * In the task tests, 0 marks a binding and 1 an unbinding, and a member whose status is N
	 * yields one row of each.
	 */
	@Column(name = "opr_type")
	private Integer oprType;

	private String accountid;

	@Column(name = "sys_accountid")
	private String sysAccountid;

	@Column(name = "binding_member_phone_date")
	private Date bindingMemberPhoneDate;

	private String membermobile;

	private String openid;

	private String remark;

	/**
	 * In the tests, history loaded from member records gets 0, while an existing row with 1 marks
	 * where that loading stops for its account.
	 */
	private Integer version;

	public Integer getOprType() {
		return oprType;
	}

	public void setOprType(Integer oprType) {
		this.oprType = oprType;
	}

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getSysAccountid() {
		return sysAccountid;
	}

	public void setSysAccountid(String sysAccountid) {
		this.sysAccountid = sysAccountid;
	}

	public Date getBindingMemberPhoneDate() {
		return bindingMemberPhoneDate;
	}

	public void setBindingMemberPhoneDate(Date bindingMemberPhoneDate) {
		this.bindingMemberPhoneDate = bindingMemberPhoneDate;
	}

	public String getMembermobile() {
		return membermobile;
	}

	public void setMembermobile(String membermobile) {
		this.membermobile = membermobile;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
