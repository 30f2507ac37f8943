<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html><head><title>音频列表</title></head><body>
<table border="1" id="t">
	<tr><th>名称</th><th>同步</th><th>media_id</th></tr>
</table>
<script>
fetch('weixinAudiosucaiGroupController.do?audiosucaiDatagrid&field=id,name,synchFlag,mediaId&page=1&rows=100').then(r => r.json()).then(d => d.rows.forEach(a => {
	var r = document.getElementById('t').insertRow();
	[a.name, a.synchFlag, a.mediaId].forEach(v => r.insertCell().textContent = v == null ? '' : v);
}));
</script>
</body></html>
