<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html><head><title>同步到子帐号</title></head><body>
<form method="post" action="weixinAudiosucaiGroupController.do?doSynchronousToAccount">
	<input type="hidden" name="ids" value="<c:out value="${ids}"/>">
	<input type="hidden" name="type" value="<c:out value="${type}"/>">
	帐号（逗号分隔） <input name="accountids">
	<input type="submit" value="同步">
</form>
</body></html>
