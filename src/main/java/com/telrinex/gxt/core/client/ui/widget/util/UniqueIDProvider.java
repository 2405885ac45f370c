package com.telrinex.gxt.core.client.ui.widget.util;

import com.telrinex.gxt.core.client.ui.widget.property.RandomIdGenerator;

/**
 * Key provider giving each model object its own generated key.
 * 
 * @param <T> type of the models.
 */
public class UniqueIDProvider<T> extends RandomIdGenerator<T> {
}
