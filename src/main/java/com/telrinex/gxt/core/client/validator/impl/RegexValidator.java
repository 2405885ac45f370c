package com.telrinex.gxt.core.client.validator.impl;

import com.telrinex.gxt.core.client.validator.FieldValidator;
import com.telrinex.gxt.core.shared.util.StringUtil;

/**
 * This class will be the base for all regex validator to be used.
 * 
 */
public class RegexValidator implements FieldValidator<String> {

   /**
    * REGEX pattern.
    */
   public String regex;

   /**
    * Constructor.
    * 
    * @param regex {@link String}
    */
   public RegexValidator(final String regex) {
      this.regex = regex;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean validate(final String input) {
      boolean isValid = false;
      try {
         String modifiedString = input;
         modifiedString = modifiedString == null ? "" : modifiedString; //$NON-NLS-1$
         if (!StringUtil.isNullOrEmpty(regex)) {
            isValid = modifiedString.matches(regex);
         }
      }
      catch (final Exception e) {
         isValid = false;

      }
      return isValid;

   }
}
