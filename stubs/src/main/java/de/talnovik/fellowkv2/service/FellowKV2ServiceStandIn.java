// Stand-in for the FellowKV2 KV web service that the auto KV export plug-in (de.talnovik.fellowkv2exportplugin) posts its rules to.
package de.talnovik.fellowkv2.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A small HTTP server on localhost that keeps the learnt key-value rules in memory, per document type and filter values.
 * <ul>
 * <li>POST /export_rules with {"docs":[...]} as FellowKVDocs builds it: adds the rules, applies the weight changes
 * (rule_increase / rule_decrease), clears rules (clearRules, clear_rules_fields, clear_rules_fields_for_user), switches
 * AI extraction per field (enable_ai_fields / disable_ai_fields) and keeps the feedback. Answers {"success":true,...} or
 * {"success":false,"message":...}.</li>
 * <li>GET /rules?docType=..&filterID1=..&filterID2=..&filterID3=.. lists the stored rules of one document type and filter.</li>
 * </ul>
 * "Authorization: Bearer KEY" is checked when a key is set. Start: {@code java ... de.talnovik.fellowkv2.service.FellowKV2ServiceStandIn
 * [port] [key]} (or -Dfellowkv2.service.port / -Dfellowkv2.service.key); the plug-in setting fellowkv2.export.service_url then
 * is http://localhost:PORT/export_rules.
 */
public class FellowKV2ServiceStandIn {

	public static final int DEFAULT_PORT = 8095;

	private static final int MAX_WEIGHT = 100;

	private final HttpServer server;

	private final String apiKey;

	/** Rule sets keyed by docType|filterID1|filterID2|filterID3. */
	private final Map<String, RuleSet> ruleSets = new HashMap<>();

	private int nextRuleID = 1;

	private static class RuleSet {
		private final Map<String, JSONObject> rules = new LinkedHashMap<>();
		private final TreeSet<String> aiDisabledFields = new TreeSet<>();
		private final JSONArray feedback = new JSONArray();
	}

	private FellowKV2ServiceStandIn(final int port, final String apiKey) throws IOException {
		this.apiKey = apiKey == null ? "" : apiKey;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/**
	 * @param port the port on localhost, 0 for any free port
	 * @param apiKey the key the clients must send as Bearer token, empty or null for none
	 * @return the running server
	 */
	public static FellowKV2ServiceStandIn start(final int port, final String apiKey) throws IOException {
		return new FellowKV2ServiceStandIn(port, apiKey);
	}

	public static void main(final String[] args) throws IOException {
		final int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("fellowkv2.service.port", DEFAULT_PORT);
		final String key = args.length > 1 ? args[1] : System.getProperty("fellowkv2.service.key", "");
		final FellowKV2ServiceStandIn standIn = start(port, key);
		System.out.println("FellowKV2 service stand-in: " + standIn.getExportRulesURL());
	}

	/** @return the URL to put in the plug-in setting fellowkv2.export.service_url */
	public String getExportRulesURL() {
		return "http://localhost:" + server.getAddress().getPort() + "/export_rules";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(final HttpExchange exchange) throws IOException {
		int status = 200;
		JSONObject answer;
		try {
			final String path = exchange.getRequestURI().getPath();
			final String method = exchange.getRequestMethod();
			if (!apiKey.isEmpty() && !("Bearer " + apiKey).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				status = 401;
				answer = failure("Invalid or missing API key");
			} else if (path.endsWith("/export_rules") && "POST".equals(method)) {
				answer = exportRules(new JSONObject(readBody(exchange.getRequestBody())));
			} else if (path.endsWith("/rules") && "GET".equals(method)) {
				answer = listRules(queryParameters(exchange.getRequestURI().getRawQuery()));
			} else {
				status = 404;
				answer = failure("No service for " + method + " " + path);
			}
		} catch (final JSONException | IllegalArgumentException e) {
			status = 400;
			answer = failure("Bad request: " + e.getMessage());
		}
		final byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized JSONObject exportRules(final JSONObject request) {
		final JSONArray docs = request.getJSONArray("docs");
		// Validate every document first, so that a bad request changes nothing.
		for (int i = 0; i < docs.length(); i++) {
			final JSONArray rules = docs.getJSONObject(i).optJSONArray("rules");
			for (int r = 0; rules != null && r < rules.length(); r++) {
				final JSONObject rule = rules.getJSONObject(r);
				if (rule.optString("dlfName").isEmpty() || rule.optString("valuePattern").isEmpty()) {
					throw new IllegalArgumentException("doc " + i + ", rule " + r + ": dlfName and valuePattern are required");
				}
			}
		}
		int added = 0;
		int removed = 0;
		int weightsChanged = 0;
		final JSONArray newRuleIDs = new JSONArray();
		final TreeSet<String> unknownRuleIDs = new TreeSet<>();
		for (int i = 0; i < docs.length(); i++) {
			final JSONObject doc = docs.getJSONObject(i);
			final RuleSet ruleSet = ruleSets.computeIfAbsent(ruleSetKey(doc.optString("docType"), doc.optString("filterID1"),
					doc.optString("filterID2"), doc.optString("filterID3")), k -> new RuleSet());

			// Clearing comes first, so that the rules of the same request are kept.
			if (doc.optBoolean("clearRules")) {
				removed += ruleSet.rules.size();
				ruleSet.rules.clear();
			}
			removed += removeFieldRules(ruleSet, splitFields(doc.optString("clear_rules_fields")), false);
			removed += removeFieldRules(ruleSet, splitFields(doc.optString("clear_rules_fields_for_user")), true);
			ruleSet.aiDisabledFields.addAll(splitFields(doc.optString("disable_ai_fields")));
			ruleSet.aiDisabledFields.removeAll(splitFields(doc.optString("enable_ai_fields")));

			weightsChanged += changeWeights(doc.optJSONArray("rule_increase"), 1, unknownRuleIDs);
			weightsChanged += changeWeights(doc.optJSONArray("rule_decrease"), -1, unknownRuleIDs);

			final JSONArray rules = doc.optJSONArray("rules");
			for (int r = 0; rules != null && r < rules.length(); r++) {
				final JSONObject rule = new JSONObject(rules.getJSONObject(r).toString());
				final String existingID = findSameRule(ruleSet, rule);
				if (existingID != null) {
					// The same rule learnt again counts as a confirmation.
					addWeight(ruleSet.rules.get(existingID), 1);
					weightsChanged++;
					continue;
				}
				final String ruleID = String.valueOf(nextRuleID++);
				rule.put("ruleID", ruleID);
				rule.put("source", "user");
				rule.put("ruleWeight", String.valueOf(clampWeight(parseInt(rule.optString("ruleWeight"), MAX_WEIGHT / 2))));
				ruleSet.rules.put(ruleID, rule);
				newRuleIDs.put(ruleID);
				added++;
			}

			if (!doc.optString("feedbackType").isEmpty() || !doc.optString("feedbackDescription").isEmpty()) {
				ruleSet.feedback.put(new JSONObject().put("feedbackType", doc.optString("feedbackType"))
						.put("feedbackEmail", doc.optString("feedbackEmail")).put("feedbackDescription", doc.optString("feedbackDescription"))
						.put("fileID", doc.optString("fileID")));
			}
		}
		final JSONObject answer = new JSONObject();
		answer.put("success", true);
		answer.put("message", "Processed " + docs.length() + " document(s): " + added + " rule(s) added, " + removed + " removed, "
				+ weightsChanged + " weight change(s)");
		answer.put("added", added);
		answer.put("removed", removed);
		answer.put("weightsChanged", weightsChanged);
		answer.put("ruleIDs", newRuleIDs);
		answer.put("unknownRuleIDs", new JSONArray(unknownRuleIDs));
		return answer;
	}

	private synchronized JSONObject listRules(final Map<String, String> query) {
		final RuleSet ruleSet = ruleSets.get(ruleSetKey(query.getOrDefault("docType", ""), query.getOrDefault("filterID1", ""),
				query.getOrDefault("filterID2", ""), query.getOrDefault("filterID3", "")));
		final JSONObject answer = new JSONObject().put("success", true);
		answer.put("rules", ruleSet == null ? new JSONArray() : new JSONArray(ruleSet.rules.values()));
		answer.put("aiDisabledFields", ruleSet == null ? new JSONArray() : new JSONArray(ruleSet.aiDisabledFields));
		answer.put("feedback", ruleSet == null ? new JSONArray() : ruleSet.feedback);
		return answer;
	}

	/** Applies {ruleID, weight} entries to the rules of any rule set; the sign turns a decrease list into negative steps. */
	private int changeWeights(final JSONArray weights, final int sign, final TreeSet<String> unknownRuleIDs) {
		int changed = 0;
		for (int w = 0; weights != null && w < weights.length(); w++) {
			final JSONObject entry = weights.getJSONObject(w);
			final String ruleID = entry.get("ruleID").toString();
			final JSONObject rule = findRule(ruleID);
			if (rule == null) {
				unknownRuleIDs.add(ruleID);
			} else {
				addWeight(rule, sign * entry.getInt("weight"));
				changed++;
			}
		}
		return changed;
	}

	private JSONObject findRule(final String ruleID) {
		for (final RuleSet ruleSet : ruleSets.values()) {
			if (ruleSet.rules.containsKey(ruleID)) {
				return ruleSet.rules.get(ruleID);
			}
		}
		return null;
	}

	private static String findSameRule(final RuleSet ruleSet, final JSONObject rule) {
		final String[] keys = {"dlfName", "page", "valuePattern", "coordsY0", "coordsY1", "coordsX0", "coordsX1", "patternLeft",
				"patternRight", "patternAbove", "patternBelow"};
		for (final Map.Entry<String, JSONObject> stored : ruleSet.rules.entrySet()) {
			boolean same = true;
			for (final String key : keys) {
				same = same && stored.getValue().optString(key).equals(rule.optString(key));
			}
			if (same) {
				return stored.getKey();
			}
		}
		return null;
	}

	private static int removeFieldRules(final RuleSet ruleSet, final List<String> fields, final boolean userRulesOnly) {
		int removed = 0;
		for (final Iterator<JSONObject> it = ruleSet.rules.values().iterator(); it.hasNext();) {
			final JSONObject rule = it.next();
			if (fields.contains(rule.optString("dlfName")) && (!userRulesOnly || "user".equals(rule.optString("source")))) {
				it.remove();
				removed++;
			}
		}
		return removed;
	}

	private static void addWeight(final JSONObject rule, final int delta) {
		rule.put("ruleWeight", String.valueOf(clampWeight(parseInt(rule.optString("ruleWeight"), 0) + delta)));
	}

	private static int clampWeight(final int weight) {
		return Math.max(0, Math.min(MAX_WEIGHT, weight));
	}

	private static int parseInt(final String text, final int defaultValue) {
		try {
			return Integer.parseInt(text.trim());
		} catch (final NumberFormatException e) {
			return defaultValue;
		}
	}

	private static List<String> splitFields(final String joinedFields) {
		final List<String> fields = new ArrayList<>();
		for (final String field : joinedFields.split(",")) {
			if (!field.isEmpty()) {
				fields.add(field);
			}
		}
		return fields;
	}

	private static String ruleSetKey(final String docType, final String filterID1, final String filterID2, final String filterID3) {
		return docType + "|" + filterID1 + "|" + filterID2 + "|" + filterID3;
	}

	private static Map<String, String> queryParameters(final String rawQuery) {
		final Map<String, String> parameters = new HashMap<>();
		if (rawQuery != null) {
			for (final String pair : rawQuery.split("&")) {
				final int eq = pair.indexOf('=');
				if (eq > 0) {
					parameters.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return parameters;
	}

	private static String readBody(final InputStream in) throws IOException {
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		in.transferTo(buffer);
		return buffer.toString(StandardCharsets.UTF_8);
	}

	private static JSONObject failure(final String message) {
		return new JSONObject().put("success", false).put("message", message);
	}
}
