package com.telrinex.dcma.gwt.core.shared;

/**
 * The TableColumnInfoDTO of the older (dcma.gwt) screens; see {@link com.telrinex.gxt.core.shared.dto.TableColumnInfoDTO}.
 */
public class TableColumnInfoDTO extends com.telrinex.gxt.core.shared.dto.TableColumnInfoDTO {
}
