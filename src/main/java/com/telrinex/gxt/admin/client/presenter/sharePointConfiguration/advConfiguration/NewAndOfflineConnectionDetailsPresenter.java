/*
 * Backs the form for creating a new SharePoint connection or entering an offline one. It turns the
 * form's fields into an SPConnectionDTO that is kept as the controller's current connection and
 * registered with the selected batch class. The first save creates the DTO with a random
 * identifier and flags it new and online; later saves reuse that DTO from the controller. A
 * DocumentTypeChangeEvent on the controller's bus triggers a save while the view is attached and
 * valid. The list methods expose the connections already configured, excluding deleted ones.
 */
package com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.advConfiguration;

import com.telrinex.dcma.core.common.SPType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.DocumentTypeChangeEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration.NewAndOfflineConnectionDetailsView;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.SPConnectionDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NewAndOfflineConnectionDetailsPresenter extends
        BatchClassInlinePresenter<NewAndOfflineConnectionDetailsView> {

    interface CustomEventBinder extends EventBinder<NewAndOfflineConnectionDetailsPresenter> {

    }

    private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

    public NewAndOfflineConnectionDetailsPresenter(final BatchClassManagementController controller,
            final NewAndOfflineConnectionDetailsView view) {

        super(controller, view);

    }

    @Override
    public void bind() {
    }

    @Override
    public void injectEvents(EventBus eventBus) {

        // Handlers are bound to the controller's bus; the eventBus argument is not used.
        eventBinder.bindEventHandlers(this, controller.getEventBus());

    }

    @Override
    public void setBatchClassDirty(final boolean dirty) {

        controller.setBatchClassDirtyFlag(dirty);
    }

    @EventHandler
    public void handleDocumentTypeChangeEvent(final DocumentTypeChangeEvent event) {

        // Saving is skipped for a detached view or an invalid form, so the DTO keeps its earlier
        // values.
        if (view.isAttached()) {

            if (view.isValid()) {

                saveValuesInDTO(view.getSpConnectionName(), view.getUrl(), view.getUsername(), view.getPassword(),
                        view.getSpTypeString());

            }

        }

    }

    /**
     * Name, URL, username and password must all be non-empty, or the call does nothing and no DTO
     * is created. The type string is not checked here.
     */
    public void saveValuesInDTO(final String connectionName, final String url, final String username, final String password,
            final String spTypeString) {

        if (!StringUtil.isNullOrEmpty(connectionName) && !StringUtil.isNullOrEmpty(url) && !StringUtil.isNullOrEmpty(username)
                && !StringUtil.isNullOrEmpty(password)) {

            SPConnectionDTO spConnectionDTO = controller.getSpConnectionDTO();

            final BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();

            if (null != batchClassDTO) {

                if (null == spConnectionDTO) {

                    // Created only while the controller holds no connection. Because it is stored
                    // there at once, a second save with other values edits this same object
                    // instead of making another.
                    spConnectionDTO = new SPConnectionDTO();
                    spConnectionDTO.setNew(true);
                    spConnectionDTO.setOnline(true);
                    spConnectionDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
                    controller.setSpConnectionDTO(spConnectionDTO);

                }

                spConnectionDTO.setConnectionName(connectionName);
                spConnectionDTO.setConnectionUrl(url);
                spConnectionDTO.setPassword(password);
                spConnectionDTO.setUsername(username);
                spConnectionDTO.setBatchClassDTO(batchClassDTO);
                // Runs on every save, not just the first. Whether adding the same DTO again makes
                // a duplicate is up to BatchClassDTO.
                batchClassDTO.addSPConnections(spConnectionDTO);
                spConnectionDTO.setType(SPType.valueByKey(spTypeString));

            }

        }

    }

    /**
     * Names only, in the order the batch class collection gives them. The list is empty when no
     * batch class is selected.
     */
    public List<String> getListOfConfiguredSPConnections() {

        final List<String> names = new ArrayList<>();

        final BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();

        if (null != batchClassDTO) {

            final Collection<SPConnectionDTO> connections = batchClassDTO.getSPConnectionExcludeDeleted();

            for (SPConnectionDTO connection : connections) {

                names.add(connection.getConnectionName());

            }

        }
        return names;

    }

    /**
     * API to get the list of all configured SP connections in the batch class.
     * @return
     */
    public Collection<SPConnectionDTO> getListOfConfiguredSPConnectionDTOs() {

        // A batch class must be selected. Unlike the existing-connection presenter, this does not
        // filter out the connection shown in the view.
        final BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();

        return batchClassDTO.getSPConnectionExcludeDeleted();

    }

    public SPConnectionDTO getConnectionDTO() {

        return controller.getSpConnectionDTO();

    }

}
