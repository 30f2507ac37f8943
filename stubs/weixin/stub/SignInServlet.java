/*
 * Sign-in stand-in: the larger program's login and its sign-in service are not rebuilt here.
 * signin?accountid=X signs the HTTP session in to account X, with no password, so that
 * ResourceUtil answers X as the signed-in account. For runs on this machine only.
 */
package weixin.stub;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jeecgframework.core.util.ResourceUtil;

/**
 * 描述：登录替身：会话登录到 accountid 所指的公众号
 * 
 */
public class SignInServlet extends HttpServlet {

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String accountId = request.getParameter("accountid");
		request.getSession().setAttribute(ResourceUtil.SESSION_ACCOUNT_ID, accountId);
		response.setContentType("text/plain;charset=UTF-8");
		response.getWriter().print("signed in: " + accountId);
	}
}
