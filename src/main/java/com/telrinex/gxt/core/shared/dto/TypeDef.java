/*
 * Holds a serializable definition pairing a Type with a regex, a name and a depth for GWT RPC
 * transfer. Equality and hashing use type, name and regex only, so depth never affects set or map
 * lookups.
 */
package com.telrinex.gxt.core.shared.dto;

import com.telrinex.dcma.sdk.shared.enums.Type;
import com.google.gwt.user.client.rpc.IsSerializable;

public class TypeDef implements IsSerializable {

	String regex;

	String name;

	Type type;

	int depth;

	/**
	 * GWT RPC deserialization needs this no-argument constructor; fields start null and depth
	 * zero.
	 */
	public TypeDef() {
	}

	/**
	 * Depth stays zero here and must be set separately.
	 */
	public TypeDef(Type type, String regex, String name) {
		this.type = type;
		this.regex = regex;
		this.name = name;
	}

	public String getRegex() {
		return regex;
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * Compares type by enum name, then name, then regex. A null field equals only a null field,
	 * as in hashCode.
	 */
	@SuppressWarnings("squid:MethodCyclomaticComplexity")
	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (object == null)
			return false;
		if (getClass() != object.getClass())
			return false;
		TypeDef typeDef = (TypeDef) object;
		// Starts false and is ANDed through each field, so the first mismatch skips the later
		// comparisons.
		boolean result = false;
		if (null != object) {
			result = (typeDef.getType() == null) ? this.getType() == null
					: this.getType() != null && typeDef.getType().name().equals(this.getType().name());
			result = result && (typeDef.getName() == null ? this.getName() == null : typeDef.getName().equals(this.getName()));
			result = result && (typeDef.getRegex() == null ? this.getRegex() == null : typeDef.getRegex().equals(this.getRegex()));
		}
		return result;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With name and regex both null the result is 961 (31*1 = 31, then 31*31 = 961) before the
		// type term is added.
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((regex == null) ? 0 : regex.hashCode());
		// Hashes the enum name rather than the constant so the value agrees with equals.
		result = prime * result + ((type == null) ? 0 : type.name().hashCode());
		return result;
	}

	public int getDepth() {
		return depth;
	}

	/**
	 * Changing depth keeps a stored instance findable in hashed collections.
	 */
	public void setDepth(int depth) {
		this.depth = depth;
	}
}
