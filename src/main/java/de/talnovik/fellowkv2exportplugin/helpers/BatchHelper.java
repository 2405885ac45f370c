package de.talnovik.fellowkv2exportplugin.helpers;

import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;

import de.talnovik.fellowkv2exportplugin.utils.IndexedLinkedHashMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A helper class to turn lists into Maps to further easy access from the API.
 */
public class BatchHelper 
{
	/**
	 * This Function generates a Hashmap of the document fields on the Batch instance
	 * @param documentLevelFieldList
	 * @return the fields keyed by name
	 */
	public static HashMap<String,DocField> storeDocFieldsInMap(List<DocField> documentLevelFieldList)
	{
		// A later field with the same name replaces an earlier one; a null list gives an empty
		// map.
		HashMap<String,DocField> fieldMap = new HashMap<String,DocField>();
		if(documentLevelFieldList!=null)
		{
			for (DocField docField : documentLevelFieldList) 
			{	
				fieldMap.put(docField.getName(), docField);
			}
		}
		return fieldMap;
	}
	
	/**
	 * This function generates a map of the documents on the Batch instance
	 * @param documentList
	 * @return the documents keyed by identifier
	 */
	public static Map<String,Document> storeDocumentsInMap(List<Document> documentList)
	{
		// Documents with duplicate identifiers keep only the last one.
		Map<String,Document> documentMap = new HashMap<String,Document>();
		if(documentList!=null)
		{
			for (Document doc : documentList) 
			{
				documentMap.put(doc.getIdentifier(), doc);
			}
		}
		return documentMap;
	}

	/**
	 * This function generates an ordered map of the pages
	 * @param pageList
	 * @return the pages keyed by identifier
	 */
	public static IndexedLinkedHashMap<String,Page> storePagesInMap(List<Page> pageList)
	{
		// Keeps the list's page order, which matters to callers that look pages up by position; a
		// repeated identifier keeps the last page.
		IndexedLinkedHashMap<String,Page> pageMap = new IndexedLinkedHashMap<String,Page>();
		if(pageList!=null)
		{
			for (Page page : pageList) 
			{
				pageMap.put(page.getIdentifier(), page);
			}
		}
		return pageMap;
	}
	
	/**
	 * Returns the value of a docField object, or the default string if there is none
	 * @param docField, the docfield object
	 * @param defaultString, the value used when the field or its value is missing
	 * @return the field value or the default string
	 */
	public static String getDocFieldValue(DocField docField, String defaultString)
	{
		if(docField != null && docField.getValue() != null)
		{
			return(docField.getValue());
		}
		else
		{
			return (defaultString);
		}
	}
	
	/**
	 * Returns the value of the named docField in the map, or the default string if there is none
	 * @param docFieldMap, the doc fields keyed by name
	 * @param fieldName, the name of the field to look up
	 * @param defaultString, the value used when the field or its value is missing
	 * @return the field value or the default string
	 */
	public static String getDocFieldValueByFieldName(HashMap<String, DocField> docFieldMap, String fieldName, String defaultString)
	{
		// A null or empty map falls through to the default, as does a field whose value is null.
		if((docFieldMap != null) && (docFieldMap.size() > 0))
		{
			DocField docField = docFieldMap.get(fieldName);
			
			if(docField != null && docField.getValue() != null)
			{
				return(docField.getValue());
			}
		}
		return (defaultString);
	}
}
