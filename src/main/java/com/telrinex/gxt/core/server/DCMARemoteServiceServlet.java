package com.telrinex.gxt.core.server;

import com.telrinex.dcma.batch.service.TelrinexContext;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil;
import com.telrinex.dcma.da.dao.BatchInstanceDao;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.service.BatchInstanceService;
import com.telrinex.dcma.core.common.UserType;
import com.telrinex.dcma.util.ApplicationContextUtil;
import com.telrinex.gxt.core.client.DCMARemoteService;
import com.telrinex.gxt.core.server.security.AuthorizerFactory;
import com.telrinex.gxt.core.server.security.service.AuthorizationService;
import com.telrinex.gxt.core.server.util.RequestUtil;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Base of the RPC servlets of the screens: gives them the Spring beans, the signed in user (name, roles, type) and the session,
 * and answers the methods of {@link DCMARemoteService}.
 */
public class DCMARemoteServiceServlet extends RemoteServiceServlet implements DCMARemoteService {

	private static final long serialVersionUID = 1L;

	/**
	 * Session attribute holding the user type (an {@link Integer}); absent means a normal user.
	 */
	public static final String USER_TYPE_ATTRIBUTE = "userType";

	/**
	 * Context parameters (web.xml) or system properties that give the screen settings.
	 */
	private static final String FOOTER_TEXT_PARAMETER = "telrinex.ui.footer_text";

	private static final String ICON_URL_PARAMETER = "telrinex.ui.application_icon_url";

	private static final String FIELD_DISPLAY_PARAMETER = "telrinex.ui.field_display";

	/**
	 * Session attribute holding the keys the session locked through {@link #acquireLock(String)}.
	 */
	private static final String LOCKS_ATTRIBUTE = "dcmaLocks";

	/**
	 * Reporting switch of the licence when reporting is on; the switch may also be a reporting type (a number).
	 */
	private static final String REPORTING_ON = "ON";

	/**
	 * Keys locked through {@link #acquireLock(String)}, with the id of the session holding each.
	 */
	private static final Map<String, String> LOCK_OWNERS = new HashMap<String, String>();

	/**
	 * @param type class of the bean.
	 * @return the single bean of that type of the web application context.
	 * @throws NoSuchBeanDefinitionException if there is none.
	 */
	protected <T> T getSingleBeanOfType(final Class<T> type) throws NoSuchBeanDefinitionException {
		final WebApplicationContext context = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
		return ApplicationContextUtil.getSingleBeanOfType(context, type);
	}

	/**
	 * @param name name of the bean.
	 * @param type class of the bean.
	 * @return the bean of that name.
	 * @throws NoSuchBeanDefinitionException if there is none.
	 */
	protected <T> T getBeanByName(final String name, final Class<T> type) throws NoSuchBeanDefinitionException {
		final WebApplicationContext context = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
		return ApplicationContextUtil.getBeanFromContext(context, name, type);
	}

	/**
	 * @return the authorization service of the configured authentication type.
	 */
	protected AuthorizationService getAuthorizationService() {
		return AuthorizerFactory.getAuthorizer(TelrinexContext.getCurrent().getAuthenticationType());
	}

	@Override
	public String getUserName() {
		final HttpServletRequest request = getThreadLocalRequest();
		String userName = getAuthorizationService().getUserName(request);
		// When the authorization service knows no user, the container's remote user is used;
		// without a request the result stays null.
		if (null == userName && null != request) {
			userName = request.getRemoteUser();
		}
		return userName;
	}

	/**
	 * @return the roles (groups) of the signed in user.
	 */
	public Set<String> getUserRoles() {
		return getAuthorizationService().getUserRoles(getThreadLocalRequest());
	}

	/**
	 * @return true if the signed in user is a super admin.
	 */
	public boolean isSuperAdmin() {
		return getAuthorizationService().isSuperAdmin(getThreadLocalRequest());
	}

	/**
	 * @return the full name of the signed in user.
	 */
	public String getUserFullName() {
		return getAuthorizationService().getUserFullName(getThreadLocalRequest());
	}

	@Override
	public Integer getUserType() {
		final Object userType = RequestUtil.getSessionAttribute(getThreadLocalRequest(), USER_TYPE_ATTRIBUTE);
		// An absent or non-Integer attribute means a normal user.
		return userType instanceof Integer ? (Integer) userType : Integer.valueOf(UserType.NORMAL.getUserType());
	}

	@Override
	public void setAttributeInSession(final String name, final String value) {
		RequestUtil.setSessionAttribute(getThreadLocalRequest(), name, value);
	}

	/**
	 * @param name name of the attribute.
	 * @return the attribute of the user's session, null if absent.
	 */
	public Object getAttributeFromSession(final String name) {
		return RequestUtil.getSessionAttribute(getThreadLocalRequest(), name);
	}

	@Override
	public Map<String, String> getUIContext() {
		final HttpServletRequest request = getThreadLocalRequest();
		final AuthorizationService authorizationService = getAuthorizationService();
		final Map<String, String> context = new HashMap<String, String>();
		context.put(USER_NAME, getUserName());
		context.put(FOOTER_TEXT, getSetting(FOOTER_TEXT_PARAMETER, ""));
		context.put(APPLICATION_ICON_REDIRECTION_URL, getSetting(ICON_URL_PARAMETER, ""));
		context.put(FIELD_DISPLAY_PROPERTY, getSetting(FIELD_DISPLAY_PARAMETER, "0"));
		// This reports the server's operating system, not the browser's.
		context.put(IS_WINDOWS, String.valueOf(System.getProperty("os.name", "").toLowerCase().startsWith("windows")));
		context.put(IS_SUPER_ADMIN, String.valueOf(authorizationService.isSuperAdmin(request)));
		context.put(ALL_GROUPS, join(authorizationService.getAllGroups(request)));
		context.put(SUPER_ADMIN_GROUPS, join(authorizationService.getAllSuperAdminGroup(request)));
		return context;
	}

	@Override
	public Boolean validateRegExPattern(final String regex, final String value) {
		boolean isValid = false;
		if (null != regex && null != value) {
			try {
				// matches() requires the whole value to match, so "a+" accepts "aaa" but not
				// "aaab". A null argument or an invalid expression gives false.
				isValid = Pattern.compile(regex).matcher(value).matches();
			} catch (PatternSyntaxException patternSyntaxException) {
				isValid = false;
			}
		}
		return isValid;
	}

	/**
	 * @return true if the licence switches reporting on (standard or advanced).
	 */
	public boolean isReportingEnabled() {
		String reportType = null;
		try {
			// The switch is read from the exception message, where "ON" or a number such as "2"
			// means enabled and "OFF" does not. When no exception is thrown, reportType stays null
			// and the result is false.
			TelrinexLicenseAspectUtil.verifyAdvancedReportingSwitch();
		} catch (DCMAException exception) {
			reportType = exception.getMessage();
		}
		// OFF, or any other message of a refused licence check, is not enabled
		return null != reportType && (REPORTING_ON.equalsIgnoreCase(reportType) || reportType.matches("[0-9]+"));
	}

	@Override
	public void acquireLock(final String key) throws UIException {
		final HttpSession session = getThreadLocalRequest().getSession();
		// Every read and write of LOCK_OWNERS holds its monitor, because the map is a plain
		// HashMap shared by all sessions.
		synchronized (LOCK_OWNERS) {
			final String owner = LOCK_OWNERS.get(key);
			// A session may take its own lock again; a lock held by another session makes the call
			// fail.
			if (null != owner && !owner.equals(session.getId())) {
				throw new UIException("Lock on " + key + " is held by another user.");
			}
			LOCK_OWNERS.put(key, session.getId());
		}
		// The key is recorded in the session so that SessionLocks frees it when the session ends
		// or the attribute is removed.
		SessionLocks locks = (SessionLocks) session.getAttribute(LOCKS_ATTRIBUTE);
		if (null == locks) {
			locks = new SessionLocks();
			session.setAttribute(LOCKS_ATTRIBUTE, locks);
		}
		locks.keys.add(key);
	}

	/**
	 * Frees the lock of the session on the key, taken through {@link #acquireLock(String)}.
	 * 
	 * @param key the locked key.
	 * @return true when the key is free now, false when another session holds it.
	 */
	protected boolean releaseLock(final String key) {
		final HttpServletRequest request = getThreadLocalRequest();
		// getSession(false) is used so that releasing never creates a session.
		final HttpSession session = null == request ? null : request.getSession(false);
		boolean released;
		synchronized (LOCK_OWNERS) {
			final String owner = LOCK_OWNERS.get(key);
			// A key nobody holds counts as released; without a session, that is the only way to
			// succeed.
			released = null == owner || (null != session && owner.equals(session.getId()));
			if (released) {
				LOCK_OWNERS.remove(key);
			}
		}
		final SessionLocks locks = null == session ? null : (SessionLocks) session.getAttribute(LOCKS_ATTRIBUTE);
		// The session's record is dropped only when the shared entry was removed or absent.
		if (released && null != locks) {
			locks.keys.remove(key);
		}
		return released;
	}

	/**
	 * Frees the batch instance the signed in user holds (its current user is cleared) and the lock of the session on it.
	 * 
	 * @param batchInstanceIdentifier identifier of the batch instance.
	 */
	public void cleanUpCurrentBatch(final String batchInstanceIdentifier) {
		final String userName = getUserName();
		final BatchInstanceDao batchInstanceDao = getSingleBeanOfType(BatchInstanceDao.class);
		final BatchInstanceService batchInstanceService = getSingleBeanOfType(BatchInstanceService.class);
		// The load and the update run in one transaction. The current user is cleared only when
		// the signed in user holds the batch, so another user's claim stays.
		new TransactionTemplate(getSingleBeanOfType(PlatformTransactionManager.class)).executeWithoutResult(status -> {
			final BatchInstance batchInstance = batchInstanceDao.getBatchInstancesForIdentifier(batchInstanceIdentifier);
			if (null != batchInstance && null != batchInstance.getCurrentUser() && batchInstance.getCurrentUser().equals(userName)) {
				batchInstance.setCurrentUser(null);
				batchInstanceService.updateBatchInstanceStatus(batchInstance, batchInstance.getStatus());
			}
		});
		final HttpServletRequest request = getThreadLocalRequest();
		final HttpSession session = null == request ? null : request.getSession(false);
		if (null != session) {
			synchronized (LOCK_OWNERS) {
				// Only this session's lock on the identifier is freed; a lock held by another
				// session stays.
				if (session.getId().equals(LOCK_OWNERS.get(batchInstanceIdentifier))) {
					LOCK_OWNERS.remove(batchInstanceIdentifier);
				}
			}
		}
	}

	/**
	 * Keys a session locked; they are freed when the session ends.
	 */
	private static final class SessionLocks implements HttpSessionBindingListener, Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * A concurrent set, because acquireLock and releaseLock change it outside the LOCK_OWNERS
		 * monitor while valueUnbound iterates it.
		 */
		private final Set<String> keys = ConcurrentHashMap.newKeySet();

		@Override
		public void valueBound(final HttpSessionBindingEvent event) {
			// the keys are recorded by acquireLock.
		}

		@Override
		public void valueUnbound(final HttpSessionBindingEvent event) {
			// Only keys this session still owns are freed, since another session may have taken a
			// key after it was released.
			synchronized (LOCK_OWNERS) {
				for (String key : keys) {
					if (event.getSession().getId().equals(LOCK_OWNERS.get(key))) {
						LOCK_OWNERS.remove(key);
					}
				}
			}
		}
	}

	private String getSetting(final String name, final String defaultValue) {
		// A context parameter wins over a system property of the same name; the default applies
		// only when neither is set.
		String value = getServletContext().getInitParameter(name);
		if (null == value) {
			value = System.getProperty(name, defaultValue);
		}
		return value;
	}

	private static String join(final Set<String> values) {
		final StringBuilder joined = new StringBuilder();
		if (null != values) {
			for (String value : values) {
				// The separator goes only between values, so a null or empty set gives "".
				if (joined.length() > 0) {
					joined.append(GROUP_SEPARATOR);
				}
				joined.append(value);
			}
		}
		return joined.toString();
	}
}
