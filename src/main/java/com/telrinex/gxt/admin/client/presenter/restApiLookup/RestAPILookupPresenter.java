/*
 * Composes the REST API lookup screen from a grid presenter and a menu presenter, creating both
 * over the view's sub-views. Binding and validation delegate to the grid presenter. init records
 * the document type in the controller, and the grid and the global checks read it from there.
 * There is no parent or child presenter, and no events are bound at this level.
 */
package com.telrinex.gxt.admin.client.presenter.restApiLookup;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.restApiLookup.RestAPILookupView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.google.gwt.event.shared.EventBus;

/**
 * RestAPILookupPresenter - This is a composite presenter which extends BatchClassCompositePresenter and manages other presenters.
 */
public class RestAPILookupPresenter extends BatchClassCompositePresenter<RestAPILookupView, DocumentTypeDTO> {

    /**
     * Instance of RestAPILookupGridPresenter.
     */
    private final RestAPILookupGridPresenter gridPresenter;
    
    /**
     * Instance of RestAPILookupMenuPresenter.
     */
    private final RestAPILookupMenuPresenter menuPresenter;
    
    /**
     * RestAPILookupPresenter - This is a constructor.
     * 
     * @param controller BatchClassManagementController
     * @param view Object of RestAPILookupView
     */
    public RestAPILookupPresenter(final BatchClassManagementController controller, final RestAPILookupView view) {
        super(controller, view);
        // Both child presenters share this controller, so the selected document type and group set
        // by one are seen by the others.
        gridPresenter = new RestAPILookupGridPresenter(controller, view.getRestAPILookupGridView());
        menuPresenter = new RestAPILookupMenuPresenter(controller, view.getRestAPILookupMenuView());
    }

    @Override
    public void bind() {
        // Only the grid presenter is bound here; the menu presenter's bind does nothing.
        gridPresenter.bind();
    }

    @Override
    public BatchClassCompositePresenter<?, ?> getParentPresenter() {
        // This presenter has no parent or child presenter in the chain, so both return null.
        return null;
    }

    @Override
    public BatchClassCompositePresenter<?, ?> getChildPresenter() {
        return null;
    }

    @Override
    public boolean isValid() {
        // Valid exactly when the grid view validates.
        return gridPresenter.isValid();
    }

    @Override
    public void init(final DocumentTypeDTO documentType) {
    	// A null document type leaves the controller's current selection unchanged.
    	if (null != documentType) {
    		controller.setSelectedDocumentType(documentType);
        }
    }
    
    /**
     * Returns false when no group is selected or no document type is selected. Otherwise it
     * returns the document type's global flag.
     */
    public boolean isSelectedRestAPILookupGlobal() {
    	boolean global = false;
    	RestAPILookupGroupDTO selectedGroup = controller.getSelectedRestAPILookupGroupDTO();
    	if (null != selectedGroup) {
    		DocumentTypeDTO documentType = controller.getSelectedDocumentType();
    		if (null != documentType) {
    			global = documentType.isGlobal();
    		}
    	}
    	return global;
    }
    
    /**
     * Unlike isSelectedRestAPILookupGlobal, this ignores whether a group is selected.
     * RestAPILookupGridPresenter.isGlobal combines it with the batch's own global flag.
     */
    public boolean isGlobal() {
    	boolean global = false;
    		DocumentTypeDTO documentType = controller.getSelectedDocumentType();
    		if (null != documentType) {
    			global = documentType.isGlobal();
    		}
    	
    	return global;
    }
    	
    /**
     * Does nothing; event binding lives in the child presenters' own injectEvents.
     */
    @Override
    public void injectEvents(final EventBus eventBus) {
    }
}
