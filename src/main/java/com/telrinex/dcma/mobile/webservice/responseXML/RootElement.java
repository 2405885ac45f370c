package com.telrinex.dcma.mobile.webservice.responseXML;

import com.telrinex.dcma.batch.responseXML.ResultElement;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 *
 * The <code>RootElement</code> class is the root of a web service result.
 *
 */
@XmlRootElement(name = "Web_Service_Result")
public class RootElement {
    /** The Response Code */
    private ResponseCodeElement responseCode;
    /** The Error */
    private ErrorElement error;
    /** The Result */
    private ResultElement resultElement;
    /** Shared counter used by the response elements. */
    public static int elementCounter;

    /**
     * Responsible for setting Response Code Elements.
     *
     * @param responseCode
     *            ResponseCodeElements
     */
    @XmlElement(name = "Response_Code")
    public void setResponseCode(ResponseCodeElement responseCode) {
        // Any of the three parts may stay null, and JAXB leaves a null part out of the output.
        this.responseCode = responseCode;
    }

    /**
     * The public getters need no annotation, because the XmlElement annotations sit on the
     * setters.
     */
    public ResponseCodeElement getResponseCode() {
        return responseCode;
    }

    /**
     * Responsible for setting Elements.
     *
     * @param error
     *            ErrorElements
     */
    @XmlElement(name = "Error")
    public void setError(ErrorElement error) {
        // The error object is stored by reference without any check.
        this.error = error;
    }

    public ErrorElement getError() {
        return error;
    }

    /**
     * Responsible for setting Elements.
     *
     * @param resultElement
     *            ResultElements
     */
    @XmlElement(name = "Result")
    public void setResultElement(ResultElement resultElement) {
        // The result element is written under the XML name Result.
        this.resultElement = resultElement;
    }

    /**
     * This getter returns the same instance given to the setter, or null when none was set.
     */
    public ResultElement getResultElement() {
        return resultElement;
    }
}
