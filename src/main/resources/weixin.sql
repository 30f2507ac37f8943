-- 只由 SQL 读写的表；实体表由 Hibernate 建立
create table if not exists weixin_vip_member (
	id varchar(32) primary key,
	accountid varchar(32),
	binding_member_phone_status char(1),
	memberMobile varchar(32),
	openid varchar(64),
	binding_member_phone_date datetime
);
create table if not exists weixin_data_cube_day (
	ID varchar(32) primary key,
	account_id varchar(32),
	msg_type varchar(16),
	msg_user varchar(16),
	msg_count varchar(16),
	ref_date varchar(10)
);
create table if not exists sys_log (
	id varchar(32) primary key,
	content text,
	log_type smallint,
	log_level smallint,
	create_time datetime
);
