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
	"unlockPathRequest"
})
@XmlRootElement(name = "UnlockPathsRequest")
public class UnlockPathsRequest
	implements Serializable
{

	// Changing this value makes instances serialized under the old value fail to deserialize.
	private static final long serialVersionUID = 100L;
	// Each request is a repeated UnlockPathRequest element directly under the root, with no
	// wrapper element.
	@XmlElement(name = "UnlockPathRequest")
	protected List<UnlockPathRequest> unlockPathRequest;

	/**
	 * Gets the value of the unlockPathRequest property.
	 * 
	 * <p>This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the unlockPathRequest property.</p>
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * </p>
	 * <pre>
	 * getUnlockPathRequest().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link UnlockPathRequest }
	 * </p>
	 * 
	 * 
	 * @return
	 *     The value of the unlockPathRequest property.
	 */
	public List<UnlockPathRequest> getUnlockPathRequest() {
		// The list is created on first access, so this getter never returns null. The caller gets
		// the live list. Entries keep their order, and duplicates are not removed.
		if (unlockPathRequest == null) {
			unlockPathRequest = new ArrayList<UnlockPathRequest>();
		}
		return this.unlockPathRequest;
	}

}
