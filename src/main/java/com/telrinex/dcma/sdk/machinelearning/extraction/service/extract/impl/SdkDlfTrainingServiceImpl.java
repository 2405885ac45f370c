/*
 * Learns a rule set for one index field from a training sample. The page extent comes from the
 * page corners, and the marked value region is placed in a page zone. The anchor service then
 * finds ordinary anchors around the value, and competitive anchors that reuse those ordinary
 * anchors. Both anchor groups, the field's value type, name, zone and page number are combined
 * into the returned RuleSet. Any exception is rethrown as MLException, and missing training data,
 * region, field name or page yields null.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.service.extract.impl;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfTraining;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.RuleSet;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.AnchorLearning;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.DlfLearning;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.ValuePageZone;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.anchors.SdkAnchorsExtractionService;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.extract.SdkDlfTrainingService;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.layout.QuadrantTree;
import com.telrinex.dcma.sdk.textanalyzer.layout.Region;
import com.telrinex.dcma.sdk.textanalyzer.schema.Coordinates;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkPageAnalyzerService;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This <code>SdkDlfTrainingServiceImpl</code> class provides the implementation of the service
 * <code>SdkDlfTrainingService</code> method.
 *
 */
public class SdkDlfTrainingServiceImpl implements SdkDlfTrainingService {

    /**
     * serialVersionUID Long.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Supplies both anchor lookups; its getAnchors result is an input to getCompetitiveAnchors, so
     * ordinary anchor learning must run before competitive learning.
     */
    @Autowired
    private SdkAnchorsExtractionService<AnchorLearning> anchorExtractionService;

    @Autowired
    private SdkPageAnalyzerService sdkPageAnalyzerService;

    private static Logger LOGGER = LoggerFactory.getLogger(SdkDlfTrainingServiceImpl.class);

    @Override
    public RuleSet train(final DlfTraining dlfTraining, final Region regionToLearn, final String langCode,
            final Set<String> filteredAnchors, final Map<String, ValueTypeDto> regexMappingPropertyMap,
            final Map<String, QuadrantTree> competitiveTree, final Map<String, Set<String>> competitiveFilteredAnchors,
            final String dictionaryPath) throws MLException {
        // Stays null, and null is returned, when the training data or region is null, the field
        // name is empty or the page is null.
        RuleSet ruleSet = null;
        // Every exception raised inside, including parsing failures, is wrapped in an MLException
        // that keeps the original message and cause.
        try {
            if (null != dlfTraining && null != regionToLearn) {

                final String dlfName = dlfTraining.getDlfName();
                final HocrPages.HocrPage page = dlfTraining.getPage();
                final QuadrantTree tree = dlfTraining.getTree();

                if (!StringUtil.isNullOrEmpty(dlfName) && null != page) {
                    LOGGER.info("Generating rule set for index field {}", dlfName);
                    final HocrPages.HocrPage.Spans.Span spanToLearn = regionToLearn.asSpan();
                    final HocrPages.HocrPage.Corners corners = page.getCorners();
                    final List<HocrPages.HocrPage.Corners.Corner> cornerList = corners.getCorner();
                    // Both start at zero, so the extent is never negative; corners (0,0),
                    // (2480,0), (0,3508) and (2480,3508) give x0 = 2480 and y0 = 3508.
                    int x0 = 0;
                    int y0 = 0;

                    // The page extent is the largest corner coordinate in each direction.
                    for (HocrPages.HocrPage.Corners.Corner corner : cornerList) {
                        // Corner coordinates arrive as strings; a non-numeric value throws
                        // NumberFormatException, which the catch block turns into an MLException.
                        int newX0 = Integer.parseInt(corner.getX());
                        int newY0 = Integer.parseInt(corner.getY());
                        x0 = Math.max(x0, newX0);
                        y0 = Math.max(y0, newY0);
                    }
                    final Coordinates coordinates = spanToLearn.getCoordinates();

                    // Only the top-left corner of the span to learn is used to place the value on
                    // the page.
                    final int spanY = coordinates.getY0().intValue();
                    final int spanX = coordinates.getX0().intValue();

                    // The zone is chosen from the span's top-left point relative to the page
                    // extent held in x0 and y0.
                    final ValuePageZone pageZone = ValuePageZone.getZone(spanX, spanY, x0, y0);
                    LOGGER.info("Page zone is {}", pageZone.name());

                    LOGGER.info("Anchor learning");
                    // Anchors are looked up in the page's quadrant tree around the span, limited
                    // by the filtered anchor set, language, dictionary and page extent.
                    final Collection<AnchorLearning> anchorLearning = anchorExtractionService.getAnchors(tree, spanToLearn,
                            filteredAnchors, langCode, x0, y0, dictionaryPath, false);

                    // Competitive anchors are searched per tree in the competitive map, keyed by
                    // the field's custom value type, and take the anchors just learned as input.
                    final Collection<Collection<AnchorLearning>> competitiveAnchorLearning = anchorExtractionService
                            .getCompetitiveAnchors(competitiveTree, dlfTraining.getValueType().getCustomType(),
                                    competitiveFilteredAnchors, langCode, dlfName, spanToLearn, anchorLearning, regexMappingPropertyMap,
                                    page.getPageID(), x0, y0, dictionaryPath);

                    // Either collection may be null here; createDLFLearning skips a null one
                    // instead of failing.
                    final DlfLearning dlfLearning = createDLFLearning(anchorLearning, competitiveAnchorLearning);

                    dlfLearning.addValueType(dlfTraining.getValueType());
                    ruleSet = new RuleSet();
                    // Add the list rules and other learnings to the rule set.
                    ruleSet.setDlfLearning(dlfLearning);
                    ruleSet.setDlfName(dlfName);
                    ruleSet.addPageZone(pageZone);

                    // Only a page number of zero or more is recorded, so a negative value leaves
                    // the rule set without a page number.
                    if (dlfTraining.getPageNumber() >= 0) {
                        ruleSet.addPageNumber(dlfTraining.getPageNumber());
                    }
                }
            }
        } catch (final Exception ruleSetGenerationException) {
            throw new MLException(ruleSetGenerationException.getMessage(), ruleSetGenerationException);
        }
        return ruleSet;
    }

    /**
     * Creates the DLF learning object from the newly learned list of {@link AnchorLearning} and the newly
     * learned competitive {@link AnchorLearning}.
     * 
     * @param learning Collection<AnchorLearning>
     * @param competitiveAnchorLearning Collection<Collection<AnchorLearning>>
     * @return DlfLearning
     */
    private DlfLearning createDLFLearning(Collection<AnchorLearning> learning,
            Collection<Collection<AnchorLearning>> competitiveAnchorLearning) {
        DlfLearning dlfLearning = new DlfLearning();
        // Null inputs are skipped, so the result is never null but may hold no anchors at all.
        if (null != learning) {
            dlfLearning.addAll(learning);
        }
        if (null != competitiveAnchorLearning) {
            dlfLearning.addCompetitiveAnchorLearning(competitiveAnchorLearning);
        }
        return dlfLearning;
    }
}
