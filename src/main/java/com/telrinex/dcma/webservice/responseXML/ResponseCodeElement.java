/*
 * Carries an integer code and a result string, which JAXB binds to the HTTP_Code and Result
 * elements through annotated setters.
 */
package com.telrinex.dcma.webservice.responseXML;

import com.telrinex.dcma.webservice.customexceptions.WebServicesException;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * POJO class for root Reuslt in case of sucessful API response.
 * 
 */
@XmlRootElement
public class ResponseCodeElement {

    private int httpCode;
    private String result;

    /**
     * Response Code Element Constructor
     * 
     * @param httpCode
     * @param result
     */
    public ResponseCodeElement(final int httpCode, final String result) {
        RootElement.getStateToken();
        this.httpCode = httpCode;
        this.result = result;
        // RootElement's token is assigned only while WebServicesException holds no state flags;
        // ErrorElement later reads that token to decide whether to set the flags.
        if (WebServicesException.getStateFlags() == null) {
            RootElement.setStateToken("");
        }

    }

    /**
     * Lets JAXB create instances when reading XML.
     */
    public ResponseCodeElement() {

    }

    public int getHttpCode() {
        return httpCode;
    }

    @XmlElement(name = "HTTP_Code")
    public void setHttpCode(final int httpCode) {
        this.httpCode = httpCode;
    }

    public String getResult() {
        return result;
    }

    @XmlElement(name = "Result")
    public void setResult(final String result) {
        this.result = result;
    }

}
