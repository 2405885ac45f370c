/*
 * Orders regex group DTOs by name without regard to case. A null DTO, or an empty name on either
 * side, makes the pair compare as equal.
 */
package com.telrinex.gxt.systemconfig.client.widget.property;

import com.telrinex.gxt.core.shared.dto.RegexGroupDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;

import java.util.Comparator;

public class RegexGroupDTOComparator implements Comparator<RegexGroupDTO>
{

	@Override
	public int compare(RegexGroupDTO firstGroup, RegexGroupDTO secondGroup)
	{
		int result = 0;
		if(null != firstGroup && null != secondGroup)
		{
			// Lowercasing first means "Zip" and "alpha" compare as "zip" and "alpha", so "alpha"
			// sorts first, whereas case-sensitive order would put "Zip" first.
			String first = firstGroup.getName().toLowerCase();
			String second = secondGroup.getName().toLowerCase();
			if(!(StringUtil.isNullOrEmpty(first)) && !(StringUtil.isNullOrEmpty(second)))
			{
				result = first.compareTo(second);
			}
		}
		return result;
	
	}

}
