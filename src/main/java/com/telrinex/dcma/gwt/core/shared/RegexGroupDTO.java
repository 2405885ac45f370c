package com.telrinex.dcma.gwt.core.shared;

/**
 * The RegexGroupDTO of the older (dcma.gwt) screens; see {@link com.telrinex.gxt.core.shared.dto.RegexGroupDTO}.
 */
public class RegexGroupDTO extends com.telrinex.gxt.core.shared.dto.RegexGroupDTO {
}
