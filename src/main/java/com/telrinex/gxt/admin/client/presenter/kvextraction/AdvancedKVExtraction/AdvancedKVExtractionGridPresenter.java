/*
 * Presenter for the result grid of the advanced key-value extraction screen. It passes result
 * lists to the view and uses prepareViewForExtractionType to switch the view between the key-value
 * grid and the cross-section table. When a cell is selected, it asks the image view presenter,
 * reached through the controller, to scroll to that row's coordinates. injectEvents wires
 * changeBottomsPanel to the bus so the grid can be emptied on request.
 */
package com.telrinex.gxt.admin.client.presenter.kvextraction.AdvancedKVExtraction;

import com.telrinex.dcma.core.common.ExtractionType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AdvKVChangeBottomPanelEvent;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.AdvanvcedKVExtractionGridView;
import com.telrinex.gxt.core.client.util.EventUtil;
import com.telrinex.gxt.core.shared.dto.IntersectionPointDTO;
import com.telrinex.gxt.core.shared.dto.OutputDataCarrierDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.Collections;
import java.util.List;

public class AdvancedKVExtractionGridPresenter extends AdvancedKVExtractionInlinePresenter<AdvanvcedKVExtractionGridView> {

	/**
	 * Created by GWT.create; nothing reaches changeBottomsPanel until injectEvents binds this
	 * binder to a bus.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * The Interface CustomEventBinder.
	 */
	interface CustomEventBinder extends EventBinder<AdvancedKVExtractionGridPresenter> {
	}

	public AdvancedKVExtractionGridPresenter(final BatchClassManagementController controller, final AdvanvcedKVExtractionGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}
	
	/**
	 * The view stores the list and redraws the key-value grid, so an empty list leaves the grid
	 * empty, as changeBottomsPanel does.
	 */
	public void reloadGrid(final List<OutputDataCarrierDTO> outputDataCarrierList) {
		this.view.setDataAndReloadGrid(outputDataCarrierList);
	}
	
	public void reloadGridForParagraphExtraction(final List<OutputDataCarrierDTO> outputDataCarrierList) {
		this.view.setDataAndReloadGridForParagraphExtraction(outputDataCarrierList);
	}
	
	public void reloadGridForCSExtraction(final List<IntersectionPointDTO> outputDataCarrierList) {
		this.view.setDataAndReloadGridForCSExtraction(outputDataCarrierList);
	}
	
	/**
	 * A null event, or an event with no selected model, does nothing; otherwise the image scrolls
	 * to the row's key coordinates.
	 */
	public void scrollImageToSelectedKey(final CellSelectionChangedEvent<OutputDataCarrierDTO> cellSelectedEvent) {
		if (null != cellSelectedEvent) {
			final OutputDataCarrierDTO outputDataCarrier = EventUtil.<OutputDataCarrierDTO> getSelectedModel(cellSelectedEvent);
			if (outputDataCarrier != null) {
				this.controller.getAdvKvExtractionPresenter().getAdvKvImageViewPresenter().scrollImageToSelectedKey(outputDataCarrier.getKeyCoordinates());
			}
		}
	}
	
	public void scrollImageToSelectedIntersection(final CellSelectionChangedEvent<IntersectionPointDTO> cellSelectedEvent) {
		if (null != cellSelectedEvent) {
			final IntersectionPointDTO intersection = EventUtil.<IntersectionPointDTO> getSelectedModel(cellSelectedEvent);
			if (intersection != null) {
				// Cross-section rows scroll to their value coordinates, through the same image
				// method used for keys.
				this.controller.getAdvKvExtractionPresenter().getAdvKvImageViewPresenter().scrollImageToSelectedKey(intersection.getValueCoordinates());
			}
		}
	}
	
	public void selectFirstRow() {
		this.view.getOutputDataGrid().selectGridCell(0, 0);
	}
	
	/**
	 * The cross-section table is a separate grid from the key-value one, so call the method that
	 * matches the layout set by prepareViewForExtractionType.
	 */
	public void selectFirstRowForCSExtraction() {		
		this.view.getCrossSectionDataGrid().selectGridCell(0, 0);
	}
	
	@EventHandler
	public void changeBottomsPanel(final AdvKVChangeBottomPanelEvent event) {
		// Acts only while the view is attached and the event asks for a reload, and then clears
		// the grid instead of refilling it.
		if (view.isAttached() && event.getReloadGrid()) {
			Boolean reloadRequested = event.getReloadGrid();
			if(null != reloadRequested && reloadRequested) {
				this.reloadGrid(Collections.EMPTY_LIST);
			}
		}
	}
	
	public void prepareViewForExtractionType(final ExtractionType extractionType) {
		
		// Cross-section extraction swaps the key-value grid for the cross-section table; every
		// other type removes the table and adds the key-value grid, passing the type on to the
		// view.
		switch (extractionType) {
		case CROSS_SECTION_EXTRACTION:
			view.removeKvGrid();
			view.addCrossSectionTable();
			break;

		default:
			view.removeCrossSectionTable();
			view.addKvGrid(extractionType);
		}
	}
}
