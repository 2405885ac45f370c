/*
 * Holds an error's custom code, cause and info link, which JAXB writes as Custom_Code, Cause and
 * More_Info through the annotated setters. The full constructor also reads and updates static
 * state shared by RootElement and WebServicesException.
 */
package com.telrinex.dcma.webservice.responseXML;

import com.telrinex.dcma.webservice.customexceptions.WebServicesException;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ErrorElement {

    private int customCode;
    private String cause;
    private String infoUrl;

    public int getCustomCode() {
        return customCode;
    }

    @XmlElement(name = "Custom_Code")
    public void setCustomCode(final int customCode) {
        this.customCode = customCode;
    }

    public String getCause() {
        return cause;
    }

    @XmlElement(name = "Cause")
    public void setCause(final String cause) {
        this.cause = cause;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    @XmlElement(name = "More_Info")
    public void setInfoUrl(final String infoUrl) {
        this.infoUrl = infoUrl;
    }

    /**
     * Errror ELement Constructor
     * 
     * @param customCode
     * @param cause
     * @param infoUrl
     */

    public ErrorElement(final int customCode, final String cause, final String infoUrl) {
        final String stateToken = RootElement.getStateToken();
        this.customCode = customCode;
        this.cause = cause;
        this.infoUrl = infoUrl;
        // The flag update happens only when RootElement's token is non-null, and the passed array
        // has one slot that is null.
        if (stateToken != null) {
            WebServicesException.setStateFlags(new WebServicesException[1]);
        }
    }

    /**
     * JAXB needs this no-argument constructor when reading XML; it leaves the code at zero and
     * both strings null.
     */
    public ErrorElement() {

    }

}
