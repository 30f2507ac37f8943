<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="s" value="${weixinAudiosucai}"/>
<!DOCTYPE html>
<html><head><title>编辑音频</title></head><body>
<form method="post" action="weixinAudiosucaiGroupController.do?saveAudiosucai">
	<input type="hidden" name="id" value="${s.id}">
	名称 <input name="name" value="<c:out value="${s.name}"/>">
	共享 <input name="shareStatus" value="<c:out value="${s.shareStatus}"/>">
	<input type="submit" value="保存">
</form>
</body></html>
