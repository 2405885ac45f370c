package com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddSharePointConnectionDetailsViewEvent;
import com.telrinex.gxt.admin.client.event.SPUpdateIndexFieldEvent;
import com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.advConfiguration.SharePointConfigurationPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

/**
 * This class serves as a container view for SP connection details view , SP export details view and Metadata mapping view.
 * */
public class SharePointConfigurationView extends BatchClassInlineView<SharePointConfigurationPresenter> {

	interface Binder extends UiBinder<Widget, SharePointConfigurationView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	/** The parent view container. */
	@UiField
	protected VerticalLayoutContainer parentContainer;

	/** The view container for dependent panels. */
	@UiField
	protected VerticalLayoutContainer dependentViewsPanel;

	/**
	 * This view is always present from the UiBinder layout. All other child views are added to and
	 * removed from dependentViewsPanel.
	 */
	@UiField
	protected SharePointConnectionAndDocumentTypeView connectionAndDocumentTypeView;

	/** The view containing SP connection details. */
	private ExistingConnectionDetailsView existingConnectionDetailsView;

	/**
	 * If both connection views are attached, the validity check uses the existing-connection view
	 * and ignores this one.
	 */
	private NewAndOfflineConnectionDetailsView newAndOfflineConnectionDetailsView;

	/** The view containing SP export details. */
	private SharePointExportDetailsView exportDetailsView;

	/** The view containing SP metadata mapping. */
	private SharePointMappingDetailsView spMappingDetailsView;

	public SharePointConfigurationView() {
		initWidget(binder.createAndBindUi(this));
		initialiseChildViews();
		initialiseConfigurationItems();
	}

	/**
	 * Child views are created once and reused across attach and detach. That is why the add
	 * methods clear them before showing them.
	 */
	private void initialiseChildViews() {
		existingConnectionDetailsView = new ExistingConnectionDetailsView();
		newAndOfflineConnectionDetailsView = new NewAndOfflineConnectionDetailsView();
		exportDetailsView = new SharePointExportDetailsView();
		spMappingDetailsView = new SharePointMappingDetailsView();
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// On each load the document names are reloaded, the radio button and check box are
		// disabled, and the selection is cleared.
		connectionAndDocumentTypeView.addDocumentNameToStore();
		connectionAndDocumentTypeView.enableDisableRadioButtonAndCheckBox(false);
		connectionAndDocumentTypeView.clear();
		// Called directly so the new/offline view's uniqueness lists are refreshed even when that
		// view is not attached.
		newAndOfflineConnectionDetailsView.onLoad();
	}

	/**
	 * Method to initialise configuration items.
	 */
	private void initialiseConfigurationItems() {
		parentContainer.setScrollMode(ScrollSupport.ScrollMode.AUTOY);
	}

	/**
	 * Method to clear the SP connection details view.
	 */
	public void clearConnectionDetailsView() {
		// Only attached views are cleared here. Detached ones are cleared again when
		// addConnectionDetailsView re-adds them.
		if (newAndOfflineConnectionDetailsView.isAttached()) {
			newAndOfflineConnectionDetailsView.clearView();
			newAndOfflineConnectionDetailsView.markValid();
		}
		if (existingConnectionDetailsView.isAttached()) {
			existingConnectionDetailsView.clearView();
			existingConnectionDetailsView.markValid();
		}
	}

	public void removeConnectionDetailsViewFromParent() {
		if (newAndOfflineConnectionDetailsView.isAttached()) {
			dependentViewsPanel.remove(newAndOfflineConnectionDetailsView);
		}
		if (existingConnectionDetailsView.isAttached()) {
			dependentViewsPanel.remove(existingConnectionDetailsView);
		}
	}

	/**
	 * The two checks are independent, and any other connection type adds nothing. For an existing
	 * connection, the modified flag is reset, then the view is cleared and refilled through
	 * setValues().
	 */
	public void addConnectionDetailsView(AddSharePointConnectionDetailsViewEvent.ConnectionType connectionType) {
		if (connectionType.equals(AddSharePointConnectionDetailsViewEvent.ConnectionType.EXISTING)) {
			dependentViewsPanel.add(existingConnectionDetailsView);
			existingConnectionDetailsView.setConnectionModified(false);
			existingConnectionDetailsView.clearView();
			existingConnectionDetailsView.setValues();
			existingConnectionDetailsView.setVisible(true);
		}
		if (connectionType.equals(AddSharePointConnectionDetailsViewEvent.ConnectionType.NEW_OR_OFFLINE)) {
			dependentViewsPanel.add(newAndOfflineConnectionDetailsView);
			newAndOfflineConnectionDetailsView.clearView();
			newAndOfflineConnectionDetailsView.setVisible(true);
		}
	}

	/**
	 * @return the spMappingDetailsView
	 */
	public SharePointMappingDetailsView getSpMappingDetailsView() {
		return spMappingDetailsView;
	}

	/**
	 * @return the existingConnectionDetailsView
	 */
	public ExistingConnectionDetailsView getExistingConnectionDetailsView() {
		return existingConnectionDetailsView;
	}

	/**
	 * @return the newAndOfflineConnectionDetailsView
	 */
	public NewAndOfflineConnectionDetailsView getNewAndOfflineConnectionDetailsView() {
		return newAndOfflineConnectionDetailsView;
	}

	/**
	 * @return the exportDetailsView
	 */
	public SharePointExportDetailsView getExportDetailsView() {
		return exportDetailsView;
	}

	public SharePointConnectionAndDocumentTypeView getConnectionAndDocumentTypeView() {
		return connectionAndDocumentTypeView;
	}

	public boolean isExportConfigViewAttached() {
		return exportDetailsView.isAttached();
	}

	/**
	 * Method to clear SP export details view.
	 */
	public void clearExportConfigView() {
		exportDetailsView.clear();
	}

	/**
	 * Method to attach SP export details view to the parent.
	 */
	public void attachExportConfigView() {
		// The view is cleared and given defaults before it is added to the panel.
		exportDetailsView.clear();
		exportDetailsView.setDefaultValue();
		dependentViewsPanel.add(exportDetailsView);
		exportDetailsView.setVisible(true);
	}

	/**
	 * Method to remove SP export details view from the parent.
	 */
	public void removeExportConfigView() {
		if (exportDetailsView.isAttached()) {
			dependentViewsPanel.remove(exportDetailsView);
		}
	}

	public boolean isMetadataViewAttached() {
		return spMappingDetailsView.isAttached();
	}

	public void attachSPMetadataMappingView() {
		dependentViewsPanel.add(spMappingDetailsView);
		// Adding the mapping view fires SPUpdateIndexFieldEvent with the current document type
		// name, then validates the mapping view.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SPUpdateIndexFieldEvent(connectionAndDocumentTypeView
						.getDocTypeName()));
		spMappingDetailsView.validate();
	}

	/**
	 * Method to clear the SP metadata mappings view.
	 */
	public void clearMappingView() {
		spMappingDetailsView.clear();
	}

	/**
	 * Method to remove SP Mapping view from the parent.
	 */
	public void removeMappingView() {
		if (spMappingDetailsView.isAttached()) {
			dependentViewsPanel.remove(spMappingDetailsView);
		}
	}

	/**
	 * Method to clear all the SP configuration views.
	 */
	public void clearAllViews() {
		clearConnectionDetailsView();
		clearExportConfigView();
		clearMappingView();
	}

	/**
	 * Method to remove all the dependent views.
	 */
	public void removeDependentViews() {
		// This removes every dependent view, connection views included, without the attachment
		// checks the single remove methods use.
		dependentViewsPanel.clear();
	}

	/**
	 * Method to validate the view.
	 */
	public void validate() {
		connectionAndDocumentTypeView.validate();
	}

	/**
	 * Method to verify if the view is valid.
	 * 
	 * @return true if all mandatory views are attached and valid
	 */
	public boolean isValid() {
		return isAllMandatoryViewsAttachedAndValid();
	}

	/**
	 * Returns false unless the connection-and-document-type view, one of the two connection views
	 * and the export view are all attached. The existing-connection view takes precedence over the
	 * new/offline one. The mapping view is only consulted when attached.
	 */
	private boolean isAllMandatoryViewsAttachedAndValid() {
		boolean valid;
		if (connectionAndDocumentTypeView.isAttached()
						&& (existingConnectionDetailsView.isAttached() || newAndOfflineConnectionDetailsView.isAttached())
						&& exportDetailsView.isAttached()) {
			valid = connectionAndDocumentTypeView.isValid() && exportDetailsView.isValid();
			if (existingConnectionDetailsView.isAttached()) {
				valid = valid && existingConnectionDetailsView.isValid();
			} else {
				valid = valid && newAndOfflineConnectionDetailsView.isValid();
			}
			if (spMappingDetailsView.isAttached()) {
				final boolean mappingValid = spMappingDetailsView.isValid();
				valid = valid && mappingValid;
			}
		} else {
			valid = false;
		}
		return valid;
	}

	/**
	 * Only the existing-connection view can report a modification. With it detached, the result is
	 * always false.
	 */
	public boolean isConnectionModified() {
		boolean modified = false;
		if (existingConnectionDetailsView.isAttached()) {
			modified = existingConnectionDetailsView.isConnectionModified();
		}
		return modified;
	}

	/**
	 * Method to set values from DTO for the dependent views.
	 * */
	public void setValuesFromDTO() {
		// The new/offline connection view is not refilled here. Only attached views among the rest
		// are updated.
		connectionAndDocumentTypeView.setValuesFromDTO();
		if (existingConnectionDetailsView.isAttached()) {
			existingConnectionDetailsView.setValuesFromDTO();
		}
		if (exportDetailsView.isAttached()) {
			exportDetailsView.setValuesFromDTO();
		}
		if (spMappingDetailsView.isAttached()) {
			spMappingDetailsView.setValuesFromDTO();
		}

	}

	/**
	 * Method to validate all the attached dependent views.
	 * */
	public void validateAllViews() {
		// Only attached dependent views are validated. The connection-and-document-type view is
		// always validated.
		connectionAndDocumentTypeView.validate();
		if (existingConnectionDetailsView.isAttached()) {
			existingConnectionDetailsView.validate();
		}

		if (newAndOfflineConnectionDetailsView.isAttached()) {
			newAndOfflineConnectionDetailsView.validate();
		}

		if (exportDetailsView.isAttached()) {
			exportDetailsView.validate();
		}
		if (spMappingDetailsView.isAttached()) {
			spMappingDetailsView.validate();
		}
	}

	public void addDependentViews() {
		// Default layout: the existing-connection view with its stores filled, then the export
		// view. The mapping view is added only when the presenter reports a mapping configured.
		existingConnectionDetailsView.setConnectionListStore();
		existingConnectionDetailsView.setSpTypeComboBoxValues();
		dependentViewsPanel.add(existingConnectionDetailsView);
		dependentViewsPanel.add(exportDetailsView);
		if (presenter.isMetadataMappingConfigured()) {
			dependentViewsPanel.add(spMappingDetailsView);
		}
	}
}
