<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="u" value="weixinVideosucaiGroupController.do?"/>
<!DOCTYPE html>
<html><head><title>浏览视频</title></head><body>
<form action="${u}">
	<input type="hidden" name="viewVideosucais" value="">
	标题 <input name="titleName" value="<c:out value="${param.titleName}"/>">
	<input type="submit" value="查询">
</form>
<table border="1">
	<tr><th>名称</th><th>同步</th><th>media_id</th><th>操作</th></tr>
<c:forEach items="${videosucais}" var="v">
	<tr><td><c:out value="${v.name}"/><c:if test="${v.id==videosucaiId}">（封面） <a href="${u}cancelGroupFace&id=${id}">取消封面</a></c:if></td><td>${v.synchFlag}</td><td>${v.mediaId}</td><td>
		<a href="${u}playVideosucai&realpath=${v.realpath}">播放</a> <a href="${u}goEditVideosucai&id=${v.id}">编辑</a> <a href="${u}delVideosucai&id=${v.id}">删除</a>
		<a href="${u}synchVideosucai&id=${v.id}">同步</a> <a href="${u}synchVideosucai&id=${v.id}&permanent=permanent">永久同步</a> <a href="${u}batchSynchSucai&ids=${v.id}">批量同步</a>
		<a href="${u}setGroupFace&id=${id}&videosucaiId=${v.id}">设为封面</a>
		<form method="post" action="${u}copyData&weixinVideosucaiId=${v.id}">帐号 <input name="accountId"> <input type="submit" value="复制"></form>
	</td></tr>
</c:forEach>
</table>
</body></html>
