/*
 * Stores the shared graphic columns plus statDate in weixin_data_graphic_total, so each row has
 * refDate and statDate as two separate timestamp columns.
 */
package weixin.guanjia.tj.entity;

import java.util.Date;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 描述：图文群发总数据（累计）
 * 
 */
@Entity
@Table(name = "weixin_data_graphic_total")
public class WeixinDataGraphicTotalEntity extends WeixinDataGraphicBaseEntity {
	private Date statDate;

	public Date getStatDate() {
		return statDate;
	}

	public void setStatDate(Date statDate) {
		this.statDate = statDate;
	}
}
