package com.telrinex.gxt.core.client.util;

import com.telrinex.gxt.core.client.BasePresenter;
import com.telrinex.gxt.core.client.View;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.ValueBaseField;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers for views.
 */
public final class ViewUtil {

	private ViewUtil() {
	}

	/**
	 * Fills the view with its data through its presenter.
	 * 
	 * @param view the view, may be null.
	 */
	@SuppressWarnings("rawtypes")
	public static void bindView(final View<?> view) {
		// A null view, or a view without a presenter, is skipped without error.
		if (null != view) {
			final BasePresenter presenter = view.getPresenter();
			if (null != presenter) {
				presenter.bind();
			}
		}
	}

	/**
	 * @param fields fields by name.
	 * @return the values of each field: the options of a combo box, the value of any other field.
	 */
	@SuppressWarnings("rawtypes")
	public static Map<String, List<String>> getMapOfValues(final Map<String, ValueBaseField> fields) {
		// A linked map, so the result keeps the order in which the given map iterates its fields.
		final Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();
		if (null != fields) {
			for (Map.Entry<String, ValueBaseField> entry : fields.entrySet()) {
				// Every name gets a list, which stays empty for a null field or a field without a
				// value.
				final List<String> fieldValues = new ArrayList<String>();
				final ValueBaseField field = entry.getValue();
				if (field instanceof ComboBox) {
					// A combo box gives every item of its store, not only the selected one.
					for (Object item : ((ComboBox) field).getStore().getAll()) {
						fieldValues.add(String.valueOf(item));
					}
				} else if (null != field && null != field.getValue()) {
					fieldValues.add(String.valueOf(field.getValue()));
				}
				values.put(entry.getKey(), fieldValues);
			}
		}
		return values;
	}
}
