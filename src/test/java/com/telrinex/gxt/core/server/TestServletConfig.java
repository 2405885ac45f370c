package com.telrinex.gxt.core.server;

import java.lang.reflect.Proxy;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.springframework.web.context.WebApplicationContext;

/**
 * The servlet configuration a servlet of the program is initialised with in the web container: its name, and a servlet
 * context that holds the given root application context.
 */
public final class TestServletConfig {

	private TestServletConfig() {
	}

	/**
	 * Calls other than these answer null; one returning a primitive, such as getMajorVersion,
	 * fails with a NullPointerException.
	 */
	public static ServletConfig of(final WebApplicationContext context, final String servletName) {
		// The root context is answered only under the key Spring's web context lookup reads.
		final ServletContext servletContext = (ServletContext) Proxy.newProxyInstance(ServletContext.class.getClassLoader(),
				new Class<?>[] {ServletContext.class}, (proxy, method, args) -> "getAttribute".equals(method.getName())
						&& WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE.equals(args[0]) ? context : null);
		return (ServletConfig) Proxy.newProxyInstance(ServletConfig.class.getClassLoader(), new Class<?>[] {ServletConfig.class},
				(proxy, method, args) -> "getServletContext".equals(method.getName()) ? servletContext
						: "getServletName".equals(method.getName()) ? servletName : null);
	}
}
