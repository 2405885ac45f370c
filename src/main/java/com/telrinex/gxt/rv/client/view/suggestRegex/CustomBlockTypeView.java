/*
 * Builds an editable list of block element types: a header row with an add label and two error
 * labels, above a horizontally scrolling panel of rows. Each row is a list box of type names plus
 * a close button. Every list box is recorded in customBlockTypeFields, and closing a row removes
 * it from that collection and from the screen, keeping the two in step. Validation and
 * getSelectedComposite read only that collection. The add label builds new rows from the same
 * typeOptions list passed to the constructor.
 */
package com.telrinex.gxt.rv.client.view.suggestRegex;

import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.rv.client.constant.locale.LocaleConstant;
import com.telrinex.gxt.rv.client.constant.locale.LocaleMessage;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.VerticalPanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CustomBlockTypeView extends VerticalPanel {

	protected Label errorMessageLabel;

	protected Label removeErrorLabel;

	/**
	 * List boxes of the rows now shown, in creation order. Because it is an ArrayList,
	 * getSelectedComposite joins values in the order the rows were added, leaving out closed rows.
	 */
	protected Collection<ListBox> customBlockTypeFields;

	ScrollPanel elementTypesScrollPanel;

	public CustomBlockTypeView(final List<String> elementTypes, final List<String> typeOptions) {
		initView(elementTypes, typeOptions);
	}

	public void initView(final List<String> elementTypes, final List<String> typeOptions) {
		// The list is created before the panel is built because buildBlockElementPanel adds each
		// initial list box to it. setStyles runs last because it styles labels that are created
		// during the build.
		customBlockTypeFields = new ArrayList<ListBox>();
		addBlockElementTypesPanel(elementTypes, typeOptions);
		setStyles();
	}

	private void addBlockElementTypesPanel(List<String> elementTypes, final List<String> typeOptions) {
		Panel operationsPanel = new HorizontalPanel();
		operationsPanel.addStyleName("customBlockOperationsPanelStyle");

		removeErrorLabel = new Label();
		errorMessageLabel = new Label();
		errorMessageLabel.setText("");
		WidgetUtil.setID(removeErrorLabel, "removeErrorLabel");
		WidgetUtil.setID(errorMessageLabel, "errorMessageLabel");
		addErrorLabelClickHandler();

		final Label addLabel = new Label();
		addLabel.setTitle(LocaleConstant.ADD_CUSTOM_BLOCK_TYPE);
		addLabel.addStyleName("addTagLabel");
		addLabel.addStyleName("cursorPointerStyle");
		addLabel.addStyleName("addBlockStyle");

		final Panel typesPanel = new FlowPanel();
		typesPanel.addStyleName("blockHorizontalFlowPanelStyle");
		elementTypesScrollPanel = new ScrollPanel(typesPanel);
		elementTypesScrollPanel.addStyleName("blockHorizontalScrollPanelStyle");

		addLabel.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// With no options, a click adds nothing. Otherwise the new row starts on the first
				// option, and the scroll panel title, which isCustomBlockElementTypesValid fills
				// with error text, is cleared.
				if (!CollectionUtil.isEmpty(typeOptions)) {
					elementTypesScrollPanel.setTitle("");
					typesPanel.add(buildBlockElementPanel(typeOptions.get(0), typeOptions));
					removeValidationErrorMessage();
				}
			}
		});

		// Add existing custom Block element types to buildBlockElementPanel
		if (!CollectionUtil.isEmpty(elementTypes)) {
			for (String elementType : elementTypes) {
				typesPanel.add(buildBlockElementPanel(elementType, typeOptions));
			}
		}

		operationsPanel.add(addLabel);
		operationsPanel.add(removeErrorLabel);
		operationsPanel.add(errorMessageLabel);
		add(operationsPanel);
		add(elementTypesScrollPanel);
	}

	private void setStyles() {
		removeErrorLabel.addStyleName("removeBlockErrorButtonStyle");
		removeErrorLabel.addStyleName("cursorPointerStyle");
		errorMessageLabel.addStyleName("removeBlockErrorButtonLabelStyle");

		addStyleName("customBlockTypePanelStyle");
	}

	private void addErrorLabelClickHandler() {
		removeErrorLabel.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				removeValidationErrorMessage();
			}
		});
	}

	protected void removeValidationErrorMessage() {
		removeErrorLabel.removeStyleName("removeErrorButtonStyle");
		errorMessageLabel.setText("");
	}

	protected void setValidationErrorMessage() {
		removeErrorLabel.addStyleName("removeErrorButtonStyle");
		errorMessageLabel.setText(LocaleMessage.ADD_ATLEAST_ONE_FIELD);
	}

	/**
	 * The given type becomes the first item and is selected. The remaining options follow with
	 * duplicates, the given type itself and the Type.ALL name removed; they come from a HashSet,
	 * so their order is not fixed. For example, type NUMBER with options DATE, NUMBER and ALL
	 * gives NUMBER then DATE. A null or empty type leaves no item preselected by this code.
	 */
	protected Panel buildBlockElementPanel(final String elementType, final Collection<String> typeOptions) {
		final Panel blockPanel = new HorizontalPanel();

		final ListBox typeBox = new ListBox();
		customBlockTypeFields.add(typeBox);

		if (!StringUtil.isNullOrEmpty(elementType)) {
			typeBox.addItem(elementType);
			typeBox.setSelectedIndex(0);
		}

		if (!CollectionUtil.isEmpty(typeOptions)) {
			final Set<String> options = new HashSet<String>();
			options.addAll(typeOptions);
			options.remove(elementType);
			options.remove(Type.ALL.name());
			if (!CollectionUtil.isEmpty(options)) {
				for (String option : options) {
					typeBox.addItem(option);
				}
			}
		}
		typeBox.addStyleName("blockTypeBoxStyle");

		final Button closeButton = new Button();
		closeButton.addStyleName("closeBlockButton");
		closeButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// The box is dropped from the collection as well as the screen, so a closed row is
				// left out of validation and the composite.
				customBlockTypeFields.remove(typeBox);
				blockPanel.removeFromParent();
			}
		});

		blockPanel.add(typeBox);
		blockPanel.add(closeButton);

		blockPanel.addStyleName("blockTypePanelStyle");

		return blockPanel;
	}

	public boolean isCustomBlockFieldsValid() {
		return isCustomBlockElementTypesValid();
	}

	/**
	 * Returns true only while at least one row exists. Otherwise the scroll panel gets the invalid
	 * style and the error text as its title, and the result is false.
	 */
	public boolean isCustomBlockElementTypesValid() {
		boolean valid = false;
		if (!CollectionUtil.isEmpty(customBlockTypeFields)) {
			valid = true;
		} else {
			elementTypesScrollPanel.addStyleName("invalidScroll");
			elementTypesScrollPanel.setTitle(LocaleMessage.ADD_ATLEAST_ONE_FIELD);
		}

		return valid;
	}

	/**
	 * Joins each row's selected value with a pipe: rows DATE and NUMBER give DATE|NUMBER, and no
	 * rows give an empty string. The do-while is reached only after the non-empty check, so the
	 * first next() always has an element.
	 */
	public String getSelectedComposite() {
		StringBuilder composite = new StringBuilder("");
		if (!CollectionUtil.isEmpty(customBlockTypeFields)) {
			final Iterator<ListBox> iterator = customBlockTypeFields.iterator();
			do {
				composite = composite.append(iterator.next().getSelectedValue());
				if (iterator.hasNext())
					composite = composite.append("|");
			} while (iterator.hasNext());
		}
		return composite.toString();
	}
}
