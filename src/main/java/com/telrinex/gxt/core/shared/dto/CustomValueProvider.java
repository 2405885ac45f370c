/*
 * Wraps another GXT ValueProvider and passes reads and writes straight to it, but reports a null
 * path instead of the wrapped provider's path.
 */
package com.telrinex.gxt.core.shared.dto;

import com.sencha.gxt.core.client.ValueProvider;

public class CustomValueProvider<T, V> implements ValueProvider<T, V> {
	
	private final ValueProvider<T, V> wrapped;
	 
    public CustomValueProvider(ValueProvider<T, V> vp) {
        this.wrapped = vp;
    }
 
    @Override
    public V getValue(T object) {
        return wrapped.getValue(object);
    }
 
    @Override
    public void setValue(T object, V value) {
        wrapped.setValue(object, value);
    }
 
    @Override
    public String getPath() {
        return null;
    }
 

}
