<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html><head><title>上传视频</title></head><body>
<form method="post" enctype="multipart/form-data" action="weixinVideosucaiGroupController.do?saveFiles">
	<input type="hidden" name="groupId" value="<c:out value="${groupId}"/>">
	<input type="hidden" name="accountId" value="${accountId}">
	<input type="hidden" name="postCode" value="${postCode}">
	<input type="hidden" name="postcode" value="${postCode}">
	名称 <input name="fileName">
	共享 <input name="shareStatus">
	<input type="file" name="file">
	<input type="submit" value="上传">
</form>
</body></html>
