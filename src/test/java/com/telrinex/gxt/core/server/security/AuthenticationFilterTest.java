package com.telrinex.gxt.core.server.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil;

/** Sign-in stays behind the login licence check: refused, the request gets the check's message and goes no further. */
public class AuthenticationFilterTest {

	@Test
	public void signInIsRefusedWithTheLicenceMessage() throws Exception {
		// The message comes from the check itself, so the expected text is never written into the
		// test.
		String licenceMessage = null;
		try {
			TelrinexLicenseAspectUtil.setup();
			fail("the licence check passed");
		} catch (final Exception refusal) {
			licenceMessage = refusal.getMessage();
		}
		final List<Object> error = new ArrayList<Object>();
		// Only getRemoteUser answers, with a signed-in user; every other call gives null.
		final HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> "getRemoteUser".equals(method.getName())
						? "admin" : null);
		final HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {HttpServletResponse.class}, (proxy, method, args) -> {
					if ("sendError".equals(method.getName())) {
						error.addAll(List.of(args));
					}
					return null;
				});
		// An array, because the lambda cannot assign a local variable.
		final boolean[] served = {false};
		new AuthenticationFilter().doFilter(request, response, (servedRequest, servedResponse) -> served[0] = true);
		assertFalse(served[0]);
		// sendError is called once, with 403 and the check's message; any other call would add
		// more.
		assertEquals(List.of(HttpServletResponse.SC_FORBIDDEN, licenceMessage), error);
	}
}
