package com.telrinex.dcma.sdk.textanalyzer.businessdata.dto;

import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

import java.io.Serializable;

public class ValueTypeDto implements Serializable
{
	/**
	 * Serial version UID for the Serial Versioning.
	 */
	private static final long serialVersionUID = 100L;

	/**
	 * Type for the Type.
	 */
	private Type type;

	/**
	 * ParentType for the Parent Type.
	 */
	private ValueTypeDto parentType;

	/**
	 * customType for the Custom Type.
	 */
	private String customType;

	/**
	 * Getter method for the type.
	 * 
	 * @return the Type.
	 */
	public Type getType()
	{
		return type;
	}

	/**
	 * Setter method for the Type.
	 * 
	 * @param type for the Type.
	 */
	public void setType(Type type)
	{
		this.type = type;
	}

	/**
	 * Getter method for the Parent Type.
	 * 
	 * @return the Parent Type.
	 */
	public ValueTypeDto getParentType()
	{
		return parentType;
	}

	/**
	 * Setter method for the ParentType.
	 * 
	 * @param parentType for the ParentType.
	 */
	public void setParentType(ValueTypeDto parentType)
	{
		this.parentType = parentType;
	}

	/**
	 * Getter Method for the Custom Type.
	 * 
	 * @return the Custom Type.
	 */
	public String getCustomType()
	{
		return customType;
	}

	/**
	 * Setter method for the Custom Type.
	 * 
	 * @param type for the Custom Type.
	 */
	public void setCustomType(String type)
	{
		this.customType = type;
	}

	/**
	 * Getter method for the Depth.
	 * 
	 * @return type Depth.
	 */
	public int getDepth()
	{
		// Counts the parent links up to the root. A type with no parent has depth 0, and one with
		// a parent and a grandparent has depth 2.
		ValueTypeDto type = parentType;
		int depth = 0;
		while (type != null)
		{
			depth++;
			type = type.getParentType();
		}
		return depth;
	}

	@Override
	public boolean equals(Object dto)
	{
		boolean isEqual = false;
		if (dto == this)
		{
			isEqual = true;
		}
		else if (!(dto instanceof ValueTypeDto))
		{
			isEqual = false;
		}
		else
		{
			ValueTypeDto typeDto = (ValueTypeDto) dto;
			if (isCustomTypeEqual(this, typeDto) && isTypeEqual(this, typeDto) && isParentTypeEqual(this, typeDto))
			{
				isEqual = true;
			}

		}
		return isEqual;
	}

	private boolean isCustomTypeEqual(ValueTypeDto typeDto1, ValueTypeDto typeDto2)
	{
		// A null custom type and an empty one count as the same value. Two non-empty values must
		// match exactly.
		return ((!StringUtil.isNullOrEmpty(typeDto1.customType) && !StringUtil.isNullOrEmpty(typeDto2.customType) && typeDto1.customType
				.equals(typeDto2.customType)) || (StringUtil.isNullOrEmpty(typeDto1.customType) && StringUtil
				.isNullOrEmpty(typeDto2.customType)));
	}

	private boolean isTypeEqual(ValueTypeDto typeDto1, ValueTypeDto typeDto2)
	{
		// The types are equal when both are null or when both are set and equal.
		return ((null != typeDto1.type && null != typeDto2.type && typeDto1.type.equals(typeDto2.type)) || (null == typeDto1.type && null == typeDto2.type));
	}

	/**
	 * Only the direct parents' own type and custom type are compared. Grandparents are never
	 * compared. Equal when both parents are absent, and not equal when only one is present.
	 */
	private boolean isParentTypeEqual(ValueTypeDto typeDto1, ValueTypeDto typeDto2)
	{
		boolean isEqual = false;
		ValueTypeDto parentType1 = typeDto1.getParentType();
		ValueTypeDto parentType2 = typeDto2.getParentType();
		if (null != parentType1 && null != parentType2)
		{
			isEqual = isCustomTypeEqual(parentType1, parentType2) && isTypeEqual(parentType1, parentType2);

		}
		else if (null == parentType1 && null == parentType2)
		{
			isEqual = true;
		}
		return isEqual;
	}

	@Override
	public int hashCode()
	{
		int result = 7;
		result = computeHash(this, result);
		// Hashes this type and then its direct parent only. This matches how deep equals goes, so
		// equal objects get equal hashes.
		result = (null != this.getParentType()) ? computeHash(this.getParentType(), result) : result;
		return result;
	}

	private int computeHash(ValueTypeDto typeDto, int result)
	{
		// A null or empty custom type leaves the hash unchanged, just as equals treats them alike.
		result = (!StringUtil.isNullOrEmpty(typeDto.customType)) ? ((11 * result) + typeDto.customType.hashCode()) : result;
		result = (null != typeDto.type) ? (11 * result) + typeDto.type.hashCode() : result;
		return result;
	}

}
