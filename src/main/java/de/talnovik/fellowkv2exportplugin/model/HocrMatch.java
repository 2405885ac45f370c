package de.talnovik.fellowkv2exportplugin.model;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.Field;

import de.talnovik.fellowkv2exportplugin.constants.EnumConstants;
import de.talnovik.fellowkv2exportplugin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * Holds one OCR search hit: its coordinates elements, the page, a merged extent box, a score and a
 * rule id.
 */
public class HocrMatch {
	// Object to contain positional/identifying information for a matched string in a search through the ocr docs
	private String matchedString;
	private ArrayList<Element> coordsElements;
	private String page;
	private int matchScore = 0;
	private String extentY0 = null;
	private String extentY1 = null;
	private String extentX0 = null;
	private String extentX1 = null;
	private String ruleID = null;

	/**
	 * The extent is computed only here, from the initial list. Later addCoords calls do not change
	 * it.
	 */
	public HocrMatch(List<Element> coordsElementList, String page, String matchedString) {
		// Copy the coords elements. If we have a multi-line match, our coordsElementList will have multiple coords inside it.
		coordsElements = new ArrayList<>(coordsElementList);
		this.page = page;
		this.matchedString = matchedString;
		
		// Generate the extent coordinates of the entire match.
		generateCoordsExtents(coordsElements);
	}

	// Instantiate basic empty object (use methods to build out)
	public HocrMatch() {
		coordsElements = new ArrayList<>();
		page = "";
		matchedString = "";
		matchScore = 0;
	}
	
	/**
	 * This uses the same extent rule as CoordsObject. An edge moves whenever the matching edge of
	 * the entry lies beyond that edge of the current extent, and the stored value is the entry's
	 * raw text.
	 */
	private void generateCoordsExtents (ArrayList<Element> coordsEls) {
		switch (coordsEls.size()) {
		case 0:
			// With no elements, every extent field stays null.
			return;
		case 1:
			// If we only have one coords element, we can store the values directly.
			Element coordsEl = coordsEls.get(0);
			extentX0 = coordsEl.getChildText(EnumConstants.X0.getStringValue());
			extentY0 = coordsEl.getChildText(EnumConstants.Y0.getStringValue());
			extentX1 = coordsEl.getChildText(EnumConstants.X1.getStringValue());
			extentY1 = coordsEl.getChildText(EnumConstants.Y1.getStringValue());
			break;
		default:
			// If we have multiple coords elements (a multiline situation) we extend the stored extent to cover them.
			
			for (Element coordsElItem : coordsEls) {
				// If we already have values for our coordinates extent object, compare them and only modify if the new element lies beyond the current extent.
				// Otherwise, simply add our new values to the x and y extent properties.
				if (null != extentX0 && null != extentX1 && null != extentY0 && null != extentY1) {
					String x0Text = coordsElItem.getChildText(EnumConstants.X0.getStringValue());
					String y0Text = coordsElItem.getChildText(EnumConstants.Y0.getStringValue());
					String x1Text = coordsElItem.getChildText(EnumConstants.X1.getStringValue());
					String y1Text = coordsElItem.getChildText(EnumConstants.Y1.getStringValue());
					
					int x0 = StringUtils.getTextAsInt(x0Text);
					int y0 = StringUtils.getTextAsInt(y0Text);
					int x1 = StringUtils.getTextAsInt(x1Text);
					int y1 = StringUtils.getTextAsInt(y1Text);
					
					// The comparisons parse the current extent on each call, so an edge changed
					// earlier in this loop affects the later checks.
					if (y0 < getExtentY0Int())
						this.extentY0 = y0Text;
					
					if (x0 < getExtentX0Int())
						this.extentX0 = x0Text;
					
					if (y1 > getExtentY1Int())
						this.extentY1 = y1Text;
					
					if (x1 > getExtentX1Int())
						this.extentX1 = x1Text;					
				}
				else {
					this.extentX0 = coordsElItem.getChildText(EnumConstants.X0.getStringValue());
					this.extentY0 = coordsElItem.getChildText(EnumConstants.Y0.getStringValue());
					this.extentX1 = coordsElItem.getChildText(EnumConstants.X1.getStringValue());
					this.extentY1 = coordsElItem.getChildText(EnumConstants.Y1.getStringValue());
				}
			}
			break;
		}		
	}

	public void addCoords(Element coordsElement) {
		// The element is cloned, unlike the constructor's input, so changes to the caller's
		// element do not reach this match. The extent fields are not recomputed.
		coordsElements.add((Element) coordsElement.clone());
	}

	public List<Element> getCoordsElements() {
		// This returns the live internal list, so the caller can change its contents.
		return coordsElements;
	}
	
	// Get list of coordinates elements in the form of a schema coordinatesList 
	@SuppressWarnings("unchecked")
	public Field.CoordinatesList getCoordinatesList() {
		// A fresh set of schema objects is built on each call, so changing the result does not
		// affect this match.
		Field.CoordinatesList coordsList = new Field.CoordinatesList();
		List<Coordinates> listOfCoords = new ArrayList<Coordinates>();
		
		for (Element coordsEl : coordsElements) {
			Coordinates coordsObj = new Coordinates();
			// All four coordinates are parsed from the element text here, so the result of a
			// missing child depends on StringUtils.getTextAsBigInt.
			coordsObj.setX0(StringUtils.getTextAsBigInt(coordsEl.getChildText(EnumConstants.X0.getStringValue())));
			coordsObj.setX1(StringUtils.getTextAsBigInt(coordsEl.getChildText(EnumConstants.X1.getStringValue())));
			coordsObj.setY0(StringUtils.getTextAsBigInt(coordsEl.getChildText(EnumConstants.Y0.getStringValue())));
			coordsObj.setY1(StringUtils.getTextAsBigInt(coordsEl.getChildText(EnumConstants.Y1.getStringValue())));
			coordsObj.setValue(coordsEl.getChildText(EnumConstants.VALUE.getStringValue()));
			listOfCoords.add(coordsObj);
		}
		
		coordsList.setCoordinates(listOfCoords);
		
		return coordsList;
	}

	public String getPage() {
		return page;
	}
	
	public void setPage(String page) {
		this.page = page;
	}
	
	public String getExtentY0() {
		return extentY0;
	}

	public String getExtentY1() {
		return extentY1;
	}

	public String getExtentX0() {
		return extentX0;
	}

	public String getExtentX1() {
		return extentX1;
	}
	
	public int getExtentX0Int () {
		return StringUtils.getTextAsInt(extentX0);
	}

	public int getExtentX1Int () {
		return StringUtils.getTextAsInt(extentX1);
	}
	
	public int getExtentY0Int () {
		return StringUtils.getTextAsInt(extentY0);
	}

	public int getExtentY1Int () {
		return StringUtils.getTextAsInt(extentY1);
	}

	public String getMatchedString() {
		return matchedString;
	}
	
	public int getMatchScore() {
		return matchScore;
	}
	
	public void setMatchedString(String matchedString) {
		this.matchedString = matchedString;
	}
	
	public void setMatchScore (int matchScore) {
		this.matchScore = matchScore;
	}

	public String getRuleID() {
		return ruleID;
	}

	public void setRuleID(String ruleID) {
		this.ruleID = ruleID;
	}
	
	
}
