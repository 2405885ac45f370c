package com.telrinex.dcma.batch.adapter;

import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;
import com.telrinex.dcma.util.exception.CryptographyException;

/**
 * This class provides the implementation to handle the marshal and unmarshal of the <code>String</code> classes which are to be
 * encrypted using private key.<br/>
 * <br/>
 * This adapter will be used to handle multiple String values
 */
public class StringValueAdapter extends PrivateKeyValueAdapter<String> {

    private static String separator = " ";

    private static final String marshalErrorPrefix = "";

    public StringValueAdapter(final PrivateKeyEncryptionAlgorithm algorithm, final byte[] key) {
        super(algorithm, key);
    }

    /**
     * Default constructor
     */
    public StringValueAdapter() {
        super(null, null);
    }

    /**
     * This method is used to handle unmarshal of and array of <code>String</code>
     * 
     * @param v String to be unmarshalled with the properties to be unmarshalled. It contains multiple values separated by a separator
     * @return String streamline String the content which is unmarshalled
     * @throws Exception
     */
    @Override
    public String unmarshal(final String v) throws Exception {
        String streamlineString = v;
        if (!TelrinexStringUtil.isNullOrEmpty(v) && getPrivateKey() != null) {
            String[] objects = TelrinexStringUtil.splitString(v, separator);
            streamlineString = unMarshal(objects);
        }
        return streamlineString;
    }

    /**
     * This method is used to handle marshal of and array of <code>String</code>
     * 
     * @param v String to be marshalled with the properties to be marshalled. It contains multiple values separated by a separator
     * @return String streamline String the content which is marshalled
     * @throws Exception
     */
    @Override
    public String marshal(final String v) throws Exception {
        String streamlineString = v;
        try {
            if (!(TelrinexStringUtil.isNullOrEmpty(v) || getPrivateKey() == null)) {
                String[] objects = TelrinexStringUtil.splitString(v, separator);
                streamlineString = marshal(objects);
            }
        } catch (CryptographyException ex) {
            throw new DCMAApplicationException(TelrinexStringUtil.concatenate(new String[] {marshalErrorPrefix, v}), ex);
        }
        return streamlineString;
    }

    private void appendStringWithSeparator(StringBuilder temp, String content, boolean isNeedToCheck) {
        temp.append(content);
        if (isNeedToCheck) {
            temp.append(separator);
        }
    }

    /**
     * This method is used to perform marshal of each of the {@code objects} by calling the marshal method of super class and
     * joining the results with the separator.
     * 
     * @param objects String[] collection of Strings
     * @return String marshalled content
     * @throws Exception
     */
    private String marshal(String[] objects) throws Exception {
        int length = objects.length;
        String eachValue;
        StringBuilder temp = new StringBuilder();
        for (int i = 0; i < length; i++) {
            eachValue = objects[i];
            eachValue = super.marshal(eachValue);
            appendStringWithSeparator(temp, eachValue, i != (length - 1));
        }
        return temp.toString();
    }

    /**
     * This method is used to perform unmarshal of each of the {@code objects} by calling the unmarshalString method of super class
     * and joining the results with the separator.
     * 
     * @param objects String[] collection of Strings
     * @return String unmarshalled content
     * @throws Exception
     */
    private String unMarshal(String[] objects) throws Exception {
        String eachValue;
        StringBuilder temp = new StringBuilder();
        int length = objects.length;
        for (int i = 0; i < length; i++) {
            eachValue = objects[i];
            eachValue = super.unmarshalString(eachValue);
            appendStringWithSeparator(temp, eachValue, i != (length - 1));
        }
        return temp.toString();
    }

}
