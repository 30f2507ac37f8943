/*
 * Copies daily statistics for one WeChat official account into local tables: article summaries and
 * article totals, message stream counts, follower growth, and phone-binding counts. The remote
 * methods get an access token from the account service, call the jeewx report APIs for a single
 * day, and write the results through the inherited CommonServiceImpl helpers or raw SQL. Binding
 * statistics are computed locally instead. saveWeixinDataBindingPhoneDB counts opr_type 0 and 1
 * rows in weixin_vip_member_opr, and loadWeixinVipMemberOprDB builds those rows from current
 * member data. Each method returns how many items it handled so callers can report progress.
 */
package weixin.guanjia.account.service.impl;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.util.DateUtil;
import org.jeecgframework.core.common.service.impl.CommonServiceImpl;
import org.jeecgframework.core.util.oConvertUtils;
import org.jeewx.api.report.datacube.JwDataCubeAPI;
import org.jeewx.api.report.datacube.model.WxDataCubeStreamMsgInfo;
import org.jeewx.api.report.datastatistics.graphicanalysis.JwGraphicAnalysisAPI;
import org.jeewx.api.report.datastatistics.graphicanalysis.model.GraphicAnalysisRtnInfo;
import org.jeewx.api.report.datastatistics.useranalysis.JwUserAnalysisAPI;
import org.jeewx.api.report.datastatistics.useranalysis.model.UserAnalysisRtnInfo;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import weixin.guanjia.account.entity.WeixinAccountEntity;
import weixin.guanjia.account.service.WeixinAccountServiceI;
import weixin.guanjia.account.service.WeixinReportServiceI;
import weixin.guanjia.tj.entity.GzUsertotalEntity;
import weixin.guanjia.tj.entity.WeixinDataBindingPhoneEntity;
import weixin.guanjia.tj.entity.WeixinDataGraphicAnalysisEntity;
import weixin.guanjia.tj.entity.WeixinDataGraphicTotalEntity;
import weixin.util.DateUtils;
import weixin.vip.entity.WeixinVipMemberOprEntity;

@Service("weixinReportService")
@Transactional
public class WeixinReportServiceImpl extends CommonServiceImpl implements WeixinReportServiceI{
	/**
	 * Supplies the per-account access token that every remote report call needs.
	 */
	@Autowired
	private WeixinAccountServiceI weixinAccountService;
	
	@Override
	public int saveOneDayArticleSummaryLocalDB(String accountId,String queryDate) throws Exception{
		// queryDate goes to the API unchanged as both start and end, so exactly one day is
		// requested; it must already be in the string form the API accepts.
		String accessToken=weixinAccountService.getAccessToken(accountId);
		//执行接口获取图文群发每日数据
		List<GraphicAnalysisRtnInfo> graphicAnalysisRtnInfoList=JwGraphicAnalysisAPI.getArticleSummary(accessToken,queryDate,queryDate);
		// A null or empty response skips saving, and the method then returns 0 or the empty size.
		if(!oConvertUtils.isNullOrEmpty(graphicAnalysisRtnInfoList)){
			// One local row is inserted per returned article. Existing rows for the same date are
			// not looked up, so rerunning a day inserts a second set.
			for(GraphicAnalysisRtnInfo graphicAnalysisRtnInfo:graphicAnalysisRtnInfoList){
				//本地需要保存的数据
				WeixinDataGraphicAnalysisEntity tjGraphicAnalysisEntity=new WeixinDataGraphicAnalysisEntity();
				
		        //设置本地图文实体
				//收藏的次数
				tjGraphicAnalysisEntity.setAddToFavCount(graphicAnalysisRtnInfo.getAdd_to_fav_count());
				//收藏的人数
				tjGraphicAnalysisEntity.setAddToFavUser(graphicAnalysisRtnInfo.getAdd_to_fav_user());
		        //图文消息被阅读次数
				tjGraphicAnalysisEntity.setIntPageReadCount(graphicAnalysisRtnInfo.getInt_page_read_count());
				//图文消息被阅读人数
				tjGraphicAnalysisEntity.setIntPageReadUser(graphicAnalysisRtnInfo.getInt_page_read_user());
				//图文消息ID
				tjGraphicAnalysisEntity.setMsgid(graphicAnalysisRtnInfo.getMsgid());
				//原文页被阅读次数
				tjGraphicAnalysisEntity.setOriPageReadCount(graphicAnalysisRtnInfo.getOri_page_read_count());
				//原文页被阅读人数
				tjGraphicAnalysisEntity.setOriPageReadUser(graphicAnalysisRtnInfo.getOri_page_read_user());
				//数据统计的日期
				tjGraphicAnalysisEntity.setRefDate(DateUtils.str2Date(graphicAnalysisRtnInfo.getRef_date(), DateUtils.date_sdf));
				//图文消息被分享次数
				tjGraphicAnalysisEntity.setShareCount(graphicAnalysisRtnInfo.getShare_count());
				//图文消息被分享人数
				tjGraphicAnalysisEntity.setShareUser(graphicAnalysisRtnInfo.getShare_user());
				//分享的转发量
				tjGraphicAnalysisEntity.setTargetUser(graphicAnalysisRtnInfo.getTarget_user());
				//图文消息的标题
				tjGraphicAnalysisEntity.setTitle(graphicAnalysisRtnInfo.getTitle());
				//所属公众号
				tjGraphicAnalysisEntity.setAccountId(accountId);
		    	// save inserts a new entity, so every row gets its own id.
		    	this.save(tjGraphicAnalysisEntity);
			}
		}
		// Returns the API row count, which equals the number of rows saved.
		return graphicAnalysisRtnInfoList!=null?graphicAnalysisRtnInfoList.size():0;
	}
	
	/**
	 * 取得公众号日统计纪录
	 * @param date
	 */
	@Override
	public int saveOneDayUserDataLocalDB(Date date,String accountId) throws Exception{
		// Fetches the token first, so a token failure throws before any database work.
		String accessToken=weixinAccountService.getAccessToken(accountId);
		// The day queried and stored is one day after the argument. A date of day D becomes the
		// string for D+1.
		Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, 1);    
		String dateStr=DateUtil.formatDate(cal.getTime(),"yyyy-MM-dd");

		// Asks the message stream API for that single shifted day.
		List<WxDataCubeStreamMsgInfo> cubeStreamMsgInfos = JwDataCubeAPI.getWxDataCubeStreamMsgInfo(accessToken,dateStr,dateStr);
		String sql="";
		// Deletion happens only when data came back, so an empty or null response leaves any rows
		// already stored for that day untouched.
		if(oConvertUtils.isNotEmpty(cubeStreamMsgInfos)){
			if(cubeStreamMsgInfos.size()>0){
				// 删除该日期的消息信息
				String delSql = "delete from weixin_data_cube_day where account_id = ? and ref_date = ?";
				// Clears the day's rows before inserting, so rerunning the same day replaces the
				// data instead of duplicating it.
				executeSql(delSql, accountId, dateStr);
				for(WxDataCubeStreamMsgInfo wxDataCubeStreamMsgInfo:cubeStreamMsgInfos){
					// 保存公众号消息信息
					sql = "INSERT INTO weixin_data_cube_day (ID, account_id, msg_type, msg_user, msg_count, ref_date) VALUES (replace(uuid(),'-',''), ?, ?, ?, ?, ?)";
					executeSql(sql, accountId, String.valueOf(wxDataCubeStreamMsgInfo.getMsg_type()),
							String.valueOf(wxDataCubeStreamMsgInfo.getMsg_user()),
							String.valueOf(wxDataCubeStreamMsgInfo.getMsg_count()), dateStr);
				}
			}
		}
		// Returns the number of API rows, which equals the number inserted after the delete.
		return cubeStreamMsgInfos!=null?cubeStreamMsgInfos.size():0;
	}
	
	
	/**
	 * 取得公众号日统计纪录
	 * @param date
	 */
	@Override
	public int saveOneDayFocusUserDataLocalDB(Date date,String accountId) throws Exception{
		// Loads the account record by id before any remote call.
		WeixinAccountEntity weixinAccountEntity = get(WeixinAccountEntity.class, accountId);  //公众号信息
		String accessToken=weixinAccountService.getAccessToken(accountId);
		// Same one-day shift as the message method, so dateStr and cal both point at the day after
		// the argument.
		Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, 1);    
		String dateStr=DateUtil.formatDate(cal.getTime(),"yyyy-MM-dd");
		
		// The cumulate API supplies the running follower total for the shifted day.
		List<UserAnalysisRtnInfo> rtnInfoList=JwUserAnalysisAPI.getUserCumulate(accessToken,dateStr,dateStr);
		if(oConvertUtils.isNotEmpty(rtnInfoList)){
			if(rtnInfoList.size()>0){
				for(UserAnalysisRtnInfo info:rtnInfoList){
					//累计用户数
					int cumulate=info.getCumulate_user();
					//1、存在记录则更新记录
					String sql="update weixin_gzuser_total t set cancelnum=? ,num=? ,t.cumulate_num=? where t.accountid=? and t.time=?";
					// Step one updates an existing total row keyed by account and day. Null cancel
					// or new counts are written as "0". The returned row count decides whether to
					// insert.
					int count=executeSql(sql, (info.getCancel_user()==null?"0":info.getCancel_user()+""), (info.getNew_user()==null?"0":info.getNew_user()+""),
							String.valueOf(cumulate), accountId, dateStr);
					//2、统计表未补录，则补录
					if (count==0){
						GzUsertotalEntity gzUsertotalEntity = new GzUsertotalEntity();
						//取消关注人数
						gzUsertotalEntity.setCancelnum((info.getCancel_user()==null?"0":info.getCancel_user()+""));
						//增加关注人数
						gzUsertotalEntity.setNum((info.getNew_user()==null?"0":info.getNew_user()+""));
						//累计人数
						gzUsertotalEntity.setCumulateNum(String.valueOf(cumulate));
						gzUsertotalEntity.setAccountId(accountId);
						// Uses the shifted calendar time, so the inserted day matches the dateStr
						// used by the update queries.
						gzUsertotalEntity.setTime(new java.sql.Date(cal.getTimeInMillis()));
						this.saveOrUpdate(gzUsertotalEntity);	
					}

				}
			}
		}
		// Step two runs after step one so that a row for the day can exist for it to add into.
		List<UserAnalysisRtnInfo> dataList=JwUserAnalysisAPI.getUserSummary(accessToken,dateStr,dateStr);
		if(oConvertUtils.isNotEmpty(dataList)){
			if(dataList.size()>0){
				for(UserAnalysisRtnInfo info:dataList){
					//数据库中的数目加上现在的数目更新
					String sql="update weixin_gzuser_total t set cancelnum=cancelnum+? ,num=num+? where t.accountid=? and t.time=?";
					executeSql(sql, info.getCancel_user(), info.getNew_user(), accountId, dateStr);
				}
			}
		}
		// Returns the cumulate row count only; the summary rows are not counted.
		return rtnInfoList!=null?rtnInfoList.size():0;
	}
	
	
	/**
	 * 取得单篇图文统计纪录(累计)
	 */
	@Override
	public int saveArticleTotalLocalDB(String accountId,String queryDate) throws Exception{
		//更新数库的记录数
		int recordCount=0;
		// recordCount above counts every entity saved or updated across both phases below.
		String accessToken=weixinAccountService.getAccessToken(accountId);
		//执行接口获取图文群发总数据
		List<GraphicAnalysisRtnInfo> graphicAnalysisRtnInfoList=JwGraphicAnalysisAPI.getArticleTotal(accessToken,queryDate,queryDate);
		if(!oConvertUtils.isNullOrEmpty(graphicAnalysisRtnInfoList)){
			for(GraphicAnalysisRtnInfo graphicAnalysisRtnInfo:graphicAnalysisRtnInfoList){
				Date refDate=DateUtils.str2Date(graphicAnalysisRtnInfo.getRef_date(), DateUtils.date_sdf);
				String msgid=graphicAnalysisRtnInfo.getMsgid();
				//本地图文实体
				WeixinDataGraphicTotalEntity tjGraphicTotalEntity=null;
				//查询本地数据是否已经有记录
				List<WeixinDataGraphicTotalEntity> tempList=this.findHql(" from WeixinDataGraphicTotalEntity  where refDate = ?  and msgid =? and accountId=?",refDate,msgid,accountId);
				// Reuses the first match when one exists, otherwise starts a new entity.
				if(!oConvertUtils.isNullOrEmpty(tempList)){
					//取得第一个(应该只有一个纪录)
					tjGraphicTotalEntity=tempList.get(0);
				}else{
					tjGraphicTotalEntity=new WeixinDataGraphicTotalEntity();
				}
				
				//设置本地图文实体
				//数据统计的日期
				tjGraphicTotalEntity.setRefDate(refDate);
				//图文消息ID
				tjGraphicTotalEntity.setMsgid(msgid);
		        //图文消息的标题
				tjGraphicTotalEntity.setTitle(graphicAnalysisRtnInfo.getTitle());
				//所属公众号
				tjGraphicTotalEntity.setAccountId(accountId);
				// Only the last details entry is used, as the latest cumulative figures. Its
				// stat_date becomes statDate, which the second phase compares against.
				List<GraphicAnalysisRtnInfo> statList = graphicAnalysisRtnInfo.getDetails();
				if(!oConvertUtils.isNullOrEmpty(statList)){
					//明细数据只取最后一天的
					GraphicAnalysisRtnInfo statGraphicAnalysis = statList.get(statList.size()-1);
					//收藏的次数
					tjGraphicTotalEntity.setAddToFavCount(statGraphicAnalysis.getAdd_to_fav_count());
					//收藏的人数
					tjGraphicTotalEntity.setAddToFavUser(statGraphicAnalysis.getAdd_to_fav_user());
			        //图文消息被阅读次数
					tjGraphicTotalEntity.setIntPageReadCount(statGraphicAnalysis.getInt_page_read_count());
					//图文消息被阅读人数
					tjGraphicTotalEntity.setIntPageReadUser(statGraphicAnalysis.getInt_page_read_user());
					//原文页被阅读次数
					tjGraphicTotalEntity.setOriPageReadCount(statGraphicAnalysis.getOri_page_read_count());
					//原文页被阅读人数
					tjGraphicTotalEntity.setOriPageReadUser(statGraphicAnalysis.getOri_page_read_user());
					//图文消息被分享次数
					tjGraphicTotalEntity.setShareCount(statGraphicAnalysis.getShare_count());
					//图文消息被分享人数
					tjGraphicTotalEntity.setShareUser(statGraphicAnalysis.getShare_user());
					//分享的转发量
					tjGraphicTotalEntity.setTargetUser(statGraphicAnalysis.getTarget_user());
					//数据属于哪一天
					tjGraphicTotalEntity.setStatDate(DateUtils.str2Date(statGraphicAnalysis.getStat_date(), DateUtils.date_sdf));
					// An article without details is neither counted nor saved.
					recordCount++;
					this.save(tjGraphicTotalEntity);
				}
				
			}
		}
		
		//再使用getArticleSummary数据,增加统计
		List<GraphicAnalysisRtnInfo> otherAddSummaryList = JwGraphicAnalysisAPI.getArticleSummary(accessToken,queryDate,queryDate);
		if(!oConvertUtils.isNullOrEmpty(otherAddSummaryList)){
			for(GraphicAnalysisRtnInfo tempGraphic:otherAddSummaryList){
				Date tempRefDate = DateUtils.str2Date(tempGraphic.getRef_date(), DateUtils.date_sdf);
				String msgid=tempGraphic.getMsgid();
				//图文实体
				WeixinDataGraphicTotalEntity increaseGraphicTotal=null;
				//查询本地数据是否已经有记录
				List<WeixinDataGraphicTotalEntity> tempList=this.findHql(" from WeixinDataGraphicTotalEntity  where  msgid =? and accountId=?",msgid,accountId);
				if(!oConvertUtils.isNullOrEmpty(tempList)){
					//已有记录, 判断统计日期是否为当天
					increaseGraphicTotal=tempList.get(0);
					// Adds only when the stored statDate is strictly earlier than the summary day.
					// A second run for the same day finds them equal and adds nothing.
					if(increaseGraphicTotal.getStatDate().before(tempRefDate)){
						//统计日期不是当天, 增加
						//取得msgid
						increaseGraphicTotal.setMsgid(msgid);
						//title
						increaseGraphicTotal.setTitle(tempGraphic.getTitle());
						//所属公众号
						increaseGraphicTotal.setAccountId(accountId);
						//收藏的次数
						increaseGraphicTotal.setAddToFavCount(increaseGraphicTotal.getAddToFavCount()+tempGraphic.getAdd_to_fav_count());
						//收藏的人数
						increaseGraphicTotal.setAddToFavUser(increaseGraphicTotal.getAddToFavUser()+tempGraphic.getAdd_to_fav_user());
						//图文消息被阅读次数
						increaseGraphicTotal.setIntPageReadCount(increaseGraphicTotal.getIntPageReadCount()+tempGraphic.getInt_page_read_count());
						//图文消息被阅读人数
						increaseGraphicTotal.setIntPageReadUser(increaseGraphicTotal.getIntPageReadUser()+tempGraphic.getInt_page_read_user());
						//原文页被阅读次数
						increaseGraphicTotal.setOriPageReadCount(increaseGraphicTotal.getOriPageReadCount()+tempGraphic.getOri_page_read_count());
						//原文页被阅读人数
						increaseGraphicTotal.setOriPageReadUser(increaseGraphicTotal.getOriPageReadUser()+tempGraphic.getOri_page_read_user());
						//图文消息被分享次数
						increaseGraphicTotal.setShareCount(increaseGraphicTotal.getShareCount()+tempGraphic.getShare_count());
						//图文消息被分享人数
						increaseGraphicTotal.setShareUser(increaseGraphicTotal.getShareUser()+tempGraphic.getShare_user());
						//分享的转发量
						increaseGraphicTotal.setTargetUser(increaseGraphicTotal.getTargetUser()+(oConvertUtils.isEmpty(tempGraphic.getTarget_user())?0:tempGraphic.getTarget_user()));
						//数据属于哪一天
						increaseGraphicTotal.setStatDate(tempRefDate);
						// The stored statDate moves forward to the summary day, which blocks a
						// repeat add for that day.
						recordCount++;
						this.updateEntitie(increaseGraphicTotal);
					}
				}else{
					//不存在数据, 则保存
					increaseGraphicTotal=new WeixinDataGraphicTotalEntity();
					//数据统计的日期
					increaseGraphicTotal.setRefDate(tempRefDate);
					//取得msgid
					increaseGraphicTotal.setMsgid(msgid);
					//title
					increaseGraphicTotal.setTitle(tempGraphic.getTitle());
					//所属公众号
					increaseGraphicTotal.setAccountId(accountId);

					//收藏的次数
					increaseGraphicTotal.setAddToFavCount(tempGraphic.getAdd_to_fav_count());
					//收藏的人数
					increaseGraphicTotal.setAddToFavUser(tempGraphic.getAdd_to_fav_user());
					//图文消息被阅读次数
					increaseGraphicTotal.setIntPageReadCount(tempGraphic.getInt_page_read_count());
					//图文消息被阅读人数
					increaseGraphicTotal.setIntPageReadUser(tempGraphic.getInt_page_read_user());
					//原文页被阅读次数
					increaseGraphicTotal.setOriPageReadCount(tempGraphic.getOri_page_read_count());
					//原文页被阅读人数
					increaseGraphicTotal.setOriPageReadUser(tempGraphic.getOri_page_read_user());
					//图文消息被分享次数
					increaseGraphicTotal.setShareCount(tempGraphic.getShare_count());
					//图文消息被分享人数
					increaseGraphicTotal.setShareUser(tempGraphic.getShare_user());
					//分享的转发量
					increaseGraphicTotal.setTargetUser(oConvertUtils.isEmpty(tempGraphic.getTarget_user())?0:tempGraphic.getTarget_user());
					//数据属于哪一天
					increaseGraphicTotal.setStatDate(tempRefDate);
					recordCount++;
					this.save(increaseGraphicTotal);
				}
			}
			// Both branches return the same count. For example, 2 detailed articles saved plus 1
			// advanced and 1 new from the summary gives 4.
			return recordCount;
		}else{
			return recordCount;
		}
	}
	
	/**
	 * 根据公众帐号名／日期取得绑定手机号码统计（取记名用户数）
	 * @param date
	 */
	@Override
	public WeixinDataBindingPhoneEntity saveWeixinDataBindingPhoneDB(Date date,String accountId) throws Exception{
		// The range is half-open, from minDate up to but not including maxDate, covering exactly
		// the given calendar day.
		String minDate = DateUtils.datetoStr(date, "yyyy-MM-dd");
		String maxDate = DateUtils.datetoStr(DateUtils.getAddDate(date,1),"yyyy-MM-dd") ;
		// opr_type 0 rows are bindings. The account id and dates are joined straight into the SQL
		// text.
		String newBindingCountSql = "select count(*) from  weixin_vip_member_opr t where t.sys_accountid='"+accountId+"' and t.binding_member_phone_date>='"+minDate+"' and t.binding_member_phone_date<'"+maxDate+"' and t.opr_type = 0" ;

		Long newBindingCount = getCountForJdbc(newBindingCountSql);
		// opr_type 1 rows are unbindings within the same day.
		String cancleBindingCountSql = "select count(*) from  weixin_vip_member_opr t where t.sys_accountid='"+accountId+"' and t.binding_member_phone_date>='"+minDate+"' and t.binding_member_phone_date<'"+maxDate+"' and t.opr_type = 1" ;
		Long cancleBindingCount = getCountForJdbc(cancleBindingCountSql);
		
		// The running totals have no lower bound, so they count every operation before the end of
		// the day.
		String sumBindingCountSql = "select count(*) from  weixin_vip_member_opr t where t.sys_accountid='"+accountId+"' and t.binding_member_phone_date<'"+maxDate+"' and t.opr_type = 0" ;
		Long sumBindingCount = getCountForJdbc(sumBindingCountSql);
		String sumCancleBindingCountSql = "select count(*) from  weixin_vip_member_opr t where t.sys_accountid='"+accountId+"' and t.binding_member_phone_date<'"+maxDate+"' and t.opr_type = 1" ;
		Long sumCancleBindingCount = getCountForJdbc(sumCancleBindingCountSql);
		
		//增量绑定 = 当天绑定 - 当天解绑
		//总数绑定 = 总绑定 - 总解绑
		WeixinDataBindingPhoneEntity weixinDataBindingPhoneEntity=new WeixinDataBindingPhoneEntity();
		weixinDataBindingPhoneEntity.setCancleBindingCount(cancleBindingCount.intValue());
		// Net change for the day. For example, 5 bindings and 2 unbindings give 3.
		weixinDataBindingPhoneEntity.setIncreaseBindingCount(newBindingCount.intValue()-cancleBindingCount.intValue());
		weixinDataBindingPhoneEntity.setNewBindingCount(newBindingCount.intValue());
		// Stores the unshifted argument date, unlike the remote-statistics methods, which shift
		// forward one day.
		weixinDataBindingPhoneEntity.setRefDate(date);
		// Current bound total. For example, 40 bindings and 12 unbindings up to the day give 28.
		weixinDataBindingPhoneEntity.setSumBindingCount(sumBindingCount.intValue()-sumCancleBindingCount.intValue());
		weixinDataBindingPhoneEntity.setSysAccountid(accountId);
		// A new row is inserted on every call, even for a day already stored.
		this.save(weixinDataBindingPhoneEntity);
		return weixinDataBindingPhoneEntity;
	}
	
	/**
	 * 将所有微信会员绑定手机动态填充至[用户绑定手机记录表]，用于统计绑定数量
	 */
	@Override
	public int loadWeixinVipMemberOprDB(String accountId,int pageSize,String endDate) throws Exception{
		// Only members with a binding date before endDate are counted, and the same filter drives
		// the paged query below.
		String vipMemberCountSql = "select count(*) from  weixin_vip_member t where t.accountid='"+accountId+"' and t.binding_member_phone_date is not null and t.binding_member_phone_date < '"+endDate+"'";
		Long total = getCountForJdbc(vipMemberCountSql);
		if(total>0){
			// A pageSize of -1 gives a single pass; otherwise the page count is rounded up. For
			// example, total 25 and pageSize 10 give 25%10=5, so 2+1=3 pages, while total 20 gives
			// exactly 2.
			int loop = pageSize==-1?1:((total%pageSize>0)?Math.round(total/pageSize)+1:Math.round(total/pageSize));
			for(int index=1;index<=loop;index++){
				// Page indexes start at 1 and use the same filters as the count.
				List<Map<String, Object>> tempList = findForJdbcParam(" select id,accountid,binding_member_phone_status,memberMobile,openid,binding_member_phone_date from weixin_vip_member where accountid= ? and binding_member_phone_date is not null and binding_member_phone_date < ? ", index, pageSize, accountId,endDate);
				for(Map<String, Object> memberEntity:tempList){
					// A bound member ("Y") produces one binding row.
					if("Y".equals(memberEntity.get("binding_member_phone_status"))){
						WeixinVipMemberOprEntity weixinVipMemberLogEntity = new WeixinVipMemberOprEntity();
						weixinVipMemberLogEntity.setOprType(0);
						// The member's own id goes into accountid, and its account goes into
						// sysAccountid, which the binding counts filter on as sys_accountid.
						weixinVipMemberLogEntity.setAccountid((String)memberEntity.get("id"));
						weixinVipMemberLogEntity.setSysAccountid((String)memberEntity.get("accountid"));
						// The JDBC map holds a Timestamp here, and it is turned into a Date.
						weixinVipMemberLogEntity.setBindingMemberPhoneDate(new Date(((Timestamp)memberEntity.get("binding_member_phone_date")).getTime()));
						weixinVipMemberLogEntity.setMembermobile((String)memberEntity.get("memberMobile"));
						weixinVipMemberLogEntity.setOpenid((String)memberEntity.get("openid"));
						weixinVipMemberLogEntity.setRemark("绑定手机");
						weixinVipMemberLogEntity.setVersion(0);
						this.save(weixinVipMemberLogEntity);
					}else if("N".equals(memberEntity.get("binding_member_phone_status"))){
						//已解绑的会员先记一条绑定，再记一条解绑
						WeixinVipMemberOprEntity weixinVipMemberLogEntity = new WeixinVipMemberOprEntity();
						weixinVipMemberLogEntity.setOprType(0);
						weixinVipMemberLogEntity.setAccountid((String)memberEntity.get("id"));
						weixinVipMemberLogEntity.setSysAccountid((String)memberEntity.get("accountid"));
						weixinVipMemberLogEntity.setBindingMemberPhoneDate(new Date(((Timestamp)memberEntity.get("binding_member_phone_date")).getTime()));
						weixinVipMemberLogEntity.setMembermobile((String)memberEntity.get("memberMobile"));
						weixinVipMemberLogEntity.setOpenid((String)memberEntity.get("openid"));
						weixinVipMemberLogEntity.setRemark("绑定手机");
						weixinVipMemberLogEntity.setVersion(0);
						this.save(weixinVipMemberLogEntity);
						
						// A fresh entity is needed because the first one was already passed to
						// save.
						weixinVipMemberLogEntity = new WeixinVipMemberOprEntity();
						weixinVipMemberLogEntity.setOprType(1);
						weixinVipMemberLogEntity.setAccountid((String)memberEntity.get("id"));
						weixinVipMemberLogEntity.setSysAccountid((String)memberEntity.get("accountid"));
						weixinVipMemberLogEntity.setBindingMemberPhoneDate(new Date(((Timestamp)memberEntity.get("binding_member_phone_date")).getTime()));
						weixinVipMemberLogEntity.setMembermobile((String)memberEntity.get("memberMobile"));
						weixinVipMemberLogEntity.setOpenid((String)memberEntity.get("openid"));
						weixinVipMemberLogEntity.setRemark("解除绑定");
						weixinVipMemberLogEntity.setVersion(0);
						this.save(weixinVipMemberLogEntity);
					}
				}
			}
		}
		// Returns the number of members matched, not rows written. A member with status "N" writes
		// two rows but counts once.
		return total.intValue();
	}
}
