/*
 * Serves the admin pages and AJAX calls for audio material and its groups, scoped to the account
 * id that ResourceUtil returns for the current session. Groups and audio rows are listed, saved
 * and deleted through the group service and SystemService. Uploaded files are stored by
 * SystemService.uploadFile and later posted to a remote media server by WeixinUtil, which returns
 * a media_id that is saved along with a synch flag. Copies pushed to other accounts keep the
 * source code and carry sourceType "2", which is how batch upload finds related rows and how
 * cancelling finds the copies to delete. Most handlers write their user-facing text into the
 * shared message field before returning it in an AjaxJson.
 */
package weixin.guanjia.audiosucai.controller;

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
import org.jeecgframework.core.util.LogUtil;
import org.jeecgframework.core.util.MyBeanUtils;
import org.jeecgframework.core.util.ResourceUtil;
import org.jeecgframework.core.util.StringUtil;
import org.jeecgframework.core.util.oConvertUtils;
import org.jeecgframework.tag.core.easyui.TagUtil;
import org.jeecgframework.tag.vo.datatable.SortDirection;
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
import weixin.guanjia.audiosucai.entity.WeixinAudiosucaiEntity;
import weixin.guanjia.audiosucai.entity.WeixinAudiosucaiGroupEntity;
import weixin.guanjia.audiosucai.service.WeixinAudiosucaiGroupServiceI;
import weixin.guanjia.core.util.WeixinUtil;
import weixin.guanjia.groupmessage.entity.GroupMessageNews;
import weixin.guanjia.groupmessage.entity.GroupMessageNewsTemplate;
import weixin.guanjia.photosucai.entity.WeixinPhotosucaiAlbumEntity;
import weixin.guanjia.photosucai.entity.WeixinPhotosucaiEntity;
import weixin.guanjia.videosucai.entity.WeixinVideosucaiEntity;

/**
 * Each handler loads its own entities from request ids; besides the injected services, the only
 * instance state the handlers share is the message field.
 */
@Scope("prototype")
@Controller
@RequestMapping("/weixinAudiosucaiGroupController")
public class WeixinAudiosucaiGroupController extends BaseController {
	private static final Logger logger = Logger.getLogger(WeixinAudiosucaiGroupController.class);

	@Autowired
	private WeixinAudiosucaiGroupServiceI weixinAudiosucaiGroupService;
	@Autowired
	private SystemService systemService;
	@Autowired
	private WeixinAccountServiceI weixinAccountService;
	
	/**
	 * Holds the text of the latest outcome; handlers assign it and then copy it into their
	 * AjaxJson, so the value reported is whatever was last assigned on this instance.
	 */
	private String message;
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Lists every group of the session account for the group list page, without paging; installHql
	 * adds any conditions taken from the bound entity and the request parameters on top of the
	 * account filter.
	 */
	@RequestMapping(params = "weixinAudiosucaiGroup")
	public ModelAndView weixinAudiosucaiGroup(HttpServletRequest request,WeixinAudiosucaiGroupEntity weixinAudiosucaiGroup) {
		CriteriaQuery cq= new CriteriaQuery(WeixinAudiosucaiGroupEntity.class);
		cq.eq("accountid",ResourceUtil.getShangJiaAccountId());
		cq.add();
		HqlGenerateUtil.installHql(cq, weixinAudiosucaiGroup, request.getParameterMap());
		List<WeixinAudiosucaiGroupEntity> groups=  this.weixinAudiosucaiGroupService.getListByCriteriaQuery(cq,false); 
		request.setAttribute("groups", groups);
		return new ModelAndView("weixin/guanjia/audiosucai/weixinAudiosucaiGroupList");
	}

	/**
	 * easyui AJAX请求数据
	 * @param weixinAudiosucaiGroup
	 * @param request
	 * @param response
	 * @param dataGrid
	 */
	@RequestMapping(params = "datagrid")
	public void datagrid(WeixinAudiosucaiGroupEntity weixinAudiosucaiGroup,HttpServletRequest request, HttpServletResponse response, DataGrid dataGrid) {
		// Paged variant for the easyui grid: the DataGrid carries the page and sort input, rows
		// are limited to the session account and ordered newest createDate first, and TagUtil
		// writes the filled grid to the response.
		CriteriaQuery cq = new CriteriaQuery(WeixinAudiosucaiGroupEntity.class, dataGrid);
		cq.eq("accountid",ResourceUtil.getShangJiaAccountId());
		cq.addOrder("createDate",SortDirection.desc);
		cq.add();
		//查询条件组装器
		HqlGenerateUtil.installHql(cq, weixinAudiosucaiGroup, request.getParameterMap());
		this.weixinAudiosucaiGroupService.getDataGridReturn(cq, true);
		TagUtil.datagrid(response, dataGrid);
	}
	
	/**
	 * 删除音频库
	 * @param weixinAudiosucaiGroup
	 * @param request
	 * @return
	 */
	@RequestMapping(params="del")
	@ResponseBody
	public AjaxJson del(WeixinAudiosucaiGroupEntity weixinAudiosucaiGroup, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		
		// The group is reloaded by the raw id parameter, so other fields bound into the method
		// argument play no part in the delete.
		String id=request.getParameter("id");
		weixinAudiosucaiGroup = systemService.getEntity(WeixinAudiosucaiGroupEntity.class, id);
		// Files are removed through the loaded group first, while its row still exists, and only
		// then is the group row deleted.
		this.weixinAudiosucaiGroupService.deleteFiles(weixinAudiosucaiGroup);
		message = "微音频库删除成功";
		weixinAudiosucaiGroupService.delete(weixinAudiosucaiGroup);
		
		systemService.addLog(message, Globals.Log_Type_DEL, Globals.Log_Leavel_INFO);
		j.setMsg(message);
		return j;
	}
	
	/**
	 * 删除音频
	 * @param weixinAudiosucai
	 * @param request
	 * @return
	 */
	@RequestMapping(params="delAudiosucai")
	@ResponseBody
	public AjaxJson delAudiosucai(WeixinAudiosucaiEntity weixinAudiosucai, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		
		// Only the bound id is used; the stored entity is reloaded before it is handed to
		// deleteFile.
		weixinAudiosucai = systemService.getEntity(WeixinAudiosucaiEntity.class, weixinAudiosucai.getId());
		weixinAudiosucaiGroupService.deleteFile(weixinAudiosucai);
		message = "音频删除成功";
		
		systemService.addLog(message, Globals.Log_Type_DEL, Globals.Log_Leavel_INFO);
		j.setMsg(message);
		return j;
	}
	
	/**
	 * 同步音频
	 * @param weixinAudiosucai
	 * @param request
	 * @return
	 */
	@RequestMapping(params="synchAudiosucai")
	@ResponseBody
	public AjaxJson synchAudiosucai(WeixinAudiosucaiEntity weixinAudiosucai, HttpServletRequest request,String permanent) {
		AjaxJson j = new AjaxJson();
		weixinAudiosucai = systemService.getEntity(WeixinAudiosucaiEntity.class, weixinAudiosucai.getId());
		String accessToken = weixinAccountService.getAccessToken();
		// The local file path is the web application's real root path, then the platform file
		// separator, then the realpath stored on the audio row.
		String url = request.getSession().getServletContext().getRealPath("")+System.getProperty("file.separator")+weixinAudiosucai.getRealpath();
		
		// Only the exact string "permanent" selects a permanent upload; null or any other value
		// falls back to a temporary one.
		boolean permanentFlag = false;
		if("permanent".equals(permanent)){
			permanentFlag = true;
		}
		
		JSONObject jsonObj = null;
		// The permanent flag (1 or 0) is set on the entity before the upload, but saveOrUpdate is
		// called only on the success branch below.
		if(permanentFlag){
			weixinAudiosucai.setPermanentFlag(1);
			jsonObj = WeixinUtil.sendPermanentMedia("voice",url, accessToken);
		}else{
			weixinAudiosucai.setPermanentFlag(0);
			jsonObj = WeixinUtil.sendMedia("voice",url, accessToken);
		}
		
		// Three outcomes: a null result is reported as a missing file or other error, a body
		// containing errcode is logged with its code and errmsg, and anything else counts as
		// success and is read for media_id and created_at.
		if(jsonObj == null){
			j.setSuccess(false);
			message = "文件不存在或其他错误";
		}else if(jsonObj.containsKey("errcode")){
			String errcode = jsonObj.getString("errcode");
			String errmsg = jsonObj.getString("errmsg");
			j.setSuccess(false);
			message = "音频素材同步微信服务器失败【errcode="+ errcode + "】【errmsg="+ errmsg +"】";
			systemService.addLog("素材同步微信服务器："+message, Globals.Log_Type_OTHER, Globals.Log_Leavel_INFO);
		}else{	
			message = "音频素材同步微信服务器成功";	
			String media_id = jsonObj.getString("media_id");	
			String created_at = jsonObj.getString("created_at");
			// Only media_id, the current time and the text "true" are stored on the row;
			// created_at goes into the log only.
			weixinAudiosucai.setMediaId(media_id);
			weixinAudiosucai.setSynchDate(new Date());
			weixinAudiosucai.setSynchFlag("true");
			weixinAudiosucaiGroupService.saveOrUpdate(weixinAudiosucai);
			systemService.addLog("素材同步微信服务器："+message+"【media_id="+media_id+"】【created_at="+created_at+"】", Globals.Log_Type_OTHER, Globals.Log_Leavel_INFO);
			j.setSuccess(true);
		}
		j.setMsg(message);
		return j;
	}
	
	
	/**
	 * 批量上传/选中的同步到微信服务器
	 */
	@RequestMapping(params = "batchSynchSucai")
	@ResponseBody
	public AjaxJson batchSynchSucai(String ids,HttpServletRequest request, String permanent) {
		AjaxJson j = new AjaxJson();
		// ids is a comma-separated list of audio ids; each selected row is expanded below into
		// every row sharing its code, so one id can lead to several uploads.
		String[] idarray = ids.split(",");
		int succ = 0;
		int error = 0;
		boolean permanentFlag = false;
		if("permanent".equals(permanent)){
			permanentFlag = true;
		}
		for(String id : idarray){
			WeixinAudiosucaiEntity sucai = systemService.getEntity(WeixinAudiosucaiEntity.class,id);
			// Matches rows with the same code whose postcode starts with this row's postcode;
			// copies made by doSynchronousToAccount keep the code, so for a source postcode of 01,
			// rows with postcodes 01 and 0102 are both uploaded while 02 is not.
			List<WeixinAudiosucaiEntity> sucais = systemService.findHql("from WeixinAudiosucaiEntity where code=? and postcode like ?", sucai.getCode(), sucai.getPostcode()+"%");
			for(WeixinAudiosucaiEntity sc : sucais){
				// Each row is uploaded with the access token of its own account rather than the
				// session account, since the matched rows can belong to different accounts.
				String accessToken = weixinAccountService.getAccessToken(sc.getAccountid());
				String url = request.getSession().getServletContext().getRealPath("")+System.getProperty("file.separator")+sc.getRealpath();
				JSONObject jsonObj = null;
				if(permanentFlag){
					sc.setPermanentFlag(1);
					jsonObj = WeixinUtil.sendPermanentMedia("voice",url, accessToken);
				}else{
					sc.setPermanentFlag(0);
					jsonObj = WeixinUtil.sendMedia("voice",url, accessToken);
				}
				// A null upload result is counted neither as a success nor as a failure.
				if(jsonObj != null){								
					if(jsonObj.containsKey("errcode")){
						String errcode = jsonObj.getString("errcode");
						String errmsg = jsonObj.getString("errmsg");
						j.setSuccess(false);
						message = "音频同步失败【errcode="+ errcode + "】【errmsg="+ errmsg +"】";
						systemService.addLog("素材同步微信服务器："+message, Globals.Log_Type_OTHER, Globals.Log_Leavel_INFO);
						error++;
					}else{
						message = "音频同步成功";
						String media_id = jsonObj.getString("media_id");
						String created_at = jsonObj.getString("created_at");
						sc.setMediaId(media_id);
						sc.setSynchDate(new Date());
						sc.setSynchFlag("true");
						weixinAudiosucaiGroupService.saveOrUpdate(sc);
						systemService.addLog("素材同步微信服务器："+message+"【media_id="+media_id+"】【created_at="+created_at+"】", Globals.Log_Type_OTHER, Globals.Log_Leavel_INFO);
						j.setSuccess(true);
						succ++;
					}
				}
			}
		}
		// Overall success means at least one upload worked; the counts are appended to the message
		// left by the last processed upload, e.g. 3 successes and 1 failure append 成功上传3个 and then
		// 失败上传1个.
		j.setSuccess(succ>0);
		if(succ>0)message+="，成功上传"+succ+"个";
		if(error>0)message+="，失败上传"+error+"个";
		j.setMsg(message);
		return j;
	}

	/**
	 * 保存音频库
	 * @param weixinAudiosucaiGroup
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "save")
	@ResponseBody
	public AjaxJson save(WeixinAudiosucaiGroupEntity weixinAudiosucaiGroup, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		String groupId = null;
		// A non-empty id means an update: only non-null form fields are copied onto the stored
		// group, so empty inputs leave the existing values in place.
		if (StringUtil.isNotEmpty(weixinAudiosucaiGroup.getId())) {
			message = "微音频库更新成功";
			groupId=weixinAudiosucaiGroup.getId();
			WeixinAudiosucaiGroupEntity t = weixinAudiosucaiGroupService.get(WeixinAudiosucaiGroupEntity.class, weixinAudiosucaiGroup.getId());
			try {
				MyBeanUtils.copyBeanNotNull2Bean(weixinAudiosucaiGroup, t);
				weixinAudiosucaiGroupService.saveOrUpdate(t);
				systemService.addLog(message, Globals.Log_Type_UPDATE, Globals.Log_Leavel_INFO);
			} catch (Exception e) {
				e.printStackTrace();
				message = "微音频库更新失败";
				j.setSuccess(false);
			}
		} else {
			// New groups are owned by the session account; save returns the generated key, which
			// is cast to String.
			String accountId=ResourceUtil.getShangJiaAccountId();
			weixinAudiosucaiGroup.setAccountid(accountId);
			message = "微音频库添加成功";
			groupId=(String) weixinAudiosucaiGroupService.save(weixinAudiosucaiGroup);
			systemService.addLog(message, Globals.Log_Type_INSERT, Globals.Log_Leavel_INFO);
		}
		j.setMsg(message);
		// groupId is returned in both branches: the existing id on update and the generated one on
		// insert.
		Map<String,Object> attributes =new HashMap<String, Object>();
	    attributes.put("groupId", groupId);
		j.setAttributes(attributes);
		return j;
	}
	
	
	/**
	 * 保存音频
	 * @param weixinAudiosucai
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "saveAudiosucai")
	@ResponseBody
	public AjaxJson saveAudiosucai(WeixinAudiosucaiEntity weixinAudiosucai, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();	
		// Only existing audio rows are updated here; with an empty id nothing is saved and no
		// message is assigned during this call.
		if (StringUtil.isNotEmpty(weixinAudiosucai.getId())) {
			message = "音频更新成功";
			WeixinAudiosucaiEntity t =systemService.get(WeixinAudiosucaiEntity.class, weixinAudiosucai.getId());
			try {
				MyBeanUtils.copyBeanNotNull2Bean(weixinAudiosucai, t);
				weixinAudiosucaiGroupService.saveOrUpdate(t);
				systemService.addLog(message, Globals.Log_Type_UPDATE, Globals.Log_Leavel_INFO);
			} catch (Exception e) {
				e.printStackTrace();
				message = "音频更新失败";
				j.setSuccess(false);
			}
		} 
		j.setMsg(message);
		return j;
	}
	
	/**
	 * 微音频库信息
	 * @param weixinAudiosucaiGroup
	 * @return
	 */
	@RequestMapping(params = "addorupdate")
	public ModelAndView addorupdate(WeixinAudiosucaiGroupEntity weixinAudiosucaiGroup, HttpServletRequest req) {
		// With an id, the stored group is loaded into the form for editing; without one, the same
		// form opens empty for a new group.
		if (StringUtil.isNotEmpty(weixinAudiosucaiGroup.getId())) {
			weixinAudiosucaiGroup = weixinAudiosucaiGroupService.getEntity(WeixinAudiosucaiGroupEntity.class, weixinAudiosucaiGroup.getId());
			req.setAttribute("weixinAudiosucaiGroupPage", weixinAudiosucaiGroup);
		}
		return new ModelAndView("weixin/guanjia/audiosucai/weixinAudiosucaiGroup");
	}
	
	/**
	 * 微音频信息
	 * @param weixinAudiosucai
	 * @return
	 */
	@RequestMapping(params = "goEditAudiosucai")
	public ModelAndView goEditAudiosucai(WeixinAudiosucaiEntity weixinAudiosucai, HttpServletRequest req) {
		if (StringUtil.isNotEmpty(weixinAudiosucai.getId())) {
			weixinAudiosucai = weixinAudiosucaiGroupService.getEntity(WeixinAudiosucaiEntity.class, weixinAudiosucai.getId());
			req.setAttribute("weixinAudiosucai", weixinAudiosucai);
		}
		return new ModelAndView("weixin/guanjia/audiosucai/weixinAudiosucai");
	}
	
	/**
	 * 音频上传初始化
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "uploadAudiosucaiInit")
	public ModelAndView uploadAudiosucaiInit(HttpServletRequest request) {
		// Passes the group id through and exposes the session account id and postcode to the
		// upload page; saveFiles reads accountId and postCode request parameters when the session
		// account id equals a fixed literal.
		request.setAttribute("groupId", request.getParameter("groupId"));
		String accountId =  ResourceUtil.getShangJiaAccountId();
		String postCode = ResourceUtil.getShangJiaAccount().getPostCode();
		request.setAttribute("accountId", accountId);
		request.setAttribute("postCode", postCode);
		return new ModelAndView("weixin/guanjia/audiosucai/uploadAudiosucai");
	}
	
	/**
	 * 浏览音频库列表
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "viewAudiosucais")
	public ModelAndView viewAudiosucais(HttpServletRequest request) {
		//取第一个
		List<WeixinAudiosucaiGroupEntity> list = weixinAudiosucaiGroupService.findByProperty(WeixinAudiosucaiGroupEntity.class, "accountid", ResourceUtil.getShangJiaAccountId());
		// Uses the account's first group, or an empty entity when the account has none, in which
		// case the id attribute is null.
		WeixinAudiosucaiGroupEntity weixinAudiosucaiGroup = list.isEmpty() ? new WeixinAudiosucaiGroupEntity() : list.get(0);
		request.setAttribute("id", weixinAudiosucaiGroup.getId());
		// A group with no cover audio gets an empty audiosucaiId, so the page always receives that
		// attribute.
		if(weixinAudiosucaiGroup.getAudiosucai()!=null){
			request.setAttribute("audiosucaiId", weixinAudiosucaiGroup.getAudiosucai().getId());
		}else{
			request.setAttribute("audiosucaiId", "");
		}
		String titleName = request.getParameter("titleName");
		// The audio list is filtered only by the titleName parameter passed to the service; the
		// group chosen above is not part of that query.
		List<WeixinAudiosucaiEntity> audiosucais = weixinAudiosucaiGroupService.getAudiosucaisList(titleName); 
		request.setAttribute("audiosucais", audiosucais);
		return new ModelAndView("weixin/guanjia/audiosucai/viewAudiosucais");
	}
	
	/**
	 * 右侧导航链接
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "viewTabs")
	public ModelAndView viewTabs(HttpServletRequest request) {
		return new ModelAndView("weixin/guanjia/audiosucai/viewTabs");
	}
	
	/**
	 * 列表去显示
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "viewAudiosucaiList")
	public ModelAndView viewAudiosucaiList(HttpServletRequest request) {
		return new ModelAndView("weixin/guanjia/audiosucai/viewAudiosucaiList");
	}
	
	/**
	 * easyui AJAX请求微音频数据
	 * @param weixinAudiosucai
	 * @param request
	 * @param response
	 * @param dataGrid
	 */
	
	@RequestMapping(params = "audiosucaiDatagrid")
	public void audiosucaiDatagrid(WeixinAudiosucaiEntity weixinAudiosucai,HttpServletRequest request, HttpServletResponse response, DataGrid dataGrid) {
		// Audio rows for the easyui grid, limited to the session account; unlike the group grid,
		// no sort order is added here.
		CriteriaQuery cq = new CriteriaQuery(WeixinAudiosucaiEntity.class, dataGrid);
		cq.eq("accountid",ResourceUtil.getShangJiaAccountId());
		cq.add();
		//查询条件组装器
		HqlGenerateUtil.installHql(cq, weixinAudiosucai, request.getParameterMap());
		this.weixinAudiosucaiGroupService.getDataGridReturn(cq, true);
		TagUtil.datagrid(response, dataGrid);
	}
	
	/**
	 * 保存上传的文件
	 * @param request
	 * @param response
	 * @param audiosucai
	 */
	@RequestMapping(params = "saveFiles",method = RequestMethod.POST)
	@ResponseBody
	public AjaxJson saveFiles(HttpServletRequest request,HttpServletResponse response,WeixinAudiosucaiEntity audiosucai) {	
		AjaxJson j = new AjaxJson();
		Map<String,Object> attributes =new HashMap<String, Object>();
		String fileKey = oConvertUtils.getString(request.getParameter("fileKey"));// 文件ID
		String shareStatus = oConvertUtils.getString(request.getParameter("shareStatus"));// 共享状态
		String groupId = oConvertUtils.getString(request.getParameter("groupId"));
		// With a fileKey, the existing audio row is reloaded and replaces the bound object, so the
		// fields set below overwrite the stored ones; without one, a new row is built from the
		// bound entity.
		if (StringUtil.isNotEmpty(fileKey)) {
			audiosucai.setId(fileKey);
			audiosucai = systemService.getEntity(WeixinAudiosucaiEntity.class, fileKey);
		}
		//设置所属分组
		WeixinAudiosucaiGroupEntity group = systemService.getEntity(WeixinAudiosucaiGroupEntity.class, groupId);
		audiosucai.setGroup(group);
		
		String filename = oConvertUtils.getString(request.getParameter("fileName"));// 文件原名称
		// A missing file name falls back to 未命名, and each save issues a new code from a
		// date-formatted UUID, which batchSynchSucai and cancelSynchronous later match on.
		audiosucai.setName(StringUtils.isNotEmpty(filename)?filename:"未命名");
		audiosucai.setCode(DataUtils.getDateUUID("yyyyMMddHHmmssSSS"));
		// sourceType "1" marks a row uploaded here, as opposed to "2" for copies made by
		// doSynchronousToAccount.
		audiosucai.setSourceType("1");
		audiosucai.setShareStatus(shareStatus);
		String accountId=  ResourceUtil.getShangJiaAccountId();
		// When the session account id equals this literal, the owning account id and the postcode
		// come from request parameters instead; otherwise the postcode is left as bound.
		if(accountId.equals("NULL-NULL-NULL-NULL-NULL-NULL-NULL-NULL-NULL")){
			accountId = oConvertUtils.getString(request.getParameter("accountId"));
			String postCode = oConvertUtils.getString(request.getParameter("postCode"));
			audiosucai.setPostcode(postCode);
		}
		audiosucai.setAccountid(accountId);//设置帐号ID
		// A new upload starts unsynchronized; synchAudiosucai and batchSynchSucai set the flag to
		// "true" only after a successful upload.
		audiosucai.setSynchFlag("false");//设置同步标志
	
		// UploadFile wraps the request and the entity and stores the file under the audiosucai
		// custom path; uploadFile returns the saved entity, whose id is sent back as fileKey
		// together with view and delete links.
		UploadFile uploadFile = new UploadFile(request, audiosucai);
		uploadFile.setCusPath("audiosucai");
		uploadFile.setSwfpath("swfpath");
		uploadFile.setByteField(null);

		audiosucai = systemService.uploadFile(uploadFile);
		attributes.put("fileKey", audiosucai.getId());
		attributes.put("viewhref", "commonController.do?objfileList&fileKey="+audiosucai.getId());
		attributes.put("delurl", "commonController.do?delObjFile&fileKey="+audiosucai.getId());
		j.setMsg("文件添加成功");
		j.setAttributes(attributes);
		return j;
	}
	
	/**
	 * 设置微音频库封面
	 * @param weixinAudiosucaiGroup
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "setGroupFace")
	@ResponseBody
	public AjaxJson setGroupFace(WeixinAudiosucaiGroupEntity weixinAudiosucaiGroup, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		String audiosucaiId = request.getParameter("audiosucaiId");
		// Points the group's cover at the chosen audio; the audio is loaded by the audiosucaiId
		// parameter and the group by the bound id.
		WeixinAudiosucaiEntity audiosucai = systemService.get(WeixinAudiosucaiEntity.class, audiosucaiId);
		WeixinAudiosucaiGroupEntity t = weixinAudiosucaiGroupService.get(WeixinAudiosucaiGroupEntity.class, weixinAudiosucaiGroup.getId());
		t.setAudiosucai(audiosucai);
		weixinAudiosucaiGroupService.saveOrUpdate(t);
		message = "成功设置封面";
		j.setMsg(message);
		return j;
	}
	
	/**
	 * 取消微音频库封面
	 * @param weixinAudiosucaiGroup
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "cancelGroupFace")
	@ResponseBody
	public AjaxJson cancelGroupFace(WeixinAudiosucaiGroupEntity weixinAudiosucaiGroup, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		// Clears only the cover reference; the audio row itself is kept.
		WeixinAudiosucaiGroupEntity t = weixinAudiosucaiGroupService.get(WeixinAudiosucaiGroupEntity.class, weixinAudiosucaiGroup.getId());
		t.setAudiosucai(null);
		weixinAudiosucaiGroupService.saveOrUpdate(t);
		message = "成功取消封面";
		j.setMsg(message);
		return j;
	}
	
	/**
	 * 播放音频
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "playAudiosucai")
	public ModelAndView playAudiosucai(HttpServletRequest request) {
		return new ModelAndView("weixin/guanjia/audiosucai/playAudiosucai");
	}
	
	/**
	 * 同步到下级帐户列表
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "goSynchronousToAccount")
	public ModelAndView goSynchronousToAccount(HttpServletRequest request,String ids,String type) {
		// Hands the selected ids, their type and the session account id to the account picker
		// page.
		String accountid = ResourceUtil.getShangJiaAccountId();
		request.setAttribute("accountid", accountid);
		request.setAttribute("ids", ids);
		request.setAttribute("type", type);
		return new ModelAndView("weixin/guanjia/audiosucai/accountlist");
	}
	
	/**
	 * 取消同步
	 * @param request
	 * @param ids
	 * @param type
	 * @return
	 */
	@RequestMapping(params = "cancelSynchronous")
	@ResponseBody
	public AjaxJson cancelSynchronous(HttpServletRequest request,String ids,String type) {
		AjaxJson json = new AjaxJson();
		// type selects one of audio, video, photo or news; any other value deletes nothing but
		// still reports success.
		String[] idarray = ids.split(",");
		for(String id : idarray){
			if("audio".equals(type)){
				WeixinAudiosucaiEntity base = systemService.getEntity(WeixinAudiosucaiEntity.class, id);
				// A row that is itself a copy (sourceType "2") stops the loop with a failure, so
				// ids after it are not processed.
				if("2".equals(base.getSourceType())){
					json.setSuccess(false);
					json.setMsg("上级同步的数据无法取消同步");
					return json;
				}
				// Copies are found by the source row's code together with sourceType '2', across
				// all accounts, and are deleted together; the source row stays.
				List<WeixinAudiosucaiEntity> alst = systemService.findByQueryString("from WeixinAudiosucaiEntity where code='"+base.getCode()+"' and sourceType ='2'");
				systemService.deleteAllEntitie(alst);
			}
			if("video".equals(type)){
				WeixinVideosucaiEntity base = systemService.getEntity(WeixinVideosucaiEntity.class, id);
				if("2".equals(base.getSourceType())){
					json.setSuccess(false);
					json.setMsg("上级同步的数据无法取消同步");
					return json;
				}
				List<WeixinVideosucaiEntity> alst = systemService.findByQueryString("from WeixinVideosucaiEntity where code='"+base.getCode()+"' and sourceType ='2'");
				systemService.deleteAllEntitie(alst);
			}
			
			if("photo".equals(type)){
				WeixinPhotosucaiEntity base = systemService.getEntity(WeixinPhotosucaiEntity.class, id);
				if("2".equals(base.getSourceType())){
					json.setSuccess(false);
					json.setMsg("上级同步的数据无法取消同步");
					return json;
				}
				List<WeixinPhotosucaiEntity> alst = systemService.findByQueryString("from WeixinPhotosucaiEntity where code='"+base.getCode()+"' and sourceType ='2'");
				systemService.deleteAllEntitie(alst);
			}
			
			if("news".equals(type)){
				GroupMessageNewsTemplate base = systemService.getEntity(GroupMessageNewsTemplate.class, id);
				if("2".equals(base.getSourceType())){
					json.setSuccess(false);
					json.setMsg("上级同步的数据无法取消同步");
					return json;
				}
				List<GroupMessageNewsTemplate> alst = systemService.findByQueryString("from GroupMessageNewsTemplate where code='"+base.getCode()+"' and sourceType ='2'");
				systemService.deleteAllEntitie(alst);
			}
		}
		json.setSuccess(true);
		json.setMsg("取消同步成功");
		return json;
	}
	
	/**
	 * 同步到下级帐户
	 * @param request
	 * @param ids
	 * @param accountids
	 * @param type
	 * @return
	 */
	@RequestMapping(params = "doSynchronousToAccount")
	@ResponseBody
	public AjaxJson doSynchronousToAccount(HttpServletRequest request,String ids,String accountids,String type) {
		AjaxJson json = new AjaxJson();
		// Every id is copied into every target account, e.g. 3 ids and 2 accounts create 6 new
		// rows.
		String[] aridarray = ids.split(",");
		String[] accountidarray = accountids.split(",");
		for(String accid : accountidarray){
			// Photos also need an album in the target account: the first album found is reused, or
			// one named 未命名 is created and saved when the account has none.
			if("photo".equals(type)){//只有相册类型比较特殊
				WeixinPhotosucaiAlbumEntity album = null;
				List<WeixinPhotosucaiAlbumEntity> alst = systemService.findByProperty(WeixinPhotosucaiAlbumEntity.class, "accountid", accid);
				if(alst.size()==0){
					album = new WeixinPhotosucaiAlbumEntity();
					album.setAccountid(accid);
					album.setName("未命名");
					systemService.save(album);
				}else{
					album = alst.get(0);
				}
				for(String rid : aridarray){
					WeixinPhotosucaiEntity sc = systemService.get(WeixinPhotosucaiEntity.class, rid);
					// copyBeanNotNull2Bean copies only non-null properties; if the copy throws,
					// the error is printed and the partly filled copy is still saved.
					WeixinPhotosucaiEntity nsc = new WeixinPhotosucaiEntity();
					try {
						MyBeanUtils.copyBeanNotNull2Bean(sc, nsc);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Clearing the id makes save insert a new row, and the sync state is reset so
					// the copy must be uploaded again under the target account; the code is kept,
					// so cancelSynchronous can find the copy.
					nsc.setAlbum(album);
					nsc.setSynchFlag("false");
					nsc.setSynchDate(null);
					nsc.setMediaId(null);
					nsc.setAccountid(accid);
					nsc.setId(null);
					nsc.setSourceType("2");
					// The postcode comes from the target account, so batchSynchSucai's prefix
					// match on the source postcode reaches this copy only when the target postcode
					// starts with it.
					nsc.setPostcode(ResourceUtil.getShangJiaAccount(accid).getPostCode());
					systemService.save(nsc);					
				}
			}else{
				for(String rid : aridarray){
					if("audio".equals(type)){						
						WeixinAudiosucaiEntity sc = systemService.get(WeixinAudiosucaiEntity.class, rid);
						WeixinAudiosucaiEntity nsc = new WeixinAudiosucaiEntity();
						try {
							MyBeanUtils.copyBeanNotNull2Bean(sc, nsc);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Same reset as for photos, but without an album.
						nsc.setSynchFlag("false");
						nsc.setSynchDate(null);
						nsc.setMediaId(null);
						nsc.setAccountid(accid);
						nsc.setId(null);
						nsc.setSourceType("2");
						nsc.setPostcode(ResourceUtil.getShangJiaAccount(accid).getPostCode());
						systemService.save(nsc);
					}
					if("video".equals(type)){						
						WeixinVideosucaiEntity sc = systemService.get(WeixinVideosucaiEntity.class, rid);
						WeixinVideosucaiEntity nsc = new WeixinVideosucaiEntity();
						try {
							MyBeanUtils.copyBeanNotNull2Bean(sc, nsc);
						} catch (Exception e) {
							e.printStackTrace();
						}
						nsc.setSynchFlag("false");
						nsc.setSynchDate(null);
						nsc.setMediaId(null);
						nsc.setAccountid(accid);
						nsc.setId(null);
						nsc.setSourceType("2");
						nsc.setPostcode(ResourceUtil.getShangJiaAccount(accid).getPostCode());
						systemService.save(nsc);
					}
					if("news".equals(type)){						
						GroupMessageNewsTemplate sc = systemService.get(GroupMessageNewsTemplate.class, rid);
						// Children are read from the source first; the copied template has its
						// child list cleared and is saved before the loop, so each child copy can
						// point at the saved template.
						List<GroupMessageNews> sc_child = sc.getGroupMessageNews();
						GroupMessageNewsTemplate nsc = new GroupMessageNewsTemplate();
						try {
							MyBeanUtils.copyBeanNotNull2Bean(sc, nsc);
						} catch (Exception e) {
							e.printStackTrace();
						}
						nsc.setId(null);
						nsc.setIsUpload("0");
						nsc.setMedia_id(null);
						nsc.setAccountId(accid);
						nsc.setSourceType("2");
						nsc.setPostcode(ResourceUtil.getShangJiaAccount(accid).getPostCode());
						nsc.setGroupMessageNews(null);
						systemService.save(nsc);
						for(GroupMessageNews child : sc_child){
							GroupMessageNews new_child = new GroupMessageNews();
							try {
								MyBeanUtils.copyBeanNotNull2Bean(child, new_child);
							} catch (Exception e) {
								e.printStackTrace();
							}
							new_child.setId(null);
							new_child.setGroupMessageNewsTemplate(nsc);
							
							//==开始上传附件==
							String media_id = null;
							// Each child's image path is resolved under the web root with every
							// slash turned into the platform separator, then uploaded as a
							// temporary image using the target account's token.
							String url = request.getSession().getServletContext().getRealPath("")+System.getProperty("file.separator")+new_child.getImagePath();
						    url = url.replace("/", System.getProperty("file.separator"));
							String accessToken = weixinAccountService.getAccessToken(accid);
							JSONObject jsonObj = WeixinUtil.sendMedia("image",url, accessToken);
							// A null or error response leaves media_id null; the child is saved
							// either way.
							if(jsonObj != null){								
								if(jsonObj.containsKey("errcode")){
									String errcode = jsonObj.getString("errcode");
									LogUtil.info("------------------errcode---------------"+errcode);
								}else{
									media_id = jsonObj.getString("media_id");
									LogUtil.info("-------media_id-----------"+media_id);
								}
							}
							new_child.setMedia_id(media_id);
							
							systemService.save(new_child);						
						}
					}
				}
			}
		}
		json.setSuccess(true);
		json.setMsg("同步成功");
		return json;
	}
	
	/**
	 * 一键复制
	 * @param req
	 * @param weixinAudiosucaiId
	 * @param accountId
	 * @return
	 */
	@RequestMapping(params = "copyData")
	@ResponseBody
	public AjaxJson copyData(HttpServletRequest req,String weixinAudiosucaiId,String accountId) {
		AjaxJson j = new AjaxJson();
		// Copies one audio row to another account as a new row, taking the postcode from the
		// target account; any exception during the lookup, copy or save is caught and reported as
		// 一键复制失败.
		try{
			WeixinAccountEntity accountEntity = systemService.getEntity(WeixinAccountEntity.class, accountId);
			WeixinAudiosucaiEntity audiosucaiEntity = systemService.getEntity(WeixinAudiosucaiEntity.class, weixinAudiosucaiId);
			WeixinAudiosucaiEntity audiosucaiEntityCopyData = new WeixinAudiosucaiEntity();
			MyBeanUtils.copyBeanNotNull2Bean(audiosucaiEntity, audiosucaiEntityCopyData);
			//音频ID设置为空
			audiosucaiEntityCopyData.setId(null);
			//音频所属帐号设置为copy目标帐号
			audiosucaiEntityCopyData.setAccountid(accountId);
			audiosucaiEntityCopyData.setPostcode(accountEntity.getPostCode());
			systemService.saveOrUpdate(audiosucaiEntityCopyData);		
			j.setSuccess(true);
			j.setMsg("一键复制成功");
		}catch(Exception e){
			e.printStackTrace();
			j.setSuccess(false);
			j.setMsg("一键复制失败");
		}
		return j;
	}
}
