/*
 * Lets the user pick several options from a popup window of check menu items and stores them in
 * the field as one semicolon-joined string. expand opens the window after a delay. Showing it
 * re-checks the items from the field text through setValues, and each toggle writes the joined
 * checked texts back through setValue. The shared successfulCollapse flag is cleared when the
 * window shows and set when it hides, so a blur does not end editing while the popup is open.
 * onBlur records the context, parent, event and updater that the check handlers and collapse reuse
 * later.
 */
package com.telrinex.gxt.core.client.ui.widget;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.TreeItem;
import com.sencha.gxt.cell.core.client.form.StringComboBoxCell;
import com.sencha.gxt.core.client.dom.XElement;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.event.BeforeCheckChangeEvent;
import com.sencha.gxt.widget.core.client.event.BeforeHideEvent;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.event.CheckChangeEvent;
import com.sencha.gxt.widget.core.client.event.ShowEvent;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.menu.CheckMenuItem;
import com.sencha.gxt.widget.core.client.menu.Menu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiSelectCustomComboBox extends SimpleComboBox<String> {

	/**
	 * Used both to join checked texts in getValue and to split the field text in setValues, so the
	 * two directions stay consistent.
	 */
	private static final String SEPARATOR = ";";

	public MultiSelectCustomComboBox(final List<String> optionsList, Map<String, String> onlyOneRequiredWithDisplayMessage) {
		super(new ComboBoxCell(optionsList, onlyOneRequiredWithDisplayMessage));
		setTriggerAction(com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction.ALL);

		// Enter ends editing of the field directly instead of waiting for a blur.
		addKeyDownHandler(new KeyDownHandler() {

			@Override
			public void onKeyDown(final KeyDownEvent event) {
				if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
					finishEditing();
				}
			}

		});
	}

	/**
	 * Replaces the usual dropdown list with a window holding a menu of check items; the value it
	 * shows always comes from the checked items, not from the value passed in.
	 */
	public static class ComboBoxCell extends StringComboBoxCell {

		/**
		 * focus does nothing, so showing the menu does not take focus from the input.
		 */
		private final Menu menu = new Menu() {

			/**
			 * Method to override the focus so that no focus is called on this menu.
			 *
			 * @see com.sencha.gxt.widget.core.client.menu.Menu#focus()
			 */
			@Override
			public void focus() {

			}
		};
		private final List<CheckMenuItem> checkMenuList = new ArrayList<CheckMenuItem>();
		/**
		 * Items whose option text was given a message form an exclusive group: checking one
		 * unchecks any other checked member and shows that member's message.
		 */
		private final Map<CheckMenuItem, String> onlyOneRequiredCheckMenuWithMessage = new HashMap<CheckMenuItem, String>();

		/**
		 * These four fields are filled in onBlur and reused by the check-change handler, the
		 * onShow handler and collapse; they stay null until the first blur.
		 */
		private ValueUpdater<String> valueUpdater;
		private NativeEvent event;
		private Cell.Context context;
		private XElement parent;

		private ValueUpdater<String> updater;

		private Window window;
		
		/**
		 * False while the popup window is showing, set by the before-show handler, and true again
		 * once the window starts hiding.
		 */
		private boolean successfulCollapse = true;

		public ComboBoxCell(final List<String> optionsList, Map<String, String> onlyOneRequiredWithDisplayMessage) {
			// The store key and the label are both the string itself, so equal strings share one
			// key.
			super(getDefaultListStore(), getDefaultLabelProvider());
			store.add("1");
			if (!CollectionUtil.isEmpty(optionsList)) {
				store.addAll(optionsList);
			}
			menu.addStyleName("multiSelectMenu");
			menu.setEnableScrolling(true);

			initializeWindow();

			// A null option list yields no menu items.
			for (final String menuText : optionsList == null ? new ArrayList<String>() : optionsList) {
				CheckMenuItem.CheckMenuItemAppearance checkMenuItenApperanceImpl = new CheckMenuItenApperanceImpl();
				final CheckMenuItem checkMenuItem = new CheckMenuItem(checkMenuItenApperanceImpl) {

					/**
					 * Overriding the focus method on this checkMenuItem so no focus is called.
					 *
					 * @see com.sencha.gxt.widget.core.client.menu.CheckMenuItem#focus()
					 */
					@Override
					public void focus() {

					}
				};
				checkMenuItem.setHTML(menuText);
				checkMenuItem.setTitle(menuText);
				checkMenuList.add(checkMenuItem);
				checkMenuItem.addCheckChangeHandler(new CheckChangeEvent.CheckChangeHandler<CheckMenuItem>() {

					@Override
					public void onCheckChange(final CheckChangeEvent<CheckMenuItem> event) {
						// setValue ignores its value argument and writes getValue(), so every
						// toggle refreshes the field text with all checked options.
						ComboBoxCell.this.setValue(context, parent, getValue());
					}
				});

				if (!CollectionUtil.isEmpty(onlyOneRequiredWithDisplayMessage)
						&& onlyOneRequiredWithDisplayMessage.keySet().contains(menuText)) {
					onlyOneRequiredCheckMenuWithMessage.put(checkMenuItem, onlyOneRequiredWithDisplayMessage.get(menuText));
				}
				menu.add(checkMenuItem);
			}
			// Must run after the loop, because it only registers handlers for items already in the
			// exclusive map.
			addBeforeValueChangeHandler();
		}

		private void addBeforeValueChangeHandler() {
			for (final CheckMenuItem checkMenuItem : onlyOneRequiredCheckMenuWithMessage.keySet()) {
				checkMenuItem.addBeforeCheckChangeHandler(new BeforeCheckChangeEvent.BeforeCheckChangeHandler<CheckMenuItem>() {

					@Override
					public void onBeforeCheckChange(BeforeCheckChangeEvent<CheckMenuItem> event) {
						// Acts only when an item is about to become checked. For example, with
						// exclusive X and Y and X checked, checking Y unchecks X and displays X's
						// message.
						if (event.getChecked().equals(com.sencha.gxt.widget.core.client.tree.Tree.CheckState.CHECKED)) {
							for (CheckMenuItem item : onlyOneRequiredCheckMenuWithMessage.keySet()) {
								if (!checkMenuItem.equals(item)) {
									if (item.isChecked()) {
										item.setChecked(false);
										Message.display(LocaleDictionary.getConstantValue("info_title"),
												onlyOneRequiredCheckMenuWithMessage.get(item));
									}
								}
							}
						}
					}
				});
			}
		}

		@Override
		protected void onFocus(Context context, XElement parent, String value, NativeEvent event, ValueUpdater<String> valueUpdater) {
			super.onFocus(context, parent, value, event, valueUpdater);
		}

		/**
		 * Joins the checked texts in menu order. For example, items A, B, C with A and C checked
		 * give "A;C", and no checked items give an empty string.
		 */
		private String getValue() {
			String value = "";
			for (CheckMenuItem item : checkMenuList) {
				if (item.isChecked()) {
					if (StringUtil.isNullOrEmpty(value)) {
						value = item.getText();
					} else {
						value = StringUtil.concatenateUsingSeperator(SEPARATOR, value, item.getText());
					}
				}
			}

			return value;
		}

		@Override
		public void expand(final Context context, final XElement parent, final ValueUpdater<String> updater, final String value) {
			// A fresh window is built on each expand, so its width follows the current cell width.
			final Timer timer = new Timer() {

				@Override
				public void run() {
					initializeWindow();

					window.setResizable(false);
					window.getElement().makePositionable();
					// Places the popup 50 px left of the input's left edge and 30 px below its
					// top.
					window.setPosition(getInputElement(parent).getAbsoluteLeft() - 50, getInputElement(parent).getAbsoluteTop() + 30);

					window.show();
					setExpanded(true);
					// Any hide, including auto-hide, returns focus to the input and lets onBlur
					// reach the superclass again.
					window.addBeforeHideHandler(new BeforeHideEvent.BeforeHideHandler() {

						@Override
						public void onBeforeHide(BeforeHideEvent event) {
							getInputElement(parent).focus();
							successfulCollapse = true;
						}
					});
				}
			};
			timer.schedule(100);
		}

		@Override
		public void collapse(Context context, XElement parent) {
			// The value is only committed when an earlier onBlur captured an updater; otherwise
			// the window just hides.
			window.hide();
			if (null != valueUpdater) {
				mimicking = false;
				super.finishEditing(parent, getValue(), event, valueUpdater);
			}
			setExpanded(false);
		}

		@Override
		public void setValue(Context context, Element parent, String value) {
			super.setValue(context, parent, getValue());
		}

		@Override
		public boolean isExpanded() {
			return super.isExpanded();
		}

		private native TreeItem setExpanded(boolean f)/*-{
			this.@com.google.gwt.user.client.ui.TreeItem::open = f;
		}-*/;

		public void initializeWindow() {
			// An empty focus keeps the shown window from moving focus away from the input.
			window = new Window() {

				/**
				 * @see com.sencha.gxt.widget.core.client.Window#focus()
				 */
				@Override
				public void focus() {
				};
			};

			window.setHeaderVisible(false);
			window.setResizable(true);
			// Starts at the cell width plus 27 px and is widened to plus 48 px once shown.
			menu.setWidth(width + 27);
			window.setWidth(width + 27);
			window.add(menu);
			window.setHeight(200);
			window.setAutoHide(true);
			window.addStyleName("multiSelectWindow");

			window.addBeforeShowHandler(new BeforeShowEvent.BeforeShowHandler() {

				@Override
				public void onBeforeShow(BeforeShowEvent event) {
					successfulCollapse = false;
				}
			});

			window.addShowHandler(new ShowEvent.ShowHandler() {

				@Override
				public void onShow(ShowEvent event) {
					int finalWidth = width + 48;
					menu.getElement().getStyle().setWidth(finalWidth, Style.Unit.PX);
					window.getElement().getStyle().setWidth(finalWidth, Style.Unit.PX);
					menu.setWidth(finalWidth);
					window.setWidth(finalWidth);
					// Falls back to lastParent when no blur has recorded a parent, then re-checks
					// the items to match the current text.
					final Object prop = (parent == null) ? lastParent : parent;
					final String text = getText((XElement) prop);
					setValues(text);
				}
			});
		}

		public void setValues(final String text) {
			// A null text unchecks every item. Sorting is required by binarySearch; for example,
			// "C;A" becomes [A, C], so items A, B, C end up checked, unchecked and checked.
			final String[] allValues = text == null ? new String[0] : text.split(SEPARATOR);
			Arrays.sort(allValues);
			for (final CheckMenuItem checkMenuItem : checkMenuList) {
				final boolean itemFound = Arrays.binarySearch(allValues, checkMenuItem.getText()) >= 0;
				// The second argument suppresses check-change events, so syncing does not fire the
				// handler that rewrites the field value.
				checkMenuItem.setChecked(itemFound, true);
			}
		}

		@Override
		protected void onBlur(Context context, XElement parent, String value, NativeEvent event, ValueUpdater<String> valueUpdater) {
			// Records the blur state even when the blur itself is withheld from the superclass
			// because the popup is open.
			this.valueUpdater = valueUpdater;
			this.event = event;
			this.context = context;
			this.parent = parent;
			if(successfulCollapse){
				super.onBlur(context, parent, value, event, valueUpdater);
			}
		}

		private static ListStore<String> getDefaultListStore() {
			return new ListStore<String>(new ModelKeyProvider<String>() {

				@Override
				public String getKey(final String item) {
					return item;
				}
			});
		}

		private static LabelProvider<String> getDefaultLabelProvider() {
			return new LabelProvider<String>() {

				@Override
				public String getLabel(final String item) {
					return item;
				}
			};
		}

		public List<CheckMenuItem> getCheckMenuList() {
			// Returns the live list, so callers' changes affect getValue and setValues.
			return checkMenuList;
		}
		
	}
}
