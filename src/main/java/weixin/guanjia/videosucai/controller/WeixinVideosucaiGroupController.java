/*
 * Spring MVC handlers for video material groups (微视频库) and the video entries inside them, with
 * lists filtered by the account id from ResourceUtil.getShangJiaAccountId. Page handlers put
 * entities into request attributes and return a view name. AJAX handlers return an AjaxJson whose
 * text is first written to the shared message field. A video is stored by saveFiles through
 * systemService.uploadFile with synchFlag "false". synchVideosucai or batchSynchSucai later send
 * the stored file through WeixinUtil, then record the returned media_id, the sync date and
 * synchFlag "true". A group can point at one video as its cover through setGroupFace and
 * cancelGroupFace.
 */
package weixin.guanjia.videosucai.controller;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.jeecgframework.core.common.controller.BaseController;
import org.jeecgframework.core.common.hibernate.qbc.CriteriaQuery;
import org.jeecgframework.core.common.model.common.UploadFile;
import org.jeecgframework.core.common.model.json.AjaxJson;
import org.jeecgframework.core.common.model.json.DataGrid;
import org.jeecgframework.core.constant.Globals;
import org.jeecgframework.core.extend.hqlsearch.HqlGenerateUtil;
import org.jeecgframework.core.util.DataUtils;
import org.jeecgframework.core.util.MyBeanUtils;
import org.jeecgframework.core.util.ResourceUtil;
import org.jeecgframework.core.util.StringUtil;
import org.jeecgframework.core.util.oConvertUtils;
import org.jeecgframework.tag.core.easyui.TagUtil;
import org.jeecgframework.web.system.service.SystemService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import weixin.guanjia.account.entity.WeixinAccountEntity;
import weixin.guanjia.account.service.WeixinAccountServiceI;
import weixin.guanjia.core.util.WeixinUtil;
import weixin.guanjia.videosucai.entity.WeixinVideosucaiEntity;
import weixin.guanjia.videosucai.entity.WeixinVideosucaiGroupEntity;
import weixin.guanjia.videosucai.service.WeixinVideosucaiGroupServiceI;

/**
 * 描述：微视频库管理
 * 
 */
@Scope("prototype")
@Controller
@RequestMapping("/weixinVideosucaiGroupController")
public class WeixinVideosucaiGroupController extends BaseController {

	
	private static final Logger logger = Logger.getLogger(WeixinVideosucaiGroupController.class);

	@Autowired
	private WeixinVideosucaiGroupServiceI weixinVideosucaiGroupService;
	
	
	@Autowired
	private SystemService systemService;
	@Autowired
	private WeixinAccountServiceI weixinAccountService;
	
	/**
	 * Instance field that most AJAX handlers overwrite before copying it into their response, so
	 * it keeps whatever text the last such handler on this instance set.
	 */
	private String message;
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}


	/**
	 * 微视频库管理列表页面跳转
	 * 
	 * @return
	 */
	@RequestMapping(params = "weixinVideosucaiGroup")
	public ModelAndView weixinVideosucaiGroup(HttpServletRequest request,WeixinVideosucaiGroupEntity weixinVideosucaiGroup) {
		// Restricts the list to the current account; the bound entity and the request parameters
		// then add any further conditions through HqlGenerateUtil.
		CriteriaQuery cq = new CriteriaQuery(WeixinVideosucaiGroupEntity.class);
		// Each eq condition here and below is followed by add() before more conditions are
		// installed or the query is run.
		cq.eq("accountid", ResourceUtil.getShangJiaAccountId());
		cq.add();
		HqlGenerateUtil.installHql(cq, weixinVideosucaiGroup, request.getParameterMap());
		List<WeixinVideosucaiGroupEntity> groups = weixinVideosucaiGroupService.getListByCriteriaQuery(cq, false);
		request.setAttribute("groups", groups);
		return new ModelAndView("weixin/guanjia/videosucai/weixinVideosucaiGroupList");
	}

	/**
	 * easyuiAJAX请求数据
	 * 
	 * @param request
	 * @param response
	 * @param dataGrid
	 */

	@RequestMapping(params = "datagrid")
	public void datagrid(WeixinVideosucaiGroupEntity weixinVideosucaiGroup, HttpServletRequest request, HttpServletResponse response, DataGrid dataGrid) {
		// Passing dataGrid lets the query take its paging and sorting from the grid request;
		// getDataGridReturn fills dataGrid, and only then does TagUtil.datagrid write it to the
		// response.
		CriteriaQuery cq = new CriteriaQuery(WeixinVideosucaiGroupEntity.class, dataGrid);
		// 查询条件组装器
		cq.eq("accountid", ResourceUtil.getShangJiaAccountId());
		cq.add();
		HqlGenerateUtil.installHql(cq, weixinVideosucaiGroup, request.getParameterMap());
		this.weixinVideosucaiGroupService.getDataGridReturn(cq, true);
		TagUtil.datagrid(response, dataGrid);
	}

	/**
	 * 删除微视频库
	 * 
	 * @return
	 */
	@RequestMapping(params = "del")
	@ResponseBody
	public AjaxJson del(WeixinVideosucaiGroupEntity weixinVideosucaiGroup, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		String id = request.getParameter("id");
		// The bound entity is replaced by the stored one loaded by the id parameter, so only the
		// id from the request matters.
		weixinVideosucaiGroup = systemService.getEntity(WeixinVideosucaiGroupEntity.class, id);
		// Files are removed while the group entity is still loaded, before the group row itself is
		// deleted.
		weixinVideosucaiGroupService.deleteFiles(weixinVideosucaiGroup);
		message = "微视频库删除成功";
		weixinVideosucaiGroupService.delete(weixinVideosucaiGroup);
		systemService.addLog(message, Globals.Log_Type_DEL, Globals.Log_Leavel_INFO);
		j.setMsg(message);
		return j;
	}

	
	/**
	 * 删除微视频
	 * 
	 * @return
	 */
	@RequestMapping(params = "delVideosucai")
	@ResponseBody
	public AjaxJson delVideosucai(WeixinVideosucaiEntity weixinVideosucai, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		// Only the id of the bound entity is used; removal of the video goes through deleteFile,
		// and the group row is not touched.
		weixinVideosucai = systemService.getEntity(WeixinVideosucaiEntity.class,weixinVideosucai.getId());
		weixinVideosucaiGroupService.deleteFile(weixinVideosucai);
		message = "视频删除成功";
		systemService.addLog(message, Globals.Log_Type_DEL, Globals.Log_Leavel_INFO);
		j.setMsg(message);
		return j;
	}
	
	
	/**
	 * 同步微视频素材
	 */
	@RequestMapping(params = "synchVideosucai")
	@ResponseBody
	public AjaxJson synchVideosucai(WeixinVideosucaiEntity weixinVideosucai, HttpServletRequest request, String permanent) {
		AjaxJson j = new AjaxJson();
		weixinVideosucai = systemService.getEntity(WeixinVideosucaiEntity.class,weixinVideosucai.getId());
		// The token is fetched without an account id here, while the batch path below asks for the
		// token of each video's own account.
		String accessToken = weixinAccountService.getAccessToken();
		// The absolute file path is the web root's real path, the platform file separator and the
		// stored realpath, e.g. root "/srv/app" and realpath "upload/v.mp4" give
		// "/srv/app/upload/v.mp4" on Unix.
		String url = request.getSession().getServletContext().getRealPath("")
				+ System.getProperty("file.separator") + weixinVideosucai.getRealpath();//文件路径
		boolean permanentFlag = false;
		// Only the exact string "permanent" selects a permanent upload; null or any other value
		// selects the temporary upload.
		if("permanent".equals(permanent)){
			permanentFlag = true;
		}
		JSONObject jsonObj = null;
		if(permanentFlag){
			// The 1 or 0 flag is set on the loaded entity, but it is written to the store only by
			// the saveOrUpdate in the success branch.
			weixinVideosucai.setPermanentFlag(1);
			jsonObj = WeixinUtil.sendPermanentMedia("video", url, accessToken);
		}else{
			weixinVideosucai.setPermanentFlag(0);
			jsonObj = WeixinUtil.sendMedia("video", url, accessToken);
		}
		
		if (jsonObj != null) {
			// Any response that carries an errcode key counts as failure whatever its value;
			// otherwise media_id and created_at are read from it.
			if(jsonObj.containsKey("errcode")){//失败
				String errcode = jsonObj.getString("errcode");
				String errmsg = jsonObj.getString("errmsg");
				j.setSuccess(false);
				message = "视频素材同步微信服务器失败【errcode="+errcode+"】【errmsg="+errmsg+"】";
				systemService.addLog("素材同步微信服务器："+message, Globals.Log_Type_OTHER, Globals.Log_Leavel_INFO);
			}else{//成功
				message = "视频素材同步微信服务器成功";
				String media_id = jsonObj.getString("media_id");
				String created_at = jsonObj.getString("created_at");
				weixinVideosucai.setMediaId(media_id);
				weixinVideosucai.setSynchDate(new Date());
				weixinVideosucai.setSynchFlag("true");
				weixinVideosucaiGroupService.saveOrUpdate(weixinVideosucai);
				systemService.addLog("素材同步微信服务器："+message+"【media_id="+media_id+"】【created_at="+created_at+"】", Globals.Log_Type_OTHER, Globals.Log_Leavel_INFO);
				j.setSuccess(true);
			}
		} else {
			// A null response gives this generic message and, unlike the other two outcomes,
			// writes no log entry.
			j.setSuccess(false);
			message = "文件不存在或其他错误";
		}
		j.setMsg(message);
		return j;
	}
	
	/**
	 * 系统批量同步微信服务器管理
	 * 
	 * @return
	 */
	@RequestMapping(params = "batchSynchSucai")
	@ResponseBody
	public AjaxJson batchSynchSucai(String ids, HttpServletRequest request, String permanent) {
		AjaxJson j = new AjaxJson();
		// ids is a comma-separated list, e.g. "a,b" gives two ids, and each id is loaded as a
		// template entity.
		String[] idarray = ids.split(",");
		int succ = 0;
		int error = 0;
		boolean permanentFlag = false;
		if("permanent".equals(permanent)){
			permanentFlag = true;
		}
		for (String id : idarray) {
			WeixinVideosucaiEntity sucai = systemService.getEntity(WeixinVideosucaiEntity.class,id);
			// Finds every video with the template's code whose postcode starts with the template's
			// postcode. With postcode "01", rows with "01" and "0102" both match, so those entries
			// are synced as well.
			CriteriaQuery sucaiCq = new CriteriaQuery(WeixinVideosucaiEntity.class);
			sucaiCq.eq("code", sucai.getCode());
			sucaiCq.like("postcode", sucai.getPostcode() + "%");
			sucaiCq.add();
			List<WeixinVideosucaiEntity> sucais = weixinVideosucaiGroupService.getListByCriteriaQuery(sucaiCq, false);
			for(WeixinVideosucaiEntity sc:sucais){
				// Each matched entry is uploaded with the access token of its own account.
				String accessToken = weixinAccountService.getAccessToken(sc.getAccountid());
				String url = request.getSession().getServletContext().getRealPath("")
						+ System.getProperty("file.separator") + sc.getRealpath();//文件路径
				JSONObject jsonObj = null;
				if(permanentFlag){
					sc.setPermanentFlag(1);
					jsonObj = WeixinUtil.sendPermanentMedia("video", url, accessToken);
				}else{
					sc.setPermanentFlag(0);
					jsonObj = WeixinUtil.sendMedia("video", url, accessToken);
				}
				
				if (jsonObj != null) {
					if(jsonObj.containsKey("errcode")){//失败
						String errcode = jsonObj.getString("errcode");
						String errmsg = jsonObj.getString("errmsg");
						// The per-entry success flag and message are overwritten after the loop,
						// so only the counts decide the final result.
						j.setSuccess(false);
						message = "视频素材同步微信服务器失败【errcode="+errcode+"】【errmsg="+errmsg+"】";
						systemService.addLog("素材同步微信服务器："+message, Globals.Log_Type_OTHER, Globals.Log_Leavel_INFO);
						error++;
					}else{//成功
						message = "视频素材同步微信服务器成功";
						String media_id = jsonObj.getString("media_id");
						String created_at = jsonObj.getString("created_at");
						sc.setMediaId(media_id);
						sc.setSynchDate(new Date());
						sc.setSynchFlag("true");
						weixinVideosucaiGroupService.saveOrUpdate(sc);
						systemService.addLog("素材同步微信服务器："+message+"【media_id="+media_id+"】【created_at="+created_at+"】", Globals.Log_Type_OTHER, Globals.Log_Leavel_INFO);
						j.setSuccess(true);
						succ++;
					}
				}
			}
		}
		// Success is true when at least one entry uploaded. For 3 uploaded and 1 failed the
		// message is "操作完成，成功上传3个，失败上传1个". Null responses are counted in neither total.
		j.setSuccess(succ > 0);
		message = "操作完成";
		if(succ>0){
			message += "，成功上传"+succ+"个";
		}
		if(error > 0){
			message += "，失败上传"+error+"个";
		}
		j.setMsg(message);
		return j;
		
	}
	
	/**
	 * 保存微视频库
	 * 
	 * @return AjaxJson
	 */
	@RequestMapping(params = "save")
	@ResponseBody
	public AjaxJson save(WeixinVideosucaiGroupEntity weixinVideosucaiGroup, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		String groupId = null;
		// A non-empty id means update: the stored group is loaded and only non-null fields of the
		// bound entity are copied onto it, so fields missing from the form keep their stored
		// values.
		if (StringUtil.isNotEmpty(weixinVideosucaiGroup.getId())) {
			message = "微视频库更新成功";
			groupId = weixinVideosucaiGroup.getId();
			WeixinVideosucaiGroupEntity t = weixinVideosucaiGroupService.get(WeixinVideosucaiGroupEntity.class,weixinVideosucaiGroup.getId());
			try {
				MyBeanUtils.copyBeanNotNull2Bean(weixinVideosucaiGroup, t);
				weixinVideosucaiGroupService.saveOrUpdate(t);
				systemService.addLog(message, Globals.Log_Type_UPDATE, Globals.Log_Leavel_INFO);

			} catch (Exception e) {
				e.printStackTrace();
				message = "微视频库更新失败";
				j.setSuccess(false);
			}
		} else {
			// A new group is tied to the current account, and save returns the generated id, cast
			// to String here.
			String accountId = ResourceUtil.getShangJiaAccountId();
			weixinVideosucaiGroup.setAccountid(accountId);
			message = "微视频库添加成功";
			groupId = (String) weixinVideosucaiGroupService.save(weixinVideosucaiGroup);
			systemService.addLog(message, Globals.Log_Type_INSERT, Globals.Log_Leavel_INFO);

		}
		j.setMsg(message);
		Map<String,Object> attributes = new HashMap<String, Object>();
		// groupId is returned for both insert and update so the caller can refer to the group it
		// just saved.
		attributes.put("groupId", groupId);
		j.setAttributes(attributes);
		return j;
	}
	
	/**
	 * 保存微视频
	 * 
	 * @return AjaxJson
	 */
	@RequestMapping(params = "saveVideosucai")
	@ResponseBody
	public AjaxJson saveVideosucai(WeixinVideosucaiEntity weixinVideosucai, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		// Only updates are handled; with an empty id nothing is saved and the message field is
		// returned as it stands.
		if (StringUtil.isNotEmpty(weixinVideosucai.getId())) {
			message = "视频更新成功";
			WeixinVideosucaiEntity t = systemService.get(WeixinVideosucaiEntity.class,weixinVideosucai.getId());
			try {
				MyBeanUtils.copyBeanNotNull2Bean(weixinVideosucai, t);
				weixinVideosucaiGroupService.saveOrUpdate(t);
				systemService.addLog(message, Globals.Log_Type_UPDATE, Globals.Log_Leavel_INFO);

			} catch (Exception e) {
				e.printStackTrace();
				message = "视频更新失败";
				j.setSuccess(false);
			}
		} 
		j.setMsg(message);
		return j;
	}

	/**
	 * 微视频库新增或编辑页面跳转
	 * 
	 * @return
	 */
	@RequestMapping(params = "addorupdate")
	public ModelAndView addorupdate(WeixinVideosucaiGroupEntity weixinVideosucaiGroup, HttpServletRequest req) {
		// An existing group is loaded for editing; for a new one no attribute is set and the view
		// gets no group entity.
		if (StringUtil.isNotEmpty(weixinVideosucaiGroup.getId())) {
			weixinVideosucaiGroup = weixinVideosucaiGroupService.getEntity(WeixinVideosucaiGroupEntity.class, weixinVideosucaiGroup.getId());
			req.setAttribute("weixinVideosucaiGroupPage", weixinVideosucaiGroup);
		}
		return new ModelAndView("weixin/guanjia/videosucai/weixinVideosucaiGroup");
	}
	
	/**
	 * 微视频素材编辑页面跳转
	 * 
	 * @return
	 */
	@RequestMapping(params = "goEditVideosucai")
	public ModelAndView goEditVideosucai(WeixinVideosucaiEntity weixinVideosucai, HttpServletRequest req) {
		if (StringUtil.isNotEmpty(weixinVideosucai.getId())) {
			weixinVideosucai = weixinVideosucaiGroupService.getEntity(WeixinVideosucaiEntity.class, weixinVideosucai.getId());
			req.setAttribute("weixinVideosucai", weixinVideosucai);
		}
		return new ModelAndView("weixin/guanjia/videosucai/weixinVideosucai");
	}

	/**
	 * 上传微视频素材页面跳转
	 */
	@RequestMapping(params = "uploadVideosucaiInit")
	public ModelAndView uploadVideosucaiInit(HttpServletRequest request) {
		// The upload page receives the group id, account id and postcode so that the upload form
		// can send them back to saveFiles.
		request.setAttribute("groupId", request.getParameter("groupId"));
		String accountId = ResourceUtil.getShangJiaAccountId();
		String postCode = ResourceUtil.getShangJiaAccount().getPostCode();
		request.setAttribute("accountId", accountId);
		request.setAttribute("postCode", postCode);
		return new ModelAndView("weixin/guanjia/videosucai/uploadVideosucai");
	}
	
	/**
	 * 微视频素材展示
	 */
	@RequestMapping(params = "viewVideosucais")
	public ModelAndView viewVideosucais(HttpServletRequest request) {
		// The first group of the current account is used, or an empty entity when there is none,
		// in which case the id attribute is null.
		List<WeixinVideosucaiGroupEntity> list = weixinVideosucaiGroupService.findByProperty(WeixinVideosucaiGroupEntity.class, "accountid", ResourceUtil.getShangJiaAccountId());
		WeixinVideosucaiGroupEntity weixinVideosucaiGroup = list.isEmpty() ? new WeixinVideosucaiGroupEntity() : list.get(0);
		String titleName = request.getParameter("titleName");
		// The video list comes from getVideosucaisList with the titleName parameter, which is null
		// when the request omits it.
		List<WeixinVideosucaiEntity> videosucais = weixinVideosucaiGroupService.getVideosucaisList(titleName);
		request.setAttribute("id",weixinVideosucaiGroup.getId());
		// videosucaiId is the id of the group's cover video, or "" when no cover is set, so the
		// view always gets a string.
		if(weixinVideosucaiGroup.getVideosucai()!=null){
			request.setAttribute("videosucaiId",weixinVideosucaiGroup.getVideosucai().getId());
		}else{
			request.setAttribute("videosucaiId","");
		}
		request.setAttribute("videosucais", videosucais);
		return new ModelAndView("weixin/guanjia/videosucai/viewVideosucais");
	}
	
	/**
	 * 保存上传文件
	 * 
	 * @return
	 */
	@RequestMapping(params = "saveFiles", method = RequestMethod.POST)
	@ResponseBody
	public AjaxJson saveFiles(HttpServletRequest request,HttpServletResponse response, WeixinVideosucaiEntity videosucai) {
		AjaxJson j = new AjaxJson();
		Map<String,Object> attributes = new HashMap<String,Object>();
		String fileKey = oConvertUtils.getString(request.getParameter("fileKey"));
		String shareStatus = oConvertUtils.getString(request.getParameter("shareStatus"));
		String groupId = oConvertUtils.getString(request.getParameter("groupId"));
		// A non-empty fileKey reuses the stored entity with that id; otherwise the entity bound
		// from the request is filled in as a new record.
		if (StringUtil.isNotEmpty(fileKey)) {
			videosucai.setId(fileKey);
			videosucai = systemService.getEntity(WeixinVideosucaiEntity.class, fileKey);
		}
		WeixinVideosucaiGroupEntity group = systemService.getEntity(WeixinVideosucaiGroupEntity.class, groupId);
		videosucai.setGroup(group);
		String filename = oConvertUtils.getString(request.getParameter("fileName"));
		// Files with no name are named "未命名".
		videosucai.setName(StringUtils.isNotEmpty(filename)?filename:"未命名");
		// The code is generated from the current time with the pattern yyyyMMddHHmmssSSS;
		// batchSynchSucai matches related entries by this code.
		videosucai.setCode(DataUtils.getDateUUID("yyyyMMddHHmmssSSS"));//产生编码
		videosucai.setSourceType("1");//记录视频素材来源
		videosucai.setShareStatus(shareStatus);//共享状态
		String accountId = ResourceUtil.getShangJiaAccountId();
		// When the current account id equals this marker string, the account id and postcode come
		// from the request parameters that uploadVideosucaiInit placed on the upload page;
		// otherwise the postcode is not set here.
		String NULL_ACCOUNT = "NULL-NULL-NULL-NULL-NULL-NULL-NULL-NULL-NULL";
		if(accountId.equals(NULL_ACCOUNT)){
			accountId = oConvertUtils.getString(request.getParameter("accountId"));
			String postCode = oConvertUtils.getString(request.getParameter("postCode"));
			videosucai.setPostcode(postCode);
		}
		videosucai.setAccountid(accountId);
		// New uploads start unsynced; a later sync sets the flag to "true" once a media_id is
		// stored.
		videosucai.setSynchFlag("false");
		// UploadFile wraps the request and the entity; uploadFile returns the saved entity, whose
		// id builds the view and delete links below.
		UploadFile uploadFile = new UploadFile(request, videosucai);
		uploadFile.setCusPath("videosucai");
		uploadFile.setSwfpath("swfpath");
		uploadFile.setByteField(null);
		videosucai = systemService.uploadFile(uploadFile);
		attributes.put("fileKey", videosucai.getId());
		attributes.put("viewhref", "commonController.do?objfileList&fileKey="+videosucai.getId());
		attributes.put("delurl", "commonController.do?delObjFile&fileKey="+videosucai.getId());
		j.setMsg("文件添加成功");
		j.setAttributes(attributes);
		return j;
	}
	
	
	
	/**
	 * 设置封面
	 */
	@RequestMapping(params = "setGroupFace")
	@ResponseBody
	public AjaxJson setGroupFace(WeixinVideosucaiGroupEntity weixinVideosucaiGroup, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		String videosucaiId = request.getParameter("videosucaiId");
		// The cover is set by loading both entities by id and pointing the stored group at the
		// video.
		WeixinVideosucaiEntity videosucai = systemService.get(WeixinVideosucaiEntity.class,videosucaiId);
		WeixinVideosucaiGroupEntity t = this.weixinVideosucaiGroupService.get(WeixinVideosucaiGroupEntity.class,weixinVideosucaiGroup.getId());
		t.setVideosucai(videosucai);
		this.weixinVideosucaiGroupService.saveOrUpdate(t);
		message = "成功设置封面";
		j.setMsg(message);
		return j;
	}
	
	/**
	 * 取消封面
	 */
	@RequestMapping(params = "cancelGroupFace")
	@ResponseBody
	public AjaxJson cancelGroupFace(WeixinVideosucaiGroupEntity weixinVideosucaiGroup, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		WeixinVideosucaiGroupEntity t = this.weixinVideosucaiGroupService.get(WeixinVideosucaiGroupEntity.class,weixinVideosucaiGroup.getId());
		// Clearing the reference removes only the cover link; the video itself is kept.
		t.setVideosucai(null);
		this.weixinVideosucaiGroupService.saveOrUpdate(t);
		message = "成功取消封面";
		j.setMsg(message);
		return j;
	}
	
	/**
	 * 播放视频
	 */
	@RequestMapping(params = "playVideosucai")
	public ModelAndView playVideosucai(HttpServletRequest request) {
		// Only the view is returned; no request attributes are set here.
		return new ModelAndView("weixin/guanjia/videosucai/playVideosucai");
	}
	
	/**
	 * 一键复制视频素材到指定公众号
	 * 
	 * @return
	 */
	@RequestMapping(params = "copyData")
	@ResponseBody
	public AjaxJson copyData(HttpServletRequest req,String weixinVideosucaiId,String accountId) {
		AjaxJson j = new AjaxJson();
		try{
			// The target account is loaded to supply the postcode for the copy.
			WeixinAccountEntity accountEntity = systemService.getEntity(WeixinAccountEntity.class, accountId);
			WeixinVideosucaiEntity videosucaiEntity = systemService.getEntity(WeixinVideosucaiEntity.class, weixinVideosucaiId);
			WeixinVideosucaiEntity videosucaiEntityCopyData = new WeixinVideosucaiEntity();
			// Non-null fields of the source are copied onto a fresh entity.
			MyBeanUtils.copyBeanNotNull2Bean(videosucaiEntity, videosucaiEntityCopyData);
			// The id is cleared so that saveOrUpdate stores a new row instead of overwriting the
			// source video.
			videosucaiEntityCopyData.setId(null);
			videosucaiEntityCopyData.setAccountid(accountId);
			videosucaiEntityCopyData.setPostcode(accountEntity.getPostCode());
			systemService.saveOrUpdate(videosucaiEntityCopyData);
			j.setSuccess(true);
			j.setMsg("一键复制成功");
		}catch (Exception e) {
			e.printStackTrace();
			j.setSuccess(false);
			j.setMsg("一键复制失败");
		}
		return j;
	}
	
}
