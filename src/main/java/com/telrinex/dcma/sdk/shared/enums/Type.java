/*
 * Lists the kinds of key used in the ML filter set, with helpers around them. fromValue turns a
 * name into a type, getStaticRuleTypes gives a fixed group of name, city, state and address types,
 * and getParent maps a subtype to its broader type.
 */
package com.telrinex.dcma.sdk.shared.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * This internal class implements an enumeration for the type of the key used in the ML filter set.
 */
public enum Type {
    ALL, REGEX, COMPOSITE, DICTIONARY, ADDRESS, CITY, STATE, PERSON_NAME, ORGANIZATION_NAME, COMPANY_SUFFIX, NAME, USA_CITY, USA_STATE, USA_ADDRESS, PERSON_NAME_PREFIX, PERSON_NAME_SUFFIX, PARTIAL_STATE, PARTIAL_CITY,AMOUNT,USA_AMOUNT;

    /**
     * Matches names ignoring case, so "usa_city" gives USA_CITY. A null or empty name returns
     * null. Any other unknown name, such as "zip", falls back to REGEX.
     */
    public static Type fromValue(final String typeName) {
        Type resultType = null;
        if (typeName != null && !typeName.isEmpty()) {
            for (Type type : Type.values()) {
                if (type.name().equalsIgnoreCase(typeName)) {
                    resultType = type;
                }

            }
            if (null == resultType) {
                resultType = REGEX;
            }
        }
        return resultType;
    }
    
    /**
     * 
     * @return static rule types mapping to type.
     */
    public static List<Type> getStaticRuleTypes() {
        // Builds a new list on each call, so a caller that changes it affects no other caller.
        List<Type> types = new ArrayList<Type>();
        types.add(Type.NAME);
        types.add(Type.ORGANIZATION_NAME);
        types.add(Type.PERSON_NAME);
        types.add(Type.CITY);
        types.add(Type.USA_CITY);
        types.add(Type.STATE);
        types.add(Type.USA_STATE);
        types.add(Type.ADDRESS);
        types.add(Type.USA_ADDRESS);
        return types;
    }

    /**
     * 
     * @param type
     * @return parent type.
     */
    public static Type getParent(final Type type) {
        // PERSON_NAME gives NAME. Every other type, including NAME itself, gives ALL. A null
        // argument makes the switch throw NullPointerException.
        Type parentType = Type.ALL;
        switch (type) {
            case PERSON_NAME:
            case ORGANIZATION_NAME:
                parentType = Type.NAME;
                break;
            case USA_CITY:
                parentType = Type.CITY;
                break;
            case USA_STATE:
                parentType = Type.STATE;
                break;
            case USA_ADDRESS:
                parentType = Type.ADDRESS;
                break;
            default:
        }
        return parentType;
    }
}
