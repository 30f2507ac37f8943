<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html><head><title>音频</title></head><body>
<a href="weixinAudiosucaiGroupController.do?viewAudiosucais">浏览音频</a> <a href="weixinAudiosucaiGroupController.do?viewAudiosucaiList">音频列表</a> <a href="weixinAudiosucaiGroupController.do?weixinAudiosucaiGroup">音频库</a>
</body></html>
