/*
 * Orders plugin DTOs by plugin name using case-sensitive String.compareTo. If either DTO is null,
 * or either name is null or empty, the pair compares as equal.
 */
package com.telrinex.gxt.systemconfig.client.widget.property;

import com.telrinex.gxt.core.shared.dto.PluginDetailsDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;

import java.util.Comparator;

public class PluginDTOComparator implements Comparator<PluginDetailsDTO>
{

	@Override
	public int compare(PluginDetailsDTO firstPlugin, PluginDetailsDTO secondPlugin)
	{
		int result = 0;
		if(null != firstPlugin && null != secondPlugin)
		{
			String first = firstPlugin.getPluginName();
			String second = secondPlugin.getPluginName();
			if(!(StringUtil.isNullOrEmpty(first)) && !(StringUtil.isNullOrEmpty(second)))
			{
				// Uppercase sorts before lowercase, so "Alpha" vs "beta" is negative because 'A'
				// (65) is less than 'b' (98).
				result = first.compareTo(second);
			}
		}
		return result;
	}

}
