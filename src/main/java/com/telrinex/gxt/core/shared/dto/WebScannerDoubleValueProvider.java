/*
 * Lets a GXT grid column show and edit one Double setting of a web scanner configuration row. It
 * matches headerName, ignoring case, against the descriptions of the row's children and converts
 * the matched child's string value. The parent row itself is never read or written, even when its
 * own description matches; in that case getValue returns null and setValue does nothing. getPath
 * returns null, so no property path is offered.
 */
package com.telrinex.gxt.core.shared.dto;

import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * Class for setting and getting Double value.
 *
 * @param <T> the web scanner configuration type
 * @param <V> the value type
 */
public class WebScannerDoubleValueProvider<T extends WebScannerConfigurationDTO, V extends Comparable<Double>> implements
		ValueProvider<T, Double> {

	/**
	 * getValue parses only when this is Double.class and otherwise returns null; setValue ignores
	 * it.
	 */
	private final Class<V> className;

	public String headerName;

	/**
	 * Constructor.
	 *
	 * @param headerName the headerName to set
	 * @param className {@link Double}
	 */
	public WebScannerDoubleValueProvider(String headerName, Class<V> className) {
		this.headerName = headerName;
		this.className = className;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sencha.gxt.core.client.ValueProvider#getValue(java.lang.Object)
	 */
	@Override
	public Double getValue(T t) {
		Double value = null;
		WebScannerConfigurationDTO webScannerConfigurationDTO = t;
		if (!headerName.equalsIgnoreCase(webScannerConfigurationDTO.getDescription())) {
			List<WebScannerConfigurationDTO> webScannerConfigurationList = (List) webScannerConfigurationDTO.getChildren();
			if (!CollectionUtil.isEmpty(webScannerConfigurationList)) {
				// Every matching child is visited, so with duplicates the last match decides the
				// result.
				for (WebScannerConfigurationDTO webScannerConfigurationInnerDTO : webScannerConfigurationList) {
					if (headerName.equalsIgnoreCase(webScannerConfigurationInnerDTO.getDescription()) && className == Double.class) {
						// Double.parseDouble turns "1.5" into 1.5 and a null value stays null, but
						// text such as "abc" throws NumberFormatException out of getValue.
						value = null != webScannerConfigurationInnerDTO.getValue() ? Double.parseDouble(webScannerConfigurationInnerDTO
								.getValue()) : null;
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
	public void setValue(T t, Double newValue) {
		WebScannerConfigurationDTO webScannerConfigurationDTO = t;
		if (!headerName.equalsIgnoreCase(webScannerConfigurationDTO.getDescription())) {
			List<WebScannerConfigurationDTO> webScannerConfigurationList = (List) webScannerConfigurationDTO.getChildren();
			if (!CollectionUtil.isEmpty(webScannerConfigurationList)) {
				for (WebScannerConfigurationDTO webScannerConfigurationInnerDTO : webScannerConfigurationList) {
					if (headerName.equalsIgnoreCase(webScannerConfigurationInnerDTO.getDescription())) {
						if (newValue != null) {
							if (null != newValue && newValue instanceof Double) {
								// String.valueOf writes 2.0 as "2.0", which parses back to the
								// same number on the next read.
								webScannerConfigurationInnerDTO.setValue(String.valueOf(newValue));
							}
						} else {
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
