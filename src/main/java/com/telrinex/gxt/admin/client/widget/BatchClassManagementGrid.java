package com.telrinex.gxt.admin.client.widget;

import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent.CompleteEditHandler;
import com.sencha.gxt.widget.core.client.grid.GridViewConfig;

/**
 * Grid of the batch class management screens. When the in place editing of a cell completes, {@link #completeEditing}
 * is called, which screens override to commit the edit into their DTOs and mark the batch class dirty. The style of
 * each cell comes from {@link #getColStyle}, and rows of global configuration are frozen when {@link #isGlobal()}.
 * 
 * @param <T> the model of a row
 */
public class BatchClassManagementGrid<T> extends Grid<T> {

	/**
	 * @param propertyAccessModel kind of the grid, which gives its columns and editors
	 */
	public BatchClassManagementGrid(final PropertyAccessModel propertyAccessModel) {
		super(propertyAccessModel);
		// Grids without editing get no handler, so completeEditing is never called for them.
		if (null != getEditing()) {
			getEditing().addCompleteEditHandler(new CompleteEditHandler<T>() {

				@Override
				public void onCompleteEdit(final CompleteEditEvent<T> event) {
					completeEditing(event);
				}
			});
		}
		getView().setViewConfig(new GridViewConfig<T>() {

			@Override
			public String getColStyle(final T model, final ValueProvider<? super T, ?> valueProvider, final int rowIndex,
					final int colIndex) {
				// The row index is dropped: a cell's style may depend only on its row model and
				// column.
				return BatchClassManagementGrid.this.getColStyle(model, valueProvider, colIndex);
			}

			@Override
			public String getRowStyle(final T model, final int rowIndex) {
				// No row gets a style of its own.
				return "";
			}
		});
	}

	/**
	 * Style of a cell; screens override it to style a column by the value of its row.
	 * 
	 * @param model the row
	 * @param valueProvider the column
	 * @param columnIndex index of the column
	 * @return the CSS class names of the cell, never null
	 */
	protected String getColStyle(final T model, final ValueProvider<? super T, ?> valueProvider, final int columnIndex) {
		// By default every cell of a global grid is frozen; overrides must still return a non-null
		// string.
		return isGlobal() ? "freezeGlobal" : "";
	}

	/**
	 * @return true when the rows are global configuration, which a batch class may not edit
	 */
	public boolean isGlobal() {
		return false;
	}

	/**
	 * Redraws the rows from the store.
	 * 
	 * @param headerToo true to redraw the column headers as well
	 */
	public void refreshBCMGrid(final boolean headerToo) {
		getView().refresh(headerToo);
	}

	/**
	 * Called once the edited value of a cell has been recorded in the store (as an uncommitted change).
	 * 
	 * @param completeEditEvent {@link CompleteEditEvent}
	 */
	public void completeEditing(final CompleteEditEvent<T> completeEditEvent) {
		// the store holds the change; screens decide when to commit it.
	}

	/**
	 * Shows the text as tool tip of the grid while the mouse is over the given cell; no cell removes the tool tip.
	 * 
	 * @param grid the grid
	 * @param cell the hovered cell, null for none
	 * @param toolTipText the text
	 */
	public static void setToolTip(final Grid<?> grid, final Element cell, final String toolTipText) {
		if (null == cell) {
			// Passing null as the mouse leaves the cells clears the tool tip, so it does not stay
			// on other parts of the grid.
			grid.removeToolTip();
		} else {
			grid.setToolTip(toolTipText);
		}
	}

	/**
	 * Lets the handler follow the mouse moving over the grid.
	 * 
	 * @param grid the grid
	 * @param mouseMoveHandler {@link MouseMoveHandler}
	 */
	public static void addMouseHandlerOnGrid(final Grid<?> grid, final MouseMoveHandler mouseMoveHandler) {
		// The handler hears every move over the whole grid element and has to find the hovered
		// cell itself.
		grid.addDomHandler(mouseMoveHandler, MouseMoveEvent.getType());
	}
}
