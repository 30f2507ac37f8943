/*
 * Mapped superclass that gives each entity a String id, which Hibernate's uuid generator fills on
 * save; it stays null until then.
 */
package weixin.guanjia.core.entity;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import org.hibernate.annotations.GenericGenerator;

/**
 * 描述：实体基类：32 位 uuid 主键
 * 
 */
@MappedSuperclass
public class IdEntity {
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
