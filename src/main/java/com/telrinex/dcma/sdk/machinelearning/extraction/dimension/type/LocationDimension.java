/*
 * Marks absolute dimensions as location ones and declares no methods.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.dimension.type;

import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.AbsoluteDimension;

public interface LocationDimension extends AbsoluteDimension {

}
