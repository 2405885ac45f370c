package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"coordinates"
})
@XmlRootElement(name = "CoordinatesList")
public class CoordinatesList
	implements Serializable
{

	// This is the root element CoordinatesList. It holds zero or more Coordinates elements
	// directly, with no inner wrapper element.
	private static final long serialVersionUID = 100L;
	@XmlElement(name = "Coordinates")
	protected List<Coordinates> coordinates;

	/**
	 * Gets the value of the coordinates property.
	 * 
	 * <p>This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the coordinates property.</p>
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * </p>
	 * <pre>
	 * getCoordinates().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Coordinates }
	 * </p>
	 * 
	 * 
	 * @return
	 *     The value of the coordinates property.
	 */
	public List<Coordinates> getCoordinates() {
		// Created lazily so this getter never returns null. An empty list and a never-touched list
		// both yield no Coordinates elements.
		if (coordinates == null) {
			coordinates = new ArrayList<Coordinates>();
		}
		return this.coordinates;
	}

}
