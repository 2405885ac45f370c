package com.telrinex.gxt.admin.client.presenter.kVPageProcess;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.kVPageProcess.KVPPLastPageRulesGridView;
import com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO;
import com.telrinex.gxt.core.shared.dto.KVPPLastPageRulesDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to create a Presenter which will be used to manage the events and interactions of the Last pageRules grid.
 * 
 */
public class KVPPLastPageRulesGridPresenter extends BatchClassInlinePresenter<KVPPLastPageRulesGridView> {

	/**
	 * Event Binder mapped with current presenter.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	interface CustomEventBinder extends EventBinder<KVPPLastPageRulesGridPresenter> {
	}

	/**
	 * Constructor to access the BatchClassManagementController
	 * 
	 * @param controller {@link BatchClassManagementController}
	 * @param view {@link KVPPLastPageRulesGridView}
	 */
	public KVPPLastPageRulesGridPresenter(final BatchClassManagementController controller, KVPPLastPageRulesGridView view) {
		super(controller, view);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telrinex.gxt.admin.client.presenter.Presenter#bind()
	 */
	@Override
	public void bind() {
		// The grid is loaded only when a classification is selected; otherwise bind does nothing.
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
		// The eventBus argument is not used; the controller's bus receives the handlers.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * Returns a new list, empty when no classification is selected or it holds no last-page rules,
	 * so callers never get null.
	 */
	public List<KVPPLastPageRulesDTO> getKVPPLastPageRules() {
		List<KVPPLastPageRulesDTO> ruleDTOs= new ArrayList<KVPPLastPageRulesDTO>();
		KVPPClassificationDTO classificationDTO = controller.getSelectedKVPPClassificationDTO();
		if (classificationDTO != null) {
			List<KVPPLastPageRulesDTO> lastPageRules = classificationDTO.getKvppLastPageRulesDTOs();
			if (!CollectionUtil.isEmpty(lastPageRules)) {
				ruleDTOs.addAll(lastPageRules);
			}
		}
		return ruleDTOs; 
	}

	/**
	 * Validity is only the view's own grid validation.
	 */
	public boolean isValid() {
		return view.isGridValidated();
	}

	/**
	 * Any edit to a last-page rule marks the whole batch class dirty.
	 */
	public void setBatchClassDirtyOnChange() {
		controller.setBatchClassDirtyFlag(true);
	}

}
