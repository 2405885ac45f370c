/*
 * Gives the multi-select widgets their own oracle type with inherited behaviour.
 */
package com.telrinex.gxt.core.client.ui.widget;

import com.google.gwt.user.client.ui.MultiWordSuggestOracle;

public class MultiSelectSuggestOracle extends MultiWordSuggestOracle {

}
