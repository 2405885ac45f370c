package com.telrinex.gxt.core.client;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.i18n.LocaleInfo;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base of the entry points of the modules: builds the locale dictionary, the event bus and the RPC service, reads the settings
 * of the screens ({@link TelrinexUIContext}) from the server, then calls {@link #onLoad()}.
 * 
 * @param <R> type of the RPC service of the module.
 */
public abstract class DCMAEntryPoint<R extends DCMARemoteServiceAsync> implements EntryPoint {

	/**
	 * Kind of screen a module is.
	 */
	public enum ScreenType {

		/**
		 * Administration screens.
		 */
		ADMIN,

		/**
		 * Operator screens.
		 */
		OPERATOR
	}

	/**
	 * Event bus of the module.
	 */
	protected EventBus eventBus;

	/**
	 * RPC service of the module.
	 */
	protected R rpcService;

	/**
	 * Final so the order below stays fixed; modules hook in through onLoad and defineBridgeMethod.
	 */
	@Override
	public final void onModuleLoad() {
		final String locale = com.google.gwt.i18n.client.LocaleInfo.getCurrentLocale().getLocaleName();
		// The dictionary is created first so anything built afterwards gets localized text.
		LocaleDictionary.create(createLocaleInfo(locale));
		eventBus = new SimpleEventBus();
		// eventBus and rpcService are set before defineBridgeMethod and onLoad, which may use
		// them.
		rpcService = createRpcService();
		defineBridgeMethod();
		// onLoad runs exactly once, and only after the context request ends either way. Screens
		// therefore read TelrinexUIContext only after it is filled or known to be absent.
		rpcService.getUIContext(new AsyncCallback<Map<String, String>>() {

			@Override
			public void onSuccess(final Map<String, String> result) {
				TelrinexUIContext.set(result);
				onLoad();
			}

			@Override
			public void onFailure(final Throwable caught) {
				// The screens still load, with the defaults of the context.
				onLoad();
			}
		});
	}

	/**
	 * @param locale locale of the page.
	 * @return the locale information (dictionaries) of the module.
	 */
	public abstract LocaleInfo createLocaleInfo(String locale);

	/**
	 * @return the RPC service of the module.
	 */
	public abstract R createRpcService();

	/**
	 * @return the host page of the module.
	 */
	public abstract String getHomePage();

	/**
	 * Builds the screens of the module.
	 */
	public abstract void onLoad();

	/**
	 * Defines the JavaScript functions the host page calls into the module; none by default.
	 */
	public void defineBridgeMethod() {
		// no bridge methods by default.
	}

	/**
	 * @return the kind of screen the module is; administration by default.
	 */
	public ScreenType getScreenType() {
		return ScreenType.ADMIN;
	}

	/**
	 * @return the event bus of the module.
	 */
	public EventBus getEventBus() {
		return eventBus;
	}

	/**
	 * @return the RPC service of the module.
	 */
	public R getRpcService() {
		return rpcService;
	}

	/**
	 * Settings of the screens, read from the server when the module loads.
	 */
	public static final class TelrinexUIContext {

		/**
		 * The settings, keys as in {@link DCMARemoteService}.
		 */
		private static Map<String, String> context = Collections.emptyMap();

		private TelrinexUIContext() {
		}

		/**
		 * @param uiContext the settings read from the server.
		 */
		public static void set(final Map<String, String> uiContext) {
			// A null map is turned into an empty one, so get never needs a null check.
			context = null == uiContext ? Collections.<String, String> emptyMap() : uiContext;
		}

		private static String get(final String key) {
			return context.get(key);
		}

		private static Set<String> getSet(final String key) {
			final Set<String> values = new HashSet<String>();
			final String joined = get(key);
			// A missing or empty value gives an empty set. Empty parts are dropped and duplicates
			// collapse, so "a;;b;a" gives {a, b}.
			if (null != joined && joined.length() > 0) {
				for (String value : joined.split(DCMARemoteService.GROUP_SEPARATOR)) {
					if (value.length() > 0) {
						values.add(value);
					}
				}
			}
			return values;
		}

		/**
		 * @return the name of the signed in user.
		 */
		public static String getUserName() {
			// Null when the server sent no such key.
			return get(DCMARemoteService.USER_NAME);
		}

		/**
		 * @return the footer text.
		 */
		public static String getFooterText() {
			final String footerText = get(DCMARemoteService.FOOTER_TEXT);
			// Never null; an empty string when absent.
			return null == footerText ? "" : footerText;
		}

		/**
		 * @return the address opened from the application icon.
		 */
		public static String getApplicationIconRedirectionUrl() {
			return get(DCMARemoteService.APPLICATION_ICON_REDIRECTION_URL);
		}

		/**
		 * @return the field display property ("1" shows field descriptions).
		 */
		public static String getFieldDisplayProperty() {
			return get(DCMARemoteService.FIELD_DISPLAY_PROPERTY);
		}

		/**
		 * @return true if the server runs on Windows.
		 */
		public static boolean isWindows() {
			// parseBoolean gives false for null or anything but "true" (any case), so a missing
			// key means not Windows.
			return Boolean.parseBoolean(get(DCMARemoteService.IS_WINDOWS));
		}

		/**
		 * @return true if the signed in user is a super admin.
		 */
		public static boolean isTelrinexSuperAdmin() {
			// A missing key means not a super admin.
			return Boolean.parseBoolean(get(DCMARemoteService.IS_SUPER_ADMIN));
		}

		/**
		 * @return all groups.
		 */
		public static Set<String> getAllGroups() {
			return getSet(DCMARemoteService.ALL_GROUPS);
		}

		/**
		 * @return the super admin groups.
		 */
		public static Set<String> getSuperAdminGroup() {
			return getSet(DCMARemoteService.SUPER_ADMIN_GROUPS);
		}
	}
}
