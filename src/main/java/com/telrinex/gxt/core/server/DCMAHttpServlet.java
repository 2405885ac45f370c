package com.telrinex.gxt.core.server;

import com.telrinex.dcma.batch.service.TelrinexContext;
import com.telrinex.dcma.core.common.AuthenticationType;
import com.telrinex.dcma.util.ApplicationContextUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.dcma.workflows.service.VerifyUserInputsService;
import com.telrinex.gxt.core.server.security.AuthorizerFactory;
import com.telrinex.gxt.core.server.security.service.AuthorizationService;

import java.util.Set;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Base servlet for our servlet implementations.
 * 
 * 
 */
public class DCMAHttpServlet extends HttpServlet {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Logger.
	 */
	protected TelrinexLogger log = TelrinexLoggerFactory.getLogger(getClass());

	/**
	 * Returns a Spring bean of a given type from the web application context.
	 * 
	 * @param type to identify bean in application context.
	 * @return a bean.
	 * @throws NoSuchBeanDefinitionException {@link NoSuchBeanDefinitionException}
	 */
	protected <T> T getSingleBeanOfType(final Class<T> type) throws NoSuchBeanDefinitionException {
		// Throws IllegalStateException when no root web application context is registered, instead
		// of returning null.
		WebApplicationContext ctx = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
		return ApplicationContextUtil.getSingleBeanOfType(ctx, type);
	}

	/**
	 * Returns Spring bean of a given type and a given name. It throws {@link NoSuchBeanDefinitionException} when such bean is not found.
	 * 
	 * @param name to identify bean in application context.
	 * @param type to identify bean in application context.
	 * @return a bean.
	 * @throws NoSuchBeanDefinitionException {@link NoSuchBeanDefinitionException}
	 */
	protected <T> T getBeanByName(String name, Class<T> type) throws NoSuchBeanDefinitionException {
		WebApplicationContext ctx = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
		return ApplicationContextUtil.getBeanFromContext(ctx, name, type);
	}

	/**
	 * Returns true, if the batch class is viewable to current login user.
	 * 
	 * @param req {@link HttpServletRequest} Http servlet request.
	 * @param batchClassId {@link String} for which authority is to be checked.
	 * @return isViewable {@link Boolean} true if batch class is viewable to current user.
	 */
	protected final boolean isBatchViewable(final HttpServletRequest req, final String batchClassId) {
		// The authorizer is chosen on every call from the current context's authentication type.
		AuthenticationType authenticationType = TelrinexContext.getCurrent().getAuthenticationType();
		VerifyUserInputsService verifyUserInputsService = this.getSingleBeanOfType(VerifyUserInputsService.class);
		AuthorizationService authorizationService = AuthorizerFactory.getAuthorizer(authenticationType);
		final Set<String> allGroups = authorizationService.getUserRoles(req);
		// An id that fails batch-class validation is never viewable, not even to a super admin. A
		// valid id is viewable to a super admin regardless of groups. Other users need it to be
		// viewable to one of their roles.
		return verifyUserInputsService.isValidBatchClass(batchClassId)
				&& (authorizationService.isSuperAdmin(req) || verifyUserInputsService
						.isBatchClassViewableToUser(batchClassId, allGroups));
	}
}
