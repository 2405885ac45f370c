/*
 * Configures a dual-list widget for PluginDetailsDTO items. Each item is keyed by its identifier
 * and labelled by its pluginName. Both providers come from one static, GWT-generated property
 * accessor.
 */
package com.telrinex.gxt.core.client.ui.service.dualListConfig.impl;

import com.telrinex.gxt.core.client.ui.service.dualListConfig.DualListConfigService;
import com.telrinex.gxt.core.shared.dto.PluginDetailsDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.PluginDetailsProperties;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;

public class PluginDependenciesDualListConfigService implements DualListConfigService<PluginDetailsDTO, String> {

	/**
     * Providers for {@link PluginDetailsDTO}
     */
    private static final PluginDetailsProperties properties = GWT.create(PluginDetailsProperties.class);

    /**
     * @see com.telrinex.gxt.core.client.ui.service.dualListConfig.DualListConfigService#getKeyProvider()
     */
    public ModelKeyProvider<PluginDetailsDTO> getKeyProvider() {
        // Keys must differ per plugin, because GXT stores use them to find and move items between
        // the two lists.
        return properties.identifier();
    }

    /**
     * @see com.telrinex.gxt.core.client.ui.service.dualListConfig.DualListConfigService#getValueProvider()
     */
    public ValueProvider<? super PluginDetailsDTO, String> getValueProvider() {
        // The value shown in both lists is the plugin's name as held in the DTO.
        return properties.pluginName();
    }

}
