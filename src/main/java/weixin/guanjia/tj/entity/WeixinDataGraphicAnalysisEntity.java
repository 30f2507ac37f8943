package weixin.guanjia.tj.entity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 描述：图文群发每日数据
 * 
 */
@Entity
@Table(name = "weixin_data_graphic_analysis")
public class WeixinDataGraphicAnalysisEntity extends WeixinDataGraphicBaseEntity {
}
