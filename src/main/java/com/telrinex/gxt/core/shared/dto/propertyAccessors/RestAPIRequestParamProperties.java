/*
 * Binds grid or editor columns to RestAPILookupRequestParamDTO properties. The interface methods
 * are implemented by GXT's PropertyAccess generator, which GWT.create runs at compile time. Each
 * method name must match a bean property of the DTO. The nested provider is written by hand: it
 * reads and writes paramValue but reports its path as "fieldName".
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.RestAPILookupRequestParamDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface RestAPIRequestParamProperties extends
		PropertyAccess<RestAPILookupRequestParamDTO> {

	/**
	 * Shared generated instance. Callers reuse it rather than calling GWT.create again.
	 */
	public static final RestAPIRequestParamProperties INSTANCE = GWT.create(RestAPIRequestParamProperties.class);

	/**
	 * Key provider that a ListStore uses to tell rows apart. It reads the DTO's identifier
	 * property.
	 */
	ModelKeyProvider<RestAPILookupRequestParamDTO> identifier();

	ValueProvider<RestAPILookupRequestParamDTO, String> paramKey();

	ValueProvider<RestAPILookupRequestParamDTO, String> buttonVal();

	/**
	 * Plain holder class for hand-written providers that the generator cannot express.
	 */
	public static class RequestParamPropertiesValueProvider {

		public static class RequestParamFieldNameValueProvider implements
				ValueProvider<RestAPILookupRequestParamDTO, String> {

			/**
			 * Eager singleton. The private constructor below prevents any other instance.
			 */
			private static RequestParamFieldNameValueProvider instance = new RequestParamFieldNameValueProvider();

			private RequestParamFieldNameValueProvider() {

			}

			public static RequestParamFieldNameValueProvider getInstance() {
				return instance;
			}

			@Override
			public String getValue(RestAPILookupRequestParamDTO object) {
				// A null row gives the empty string instead of throwing. A row whose paramValue is
				// null still returns null.
				String name = "";
				if (null != object) {
					name = object.getParamValue();
				}
				return name;
			}

			@Override
			public void setValue(RestAPILookupRequestParamDTO object,
					String value) {
				// No null guard here, so a null row throws NullPointerException, unlike getValue.
				object.setParamValue(value);
			}

			@Override
			public String getPath() {
				return "fieldName";
			}

		}

	}
}
