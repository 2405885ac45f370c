package com.telrinex.dcma.webservice.responseXML;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * POJO class for root Reuslt in case of sucessful API response.
 * 
 */
public class BatchInstnaceIDResultElement {

    private Object resultBody;

    /**
     * 
     * @return Object
     */
    public Object getResultBody() {
        return resultBody;
    }

    /**
     * 
     * @param resultBody Object
     */
    @XmlElements({ @XmlElement(name = "ID", type = String.class) })
    public void setResultBody(final Object resultBody) {
        this.resultBody = resultBody;
    }

}
