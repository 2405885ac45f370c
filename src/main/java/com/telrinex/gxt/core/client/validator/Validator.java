package com.telrinex.gxt.core.client.validator;

import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * This is the generic interface to implement validations on grids in the console UI.
 * 
 *
 * @param <T> The type of the DTO object, i.e, AdminUserDTO, RestAPILookupGroupDTO etc.
 */
public interface Validator<T> {

    /**
     * Each level carries a CSS style name, returned by getCssStyle, for marking a failure.
     */
    public enum Severity {

        HIGH("highSeverityFailure"), MEDIUM("mediumSeverityFailure"), LOW("lowSeverityFailure");

        private final String cssStyle;

        private Severity(String cssStyleName) {
            this.cssStyle = cssStyleName;
        }

        public String getCssStyle() {
            return cssStyle;
        }
    }

    /**
     * Returns false when item fails the rule against items. Implementations skip item itself by
     * reference.
     */
    boolean validate(List<T> items, T item, ValueProvider<T, ?> valueProvider);

    String getErrorMessage();

    Severity getSeverity();

}
