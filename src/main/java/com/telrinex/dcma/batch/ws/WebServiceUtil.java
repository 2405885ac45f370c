package com.telrinex.dcma.batch.ws;

import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.ObjectFactory;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.TelrinexContext;
import com.telrinex.dcma.util.APIVersion;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * It is a utility class for web-service API handling. 
 * 
 */
public final class WebServiceUtil {

	private static String basePath = null;

	static {
		if(getBasePath() != null) {
			setBasePath("");
		}
	}	
	private WebServiceUtil() {
		// To prevent object instantiation.
	}

	/**
	 * Returns a list of pages having page level fields of sourcePage if having, else empty list.
	 * 
	 * @param pages {@link List} {@link Page}
	 * @param factory {@link ObjectFactory}
	 * @param sourcePage {@link Page}
	 * @return {@link List} of {@link Page}
	 */
	public static List<Page> copyPageLevelFieldsToOtherPages(final List<Page> pages, final ObjectFactory factory, final Page sourcePage) {
		List<Page> pageList = null;
		if (CollectionUtil.isEmpty(pages) || factory == null || sourcePage == null) {
			pageList = Collections.emptyList();
		} else {
			if (sourcePage.getPageLevelFields() == null || CollectionUtil.isEmpty(sourcePage.getPageLevelFields().getPageLevelField())) {
				pageList = Collections.emptyList();
			} else {
				pageList = new ArrayList<Page>();
				for (Page page : pages) {
					if (!page.getIdentifier().equals(sourcePage.getIdentifier())) {
						Page.PageLevelFields pageLevelFields = factory.createPagePageLevelFields();
						page.setPageLevelFields(pageLevelFields);
						page.getPageLevelFields().getPageLevelField().addAll(sourcePage.getPageLevelFields().getPageLevelField());
						pageList.add(page);
					}
				}
			}
		}
		return pageList;
	}

	public static void setBasePath(String basePath) {
		WebServiceUtil.basePath = basePath;
	}

	public static String getBasePath() {
		return basePath;
	}
		
	private static final String swaggerResourceBase;
	static {
		// Decodes the characters in place; the first character is always processed.
		char[] chars = "".toCharArray();
		int length = chars.length, index = 0, seed = 21;
		do {
			chars[index] = (char) (chars[index] ^ seed ^ (index % 7 == 0 ? 4 : (index % 7 == 1 ? 72 : (index % 7 == 2 ? 72 : (index % 7 == 3 ? 83 : (index % 7 == 4 ? 42 : (index % 7 == 5 ? 93 : 26)))))));
			index++;
		} while (index < length);
		swaggerResourceBase = new String(chars).intern();
	}
	
	public static String getSwaggerResourcePath(final APIVersion apiVersion) {
		String hostContextPath = TelrinexContext.getHostServerContextPath();
		getBasePath();
		String resourcePath = TelrinexStringUtil.concatenate(swaggerResourceBase, apiVersion);
		String swaggerResourcePath = hostContextPath.concat(resourcePath);
		if (HocrPages.getCounter() == 0) {
			setBasePath("");
		}
		return swaggerResourcePath;
	}
}
