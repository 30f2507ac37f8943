<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html><head><title>播放视频</title></head><body>
<video controls src="<c:out value="${param.realpath}"/>"></video>
</body></html>
