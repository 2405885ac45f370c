/*
 * Supplies the key and display-text providers a dual-list widget needs for BatchClassModuleDTO
 * items. Each item is keyed by its identifier property and labelled by its workflowName property.
 * Both providers come from one static, GWT-generated property accessor that every instance of this
 * service shares.
 */
package com.telrinex.gxt.core.client.ui.service.dualListConfig.impl;

import com.telrinex.gxt.core.client.ui.service.dualListConfig.DualListConfigService;
import com.telrinex.gxt.core.shared.dto.BatchClassModuleDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.BatchClassModuleProperties;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;

/**
 * DualListConfigService implementation for {@link BatchClassModuleDTO}
 * 
 */
public class BatchClassModuleDualListConfigService implements DualListConfigService<BatchClassModuleDTO, String> {

    /**
     * Providers for {@link BatchClassModuleDTO}
     */
    private static final BatchClassModuleProperties properties = GWT.create(BatchClassModuleProperties.class);

    /**
     * @see com.telrinex.gxt.core.client.ui.service.dualListConfig.DualListConfigService#getKeyProvider()
     */
    public ModelKeyProvider<BatchClassModuleDTO> getKeyProvider() {
        // The key tells items apart in GXT stores, so two modules with the same identifier would
        // be treated as one item.
        return properties.identifier();
    }

    /**
     * @see com.telrinex.gxt.core.client.ui.service.dualListConfig.DualListConfigService#getValueProvider()
     */
    public ValueProvider<? super BatchClassModuleDTO, String> getValueProvider() {
        // The label shown in both lists is the module's workflowName rather than any name of the
        // module itself.
        return properties.workflowName();
    }

}
