/*
 * Block copy that also carries a value type: the constructor takes the spans, span and lines of a
 * given block through its getters and keeps the ValueTypeDto beside them.
 */
package com.telrinex.dcma.sdk.textanalyzer.layout;

import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;

public class ExtractedBlock extends Block {

	private static final long serialVersionUID = -8747854236055498726L;

	private ValueTypeDto valueTypeDto;

	/**
	 * A null block fails at the first getter call.
	 */
	public ExtractedBlock(Block block, ValueTypeDto valueTypeDto) {
		this.setBlockSpans(block.getBlockSpans());
		setSpan(block.getSpan());
		setSetOfLines(block.getSetOfLines());
		this.valueTypeDto = valueTypeDto;
	}

	/**
	 * @return the valueTypeDto
	 */
	public ValueTypeDto getValueTypeDto() {
		return valueTypeDto;
	}

	/**
	 * @param valueTypeDto the valueTypeDto to set
	 */
	public void setValueTypeDto(ValueTypeDto valueTypeDto) {
		this.valueTypeDto = valueTypeDto;
	}

}
