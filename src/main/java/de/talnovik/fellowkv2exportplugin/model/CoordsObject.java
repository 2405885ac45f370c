package de.talnovik.fellowkv2exportplugin.model;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.ScriptLoggerFactory;

import de.talnovik.fellowkv2exportplugin.constants.EnumConstants;
import de.talnovik.fellowkv2exportplugin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * Holds a box as four string coordinates plus the raw Coordinates entries it was built from. The
 * box fields stay null until a constructor or setter fills them; only the no-argument constructor
 * starts them as empty strings.
 */
public class CoordsObject {
	private static final TelrinexLogger LOGGER = ScriptLoggerFactory.getLogger(CoordsObject.class);
	private String x0 = null;
	private String y0 = null;
	private String x1 = null;
	private String y1 = null;
	private String page = null;
	private String valueTextString = null;
	private List<Coordinates> coordsElementList = new ArrayList<>();
	
	// Populate the object properties
	public CoordsObject(String x0, String y0, String x1, String y1) {
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
	}
	
	// Populate the object properties from a CoordinatesList schema object.
	public CoordsObject(Field.CoordinatesList coordinatesListObject) {
		// A null list leaves every field null and the element list empty, so allCoordsSet() then
		// returns false.
		if (null == coordinatesListObject)
			return;
		
		List<Coordinates> coordsEls = coordinatesListObject.getCoordinates();
		// All entries are kept, whatever their number, because coordsMatchObject compares against
		// this list rather than against the merged box.
		coordsElementList.addAll(coordsEls);
		
		switch (coordsEls.size()) {
		case 0:
			// Return empty object.
			return;
		case 1:
			// If we only have one coords element, we can store the values directly.
			Coordinates coordsEl = coordsEls.get(0);
			// Each of the four coordinates must be non-null here, since toString() is called on it
			// directly.
			x0 = coordsEl.getX0().toString();
			y0 = coordsEl.getY0().toString();
			x1 = coordsEl.getX1().toString();
			y1 = coordsEl.getY1().toString();
			valueTextString = coordsEl.getValue();
			break;
		default:
			// If we have multiple coords elements (a multiline situation) we extend the stored coordinates to cover them. We concatenate the valueText.
			StringBuilder valueTextBuilder = new StringBuilder();
			
			// The first entry seeds the box, and later entries can only push an edge outward.
			// Example: the box y0 is 100 and a new entry spans y0=40, y1=90. It lies wholly above,
			// so y0 becomes 40. An entry spanning 40..120 also moves y0 to 40.
			for (Coordinates coordsElItem : coordsEls) {
				// Get the valueText of this element.
				String valueText = coordsElItem.getValue();
				
				// Add the valueText to our string builder 
				StringUtils.addToSBWithSeparator(valueTextBuilder, valueText, " ");
				
				// If we already have values for our coordinates extent object, compare them and only modify if the new element lies beyond the current extent.
				// Otherwise, simply add our new values to the x and y extent properties.
				if (null != x0 && null != x1 && null != y0 && null != y1) {
					// These locals shadow the fields, so the comparisons below use the getters and
					// the assignments use this. to reach the fields.
					Integer x0 = coordsElItem.getX0().intValue(); 
					Integer y0 = coordsElItem.getY0().intValue();
					Integer x1 = coordsElItem.getX1().intValue();
					Integer y1 = coordsElItem.getY1().intValue();
					
					// An edge moves whenever the matching edge of the new entry lies beyond that
					// edge of the current box.
					if (y0 < getY0Int())
						this.y0 = y0.toString();
					
					if (x0 < getX0Int())
						this.x0 = x0.toString();
					
					if (y1 > getY1Int())
						this.y1 = y1.toString();
					
					if (x1 > getX1Int())
						this.x1 = x1.toString();					
				}
				else {
					this.x0 = coordsElItem.getX0().toString();
					this.y0 = coordsElItem.getY0().toString();
					this.x1 = coordsElItem.getX1().toString();
					this.y1 = coordsElItem.getY1().toString();
				}
			}
			
			// Store the value of our string builder if it has a non-zero length.
			if (valueTextBuilder.length() > 0)
				valueTextString = valueTextBuilder.toString();
			break;
		}
	}
	
	// Populate the object properties from an XML coordinates element
	public CoordsObject(Element coordinatesElement) {
		if (null == coordinatesElement)
			return;
		
		// Establish a list of coordinates element objects, which might be a single coords entry, or multiple if we're parsing a quick construct such as <coordinatesList> or <foundCoordinates>
		List<Element> coordsEls;
		// A lone coordinates element is used as it is. Any other element counts as a container,
		// and only its direct coordinates children are read; if it has none, the object stays
		// empty.
		if (coordinatesElement.getName().equals(EnumConstants.COORDINATES.getStringValue())) {
			coordsEls = new ArrayList<>();
			coordsEls.add(coordinatesElement);
		}
		else
			coordsEls = coordinatesElement.getChildren(EnumConstants.COORDINATES.getStringValue());
			
		// Make our Coordinates list into real Coordinates objects
		for (Element coordsEl : coordsEls) {
			Coordinates coordinateObj = new Coordinates();
			// The copies made here back coordsMatchObject. The box fields below keep the raw child
			// text, so their text can differ from what these parsed values hold.
			coordinateObj.setValue(coordsEl.getChildText(EnumConstants.VALUE.getStringValue()));
			coordinateObj.setX0(StringUtils.getTextAsBigInt(coordsEl.getChildText(EnumConstants.X0.getStringValue())));
			coordinateObj.setX1(StringUtils.getTextAsBigInt(coordsEl.getChildText(EnumConstants.X1.getStringValue())));
			coordinateObj.setY0(StringUtils.getTextAsBigInt(coordsEl.getChildText(EnumConstants.Y0.getStringValue())));
			coordinateObj.setY1(StringUtils.getTextAsBigInt(coordsEl.getChildText(EnumConstants.Y1.getStringValue())));
			coordsElementList.add(coordinateObj);
		}
		
		switch (coordsEls.size()) {
		case 0:
			// Return empty object.
			return;
		case 1:
			// If we only have one coords element, we can store the values directly.
			Element coordsEl = coordsEls.get(0);
			// A missing child element gives null here, which leaves allCoordsSet() false.
			x0 = coordsEl.getChildText(EnumConstants.X0.getStringValue());
			y0 = coordsEl.getChildText(EnumConstants.Y0.getStringValue());
			x1 = coordsEl.getChildText(EnumConstants.X1.getStringValue());
			y1 = coordsEl.getChildText(EnumConstants.Y1.getStringValue());
			valueTextString = coordsEl.getChildText(EnumConstants.VALUE.getStringValue());
			break;
		default:
			// If we have multiple coords elements (a multiline situation) we extend the stored coordinates to cover them. We concatenate the valueText.
			StringBuilder valueTextBuilder = new StringBuilder();
			
			for (Element coordsElItem : coordsEls) {
				// Get the valueText of this element.
				String valueText = coordsElItem.getChildText(EnumConstants.VALUE.getStringValue());
				
				// Add the valueText to our string builder 
				StringUtils.addToSBWithSeparator(valueTextBuilder, valueText, " ");
				
				// If we already have values for our coordinates extent object, compare them and only modify if the new element lies beyond the current extent.
				// Otherwise, simply add our new values to the x and y extent properties.
				if (null != x0 && null != x1 && null != y0 && null != y1) {
					String x0Text = coordsElItem.getChildText(EnumConstants.X0.getStringValue());
					String y0Text = coordsElItem.getChildText(EnumConstants.Y0.getStringValue());
					String x1Text = coordsElItem.getChildText(EnumConstants.X1.getStringValue());
					String y1Text = coordsElItem.getChildText(EnumConstants.Y1.getStringValue());
					
					// The text is parsed only for comparing. The original text is what gets
					// stored, so the fields keep the source formatting.
					int x0 = StringUtils.getTextAsInt(x0Text);
					int y0 = StringUtils.getTextAsInt(y0Text);
					int x1 = StringUtils.getTextAsInt(x1Text);
					int y1 = StringUtils.getTextAsInt(y1Text);
					
					if (y0 < getY0Int())
						this.y0 = y0Text;
					
					if (x0 < getX0Int())
						this.x0 = x0Text;
					
					if (y1 > getY1Int())
						this.y1 = y1Text;
					
					if (x1 > getX1Int())
						this.x1 = x1Text;					
				}
				else {
					this.x0 = coordsElItem.getChildText(EnumConstants.X0.getStringValue());
					this.y0 = coordsElItem.getChildText(EnumConstants.Y0.getStringValue());
					this.x1 = coordsElItem.getChildText(EnumConstants.X1.getStringValue());
					this.y1 = coordsElItem.getChildText(EnumConstants.Y1.getStringValue());
				}
			}
			
			// Store the value of our string builder if it has a non-zero length.
			if (valueTextBuilder.length() > 0)
				valueTextString = valueTextBuilder.toString();
			break;
		}
	}
	
	// Check if coordsElementList from two different CoordsObject items match.
	public boolean coordsMatchObject(CoordsObject objectToMatch) {
		// The comparison treats both lists as multisets: order is ignored, but duplicates must
		// pair up one-to-one. A null argument throws.
		List<Coordinates> elsToMatch = objectToMatch.getCoordsElementList();

		// If number of coords elements in objects don't match, then the two aren't the same.
		if (elsToMatch.size() != coordsElementList.size())
			return false;
		
		// ArrayList (modifiable version of list) to which we'll copy our coords elements. Copying them to this list will allow us to remove elements once we match them,
		// and successfully determine that we've matched both sides of the comparison once the second array list is empty.
		ArrayList<Coordinates> unMatchedElsList = new ArrayList<>(coordsElementList);
		
		// Loop through list of elements to match
		for (Coordinates coordsEl : elsToMatch) {
			
			// Loop through list of elements we're attempting to find a match for.
			boolean matchFound = false;
			for (int i = 0; i < unMatchedElsList.size(); i++) {
				Coordinates unMatchedEl = unMatchedElsList.get(i);
				
				// If a match is found, remove this match from our list of unmatched elements and break the loop to move on to the next element in our main list to match.
				if (coordsElsMatch(coordsEl, unMatchedEl)) {
					// Removing the matched entry stops one entry from pairing with two identical
					// entries on the other side. The break right after it keeps the index from
					// going stale.
					unMatchedElsList.remove(i);
					matchFound = true;
					break;
				}
			}
			
			// If we didn't find a match for coordsEl in our un-matched list, return false.
			if (!matchFound)
				return false;
		}
		
		// Make sure all elements were removed from array / found matches.
		return unMatchedElsList.size() == 0;
	}
	
	// Constructor -- creates empty object with all coords initiated as blank strings
	public CoordsObject() {
		// Only this constructor sets page. The other constructors leave it null until setPage is
		// called.
		this.x0 = EnumConstants.EMPTY_STRING.getStringValue();
		this.y0 = EnumConstants.EMPTY_STRING.getStringValue();
		this.x1 = EnumConstants.EMPTY_STRING.getStringValue();
		this.y1 = EnumConstants.EMPTY_STRING.getStringValue();
		this.page = EnumConstants.EMPTY_STRING.getStringValue();
	}
	
	// Check if all coordinates have values beyond empty strings
	public boolean allCoordsSet() {
		// Null and empty strings both count as unset. A value that is present but not numeric
		// still counts as set.
		return null != this.x0 && !this.x0.isEmpty() && null != this.x1 && !this.x1.isEmpty() && null != this.y0 && !this.y0.isEmpty() && null != this.y1 && !this.y1.isEmpty();
	}

	// Get x0 element as a string.
	public String getX0() {
		return x0;
	}

	private boolean coordsElsMatch(Coordinates firstCoordEl, Coordinates secondCoordEl) {
		// Two entries match when all four BigInteger coordinates are equal; the value text is
		// ignored. A null coordinate on either side throws.
		return firstCoordEl.getX0().compareTo(secondCoordEl.getX0()) == 0 && firstCoordEl.getY0().compareTo(secondCoordEl.getY0()) == 0
				&& firstCoordEl.getX1().compareTo(secondCoordEl.getX1()) == 0 && firstCoordEl.getY1().compareTo(secondCoordEl.getY1()) == 0;
	}

	// Return x0 element as an int (parsed from the string)
	public int getX0Int() {
		// Parsing happens on every call, and the result for a null or non-numeric field depends on
		// StringUtils.getTextAsInt.
		return StringUtils.getTextAsInt(x0);
	}

	// Set x0 element
	public void setX0(String x0) {
		this.x0 = x0;
	}

	// Get y0 element as string
	public String getY0() {
		return y0;
	}
	
	public int getY0Int() {
		return StringUtils.getTextAsInt(y0);
	}

	// Set y0 element as string
	public void setY0(String y0) {
		this.y0 = y0;
	}

	// Get x1 element as string
	public String getX1() {
		return x1;
	}
	
	public int getX1Int() {
		return StringUtils.getTextAsInt(x1);
	}

	// Set x1 element from string
	public void setX1(String x1) {
		this.x1 = x1;
	}

	// Get y1 element as string
	public String getY1() {
		return y1;
	}

	public int getY1Int() {
		return StringUtils.getTextAsInt(y1);
	}

	// Set y1 element from string
	public void setY1(String y1) {
		this.y1 = y1;
	}

	// Get page as string -- note that instances parsed from a containing coordinatesList or foundCoordinates element will never have a page set.
	public String getPage() {
		return page;
	}

	// Set page from string
	public void setPage(String page) {
		this.page = page;
	}

	public String getValueTextString() {
		return valueTextString;
	}

	public List<Coordinates> getCoordsElementList() {
		return coordsElementList;
	}

}
