package com.telrinex.gxt.admin.client.presenter.kVPageProcess;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.kVPageProcess.KVPPFirstPageRulesGridView;
import com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO;
import com.telrinex.gxt.core.shared.dto.KVPPFirstPageRulesDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to create a Presenter which will be used to manage the events and interactions of the First pageRules grid.
 * 
 */
public class KVPPFirstPageRulesGridPresenter extends BatchClassInlinePresenter<KVPPFirstPageRulesGridView> {

	/**
	 * Event Binder mapped with current presenter.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	interface CustomEventBinder extends EventBinder<KVPPFirstPageRulesGridPresenter> {
	}

	/**
	 * Constructor to access the BatchClassManagementController
	 * 
	 * @param controller {@link BatchClassManagementController}
	 * @param view {@link KVPPFirstPageRulesGridView}
	 */
	public KVPPFirstPageRulesGridPresenter(final BatchClassManagementController controller, KVPPFirstPageRulesGridView view) {
		super(controller, view);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telrinex.gxt.admin.client.presenter.Presenter#bind()
	 */
	@Override
	public void bind() {
		// The grid is loaded only when a classification is selected; with none selected, bind
		// leaves the view untouched.
		if (null != controller.getSelectedKVPPClassificationDTO()) {
			view.loadGrid();
		}

	}

	/**
	 * Injection of application level events.
	 * 
	 * @param eventBus HandlerManager EventBus
	 */
	public void injectEvents(final EventBus eventBus) {
		// The eventBus argument is not used; handlers are always bound to the controller's event
		// bus.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * Requires a selected classification. Returns a new list, so callers can change it without
	 * altering the classification's own rule list.
	 */
	public List<KVPPFirstPageRulesDTO> getKVPPFirstPageRuleDTOs() {
		List<KVPPFirstPageRulesDTO> ruleDTOs = new ArrayList<KVPPFirstPageRulesDTO>();
		KVPPClassificationDTO classificationDTO = controller.getSelectedKVPPClassificationDTO();
		if (!CollectionUtil.isEmpty(classificationDTO.getKvppFirstPageRulesDTOs())) {
			ruleDTOs.addAll(classificationDTO.getKvppFirstPageRulesDTOs());
		}
		return ruleDTOs;
	}

	/**
	 * This method is used to check if the grid data edited by the user is valid or not.
	 * 
	 * @return true if the data is valid, false otherwise.
	 */
	public boolean isValid() {
		return view.isGridValidated();
	}

	/**
	 * Any edit to a first-page rule marks the whole batch class dirty.
	 */
	public void setBatchClassDirtyOnChange() {
		controller.setBatchClassDirtyFlag(true);
	}

}
