package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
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
	"installerPath"
})
@XmlRootElement(name = "ReportingOptions")
public class ReportingOptions
	implements Serializable
{

	// Changing this value makes instances serialized under the old value fail to deserialize.
	private static final long serialVersionUID = 100L;
	// This element is optional. The field stays null when InstallerPath is absent, and a null
	// field is left out when marshalling.
	@XmlElement(name = "InstallerPath")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String installerPath;

	/**
	 * Gets the value of the installerPath property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getInstallerPath() {
		return installerPath;
	}

	/**
	 * Sets the value of the installerPath property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setInstallerPath(String value) {
		this.installerPath = value;
	}

}
