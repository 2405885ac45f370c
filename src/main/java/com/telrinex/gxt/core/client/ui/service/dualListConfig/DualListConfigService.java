package com.telrinex.gxt.core.client.ui.service.dualListConfig;

import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;

/**
 * This abstracts and defines an interface for services that help configure {@link DualListField} widgets for various operations.
 * 
 * @param <M>
 * @param <T>
 */
public interface DualListConfigService<M, T> {

    /**
     * Returns the ModelKeyProvider for the type
     * 
     * @return
     */
    ModelKeyProvider<M> getKeyProvider();

    /**
     * Returns the ValueProvider for the type
     * 
     * @return
     */
    ValueProvider<? super M, T> getValueProvider();

}
