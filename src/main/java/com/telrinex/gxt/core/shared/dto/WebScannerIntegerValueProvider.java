/*
 * Lets a GXT grid column show and edit one Integer setting of a web scanner configuration row.
 * Both methods walk the row's children, pick each one whose description equals headerName ignoring
 * case, and convert between its string value and Integer. The parent row is never touched, so a
 * row whose own description matches reads as null and ignores writes.
 */
package com.telrinex.gxt.core.shared.dto;

import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * Class for setting and getting Integer value.
 *
 * @param <T> the web scanner configuration type
 * @param <V> the value type
 */
public class WebScannerIntegerValueProvider<T extends WebScannerConfigurationDTO, V extends Comparable<Integer>> implements
		ValueProvider<T, Integer> {

	/**
	 * Parsing happens only when this is Integer.class; with any other class getValue returns null,
	 * while setValue does not check it.
	 */
	private final Class<V> className;

	public String headerName;

	/**
	 * Constructor.
	 *
	 * @param headerName the headerName to set
	 * @param className {@link Integer}
	 */
	public WebScannerIntegerValueProvider(String headerName, Class<V> className) {
		this.headerName = headerName;
		this.className = className;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sencha.gxt.core.client.ValueProvider#getValue(java.lang.Object)
	 */
	@Override
	public Integer getValue(T t) {
		Integer value = null;
		WebScannerConfigurationDTO webScannerConfigurationDTO = t;
		if (!headerName.equalsIgnoreCase(webScannerConfigurationDTO.getDescription())) {
			List<WebScannerConfigurationDTO> webScannerConfigurationList = (List) webScannerConfigurationDTO.getChildren();
			if (!CollectionUtil.isEmpty(webScannerConfigurationList)) {
				for (WebScannerConfigurationDTO webScannerConfigurationInnerDTO : webScannerConfigurationList) {
					if (headerName.equalsIgnoreCase(webScannerConfigurationInnerDTO.getDescription()) && className == Integer.class) {
						// "300" parses to 300 and a null value stays null, but "3.5" or "abc"
						// makes Integer.parseInt throw NumberFormatException.
						value = null != webScannerConfigurationInnerDTO.getValue() ? Integer
								.parseInt(webScannerConfigurationInnerDTO.getValue()) : null;
					}
				}
			}
		}
		return value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sencha.gxt.core.client.ValueProvider#setValue(java.lang.Object, java.lang.Object)
	 */
	@Override
	public void setValue(T t, Integer newValue) {
		WebScannerConfigurationDTO webScannerConfigurationDTO = t;
		if (!headerName.equalsIgnoreCase(webScannerConfigurationDTO.getDescription())) {
			List<WebScannerConfigurationDTO> webScannerConfigurationList = (List) webScannerConfigurationDTO.getChildren();
			if (!CollectionUtil.isEmpty(webScannerConfigurationList)) {
				for (WebScannerConfigurationDTO webScannerConfigurationInnerDTO : webScannerConfigurationList) {
					// Every match is written, so duplicate children all receive the same value.
					if (headerName.equalsIgnoreCase(webScannerConfigurationInnerDTO.getDescription())) {
						if (newValue != null) {
							if (newValue instanceof Integer) {
								webScannerConfigurationInnerDTO.setValue(String.valueOf(newValue));
							}
						} else {
							// A null from the editor clears the stored value rather than leaving
							// the old one in place.
							webScannerConfigurationInnerDTO.setValue(null);
						}
					}
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sencha.gxt.core.client.ValueProvider#getPath()
	 */
	@Override
	public String getPath() {
		return null;
	}

}
