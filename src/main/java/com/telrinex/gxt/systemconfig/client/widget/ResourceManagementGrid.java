/*
 * Displays a grid with one row per ResourceDTO and columns made of a role-name column followed by
 * one checkbox column for each Resource constant, so each row shows which resources a role holds.
 * Checkbox columns read and write through ResourceValueProvider, which tests membership in the
 * DTO's resource set. On a change, it adds or removes the resource on the DTO and fires a
 * ResourceUpdateEvent of type ADD or REMOVE on the SystemConfigEventBus for that role. The role
 * column is read-only in practice, because its provider ignores writes.
 */
package com.telrinex.gxt.systemconfig.client.widget;

import com.telrinex.dcma.core.common.Resource;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.GridView;
import com.telrinex.gxt.core.client.ui.widget.util.HTMLDomUtil;
import com.telrinex.gxt.core.shared.dto.ResourceDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.event.ResourceUpdateEvent;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.grid.CellSelectionModel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ResourceManagementGrid extends Grid<ResourceDTO> {

	private static final String ROLE_LABEL = "role_label";

	public ResourceManagementGrid() {
		// Rows are keyed by String.valueOf of the DTO id, so two DTOs with the same id map to the
		// same store key.
		super(CollectionUtil.createListStore(new ModelKeyProvider<ResourceDTO>() {

			@Override
			public String getKey(final ResourceDTO item) {
				return String.valueOf(item.getId());
			}
		}), getDefaultColumnModel());
		setView(new GridView<ResourceDTO>());
		// Cell selection picks single cells rather than whole rows.
		setSelectionModel(new CellSelectionModel<ResourceDTO>());
		addStyleName("gridView");
		addStyleName("resourceManagementGridView");
		// autoFill and forceFit stretch the columns to fill the grid width, so the role column's
		// 175 pixels is only its starting share, not a fixed size.
		getView().setAutoFill(true);
		getView().setForceFit(true);
		// With auto-commit, a checkbox edit is written straight into the DTO through the value
		// provider instead of staying as a pending change in a store record. So the add or remove
		// and the event fire as soon as the box changes.
		store.setAutoCommit(true);
		if(HTMLDomUtil.isMicrosoftEdge()) {
			addStyleName("resourceGridViewEdgeBrowser");
		}
	}

	/**
	 * Column order follows Resource.values(): role first, then resources in enum declaration
	 * order, each headed by the localized text of its label key.
	 */
	private static ColumnModel<ResourceDTO> getDefaultColumnModel() {
		final List<ColumnConfig<ResourceDTO, ?>> columns = new LinkedList<ColumnConfig<ResourceDTO, ?>>();
		ColumnConfig<ResourceDTO, String> roleColumn = new ColumnConfig<ResourceDTO, String>(new RoleValueProvider());
		roleColumn.setHeader(LocaleDictionary.getConstantValue(ROLE_LABEL));
		roleColumn.setResizable(true);
		roleColumn.setFixed(false);
		roleColumn.setWidth(175);
		columns.add(roleColumn);
		final com.telrinex.dcma.core.common.Resource[] resources = com.telrinex.dcma.core.common.Resource.values();
		for (com.telrinex.dcma.core.common.Resource resource : resources) {
			if (null != resource) {
				ColumnConfig<ResourceDTO, Boolean> resourceColumn = new ColumnConfig<ResourceDTO, Boolean>(new ResourceValueProvider(
						resource));
				resourceColumn.setHeader(LocaleDictionary.getConstantValue(resource.getResourcelabel()));
				resourceColumn.setCell(new CheckBoxCell());
				resourceColumn.setFixed(false);
				// Resource columns cannot be sorted. The role column keeps the grid's default
				// sortability.
				resourceColumn.setSortable(false);
				resourceColumn.setResizable(true);
				columns.add(resourceColumn);
			}
		}

		return new ColumnModel<ResourceDTO>(columns);
	}

	@Override
	protected void onResize(int width, int height) {
		super.onResize(width, height);
	}

	/**
	 * The constructor is private, so only code inside ResourceManagementGrid can create one, one
	 * per Resource column.
	 */
	public static class ResourceValueProvider implements ValueProvider<ResourceDTO, Boolean> {

		private com.telrinex.dcma.core.common.Resource resource;

		private ResourceValueProvider(final Resource resource) {
			this.resource = resource;
		}

		@Override
		public Boolean getValue(final ResourceDTO resourceDTO) {
			// Yields false for a null DTO, a null resource, a null set, or a set without the
			// resource. For example, a set of {A, B} gives true in column A and false in column C.
			boolean hasResource = false;
			if (null != resourceDTO && null != resource) {
				final Set<com.telrinex.dcma.core.common.Resource> resourceSet = resourceDTO.getResourceSet();
				if (null != resourceSet && resourceSet.contains(resource)) {
					hasResource = true;
				}
			}
			return hasResource;
		}

		@Override
		public void setValue(final ResourceDTO resourceDTO, final Boolean value) {
			if (null != resourceDTO) {
				// A null value takes the remove branch, so null counts as unchecked. An event is
				// fired on every call, even if the set already matched the value.
				if (null != value && value.booleanValue()) {
					resourceDTO.add(resource);
					SystemConfigController.SystemConfigEventBus.fireEvent(new ResourceUpdateEvent(ResourceUpdateEvent.Type.ADD, resourceDTO
							.getUserRole(), resource));
				} else {
					resourceDTO.remove(resource);
					SystemConfigController.SystemConfigEventBus.fireEvent(new ResourceUpdateEvent(ResourceUpdateEvent.Type.REMOVE,
							resourceDTO.getUserRole(), resource));
				}
			}

		}

		@Override
		public String getPath() {
			return null;
		}
	}

	/**
	 * Reads the role name for the first column.
	 */
	public static class RoleValueProvider implements ValueProvider<ResourceDTO, String> {
		@Override
		public String getValue(final ResourceDTO resourceDTO) {
			return resourceDTO.getUserRole();
		}

		@Override
		public void setValue(final ResourceDTO resourceDTO, final String value) {
			// NOT USED
		}

		@Override
		public String getPath() {
			return "RoleColumn";
		}
	}
}
