/*
 * Combines the imprinter profile menu and configuration presenters for the selected batch class.
 * Both child presenters are built in the constructor around sub-views of the same view and share
 * the controller. Binding only collapses the bottom panel. Validation and saving are delegated to
 * the configuration presenter.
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
		imprinterProfileConfigurationPresenter = new ImprinterProfileConfigurationPresenter(controller, view.getImprinterProfileConfigView());
	}

	@Override
	public void init(BatchClassDTO selectionParameter) {
	}

	@Override
	public void bind() {
		((BatchClassManagementController) controller).collapseBottomPanel();
	}

	/**
	 * Returning null marks this presenter as standing alone, with nothing above it to navigate to.
	 */
	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		// no parent presenter should be fetched
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		// no child presenter should be fetched.
		return null;
	}


	public void injectEvents(EventBus eventBus) {
	}

	public ImprinterProfileMenuPresenter getImprinterProfileMenuPresenter() {
		return imprinterProfileMenuPresenter;
	}

	public ImprinterProfileConfigurationPresenter getImprinterProfileConfigurationPresenter() {
		return imprinterProfileConfigurationPresenter;
	}

	public boolean isValid() {
		return imprinterProfileConfigurationPresenter.isValid();
	}

	public void populateDTOValues() {
		// When the configuration is invalid, nothing is written, so the profile keeps its earlier
		// values.
		if (imprinterProfileConfigurationPresenter.isValid())
			imprinterProfileConfigurationPresenter.populateDTOValues();
	}
}
