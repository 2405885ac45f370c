package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.telrinex.dcma.batch.adapter.StringValueAdapter;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"value"
})
@XmlRootElement(name = "ListValues")
public class ListValues
	implements Serializable
{

	private static final long serialVersionUID = 100L;
	// On a list, the adapter is applied to each item, not to the list as a whole. Each Value
	// element maps to one string, in document order.
	@XmlElement(name = "Value")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected List<String> value;

	/**
	 * Gets the value of the value property.
	 * 
	 * <p>This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the value property.</p>
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * </p>
	 * <pre>
	 * getValue().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * </p>
	 * 
	 * 
	 * @return
	 *     The value of the value property.
	 */
	public List<String> getValue() {
		// The list is created lazily, so this never returns null. The returned list is the field
		// itself, so edits change what is marshalled.
		if (value == null) {
			value = new ArrayList<String>();
		}
		return this.value;
	}

}
