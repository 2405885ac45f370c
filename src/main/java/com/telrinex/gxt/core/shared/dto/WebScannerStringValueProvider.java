/*
 * Lets a GXT grid column show and edit one String setting of a web scanner configuration row.
 * Unlike the Boolean, Double and Integer providers, it first checks the row itself: when the row's
 * description equals headerName ignoring case, its own value is read or written directly.
 * Otherwise it searches the row's children for matching descriptions and passes their text through
 * unchanged.
 */
package com.telrinex.gxt.core.shared.dto;

import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * Class for setting and getting String value.
 *
 * @param <T> the web scanner configuration type
 * @param <V> the value type
 */
public class WebScannerStringValueProvider<T extends WebScannerConfigurationDTO, V extends Comparable<String>> implements
		ValueProvider<T, String> {

	/**
	 * Checked only on the child read path; the row's own value and every write are used whatever
	 * class was given.
	 */
	private final Class<V> className;

	public String headerName;

	/**
	 * Constructor.
	 *
	 * @param headerName the headerName to set
	 * @param className {@link String}
	 */
	public WebScannerStringValueProvider(String headerName, Class<V> className) {
		this.headerName = headerName;
		this.className = className;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sencha.gxt.core.client.ValueProvider#getValue(java.lang.Object)
	 */
	@Override
	public String getValue(T t) {
		String value = null;
		WebScannerConfigurationDTO webScannerConfigurationDTO = t;
		if (headerName.equalsIgnoreCase(webScannerConfigurationDTO.getDescription())) {
			value = webScannerConfigurationDTO.getValue();
		} else {
			List<WebScannerConfigurationDTO> webScannerConfigurationList = (List) webScannerConfigurationDTO.getChildren();
			if (!CollectionUtil.isEmpty(webScannerConfigurationList)) {
				// With several matching children the last one's value wins, since the loop does
				// not stop at the first.
				for (WebScannerConfigurationDTO webScannerConfigurationInnerDTO : webScannerConfigurationList) {
					if (headerName.equalsIgnoreCase(webScannerConfigurationInnerDTO.getDescription()) && className == String.class) {
						value = webScannerConfigurationInnerDTO.getValue();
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
	public void setValue(T t, String newValue) {
		WebScannerConfigurationDTO webScannerConfigurationDTO = t;
		if (headerName.equalsIgnoreCase(webScannerConfigurationDTO.getDescription())) {
			// Writes at this level accept null too, so the row's own value can be cleared.
			webScannerConfigurationDTO.setValue(newValue);
		} else {
			List<WebScannerConfigurationDTO> webScannerConfigurationList = (List) webScannerConfigurationDTO.getChildren();
			if (!CollectionUtil.isEmpty(webScannerConfigurationList)) {
				for (WebScannerConfigurationDTO webScannerConfigurationInnerDTO : webScannerConfigurationList) {
					if (headerName.equalsIgnoreCase(webScannerConfigurationInnerDTO.getDescription())) {
						if (newValue != null) {
							if (newValue instanceof String) {
								webScannerConfigurationInnerDTO.setValue(newValue);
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
		// No property path is offered, so callers must not rely on getPath to identify this
		// column.
		return null;
	}

}
