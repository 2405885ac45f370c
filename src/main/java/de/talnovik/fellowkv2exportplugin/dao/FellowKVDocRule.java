/*
 * Collects the changes for one document type and filter and serialises them into a single
 * JSONObject: new rule rows, weight adjustments per rule id and named field lists. Callers fill it
 * through the add and enable/disable methods, then call getJSONObject, or first ask hasAnyChange
 * whether there is anything to send. State is only ever added to, and nothing here removes an
 * entry.
 */
package de.talnovik.fellowkv2exportplugin.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FellowKVDocRule  
{
    public String docType;
    /**
     * The filter and feedback fields start empty rather than null, so getJSONObject always writes
     * them as keys.
     */
    public String filterID1 = "";
    public String filterID2 = "";
    public String filterID3 = "";
    public String feedbackType = "";
    public String feedbackEmail = "";
    public String feedbackDescription = "";
    public String fileID = "";
	private List<AutoKVRuleRow> rules;
	private boolean clearRules;
    private List<String> clearRulesField;
    private List<String> clearRulesFieldForUser;
    private List<String> disableAIFields;
    private List<String> enableAIFields;
    
    /**
     * Counts keyed by rule id, where each value is the net number of adjustments made and becomes
     * the weight in the JSON output.
     */
    HashMap<String, Integer> rulesToIncreaseWeight = new HashMap<>();
    HashMap<String, Integer> rulesToDecreaseWeight = new HashMap<>();

    /**
     * Defaults the document type to INVOICE, and the other constructors differ only in taking the
     * type and the first filter id.
     */
    public FellowKVDocRule()
    {
    	this.docType = "INVOICE";
    	this.rules = new ArrayList<AutoKVRuleRow>();
        this.clearRules = false;
        this.clearRulesField = new ArrayList<String>();
        this.clearRulesFieldForUser = new ArrayList<String>();
        this.disableAIFields = new ArrayList<String>();
        this.enableAIFields = new ArrayList<String>();
    }

    public FellowKVDocRule(String docType)
    {
    	this.docType = docType;
    	this.rules = new ArrayList<AutoKVRuleRow>();
        this.clearRules = false;
        this.clearRulesField = new ArrayList<String>();
        this.clearRulesFieldForUser = new ArrayList<String>();
        this.disableAIFields = new ArrayList<String>();
        this.enableAIFields = new ArrayList<String>();
    }

    public FellowKVDocRule(String docType, String filterID)
    {
    	this.docType = docType;
    	this.filterID1 = filterID;
    	this.rules = new ArrayList<AutoKVRuleRow>();
        this.clearRules = false;
        this.clearRulesField = new ArrayList<String>();
        this.clearRulesFieldForUser = new ArrayList<String>();
        this.disableAIFields = new ArrayList<String>();
        this.enableAIFields = new ArrayList<String>();
    }

    /**
     * The first call for an id seeds it at 0 and then adds 1, so three calls for rule 7 leave its
     * count at 3.
     */
    public void addRuleToIncreaseWeight(String ruleId)
    {
    	if (!this.rulesToIncreaseWeight.containsKey(ruleId))
    	{
    		this.rulesToIncreaseWeight.put(ruleId, 0);
    	}
    	this.rulesToIncreaseWeight.put(ruleId, this.rulesToIncreaseWeight.get(ruleId) + 1);
    }

    public void addRuleToDecreaseWeight(String ruleId)
    {
    	if (!this.rulesToIncreaseWeight.containsKey(ruleId))
    	{
    		this.rulesToIncreaseWeight.put(ruleId, 0);
    	}
    	this.rulesToIncreaseWeight.put(ruleId, this.rulesToIncreaseWeight.get(ruleId) - 1);
    }

    public void addRule(AutoKVRuleRow rule)
    {
    	this.rules.add(rule);
    }

    /**
     * Only sets a flag, which goes out as clearRules. Rule rows already added are kept and are
     * still serialised.
     */
    public void clearAllRules()
    {
    	this.clearRules = true;
    }
   
    public void addCleanField(String fieldName)
    {
    	this.clearRulesField.add(fieldName);
    }
    public void addCleanFieldUser(String fieldName)
    {
    	this.clearRulesFieldForUser.add(fieldName);
    }

    public void disableAIField(String fieldName)
    {
    	this.disableAIFields.add(fieldName);
    }

    public void enableAIField(String fieldName)
    {
    	this.enableAIFields.add(fieldName);
    }
    
    /**
     * The scalar keys are always present, while rules, rule_increase, rule_decrease and the four
     * field lists appear only when non-empty. Each field list becomes one comma-joined string, so
     * fields a and b give a,b.
     */
    public JSONObject getJSONObject()
    {
    	JSONObject obj = new JSONObject();
    	obj.put("docType",this.docType);
    	obj.put("filterID1",this.filterID1);
    	obj.put("filterID2",this.filterID2);
    	obj.put("filterID3",this.filterID3);
        obj.put("clearRules",this.clearRules);
        obj.put("feedbackType", this.feedbackType);
        obj.put("feedbackEmail", this.feedbackEmail);
        obj.put("feedbackDescription", this.feedbackDescription);
    	obj.put("fileID", this.fileID);

    	JSONArray rulesArray = new JSONArray();
    	
    	for (AutoKVRuleRow autoKVRuleRow:this.rules)
    	{
        	rulesArray.put(autoKVRuleRow.getJSONObject());
    	}
    	if (rulesArray.length()>0)
    	{
        	obj.put("rules",rulesArray);
    	}

    	JSONArray iwArray = getWeightJSONArray(this.rulesToIncreaseWeight);
    	JSONArray dwArray = getWeightJSONArray(this.rulesToDecreaseWeight);

    	if (iwArray.length()>0)
    	{
        	obj.put("rule_increase",iwArray);
    	}
    	if (dwArray.length()>0)
    	{
        	obj.put("rule_decrease",dwArray);
    	}
        if (clearRulesField.size()>0)
        {
        	obj.put("clear_rules_fields", String.join(",", clearRulesField));
        }

        if (clearRulesFieldForUser.size()>0)
        {
        	obj.put("clear_rules_fields_for_user", String.join(",", clearRulesFieldForUser));
        }

        if (enableAIFields.size()>0)
        {
        	obj.put("enable_ai_fields", String.join(",", enableAIFields));
        }

        if (disableAIFields.size()>0)
        {
        	obj.put("disable_ai_fields", String.join(",", disableAIFields));
        }

    	return obj;
    }
    
	/**
	 * Turns each map entry into an object with ruleID and weight by formatting text and parsing
	 * it. For rule 17 with count 2 the text is {ruleID:17,weight:2}, which the org.json parser
	 * accepts without quoted keys. Entry order follows the HashMap and is unspecified.
	 */
	private JSONArray getWeightJSONArray(HashMap<String, Integer> weightMap) 
	{
		JSONArray dwArray = new JSONArray();

    	Iterator it = weightMap.entrySet().iterator();
    	while (it.hasNext()) 
    	{
	        Map.Entry pair = (Map.Entry)it.next();
	    	String value = String.format("{ruleID:%s,weight:%d}",pair.getKey(),pair.getValue());
	    	dwArray.put(new JSONObject(value));
        }
		return dwArray;
	}

	/**
	 * Looks only at rule rows and the two weight maps, so a set clear flag or a field list alone
	 * does not count as a change.
	 */
	public boolean hasAnyChange() 
	{
		return (this.rules.size()>0 || this.rulesToIncreaseWeight.size()>0 || this.rulesToDecreaseWeight.size()>0);
	}
}
