package com.telrinex.dcma.sdk.machinelearning.extraction.service.extract.impl;

import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.AbsoluteDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfConfidenceMap;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfConfidenceMap.SpanEntry;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlfs;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DocumentType;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.JobParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.TrainingParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.SdkDimensionService;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.extract.SdkDlfExtractionService;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.score.SdkScoreGeneratorService;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.layout.Region;
import com.telrinex.dcma.sdk.textanalyzer.schema.Coordinates;
import com.telrinex.dcma.sdk.textanalyzer.schema.DocField;
import com.telrinex.dcma.sdk.textanalyzer.schema.DocField.AlternateValues;
import com.telrinex.dcma.sdk.textanalyzer.schema.Document;
import com.telrinex.dcma.sdk.textanalyzer.schema.Document.DocumentLevelFields;
import com.telrinex.dcma.sdk.textanalyzer.schema.Field;
import com.telrinex.dcma.sdk.textanalyzer.schema.Field.CoordinatesList;
import com.telrinex.dcma.sdk.textanalyzer.util.BatchUtils;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBException;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * The class <code>SdkDlfExtractionServiceImpl</code> holds the implementation of the <code>SdkDlfExtractionService</code>
 * interface. It extracts the index fields {@link Document.DocumentLevelFields} for the document under
 * consideration. It also adds extra information that might be required for the index fields which were extracted
 * e.g. alternate values for each of the index field objects.
 */
public class SdkDlfExtractionServiceImpl implements SdkDlfExtractionService {

    /**
     * serialVersionUID long.
     */
    private static final long serialVersionUID = 1L;

    private static final String MACHINE_LEARNING_BASED_EXTRACTION = "Machine Learning Based Extraction";

    /**
     * Service to generate the confidence value of the each span with respect to the index fields being
     * learned for the input reference pages. It requires the input test document parameters to generate
     * this value. It captures this confidence map for each of the spans which are candidate for the index
     * fields being learned.
     */
    @Autowired
    private SdkScoreGeneratorService scoreGeneratorService;

    /**
     * Service to maintain the list of the dimensions which are used for the confidence generation of the
     * spans for different value types in the training and testing phase.
     */
    @Autowired
    private SdkDimensionService dimensionService;

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.telrinex.dcma.sdk.machinelearning.extraction.service.extract.SdkDlfExtractionService
     * #
     * extract(com.telrinex.dcma.sdk.machinelearning.extraction.model.TrainingParameters,
     * com.telrinex.dcma.sdk.machinelearning.extraction.model.JobParameters, java.util.List)
     */
    @Override
    public Document.DocumentLevelFields extract(final TrainingParameters trainingSet, final JobParameters jobParameterSet,
            final List<Dlf> dlfList) throws CloneNotSupportedException, JAXBException {
        // Stays null when any input is missing, when scoring returns no map, or when the document
        // type defines no index fields.
        Document.DocumentLevelFields documentLevelFields = null;

        if (null != trainingSet && null != jobParameterSet) {
            // Get all the defined dimensions.
            final Collection<AbsoluteDimension> dimensionsCollection = dimensionService.getDimensions();

            final DlfConfidenceMap confidenceMap = scoreGeneratorService.generateScore(trainingSet, jobParameterSet,
                    dimensionsCollection, dlfList);

            if (null != confidenceMap) {
                documentLevelFields = getDlfsWithAlternateValues(trainingSet, confidenceMap);
            }
        }
        return documentLevelFields;
    }

    /**
     * Scores a single index field and appends its candidates to docField. Returns true when at
     * least one typed span reaches the threshold; the alternate values are added either way.
     */
    @Override
    public boolean extract(TrainingParameters trainingSet, JobParameters jobParameterSet, Dlf dlf, DocField docField,
            Float threshold) throws CloneNotSupportedException, JAXBException {
        boolean isThresholdMet = false;
        if (null != trainingSet && null != jobParameterSet) {
            // Get all the defined dimensions.
            final Collection<AbsoluteDimension> dimensionsCollection = dimensionService.getDimensions();

            final DlfConfidenceMap confidenceMap = scoreGeneratorService.generateScore(trainingSet, jobParameterSet,
                    dimensionsCollection, dlf);

            if (null != confidenceMap) {
                isThresholdMet = getDlfWithAlternateValues(confidenceMap, docField, threshold);
            }
        }
        return isThresholdMet;

    }

    /**
     * Adds typed spans of the confidence map as alternate values to the given DocField and reports
     * whether any of them reached the threshold. With a null docField nothing is added and the
     * result is false.
     */
    private boolean getDlfWithAlternateValues(DlfConfidenceMap confidenceMap, DocField docField, Float threshold) {
        boolean isThresholdMet = false;
        final List<DlfConfidenceMap.SpanEntry> confMapSpanEntries = confidenceMap.getAllSpanEntries();
        // Pre-sized to the full map size, because the filter below can only drop entries.
        final List<DlfConfidenceMap.SpanEntry> allSpanEntries = new ArrayList<DlfConfidenceMap.SpanEntry>(confMapSpanEntries.size());
        if (null != docField) {

            // remove null type spans
            for (final DlfConfidenceMap.SpanEntry spanEntry : confMapSpanEntries) {
                if (!StringUtil.isNullOrEmpty(spanEntry.getType())) {
                    // Only spans with a non-empty type count, and once one span's confidence
                    // reaches the threshold the flag stays true. A null threshold throws
                    // NullPointerException here, but only when at least one typed span exists.
                    isThresholdMet = !isThresholdMet && spanEntry.getConfidence() >= threshold.floatValue() ? true : isThresholdMet;
                    allSpanEntries.add(spanEntry);
                }
            }

            // sort spans by confidence ascending
            Collections.sort(allSpanEntries, getSpanComparator());

            // create map of dlf spans
            final Map<String, Set<DlfConfidenceMap.SpanEntry>> dlfSpanMap = new HashMap<String, Set<SpanEntry>>();
            // populate the map with the spans in distinct order
            String dlfName;
            for (final DlfConfidenceMap.SpanEntry entry : allSpanEntries) {
                dlfName = entry.getDlfName();
                Set<DlfConfidenceMap.SpanEntry> spanEntrySet = dlfSpanMap.get(dlfName);
                if (spanEntrySet == null) {
                    spanEntrySet = new HashSet<DlfConfidenceMap.SpanEntry>();
                    dlfSpanMap.put(dlfName, spanEntrySet);
                }
                // The set is per index field name, so the same span is added at most once per
                // field. What counts as a duplicate depends on SpanEntry's equals and hashCode.
                if (!spanEntrySet.contains(entry)) {
                    spanEntrySet.add(entry);
                    // Every typed span is added to the one DocField passed in, whatever index
                    // field name the span carries. Grouping by name here only removes duplicates.
                    addAlternateValue(docField, entry);
                }
            }

        }
        return isThresholdMet;
    }

    /**
     * Gets the comparator required to sort a List of DlfConfidenceMap.SpanEntry objects.
     * 
     * @return the comparator required to sort a List of SpanEntry objects.
     */
    private Comparator<SpanEntry> getSpanComparator() {
        return new Comparator<DlfConfidenceMap.SpanEntry>() {

            @Override
            public int compare(final SpanEntry span1, final SpanEntry span2) {
                return Float.compare(span1.getConfidence(), span2.getConfidence());
            }
        };
    }

    /**
     * Gets the document level objects for the document under consideration. It creates a {@link DocField} for
     * each index field of the document type and adds the typed spans of the confidence map as alternate values
     * to the {@link DocField} of the same name.
     * 
     * @param trainingSet {@link TrainingParameters}
     * @param confidenceMap DlfConfidenceMap
     * @return {@link Document.DocumentLevelFields}
     */
    private Document.DocumentLevelFields getDlfsWithAlternateValues(final TrainingParameters trainingSet,
            final DlfConfidenceMap confidenceMap) {
        final DocumentType documentType = trainingSet.getDocumentType();
        final DocumentLevelFields documentLevelFields = getDocumentLevelFields(documentType);
        // Read before the null checks below, so a confidence map with no span list fails even when
        // the document type has no fields.
        final List<DlfConfidenceMap.SpanEntry> confMapSpanEntries = confidenceMap.getAllSpanEntries();
        final List<DlfConfidenceMap.SpanEntry> allSpanEntries = new ArrayList<DlfConfidenceMap.SpanEntry>(confMapSpanEntries.size());
        if (null != documentType && null != documentLevelFields) {

            // remove null type spans
            for (final DlfConfidenceMap.SpanEntry spanEntry : confMapSpanEntries) {
                if (!StringUtil.isNullOrEmpty(spanEntry.getType())) {
                    allSpanEntries.add(spanEntry);
                }
            }

            // sort spans by confidence ascending
            Collections.sort(allSpanEntries, getSpanComparator());

            // create map of dlf spans
            Map<String, Set<SpanEntry>> dlfSpanMap = new HashMap<String, Set<SpanEntry>>();
            // populate the map with the spans in distinct order
            String dlfName;
            for (final DlfConfidenceMap.SpanEntry entry : allSpanEntries) {
                dlfName = entry.getDlfName();
                Set<DlfConfidenceMap.SpanEntry> spanEntrySet = dlfSpanMap.get(dlfName);
                if (spanEntrySet == null) {
                    spanEntrySet = new HashSet<DlfConfidenceMap.SpanEntry>();
                    dlfSpanMap.put(dlfName, spanEntrySet);
                }
                if (!spanEntrySet.contains(entry)) {
                    spanEntrySet.add(entry);
                    // A span whose index field name has no matching DocField is passed on as null
                    // and silently skipped by addAlternateValue.
                    final DocField docField = BatchUtils.getDocFieldByName(documentLevelFields, dlfName);
                    addAlternateValue(docField, entry);
                }
            }

        }
        return documentLevelFields;
    }

    /**
     * Adds an alternate value to the docfield object specified.
     * 
     * @param docField the docfield to which the alternate value is added
     * @param spanEntry the span entry the alternate value is built from
     */
    private void addAlternateValue(DocField docField, final DlfConfidenceMap.SpanEntry spanEntry) {
        if (null != docField) {
            final Field alternateValue = new Field();
            alternateValue.setType(spanEntry.getType());
            alternateValue.setPage(spanEntry.getPageId());
            alternateValue.setCompetitiveValue(spanEntry.isCompetitiveValue());
            AlternateValues alternateValues = docField.getAlternateValues();
            // The list is created lazily, so a DocField that never gets a candidate keeps a null
            // AlternateValues rather than an empty one.
            if (null == alternateValues) {
                alternateValues = new AlternateValues();
                docField.setAlternateValues(alternateValues);
            }
            final List<Field> alternateValuesList = alternateValues.getAlternateValue();
            alternateValue.setConfidence(spanEntry.getConfidence());
            final Region region = spanEntry.getSpan();
            alternateValue.setValue(region.getData());
            final CoordinatesList coordinatesList = new CoordinatesList();
            final List<Coordinates> listOfCoordinates = coordinatesList.getCoordinates();

            // Each alternate value carries exactly one bounding box, the one of its span region.
            final CoordinateDto coordinates = BatchUtils.getCoordinates(region);
            final Coordinates spanCoordinate = new Coordinates();
            spanCoordinate.setX0(BigInteger.valueOf(coordinates.getX0()));
            spanCoordinate.setX1(BigInteger.valueOf(coordinates.getX1()));
            spanCoordinate.setY0(BigInteger.valueOf(coordinates.getY0()));
            spanCoordinate.setY1(BigInteger.valueOf(coordinates.getY1()));
            listOfCoordinates.add(spanCoordinate);
            alternateValue.setCoordinatesList(coordinatesList);
            // Tags every value produced here so it can be told apart from values set by other
            // extraction kinds.
            alternateValue.setExtractionName(MACHINE_LEARNING_BASED_EXTRACTION);
            alternateValuesList.add(alternateValue);
        }
    }

    /**
     * Gets the document level fields from the document type passed as input.
     * 
     * @param docType {@link DocumentType}
     * @return {@link DocumentLevelFields}
     */
    private DocumentLevelFields getDocumentLevelFields(final DocumentType docType) {
        DocumentLevelFields documentLevelFields = null;
        if (null != docType) {
            final Dlfs dlfs = docType.getDlfs();
            final List<Dlf> dlfList = dlfs == null ? null : dlfs.getDlf();
            // A null or empty field list yields null rather than an empty DocumentLevelFields, so
            // callers must check for null.
            if (!CollectionUtil.isEmpty(dlfList)) {
                documentLevelFields = new DocumentLevelFields();
                List<DocField> docFieldList = documentLevelFields.getDocumentLevelField();
                // One empty DocField per defined index field, in definition order. Duplicate names
                // give duplicate DocFields, and name lookup then returns whichever BatchUtils
                // finds.
                for (final Dlf dlf : dlfList) {
                    final DocField requiredDocField = new DocField();
                    requiredDocField.setName(dlf.getName());
                    docFieldList.add(requiredDocField);
                }
            }
        }
        return documentLevelFields;
    }
}
