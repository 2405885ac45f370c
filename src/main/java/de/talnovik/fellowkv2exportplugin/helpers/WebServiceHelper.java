/*
 * Sends HTTP requests with Apache HttpClient, each carrying an Authorization header of "Bearer "
 * followed by the service key, and returns the response body as a string. sendFile and
 * sendJSONRequest only build the request entity; the request itself goes through doPost. Each call
 * creates its own default client. Response bodies are also printed to standard output.
 */
package de.talnovik.fellowkv2exportplugin.helpers;

import java.io.File;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class WebServiceHelper {

	/**
	 * The client and the response are closed by try-with-resources after the body is read. The
	 * body is decoded as UTF-8 when the response declares no charset. The HTTP status is not
	 * checked, so an error response body is returned like any other, and I/O failures propagate to
	 * the caller.
	 */
	public static String doPost(final String serverurl, final String serviceKey, final HttpEntity payloadEntity) throws Exception {
		final HttpPost request = new HttpPost(serverurl);

		final String basicAuth = "Bearer " + serviceKey;
		request.addHeader("Authorization", basicAuth);
		request.setEntity(payloadEntity);
		try (CloseableHttpClient httpClient = HttpClients.createDefault();
				CloseableHttpResponse response = httpClient.execute(request)) {
			final HttpEntity responseEntity = response.getEntity();
			final String responseString = EntityUtils.toString(responseEntity, "UTF-8");
			System.out.println(responseString);
			return responseString;
		}
	}

	public static String doGet(final String serverurl, final String serviceKey) throws Exception {
		final CloseableHttpClient httpClient = HttpClients.createDefault();
		final HttpGet request = new HttpGet(serverurl);
		final String basicAuth = "Bearer " + serviceKey;
		request.addHeader("Authorization", basicAuth);
		// Only the response is in try-with-resources here. A response without an entity yields
		// null; otherwise the body is decoded with the library's default charset when none is
		// declared.
		try (CloseableHttpResponse response = httpClient.execute(request)) {
			final HttpEntity entity = response.getEntity();
			if (entity == null)
				return null;
			final String result = EntityUtils.toString(entity);
			System.out.println(result);
			return result;
		}
	}

	public static String sendFile(final String serverurl, final String serviceKey, final File fileToSend, final HashMap<String, String> values)
			throws Exception {

		final MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		final FileBody fileBody = new FileBody(fileToSend);

		// The file goes in a part named "file", and each map entry becomes a text/plain part under
		// its key. A null map sends only the file.
		builder.addPart("file", fileBody);

		if (values != null) {
			for (final String key : values.keySet()) {
				builder.addPart(key, new StringBody(values.get(key), ContentType.TEXT_PLAIN));
			}
		}
		final HttpEntity payloadEntity = builder.build();

		return doPost(serverurl, serviceKey, payloadEntity);
	}

	public static String sendJSONRequest(final String serverurl, final String serviceKey, final JSONObject rootObject) throws Exception {
		// The JSON object is serialized with toString and sent with the application/json content
		// type.
		final StringEntity params = new StringEntity(rootObject.toString(), ContentType.APPLICATION_JSON);
		return doPost(serverurl, serviceKey, params);
	}

}
