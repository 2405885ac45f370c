/*
 * Adds a warning marker next to the inherited side-error icon: an icon beside the target, with a
 * tooltip that holds the message. markWarning builds the image resources, icon and tooltip lazily,
 * attaches and positions the icon, then sets showingWarning. clearWarning undoes this.
 * clearInvalid clears the warning before the inherited error state. The icon is aligned in
 * deferred commands, so its final position follows layout rather than the moment of the call.
 */
package com.telrinex.gxt.core.client.ui.widget;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Element;
import com.google.gwt.resources.client.ClientBundleWithLookup;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.widget.core.client.ComponentHelper;
import com.sencha.gxt.widget.core.client.WidgetComponent;
import com.sencha.gxt.widget.core.client.form.error.SideErrorHandler;
import com.sencha.gxt.widget.core.client.tips.Tip;
import com.sencha.gxt.widget.core.client.tips.ToolTip;

class ValidationSideErrorHandler extends SideErrorHandler {
	
	public interface SideValidationResources extends ClientBundleWithLookup {

		ImageResource warning();
	}
	
	protected SideValidationResources validationResources;
	protected WidgetComponent warningIcon;
	protected ToolTip warningTip;
	private boolean showingWarning;
	
	public ValidationSideErrorHandler(Widget target) {
		super(target);
	}
	
	public void markWarning(String msg) {
	  if (validationResources == null) {
	    validationResources =  GWT.<SideValidationResources>create(SideValidationResources.class);
	  }

	  // The call is ignored only when the target is detached and a warning is already showing. A
	  // detached target with no warning still goes ahead.
	  if (!target.isAttached() && showingWarning) {
	    return;
	  }

	  // On first use, the icon is created hidden by visibility, appended to the target's parent
	  // element, and made positionable so alignTo can place it.
	  if (warningIcon == null) {
	    warningIcon = new WidgetComponent(new Image(validationResources.warning()));

	    warningIcon.setHideMode(Style.HideMode.VISIBILITY);
	    warningIcon.hide();

	    Element parElem = target.getElement().getParentElement();
	    parElem.appendChild(warningIcon.getElement());

	    warningIcon.getElement().setDisplayed(true);
	    warningIcon.getElement().makePositionable(true);
	  } else if (!warningIcon.getElement().isConnected()) {
	    warningIcon.setHideMode(Style.HideMode.VISIBILITY);
	    warningIcon.hide();
	    Element parElem = target.getElement().getParentElement();
	    parElem.appendChild(warningIcon.getElement());

	  }

	  if (warningTip == null) {
	    warningTip = new ToolTip(warningIcon, GWT.<Tip.TipAppearance> create(SideErrorHandler.SideErrorTooltipAppearance.class));
	  }

	  if (!warningIcon.isAttached()) {
	    ComponentHelper.doAttach(warningIcon);
	  }

	  adjustSize();

	  // The icon stays invisible here; the deferred command below aligns it and only then makes it
	  // visible.
	  warningIcon.getElement().setVisibility(false);
	  warningIcon.show();

	  alignWarningIcon();

	  // show and align the icon again once the deferred layout has run
	  Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
	    @Override
	    public void execute() {
	      if (warningIcon.isAttached()) {
	        warningIcon.show();
	        alignWarningIcon();
	        warningIcon.getElement().setVisibility(true);
	      }
	    }
	  });
	  warningTip.getToolTipConfig().setBodyHtml(msg);
	  warningTip.update(warningTip.getToolTipConfig());
	  // This is set last. The deferred alignment checks this flag, which is already true when that
	  // command runs.
	  showingWarning = true;
	}

	protected void alignWarningIcon() {
	  Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
	    @Override
	    public void execute() {
	      if (showingWarning && target.isAttached()) {
	        assert warningIcon.isAttached() : "errorIcon not attached";
	        Element to = null;
	        if (to == null) {
	          to = target.getElement();
	        }
	        // Anchors the icon's top-left to the target's top-right, offset by 2 and 3 pixels.
	        warningIcon.getElement().alignTo(to, new Style.AnchorAlignment(Style.Anchor.TOP_LEFT, Style.Anchor.TOP_RIGHT, false), 2, 3);
	      }
	    }
	  });
	}

	public void clearWarning() {
	  // Does nothing unless a warning is showing, so repeated calls are harmless.
	  if (warningIcon != null && showingWarning) {
	    restoreSize();
	    ComponentHelper.doDetach(warningIcon);
	    warningIcon.hide();
	    target.getElement().setAttribute("aria-describedby", "");
	    showingWarning = false;
	  }
	}

	@Override
	public void clearInvalid() {
	  clearWarning();
	  super.clearInvalid();
	}

}
