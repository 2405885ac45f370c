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
	"firstName",
	"lastName",
	"email",
	"company",
	"phone"
})
@XmlRootElement(name = "UserInformation")
public class UserInformation
	implements Serializable
{

	// Fixed version number so that serialized instances stay readable while the fields stay
	// compatible. Every schema class here uses the same value.
	private static final long serialVersionUID = 100L;
	// Field access means JAXB reads and writes these fields directly. Logic added to a getter or
	// setter is bypassed when marshalling and unmarshalling.
	@XmlElement(name = "FirstName")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String firstName;
	@XmlElement(name = "LastName")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String lastName;
	@XmlElement(name = "Email")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String email;
	@XmlElement(name = "Company")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String company;
	// Phone is the last element in propOrder. A new element must be added to propOrder as well as
	// declared as a field.
	@XmlElement(name = "Phone")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String phone;

	/**
	 * Gets the value of the firstName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * Sets the value of the firstName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setFirstName(String value) {
		this.firstName = value;
	}

	/**
	 * Gets the value of the lastName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * Sets the value of the lastName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setLastName(String value) {
		this.lastName = value;
	}

	/**
	 * Gets the value of the email property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Sets the value of the email property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setEmail(String value) {
		this.email = value;
	}

	/**
	 * Gets the value of the company property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCompany() {
		return company;
	}

	/**
	 * Sets the value of the company property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCompany(String value) {
		this.company = value;
	}

	/**
	 * Gets the value of the phone property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * Sets the value of the phone property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setPhone(String value) {
		this.phone = value;
	}

}
