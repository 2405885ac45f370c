/*
 * Lets a GXT grid column show and edit one Boolean setting of a web scanner configuration row. The
 * row passed in is a parent node. getValue and setValue scan its children for those whose
 * description equals headerName, ignoring case, and convert between the child's string value and
 * Boolean. A row whose own description matches headerName is skipped entirely, so it reads as
 * false and takes no writes.
 */
package com.telrinex.gxt.core.shared.dto;

import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * Class for setting and getting Boolean value.
 *
 * @param <T> the web scanner configuration type
 * @param <V> the value type
 */
public class WebScannerBooleanValueProvider<T extends WebScannerConfigurationDTO, V extends Comparable<Boolean>> implements
		ValueProvider<T, Boolean> {

	/**
	 * Reads go ahead only when this is Boolean.class; with any other class getValue returns false,
	 * while setValue still writes.
	 */
	private final Class<V> className;

	public String headerName;

	/**
	 * Constructor.
	 *
	 * @param headerName the headerName to set
	 * @param className {@link Boolean}
	 */
	public WebScannerBooleanValueProvider(String headerName, Class<V> className) {
		this.headerName = headerName;
		this.className = className;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sencha.gxt.core.client.ValueProvider#getValue(java.lang.Object)
	 */
	@Override
	public Boolean getValue(T t) {
		Boolean value = false;
		WebScannerConfigurationDTO webScannerConfigurationDTO = t;
		if (!headerName.equalsIgnoreCase(webScannerConfigurationDTO.getDescription())) {
			List<WebScannerConfigurationDTO> webScannerConfigurationList = (List) webScannerConfigurationDTO.getChildren();
			if (!CollectionUtil.isEmpty(webScannerConfigurationList)) {
				for (WebScannerConfigurationDTO webScannerConfigurationInnerDTO : webScannerConfigurationList) {
					// The loop does not break, so when several children match, the last one's
					// value is returned.
					if (headerName.equalsIgnoreCase(webScannerConfigurationInnerDTO.getDescription())
							&& className == Boolean.class) {
						// Boolean(String) yields true only for "true" in any letter case: "TRUE"
						// gives true, while "yes" or null give false.
						value = (new Boolean(webScannerConfigurationInnerDTO.getValue()));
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
	public void setValue(T t, Boolean newValue) {
		WebScannerConfigurationDTO webScannerConfigurationDTO = t;
		if (!headerName.equalsIgnoreCase(webScannerConfigurationDTO.getDescription())) {
			List<WebScannerConfigurationDTO> webScannerConfigurationList = (List) webScannerConfigurationDTO.getChildren();
			if (!CollectionUtil.isEmpty(webScannerConfigurationList)) {
				for (WebScannerConfigurationDTO webScannerConfigurationInnerDTO : webScannerConfigurationList) {
					if (headerName.equalsIgnoreCase(webScannerConfigurationInnerDTO.getDescription())) {
						// A non-null value is stored as "true" or "false"; null clears the child's
						// value.
						if (newValue != null) {
							if (null != newValue && newValue instanceof Boolean) {
								webScannerConfigurationInnerDTO.setValue(Boolean.toString(newValue));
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
