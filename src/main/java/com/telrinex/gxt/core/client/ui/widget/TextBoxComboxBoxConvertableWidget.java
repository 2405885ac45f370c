package com.telrinex.gxt.core.client.ui.widget;

/**
 * This class provides the capability to convert the combo box to the text field and vice versa.
 *
 */

public class TextBoxComboxBoxConvertableWidget extends ComboBox{
	
	public TextBoxComboxBoxConvertableWidget() {
		// Starts in text-field mode.
		this(true);
	}
	
	public TextBoxComboxBoxConvertableWidget(boolean isTextBox) {
		asTextField(isTextBox);	
	}

	/**
	 * This function changes the rendering of combo box depending upon the field to be changed.
	 * 
	 * @param isTextField true: if text box is required<br/>
	 * 					false: if combo box is required 
	 */
	public void asTextField(boolean isTextField) {
		// Text mode makes the box editable and adds its style. Combo mode reverses both.
		if (isTextField) {			
			addStyleName("textBoxComboBoxConverterStyle");
			setEditable(true);		
		} else {
			setEditable(false);
			removeStyleName("textBoxComboBoxConverterStyle");
		}
	}

}
