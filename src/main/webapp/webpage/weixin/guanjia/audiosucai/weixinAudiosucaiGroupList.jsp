<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="u" value="weixinAudiosucaiGroupController.do?"/>
<!DOCTYPE html>
<html><head><title>音频库</title></head><body>
<a href="${u}addorupdate">新增音频库</a> <a href="${u}viewAudiosucais">浏览音频</a>
<table border="1">
<c:forEach items="${groups}" var="g">
	<tr><td><c:out value="${g.name}"/></td><td><a href="${u}addorupdate&id=${g.id}">编辑</a> <a href="${u}del&id=${g.id}">删除</a> <a href="${u}uploadAudiosucaiInit&groupId=${g.id}">上传</a></td></tr>
</c:forEach>
</table>
</body></html>
