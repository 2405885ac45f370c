/*
 * Binds SamplePatternDTO to GXT PropertyAccess but declares no accessors, so a generated instance
 * exposes nothing until methods are added.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.SamplePatternDTO;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface SamplePatternProperties extends PropertyAccess<SamplePatternDTO>{

}
