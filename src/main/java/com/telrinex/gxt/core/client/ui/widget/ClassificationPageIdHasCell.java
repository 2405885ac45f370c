package com.telrinex.gxt.core.client.ui.widget;

import com.telrinex.gxt.core.shared.dto.TestClassificationDataCarrierDTO;
import com.google.gwt.cell.client.ActionCell;
import com.google.gwt.cell.client.FieldUpdater;
import com.google.gwt.cell.client.HasCell;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

/**
 * HasCell implementation for a cell containing a text button generating events handled by the given delegate
 */
public class ClassificationPageIdHasCell implements HasCell<TestClassificationDataCarrierDTO, TestClassificationDataCarrierDTO> {

    /**
     * Action cell
     */
    private ActionCell<TestClassificationDataCarrierDTO> cell;

    /**
     * Constructor for a cell containing a ActionButton with the given text and attached to the given delegate
     * 
     * @param text The text to be displayed on the button
     * @param delegate The delegate to accept events
     */
    public ClassificationPageIdHasCell(final String text, final ActionCell.Delegate<TestClassificationDataCarrierDTO> delegate) {
        // The text is inserted as raw HTML, so any markup in it is rendered.
        final SafeHtml html = SafeHtmlUtils.fromTrustedString(text);
        // The stock ActionCell renders the button; clicks go to the delegate with the row DTO.
        cell = new ActionCell<TestClassificationDataCarrierDTO>(html, delegate);
    }

    /**
     * Getter for cell
     * 
     * @return The cell
     */
    public ActionCell<TestClassificationDataCarrierDTO> getCell() {
        return cell;
    }

    /**
     * Getter for field updater, uses the same for all
     * 
     * @return Null
     */
    public FieldUpdater<TestClassificationDataCarrierDTO, TestClassificationDataCarrierDTO> getFieldUpdater() {
        // No field updater is given; actions reach the caller only through the delegate.
        return null;
    }

    /**
     * Valuegetter, again uses the same for all
     * 
     * @param object The object for which to get the value
     * @return The value
     */
    public TestClassificationDataCarrierDTO getValue(TestClassificationDataCarrierDTO object) {
        // The row DTO is passed through unchanged as the cell value.
        return object;
    }

}
