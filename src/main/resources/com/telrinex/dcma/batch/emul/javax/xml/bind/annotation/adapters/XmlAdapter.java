package javax.xml.bind.annotation.adapters;

/**
 * GWT emulation (super-source of the BatchSchema module) of the JAXB XmlAdapter, so that the batch schema classes, whose
 * annotations name the adapters, translate for the client. JAXB runs on the server only.
 * 
 * @param <ValueType> the type JAXB writes.
 * @param <BoundType> the type of the bound property.
 */
public abstract class XmlAdapter<ValueType, BoundType> {

	/**
	 * Do-nothing constructor for the derived classes.
	 */
	protected XmlAdapter() {
	}

	/**
	 * @param v the value written.
	 * @return the bound value.
	 * @throws Exception when the value cannot be converted.
	 */
	public abstract BoundType unmarshal(ValueType v) throws Exception;

	/**
	 * @param v the bound value.
	 * @return the value written.
	 * @throws Exception when the value cannot be converted.
	 */
	public abstract ValueType marshal(BoundType v) throws Exception;
}
