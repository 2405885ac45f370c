package com.telrinex.gxt.core.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.TreeSet;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves the texts of the screens as the JavaScript objects that {@link com.telrinex.gxt.core.client.i18n.LocaleDictionary} reads
 * (GWT dictionaries): "localeCommonConstants" and "localeCommonMessages", from the properties files
 * LocaleCommonConstants[_locale].properties and LocaleCommonMessages[_locale].properties beside LocaleDictionary on the class path.
 * The host pages include it with a script tag, for example &lt;script src="dictionary.js?locale=en"&gt;.
 */
public class LocaleDictionaryServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * Class path folder of the properties files.
	 */
	private static final String BUNDLE_PATH = "com/telrinex/gxt/core/client/i18n/";

	@Override
	protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		// Anything not shaped like a locale becomes null, and then only the base bundles are
		// served.
		final String locale = sanitizeLocale(request.getParameter("locale"));
		response.setContentType("application/javascript");
		response.setCharacterEncoding(StandardCharsets.UTF_8.name());
		final PrintWriter writer = response.getWriter();
		writeDictionary(writer, "localeCommonConstants", load("LocaleCommonConstants", locale));
		writeDictionary(writer, "localeCommonMessages", load("LocaleCommonMessages", locale));
		writer.flush();
	}

	/**
	 * @param locale locale asked for.
	 * @return the locale if it is made of letters and underscores only, else null.
	 */
	private static String sanitizeLocale(final String locale) {
		// Only letters, digits and underscores reach the resource path, so no "/" or "." can point
		// it at another class path resource. Examples are "en" and "pt_BR".
		return null != locale && locale.matches("[A-Za-z]{2,3}(_[A-Za-z0-9]{2,8})*") ? locale : null;
	}

	/**
	 * Loads the base bundle, then the entries of the locale's bundle (language, then language and country) over it.
	 */
	private Properties load(final String bundle, final String locale) throws IOException {
		final Properties properties = new Properties();
		loadInto(properties, BUNDLE_PATH + bundle + ".properties");
		if (null != locale) {
			// "pt_BR" loads the base file, then "_pt", then "_pt_BR", and each overrides the keys
			// it defines.
			final String[] parts = locale.split("_");
			String suffix = "";
			for (String part : parts) {
				suffix = suffix + "_" + part;
				loadInto(properties, BUNDLE_PATH + bundle + suffix + ".properties");
			}
		}
		return properties;
	}

	private void loadInto(final Properties properties, final String resource) throws IOException {
		// A missing file is skipped, so an unknown locale falls back to the base texts.
		final InputStream stream = LocaleDictionaryServlet.class.getClassLoader().getResourceAsStream(resource);
		if (null != stream) {
			// The file is read as UTF-8 through a reader, whereas Properties.load on a bare stream
			// would read ISO 8859-1.
			try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
				properties.load(reader);
			}
		}
	}

	private static void writeDictionary(final PrintWriter writer, final String name, final Properties properties) {
		writer.append("var ").append(name).append(" = {");
		boolean first = true;
		// Keys are sorted so the same files always give the same output.
		for (String key : new TreeSet<String>(properties.stringPropertyNames())) {
			if (!first) {
				writer.append(',');
			}
			first = false;
			writer.append('\n').append(quote(key)).append(": ").append(quote(properties.getProperty(key)));
		}
		writer.append("\n};\n");
	}

	private static String quote(final String value) {
		final StringBuilder quoted = new StringBuilder("\"");
		for (char character : value.toCharArray()) {
			switch (character) {
				case '"':
					quoted.append("\\\"");
					break;
				case '\\':
					quoted.append("\\\\");
					break;
				case '\n':
					quoted.append("\\n");
					break;
				case '\r':
					quoted.append("\\r");
					break;
				// Escaping "<" keeps a value holding "</script>" from closing a script element.
				case '<':
					quoted.append("\\u003c");
					break;
				default:
					if (character < 0x20) {
						quoted.append(String.format("\\u%04x", (int) character));
					} else {
						quoted.append(character);
					}
					break;
			}
		}
		return quoted.append('"').toString();
	}
}
