package com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController.BatchClassManagementEventBus;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AdvKVChangeBottomPanelEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVPPNavigateToKeyEvent;
import com.telrinex.gxt.admin.client.event.ReloadAdvKVPPGridEvent;
import com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessGridView;
import com.telrinex.gxt.core.client.util.EventUtil;
import com.telrinex.gxt.core.shared.dto.OutputDataCarrierDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.math.BigInteger;
import java.util.Collections;

/**
 * Presenter of the result grid of the advanced KV page process screen: shows the keys found by a test and scrolls the page
 * image to the key selected.
 */
public class AdvancedKVPageProcessGridPresenter extends AdvancedKVPageProcessInlinePresenter<AdvancedKVPageProcessGridView> {

	interface CustomEventBinder extends EventBinder<AdvancedKVPageProcessGridPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public AdvancedKVPageProcessGridPresenter(final BatchClassManagementController controller, final AdvancedKVPageProcessGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// filled by the results of a test.
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	@EventHandler
	public void reloadGrid(final ReloadAdvKVPPGridEvent event) {
		// A null event leaves the grid as it is.
		if (null != event) {
			view.setDataAndReloadGrid(event.getOutputDtos());
		}
	}

	@EventHandler
	public void changeBottomsPanel(final AdvKVChangeBottomPanelEvent event) {
		// a new test empties the grid first.
		if (view.isAttached() && Boolean.TRUE.equals(event.getReloadGrid())) {
			// Empties the grid only when the view is attached and the flag is TRUE. A null flag
			// counts as false.
			view.setDataAndReloadGrid(Collections.<OutputDataCarrierDTO> emptyList());
		}
	}

	/**
	 * Scrolls the page image to the key of the selected row.
	 * 
	 * @param cellSelectedEvent selection of the grid
	 */
	public void scrollImageToSelectedKey(final CellSelectionChangedEvent<OutputDataCarrierDTO> cellSelectedEvent) {
		// A selection that yields no model, such as a deselection, does nothing.
		final OutputDataCarrierDTO output = EventUtil.<OutputDataCarrierDTO> getSelectedModel(cellSelectedEvent);
		if (null != output) {
			final Coordinates coordinates = toCoordinates(output.getKeyCoordinates());
			if (null != coordinates) {
				BatchClassManagementEventBus.fireEvent(new AdvancedKVPPNavigateToKeyEvent(coordinates));
			}
		}
	}

	/**
	 * @param text coordinates as text, the first four numbers being x0, y0, x1 and y1
	 * @return the coordinates, null when the text holds fewer than four numbers
	 */
	private static Coordinates toCoordinates(final String text) {
		Coordinates coordinates = null;
		if (null != text) {
			// Splits on runs of non-digits. "bbox 10 20 110 40" gives "", "10", "20", "110", "40";
			// the leading empty part comes from the text starting with a separator. Minus signs
			// and decimal points are separators too, so "-5" reads as 5 and "1.5" as 1 and 5.
			final String[] parts = text.trim().split("[^0-9]+");
			final BigInteger[] values = new BigInteger[4];
			int count = 0;
			// Reading stops after four numbers, and any later ones are ignored.
			for (int index = 0; index < parts.length && count < values.length; index++) {
				if (!parts[index].isEmpty()) {
					// BigInteger takes digit runs of any length without overflow.
					values[count++] = new BigInteger(parts[index]);
				}
			}
			// With fewer than four numbers the result is null, and no navigation event is fired.
			if (count == values.length) {
				coordinates = new Coordinates();
				coordinates.setX0(values[0]);
				coordinates.setY0(values[1]);
				coordinates.setX1(values[2]);
				coordinates.setY1(values[3]);
			}
		}
		return coordinates;
	}
}
