<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="u" value="weixinAudiosucaiGroupController.do?"/>
<!DOCTYPE html>
<html><head><title>浏览音频</title></head><body>
<form action="${u}">
	<input type="hidden" name="viewAudiosucais" value="">
	标题 <input name="titleName" value="<c:out value="${param.titleName}"/>">
	<input type="submit" value="查询">
</form>
<table border="1">
	<tr><th>名称</th><th>同步</th><th>media_id</th><th>操作</th></tr>
<c:forEach items="${audiosucais}" var="a">
	<tr><td><c:out value="${a.name}"/><c:if test="${a.id==audiosucaiId}">（封面） <a href="${u}cancelGroupFace&id=${id}">取消封面</a></c:if></td><td>${a.synchFlag}</td><td>${a.mediaId}</td><td>
		<a href="${u}playAudiosucai&realpath=${a.realpath}">播放</a> <a href="${u}goEditAudiosucai&id=${a.id}">编辑</a> <a href="${u}delAudiosucai&id=${a.id}">删除</a>
		<a href="${u}synchAudiosucai&id=${a.id}">同步</a> <a href="${u}synchAudiosucai&id=${a.id}&permanent=permanent">永久同步</a> <a href="${u}batchSynchSucai&ids=${a.id}">批量同步</a>
		<a href="${u}setGroupFace&id=${id}&audiosucaiId=${a.id}">设为封面</a> <a href="${u}goSynchronousToAccount&ids=${a.id}&type=audio">同步到子帐号</a> <a href="${u}cancelSynchronous&ids=${a.id}&type=audio">取消同步</a>
		<form method="post" action="${u}copyData&weixinAudiosucaiId=${a.id}">帐号 <input name="accountId"> <input type="submit" value="复制"></form>
	</td></tr>
</c:forEach>
</table>
</body></html>
