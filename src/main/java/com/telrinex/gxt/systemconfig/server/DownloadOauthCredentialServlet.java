package com.telrinex.gxt.systemconfig.server;

import com.telrinex.dcma.batch.service.TelrinexContext;
import com.telrinex.dcma.da.dao.SystemConfigurationDao;
import com.telrinex.dcma.da.dao.SystemConfigurationGroupDao;
import com.telrinex.dcma.da.domain.SystemConfiguration;
import com.telrinex.dcma.da.domain.SystemConfigurationGroup;
import com.telrinex.gxt.core.server.DCMAHttpServlet;
import com.telrinex.gxt.core.server.security.AuthorizerFactory;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Download Credentials of System Config, OAuth Clients: answers the credentials file of the registered OAuth client of
 * the request's "clientName" (and "clientId", posted by the screen, when given), a JSON file with its client id, name and
 * roles. For super admins only, as the screen's service; an unknown client is answered with an error text.
 */
public class DownloadOauthCredentialServlet extends DCMAHttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	public void doPost(final HttpServletRequest req, final HttpServletResponse resp) throws IOException {
		final String clientName = req.getParameter("clientName");
		final String clientId = req.getParameter("clientId");
		SystemConfiguration client = null;
		// For a user who is not a super admin, client stays null, so the answer is the same error
		// text as for an unknown client.
		if (AuthorizerFactory.getAuthorizer(TelrinexContext.getCurrent().getAuthenticationType()).isSuperAdmin(req)) {
			final SystemConfigurationGroup group = getSingleBeanOfType(SystemConfigurationGroupDao.class)
					.getSystemConfigurationGroupByGroupName(SystemConfigServiceImpl.OAUTH_CLIENT_GROUP);
			final List<SystemConfiguration> records = null == group ? null : getSingleBeanOfType(SystemConfigurationDao.class)
					.getSystemConfigurationListByConfigGroup(group.getId());
			// The loop does not stop, so when several records match, the last one wins. An absent
			// or empty clientId matches any identifier.
			for (final SystemConfiguration record : null == records ? List.<SystemConfiguration> of() : records) {
				if (null != clientName && clientName.equals(record.getConfigName())
						&& (null == clientId || clientId.isEmpty() || clientId.equals(record.getIdentifier()))) {
					client = record;
				}
			}
		}
		if (null == client) {
			resp.setContentType("text/plain");
			// The error goes in the body only and the status stays the default; a missing name
			// shows as "null".
			resp.getWriter().write("Error: no OAuth client " + clientName);
		} else {
			final JSONArray roles = new JSONArray();
			// Roles are the stored value split at ";" with blanks dropped, e.g. "admin; ops;;"
			// gives ["admin","ops"]; a null value gives an empty array.
			for (final String role : (null == client.getPropertyValue() ? "" : client.getPropertyValue()).split(";")) {
				if (!role.trim().isEmpty()) {
					roles.put(role.trim());
				}
			}
			final JSONObject credentials = new JSONObject().put("client_id", client.getIdentifier()).put("client_name",
					client.getConfigName()).put("roles", roles);
			resp.setContentType("application/json");
			resp.setCharacterEncoding(StandardCharsets.UTF_8.name());
			// URLEncoder writes a space as "+", but filename* needs percent encoding, so "My App"
			// becomes My%20App-credentials.json.
			resp.setHeader("Content-Disposition", "attachment; filename*=UTF-8''"
					+ URLEncoder.encode(client.getConfigName() + "-credentials.json", StandardCharsets.UTF_8).replace("+", "%20"));
			// The JSON is indented by two spaces per level.
			resp.getWriter().write(credentials.toString(2));
		}
	}
}
