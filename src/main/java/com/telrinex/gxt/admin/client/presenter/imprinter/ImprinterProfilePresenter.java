/*
 * Composes the imprinter profile screen from a menu part and a configuration part, each given its
 * own presenter built on the shared controller and the matching subview. Binding, validation and
 * copying view values into the DTO are all delegated to the configuration presenter; in this class
 * the menu presenter is only constructed and handed out through its getter.
 */
package com.telrinex.gxt.admin.client.presenter.imprinter;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.imprinter.ImprinterProfileView;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.google.gwt.event.shared.EventBus;

public class ImprinterProfilePresenter extends BatchClassCompositePresenter<ImprinterProfileView, BatchClassDTO> {

	private final ImprinterProfileMenuPresenter imprinterProfileMenuPresenter;
	private final ImprinterProfileConfigurationPresenter imprinterProfileConfigurationPresenter;

	public ImprinterProfilePresenter(BatchClassManagementController controller, ImprinterProfileView view) {
		super(controller, view);
		imprinterProfileMenuPresenter = new ImprinterProfileMenuPresenter(controller, view.getImprinterProfileMenuView());
		imprinterProfileConfigurationPresenter = new ImprinterProfileConfigurationPresenter(controller,
				view.getImprinterProfileConfigView());
	}

	/**
	 * The imprinter screen uses no bottom panel, so binding collapses it; the configuration part is filled with the
	 * imprinter profile of the selected batch class.
	 */
	@Override
	public void bind() {
		controller.collapseBottomPanel();
		imprinterProfileConfigurationPresenter.bind();
	}

	@Override
	public void init(final BatchClassDTO batchClass) {

	}

	/**
	 * This presenter has no parent or child in the composite chain, so callers get null from both
	 * accessors.
	 */
	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}

	@Override
	public void injectEvents(EventBus eventBus) {

	}

	public ImprinterProfileMenuPresenter getImprinterProfileMenuPresenter() {
		return imprinterProfileMenuPresenter;
	}

	public ImprinterProfileConfigurationPresenter getImprinterProfileConfigurationPresenter() {
		return imprinterProfileConfigurationPresenter;
	}

	@Override
	public boolean isValid() {
		return imprinterProfileConfigurationPresenter.isValid();
	}
	
	/**
	 * Values are copied into the batch class's imprinter profile only when the configuration view
	 * validates, so invalid input leaves the DTO as it was.
	 */
	@Override
	public void populateDTOValues(){
		if(imprinterProfileConfigurationPresenter.isValid()){
			imprinterProfileConfigurationPresenter.populateDTOValues();
		}
	}

}
