<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html><head><title>播放音频</title></head><body>
<audio controls src="<c:out value="${param.realpath}"/>"></audio>
</body></html>
