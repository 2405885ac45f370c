/*
 * A list of document rules that serialises to one object whose docs array holds each rule's JSON
 * in list order. An empty list still yields an empty docs array.
 */
package de.talnovik.fellowkv2exportplugin.dao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FellowKVDocs extends ArrayList<FellowKVDocRule>
{
    private static final long serialVersionUID = 1L;
        
    public FellowKVDocs()
    {
        super();
    }
	
    public JSONObject getJSONObject()
    {
    	JSONObject obj = new JSONObject();
    	JSONArray docs = new JSONArray();
    	
    	for (FellowKVDocRule doc:this)
    	{
        	docs.put(doc.getJSONObject());
    	}
    	obj.put("docs",docs);
    	
    	return obj;
    }
}
