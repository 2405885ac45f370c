/*
 * Holds one auto key-value rule as the raw strings of a positional row and returns them in three
 * forms: as-is, as ints through StringUtils.getTextAsInt, or as a JSONObject. The constructor
 * fixes which array index feeds which field. getJSONObject writes those fields back under its own
 * key names, so both must change together when a column is added or moved.
 */
package de.talnovik.fellowkv2exportplugin.dao;

import de.talnovik.fellowkv2exportplugin.utils.StringUtils;

import org.json.JSONObject;

public class AutoKVRuleRow
{	
    private String id;
    private String page;
    private String valuePattern;
    /**
     * Coordinates and weight are kept as text, and the matching Int getters convert them on each
     * call rather than once here.
     */
    private String coordsY0;
    private String coordsY1;
    private String coordsX0;
    private String coordsX1;
    private String patternLeft;
    private String patternRight;
    private String patternAbove;
    private String patternBelow;
    private String ruleWeight;
    
    private String wordAbove;
    private String wordLeft;

    /**
     * The page sizes have no getter and reach callers only through getJSONObject.
     */
    private String pageWidth;
    private String pageHeight;
	
    /**
     * Needs an array of at least 16 entries, with indexes 0 to 15 in field order. A shorter row
     * fails with ArrayIndexOutOfBoundsException, and extra entries are ignored.
     */
    public AutoKVRuleRow(String[] autoKVRuleRowArray)
    {
        this.id = autoKVRuleRowArray[0];
        this.page= autoKVRuleRowArray[1];
        this.valuePattern = autoKVRuleRowArray[2];
        this.coordsY0 = autoKVRuleRowArray[3];
        this.coordsY1 =  autoKVRuleRowArray[4];
        this.coordsX0 =  autoKVRuleRowArray[5];
        this.coordsX1 = autoKVRuleRowArray[6];
        this.patternLeft = autoKVRuleRowArray[7];
        this.patternRight =  autoKVRuleRowArray[8];
        this.patternAbove = autoKVRuleRowArray[9];
        this.patternBelow =  autoKVRuleRowArray[10];
        this.ruleWeight =  autoKVRuleRowArray[11];
        this.wordAbove =  autoKVRuleRowArray[12];
        this.wordLeft= autoKVRuleRowArray[13];
        this.pageWidth =  autoKVRuleRowArray[14];
        this.pageHeight =  autoKVRuleRowArray[15];
        
    }

    public String getId()
    {
        return this.id;
    }
    
    public String getPage()
    {
        return this.page;
    }

    /**
     * Converts on every call, and the result for non-numeric text is whatever
     * StringUtils.getTextAsInt yields.
     */
    public int getPageInt()
    {
        return StringUtils.getTextAsInt(this.page);
    }

    public String getValuePattern()
    {
        return this.valuePattern;
    }

    public String getCoordsY0()
    {
        return this.coordsY0;
    }

    public int getCoordsY0Int()
    {
        return StringUtils.getTextAsInt(this.coordsY0);
    }

    public String getCoordsY1()
    {
        return this.coordsY1;
    }

    public int getCoordsY1Int()
    {
        return StringUtils.getTextAsInt(this.coordsY1);
    }

    public String getCoordsX0()
    {
        return this.coordsX0;
    }

    public int getCoordsX0Int()
    {
        return StringUtils.getTextAsInt(this.coordsX0);
    }

    public String getCoordsX1()
    {
        return this.coordsX1;
    }

    public int getCoordsX1Int()
    {
        return StringUtils.getTextAsInt(this.coordsX1);
    }

    public String getPatternLeft()
    {
        return this.patternLeft;
    }

    public String getPatternRight()
    {
        return this.patternRight;
    }

    public String getPatternAbove()
    {
        return this.patternAbove;
    }

    public String getPatternBelow()
    {
        return this.patternBelow;
    }

    public String getWordLeft()
    {
        return this.wordLeft;
    }

    public String getWordAbove()
    {
        return this.wordAbove;
    }

    public String getRuleWeight()
    {
        return this.ruleWeight;
    }

    public int getRuleWeightInt()
    {
        return StringUtils.getTextAsInt(this.ruleWeight);
    }

    /**
     * Builds a new object on each call, and every value stays a string. The id goes out under the
     * key dlfName, and the page sizes go out under width and height. A null field is left out,
     * since org.json drops keys put with a null value.
     */
    public JSONObject getJSONObject()
    {
        JSONObject obj = new JSONObject();
        obj.put("dlfName", this.id);
        obj.put("page", this.page);
        obj.put("valuePattern", this.valuePattern);
        obj.put("coordsY0", this.coordsY0);
        obj.put("coordsY1", this.coordsY1);
        obj.put("coordsX0", this.coordsX0);
        obj.put("coordsX1", this.coordsX1);
        obj.put("patternLeft", this.patternLeft);
        obj.put("patternRight", this.patternRight);
        obj.put("patternAbove", this.patternAbove);
        obj.put("patternBelow", this.patternBelow);
        obj.put("wordLeft", this.wordLeft);
        obj.put("wordAbove", this.wordAbove);
        obj.put("ruleWeight", this.ruleWeight);

        obj.put("width", this.pageWidth);
        obj.put("height", this.pageHeight);
        return obj;
    }
}
