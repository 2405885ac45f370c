package com.telrinex.gxt.systemconfig.client.presenter.resource;

import com.telrinex.dcma.core.common.Resource;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.ResourceDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.event.CenterPanelResizeEvent;
import com.telrinex.gxt.systemconfig.client.event.ResourceUpdateEvent;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.resource.ResourceManagementGridView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.ContentPanel;

import java.util.List;

/**
 * Presenter class to refresh the resource grid view and update the resources of a user role.
 * 
 */
public class ResourceManagementGridPresenter extends SystemConfigInlinePresenter<ResourceManagementGridView> {

	interface CustomEventBinder extends EventBinder<ResourceManagementGridPresenter> {
		// Since no further methods are required to be implemented
	}

	/**
	 * Specifies if resources are fetched from the server
	 */
	private boolean isResourcesFetched;

	/**
	 * CustomEventBinder instance, responsible for handling UI events.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Instantiates a new resource management grid presenter.
	 * 
	 * @param controller {@link SystemConfigController}
	 * @param view {@link ResourceManagementGridView}
	 */
	public ResourceManagementGridPresenter(SystemConfigController controller, ResourceManagementGridView view) {
		super(controller, view);
	}

	/**
	 * Fetches the resource configurations from the server, if not fetched yet, and adds them to the view.
	 * 
	 */
	@Override
	public void bind() {
		// The flag is set only when a non-empty list arrives. An empty list, a null result or a
		// failed call leaves it false, so the next bind() fetches again.
		if (!isResourcesFetched) {
			rpcService.getResourceConfigurations(new AsyncCallback<List<ResourceDTO>>() {

				@Override
				public void onSuccess(List<ResourceDTO> resources) {
					if (!CollectionUtil.isEmpty(resources)) {
						isResourcesFetched = true;
						view.add(resources);
					}
				}

				@Override
				public void onFailure(Throwable caught) {
					// The flag stays false here, so the fetch is retried on the next bind().
					DialogUtil.showMessageDialog("Error", "Error Occured while fetching Roles Information");
				}
			});
		}
	}

	/**
	 * Injects presenter listeners.
	 * 
	 * @param eventBus {@link EventBus}
	 */
	@Override
	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Handles {@link CenterPanelResizeEvent} and updates the grid size in accordance with the center panel.
	 * 
	 * @param event {@link CenterPanelResizeEvent}
	 */
	@EventHandler
	public void handleCenterPanelResizeEvent(final CenterPanelResizeEvent event) {
		if (null != event) {
			final ContentPanel resizePanel = event.getResizePanel();
			if (null != resizePanel) {
				// Sizes the grid to the panel's current offset width and height in pixels, so it
				// follows each resize of the center panel.
				view.setGridSize(resizePanel.getOffsetWidth(), resizePanel.getOffsetHeight());
			}
		}
	}

	/**
	 * Handles {@link ResourceUpdateEvent} and updates the list of resources associated with a particular user role.
	 * 
	 * @param event {@link ResourceUpdateEvent}
	 */
	@EventHandler
	public void handleResourceUpdateEvent(final ResourceUpdateEvent event) {
		// A null event or event type is ignored. Types other than ADD and REMOVE fall to the
		// default branch and do nothing.
		if (null != event) {
			final ResourceUpdateEvent.Type eventType = event.getEventType();
			if (null != eventType) {
				final String userRole = event.getUserRole();
				final Resource resource = event.getResource();
				switch (eventType) {
					case ADD:
						addResource(userRole, resource);
						break;
					case REMOVE:
						removeResource(userRole, resource);
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Adds a resource to the server.
	 * 
	 * @param userRole {@link String}
	 * @param resource {@link Resource}
	 */
	private void addResource(final String userRole, final Resource resource) {
		// A null resource or a null or empty role skips the call entirely, and the screen is never
		// masked.
		if (null != resource && !StringUtil.isNullOrEmpty(userRole)) {
			// Both callbacks unmask the screen. Any new callback path must also unmask, or the
			// screen stays masked.
			ScreenMaskUtility.maskScreen();
			rpcService.addResource(userRole, resource, new AsyncCallback<Void>() {

				@Override
				public void onFailure(Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					DialogUtil.showMessageDialog("Error", "Could not save the resource details.");
				}

				@Override
				public void onSuccess(Void result) {
					// Success only unmasks the screen; the grid is not reloaded here.
					ScreenMaskUtility.unmaskScreen();
				}
			});
		}
	}

	/**
	 * Removes a resource from the server.
	 * 
	 * @param userRole {@link String}
	 * @param resource {@link Resource}
	 */
	private void removeResource(final String userRole, final Resource resource) {
		// Same guard as addResource: nothing is sent and nothing is masked on a null resource or
		// an empty role.
		if (null != resource && !StringUtil.isNullOrEmpty(userRole)) {
			ScreenMaskUtility.maskScreen();
			rpcService.removeResource(userRole, resource, new AsyncCallback<Void>() {

				@Override
				public void onFailure(Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					DialogUtil.showMessageDialog("Error", "Could not save the resource details.");
				}

				@Override
				public void onSuccess(Void result) {
					ScreenMaskUtility.unmaskScreen();
				}
			});
		}
	}

}
