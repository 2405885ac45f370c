package com.telrinex.gxt.rv.server;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves the texts of the review validate screens as the JavaScript objects (GWT dictionaries) "reviewValidateConstants" and
 * "reviewValidateMessages" that the module reads, from ReviewValidateConstants[_locale].properties and
 * ReviewValidateMessages[_locale].properties of com.telrinex.gxt.rv.client.i18n on the class path. The host page includes it with
 * &lt;script src="ReviewValidate/rvDictionary.js?locale=en"&gt;.
 */
public class ReviewValidateDictionaryServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final String BUNDLE_PATH = "com/telrinex/gxt/rv/client/i18n/";

	private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

	@Override
	protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		final String localeParameter = request.getParameter("locale");
		// A locale is accepted only as letters followed by underscore parts, such as "en", "en_US"
		// or "zh_Hans_CN". Anything else, like "en-US", falls back to the base bundles alone.
		final String locale = null != localeParameter && localeParameter.matches("[A-Za-z]{2,3}(_[A-Za-z0-9]{2,8})*") ? localeParameter
				: null;
		response.setContentType("application/javascript");
		// The encoding must be set before getWriter is called, or the writer would not write
		// UTF-8.
		response.setCharacterEncoding(StandardCharsets.UTF_8.name());
		final PrintWriter writer = response.getWriter();
		writeDictionary(writer, "reviewValidateConstants", load("ReviewValidateConstants", locale));
		writeDictionary(writer, "reviewValidateMessages", load("ReviewValidateMessages", locale));
		writer.flush();
	}

	/**
	 * Loads the base bundle, then the entries of the locale's bundles (language, then language and country) over it.
	 */
	private static Map<String, String> load(final String bundle, final String locale) throws IOException {
		final Properties properties = new Properties();
		// The base file loads first, and each later file overwrites the same keys, so the most
		// specific locale wins. For "en_US" the order is base, then _en, then _en_US.
		loadInto(properties, BUNDLE_PATH + bundle + ".properties");
		if (null != locale) {
			String suffix = "";
			for (String part : locale.split("_")) {
				suffix = suffix + "_" + part;
				// A bundle file missing from the class path is skipped, not reported.
				loadInto(properties, BUNDLE_PATH + bundle + suffix + ".properties");
			}
		}
		// The TreeMap sorts the keys, so the output is the same on every request.
		final Map<String, String> entries = new TreeMap<String, String>();
		for (String key : properties.stringPropertyNames()) {
			entries.put(key, properties.getProperty(key));
		}
		return entries;
	}

	private static void loadInto(final Properties properties, final String resource) throws IOException {
		final InputStream stream = ReviewValidateDictionaryServlet.class.getClassLoader().getResourceAsStream(resource);
		if (null != stream) {
			// Read as UTF-8. Properties.load on a raw stream would read ISO-8859-1.
			try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
				properties.load(reader);
			}
		}
	}

	private static void writeDictionary(final PrintWriter writer, final String name, final Map<String, String> entries)
			throws IOException {
		// Jackson writes the map as a JSON object with its values escaped, for example: var
		// reviewValidateConstants = {"key":"text"};
		writer.append("var ").append(name).append(" = ").append(OBJECT_MAPPER.writeValueAsString(entries)).append(";\n");
	}
}
