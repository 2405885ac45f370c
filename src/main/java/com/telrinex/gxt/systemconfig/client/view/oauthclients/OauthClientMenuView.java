/*
 * Builds the OAuth client toolbar: four localized menu items for adding, applying, deleting and
 * downloading credentials. Each item forwards its click to the matching presenter method. The
 * items are created in code, added to the bound menu bar, given their commands and then given ids,
 * in that order. onOuathClientDirty then switches the apply item between a dirty look with a save
 * tooltip and its plain state.
 */
package com.telrinex.gxt.systemconfig.client.view.oauthclients;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuBar;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.systemconfig.client.presenter.oauthclients.OauthClientMenuPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

public class OauthClientMenuView extends SystemConfigInlineView<OauthClientMenuPresenter> {

  private static final Binder binder = GWT.create(Binder.class);

  @UiField
  protected VerticalPanel oauthClientMenuBarPanel;

  @UiField
  protected CustomMenuBar oauthClientMenuBar;

  protected CustomMenuItem addButtonMenuItem;

  protected CustomMenuItem applyButtonMenuItem;

  protected CustomMenuItem deleteButtonMenuItem;

  protected CustomMenuItem downloadClientCredentialsButtonMenuItem;

  public OauthClientMenuView() {
    initWidget(binder.createAndBindUi(this));
    // The items must exist before addItem, the command setup and setWidgetIds, since each of those
    // would hit null otherwise. The order of the addItem calls sets the order of the items in the
    // bar.
    intializeMenuItems();
    oauthClientMenuBar.addItem(addButtonMenuItem);
    oauthClientMenuBar.addItem(applyButtonMenuItem);
    oauthClientMenuBar.addItem(deleteButtonMenuItem);
    oauthClientMenuBar.addItem(downloadClientCredentialsButtonMenuItem);
    intializeSelectionHandlers();
    oauthClientMenuBarPanel.addStyleName("menuBarCSS");
    setWidgetIds();
    // With hover focus off, moving the pointer over the bar does not move focus onto an item.
    oauthClientMenuBar.setFocusOnHoverEnabled(false);
    oauthClientMenuBarPanel.addStyleName("menuBarPanelApplicationKey");
    oauthClientMenuBar.addStyleName("menuBarApplicationKey");
  }

  private void intializeMenuItems() {
    // Each caption is the dictionary value for its key, returned unchanged from asString as the
    // item's HTML.
    addButtonMenuItem = new CustomMenuItem(new SafeHtml() {

      public String asString() {
        return LocaleDictionary.getConstantValue("add");
      }
    });

    applyButtonMenuItem = new CustomMenuItem(new SafeHtml() {

      public String asString() {
        return LocaleDictionary.getConstantValue("apply_button");
      }
    });

    deleteButtonMenuItem = new CustomMenuItem(new SafeHtml() {

      public String asString() {
        return LocaleDictionary.getConstantValue("delete_btn");
      }
    });

    downloadClientCredentialsButtonMenuItem = new CustomMenuItem(new SafeHtml() {

      public String asString() {
        return LocaleDictionary.getConstantValue("download_credentials_btn");
      }
    });
  }

  private void intializeSelectionHandlers() {

    // Each command reads the presenter field when the item is clicked, not when the command is
    // created. The presenter therefore only has to be set before the first click.
    addButtonMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {
      @Override
      public void execute() {
        presenter.addOauthClient();
      }
    });

    applyButtonMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {
      @Override
      public void execute() {
        presenter.applyOauthClient();
      }
    });

    deleteButtonMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {
      @Override
      public void execute() {
        presenter.deleteOauthClient();
      }
    });
    downloadClientCredentialsButtonMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {
      @Override
      public void execute() {
        presenter.downloadOauthClientCredentials();
      }
    });
  }

  private void setWidgetIds() {
    // Gives the panel, the bar and each item a fixed id with the OCMV_ prefix.
    WidgetUtil.setID(oauthClientMenuBarPanel, "OCMV_menuBarVerticalPanel");
    WidgetUtil.setID(oauthClientMenuBar, "OCMV_menuBar");
    WidgetUtil.setID(addButtonMenuItem, "OCMV_addButton");
    WidgetUtil.setID(applyButtonMenuItem, "OCMV_applyButton");
    WidgetUtil.setID(deleteButtonMenuItem, "OCMV_deleteButton");
    WidgetUtil.setID(downloadClientCredentialsButtonMenuItem, "OCMV_downloadClientCredentialsButton");
  }

  /*
   * Gets called when oauth clients undergo or come out of a dirty state
   */
  public void onOuathClientDirty(final boolean isDirty) {
    // When dirty, the apply item gets the style plus a save prompt tooltip. When clean, the style
    // is removed and the tooltip goes back to the item's visible text. Calling twice with the same
    // flag just applies the same state again.
    if (isDirty) {
      applyButtonMenuItem.addStyleName("dirtyBatchClass");
      applyButtonMenuItem.setTitle(LocaleDictionary.getConstantValue("save_dirty_batch_class_tooltip"));
    }
    else {
      applyButtonMenuItem.removeStyleName("dirtyBatchClass");
      applyButtonMenuItem.setTitle(applyButtonMenuItem.getText());
    }
  }

  interface Binder extends UiBinder<Widget, OauthClientMenuView> {
  }

  public CustomMenuItem getAddButtonMenuItem() {
    return addButtonMenuItem;
  }

  /**
   * Only replaces the field. The item already in the bar, with its command and id, stays as it is.
   */
  public void setAddButtonMenuItem(CustomMenuItem addButtonMenuItem) {
    this.addButtonMenuItem = addButtonMenuItem;
  }

  public CustomMenuItem getDownloadClientCredentialsButtonMenuItem() {
    return downloadClientCredentialsButtonMenuItem;
  }

  /**
   * As with the add item, only the field changes. The bar keeps the original download item and its
   * command.
   */
  public void setDownloadClientCredentialsButtonMenuItem(CustomMenuItem downloadClientCredentialsButtonMenuItem) {
    this.downloadClientCredentialsButtonMenuItem = downloadClientCredentialsButtonMenuItem;
  }


}
