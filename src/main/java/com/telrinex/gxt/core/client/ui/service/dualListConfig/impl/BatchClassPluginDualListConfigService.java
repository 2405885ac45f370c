/*
 * Configures a dual-list widget for BatchClassPluginDTO items. Items are keyed through the
 * generated identifier provider. Their display text is read by a hand-written provider from the
 * nested plugin's name, because that value is not a direct property of the DTO. That provider is
 * read-only and reports no path.
 */
package com.telrinex.gxt.core.client.ui.service.dualListConfig.impl;

import com.telrinex.gxt.core.client.ui.service.dualListConfig.DualListConfigService;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.BatchClassPluginProperties;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;

public class BatchClassPluginDualListConfigService  implements DualListConfigService<BatchClassPluginDTO, String>{
	
	/**
     * Providers for {@link BatchClassPluginDTO}
     */
    private static final BatchClassPluginProperties properties = GWT.create(BatchClassPluginProperties.class);

    /**
     * @see com.telrinex.gxt.core.client.ui.service.dualListConfig.DualListConfigService#getKeyProvider()
     */
    public ModelKeyProvider<BatchClassPluginDTO> getKeyProvider() {
        return properties.identifier();
    }

    /**
     * @see com.telrinex.gxt.core.client.ui.service.dualListConfig.DualListConfigService#getValueProvider()
     */
    public ValueProvider<? super BatchClassPluginDTO, String> getValueProvider() {
    	return new ValueProvider<BatchClassPluginDTO, String>() {

			@Override
			public String getValue(BatchClassPluginDTO object) {
				// Either the DTO or its plugin may be null, and checking both first keeps
				// rendering from throwing a NullPointerException.
				if(null != object && 
                        null != object.getPlugin()) {
                    return object.getPlugin().getPluginName();
                }
                // A missing DTO or plugin shows as an empty label rather than the text "null".
                return "";
			}

			// Writes from the widget are ignored, so the plugin name is never changed through this
			// provider.
			@Override
			public void setValue(BatchClassPluginDTO object, String value) {
			}

			@Override
			public String getPath() {
				// No single property path leads to the nested name, so callers asking for a path
				// get null.
				return null;
			}
		};
    }

}
