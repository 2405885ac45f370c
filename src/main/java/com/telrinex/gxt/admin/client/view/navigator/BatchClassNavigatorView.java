package com.telrinex.gxt.admin.client.view.navigator;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.view.navigator.draw.BatchClassNavigationCreator;
import com.telrinex.gxt.admin.client.widget.BatchClassNavigationTree;
import com.telrinex.gxt.admin.client.widget.property.BatchClassNavigationNode;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.Composite;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;

/**
 * Navigation of the batch class being edited: a tree of its parts. Selecting a node that has a screen opens that screen
 * in the main layout of the controller.
 */
public class BatchClassNavigatorView extends Composite {

	private final BatchClassManagementController controller;

	private final BatchClassNavigationTree navigationTree;

	private final VerticalLayoutContainer container;

	/**
	 * @param controller {@link BatchClassManagementController} whose screens the nodes open
	 */
	public BatchClassNavigatorView(final BatchClassManagementController controller) {
		this.controller = controller;
		navigationTree = new BatchClassNavigationTree();
		navigationTree.getSelectionModel().addSelectionHandler(new SelectionHandler<BatchClassNavigationNode<?>>() {

			@Override
			public void onSelection(final SelectionEvent<BatchClassNavigationNode<?>> event) {
				openNode(event.getSelectedItem());
			}
		});
		container = new VerticalLayoutContainer();
		container.setScrollMode(com.sencha.gxt.core.client.dom.ScrollSupport.ScrollMode.AUTO);
		// The tree takes the full width. A height of -1 leaves it at its own height, so the AUTO
		// scroll mode scrolls a tall tree.
		container.add(navigationTree, new VerticalLayoutData(1, -1));
		initWidget(container);
		addStyleName("bcmNavigator");
	}

	private void openNode(final BatchClassNavigationNode<?> node) {
		// Selecting a node with no presenter changes only the selection and opens nothing.
		if (null != node && null != node.getPresenter()) {
			// The node's bound object is passed so the screen opens on that part of the batch
			// class.
			controller.showCompositePresenter(node.getPresenter(), node.getBindedObject());
		}
	}

	/**
	 * Shows the parts of the batch class.
	 * 
	 * @param batchClass {@link BatchClassDTO}
	 */
	public void loadBatchClass(final BatchClassDTO batchClass) {
		BatchClassNavigationCreator.createBatchClassTree(controller, navigationTree, batchClass);
		// the tree gets its width from the container's layout, which nothing else triggers in the navigation panel.
		container.forceLayout();
	}

	public BatchClassNavigationTree getNavigationTree() {
		return navigationTree;
	}

	/**
	 * Masks the tree while a screen must not be left (an edit in progress), or unmasks it.
	 * 
	 * @param mask boolean
	 */
	public void maskBCMTree(final boolean mask) {
		if (mask) {
			// Masking with a text blocks clicks on the tree until maskBCMTree(false) is called.
			container.mask(LocaleDictionary.getConstantValue("label_loading"));
		} else {
			container.unmask();
		}
	}
}
