<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html><head><title>音频库</title></head><body>
<form method="post" action="weixinAudiosucaiGroupController.do?save">
	<input type="hidden" name="id" value="${weixinAudiosucaiGroupPage.id}">
	名称 <input name="name" value="<c:out value="${weixinAudiosucaiGroupPage.name}"/>">
	<input type="submit" value="保存">
</form>
</body></html>
