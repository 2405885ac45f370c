package com.telrinex.dcma.sdk.textanalyzer.schema;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry for the schema package; each factory method returns a fresh, empty instance,
 * including nested types that cannot be created through their outer class alone.
 */
@XmlRegistry
public
class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
     * com.telrinex.dcma.sdk.textanalyzer.schema
     */
    public ObjectFactory() {

    }

    /**
     * Create an instance of {@link Document }
     * 
     * @return Document
     */
    public Document createDocument() {
        // Nested types below are built directly by their qualified names, so a new nested schema
        // class needs its own create method here.
        return new Document();
    }

    /**
     * Create an instance of {@link HocrPages.HocrPage.Corners.Corner }
     * 
     * @return Corner
     */
    public HocrPages.HocrPage.Corners.Corner createHocrPagesHocrPageCornersCorner() {
        return new HocrPages.HocrPage.Corners.Corner();
    }

    /**
     * Create an instance of {@link Field.CoordinatesList }
     * 
     * @return CoordinatesList
     */
    public Field.CoordinatesList createFieldCoordinatesList() {
        return new Field.CoordinatesList();
    }

    /**
     * Create an instance of {@link DocField.AlternateValues }
     * 
     * @return AlternateValues
     */
    public DocField.AlternateValues createDocFieldAlternateValues() {
        return new DocField.AlternateValues();
    }

    /**
     * Create an instance of {@link Coordinates }
     * 
     * @return Coordinates
     */
    public Coordinates createCoordinates() {
        return new Coordinates();
    }

    /**
     * Create an instance of {@link HocrPages }
     * 
     * @return HocrPages
     */
    public HocrPages createHocrPages() {
        return new HocrPages();
    }

    /**
     * Create an instance of {@link HocrPages.HocrPage }
     * 
     * @return HocrPage
     */
    public HocrPages.HocrPage createHocrPagesHocrPage() {
        return new HocrPages.HocrPage();
    }

    /**
     * Create an instance of {@link HocrPages.HocrPage.Spans.Span }
     * 
     * @return Span
     */
    public HocrPages.HocrPage.Spans.Span createHocrPagesHocrPageSpansSpan() {
        return new HocrPages.HocrPage.Spans.Span();
    }

    /**
     * Create an instance of {@link Document.DocumentLevelFields }
     * 
     * @return DocumentLevelFields
     */
    public Document.DocumentLevelFields createDocumentDocumentLevelFields() {
        return new Document.DocumentLevelFields();
    }

    /**
     * Create an instance of {@link Column }
     * 
     * @return Column
     */
    public Column createColumn() {
        return new Column();
    }

    /**
     * Create an instance of {@link DocField }
     * 
     * @return DocField
     */
    public DocField createDocField() {
        return new DocField();
    }

    /**
     * Create an instance of {@link HocrPages.HocrPage.Spans }
     * 
     * @return Spans
     */
    public HocrPages.HocrPage.Spans createHocrPagesHocrPageSpans() {
        return new HocrPages.HocrPage.Spans();
    }

    /**
     * Create an instance of {@link Field }
     * 
     * @return Field
     */
    public Field createField() {
        return new Field();
    }

    /**
     * Create an instance of {@link Column.AlternateValues }
     * 
     * @return AlternateValues
     */
    public Column.AlternateValues createColumnAlternateValues() {
        return new Column.AlternateValues();
    }

    /**
     * Create an instance of {@link HocrPages.HocrPage.Corners }
     * 
     * @return Corners
     */
    public HocrPages.HocrPage.Corners createHocrPagesHocrPageCorners() {
        return new HocrPages.HocrPage.Corners();
    }

}
