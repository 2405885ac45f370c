package com.telrinex.gxt.core.shared.dto;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.server.rpc.RPC;

/**
 * A key-value extraction response is sent to the GWT client over RPC.
 */
public class GeminiResponseDTOTest {

	interface ResponseService extends RemoteService {
		GeminiResponseDTO getResponse();
	}

	@Test
	public void responseWithPageAndKeyValuePairIsSentOverRpc() throws Exception {
		final GeminiCoordinateDTO coordinates = new GeminiCoordinateDTO(10, 80, 20, 40);
		final GeminiHocrDataDTO key = new GeminiHocrDataDTO("Invoice", coordinates, 90f, 95f,
				Collections.singletonList(new GeminiSpanDTO("word_1", "Invoice", coordinates, 95f)));
		final GeminiKVPairDTO keyValuePair = new GeminiKVPairDTO();
		keyValuePair.setText("Invoice 42");
		keyValuePair.setCoordinates(coordinates);
		keyValuePair.setKey(key);
		final GeminiResponseDTO response = new GeminiResponseDTO(new GeminiPageDTO("page_1", Arrays.asList(0, 0), 2550, 3300),
				Collections.singletonList(keyValuePair));

		final String encoded = RPC.encodeResponseForSuccess(ResponseService.class.getMethod("getResponse"), response);

		assertTrue(encoded, encoded.startsWith("//OK"));
	}
}
