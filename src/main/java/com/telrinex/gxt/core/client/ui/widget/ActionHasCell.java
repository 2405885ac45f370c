package com.telrinex.gxt.core.client.ui.widget;

import com.telrinex.gxt.core.shared.dto.ViewLearnFileDTO;
import com.google.gwt.cell.client.ActionCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.FieldUpdater;
import com.google.gwt.cell.client.HasCell;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

/**
 * HasCell implementation for a cell containing a text button generating events handled by the given delegate
 */
public class ActionHasCell implements HasCell<ViewLearnFileDTO, ViewLearnFileDTO> {

    /**
     * Action cell
     */
    private ActionCell<ViewLearnFileDTO> cell;

    /**
     * Constructor for a cell containing a ActionButton with the given text and attached to the given delegate
     * 
     * @param text The text to be displayed on the button
     * @param title The tooltip of the button
     * @param disabled Whether the button is rendered disabled
     * @param delegate The delegate to accept events
     */
    public ActionHasCell(final String text, final String title, boolean disabled, ActionCell.Delegate<ViewLearnFileDTO> delegate) {
        // The text is inserted as raw HTML, so markup in it is rendered as markup.
        final SafeHtml textHtml = SafeHtmlUtils.fromTrustedString(text);
        final boolean isDisabled=disabled;
        // Render is overridden so the button can carry a tooltip and a disabled state, which the
        // stock ActionCell does not provide.
        cell = new ActionCell<ViewLearnFileDTO>(textHtml, delegate) {
            @Override
            public void render(Cell.Context context, ViewLearnFileDTO value, final SafeHtmlBuilder sb) {
            	 SafeHtml html;
            	 if(isDisabled){
            		// The title is joined into the attribute as it stands, so a double quote in it
            		// ends the attribute early. The disabled button is drawn at 0.3 opacity.
            		html = new SafeHtmlBuilder().appendHtmlConstant("<button type=\"button\" tabindex=\"-1\" title=\"" + title + "\" style=\"opacity: 0.3;"+"\" disabled" + ">").append(
                            textHtml).appendHtmlConstant("</button>").toSafeHtml();
            		 
            	 }else{
            		 html = new SafeHtmlBuilder().appendHtmlConstant("<button type=\"button\" tabindex=\"-1\" title=\"" + title + "\">").append(
                             textHtml).appendHtmlConstant("</button>").toSafeHtml();
            	 }
                sb.append(html);
            }
        };
    }

    /**
     * Getter for cell
     * 
     * @return The cell
     */
    public ActionCell<ViewLearnFileDTO> getCell() {
        return cell;
    }

    /**
     * Getter for field updater, uses the same for all
     * 
     * @return Null
     */
    public FieldUpdater<ViewLearnFileDTO, ViewLearnFileDTO> getFieldUpdater() {
        // No field updater is given; clicks reach the delegate only through the ActionCell.
        return null;
    }

    /**
     * Valuegetter, again uses the same for all
     * 
     * @param object The object for which to get the value
     * @return The value
     */
    public ViewLearnFileDTO getValue(ViewLearnFileDTO object) {
        // The row object itself is the cell value, so the delegate receives the whole DTO.
        return object;
    }

}
