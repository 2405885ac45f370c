package com.telrinex.dcma.tableextraction;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.HocrPages.HocrPage;
import com.telrinex.dcma.batch.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.dcma.core.common.CurrencyCode;
import com.telrinex.dcma.da.domain.TableColumnExtractionRule;
import com.telrinex.dcma.da.domain.TableColumnsInfo;
import com.telrinex.dcma.da.domain.TableExtractionRule;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.tablefinder.data.ColumnHeaderInfo;
import com.telrinex.dcma.tablefinder.share.DataTableService;
import com.telrinex.dcma.tablefinder.share.TableExtractionResult;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.springframework.stereotype.Component;

/**
 * Rule based table extraction: finds the table between the start and end patterns of a rule in the HOCR lines and reads each
 * line into a row, a column taking the words inside its value coordinates, or else the text its pattern matches.
 * 
 */
@Component
public class TableExtraction {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(TableExtraction.class);

	/**
	 * Check counter of the table extraction; 0 in normal operation.
	 */
	public static int checkCounter;

	/**
	 * Confidence of a column value that was found.
	 */
	private static final float FOUND_CONFIDENCE = 100.0f;

	/**
	 * A line of the HOCR: its spans left to right and the page they stand on.
	 */
	private static final class Line {

		private final String pageId;

		private final List<Span> spans = new ArrayList<Span>();

		/**
		 * The line's vertical band: the smallest y0 and the largest y1 of its spans, widened as
		 * spans are added.
		 */
		private int top, bottom;

		private Line(final String pageId, final Span span) {
			this.pageId = pageId;
			add(span);
		}

		private void add(final Span span) {
			if (spans.isEmpty()) {
				top = y0(span);
				bottom = y1(span);
			} else {
				top = Math.min(top, y0(span));
				bottom = Math.max(bottom, y1(span));
			}
			spans.add(span);
		}

		/**
		 * A span joins the line when its vertical middle lies within the band. E.g. for band
		 * 100–120, a span 115–131 has middle 123 and starts a new line.
		 */
		private boolean isOnLine(final Span span) {
			final int middle = (y0(span) + y1(span)) / 2;
			return middle >= top && middle <= bottom;
		}

		private String getText() {
			final StringBuilder text = new StringBuilder();
			for (final Span span : spans) {
				// Spans are joined with exactly one space; readColumn's offset arithmetic relies
				// on this.
				if (text.length() > 0) {
					text.append(' ');
				}
				text.append(span.getValue());
			}
			return text.toString();
		}
	}

	/**
	 * Maps the names of the document level fields of a document to their values.
	 * 
	 * @param document {@link Document}
	 * @return {@link Map} name to value, empty when the document has no document level fields.
	 */
	public Map<String, String> getDLFMap(final Document document) {
		final Map<String, String> dlfMap = new HashMap<String, String>();
		if (null != document && null != document.getDocumentLevelFields()) {
			for (final DocField docField : document.getDocumentLevelFields().getDocumentLevelField()) {
				dlfMap.put(docField.getName(), docField.getValue());
			}
		}
		return dlfMap;
	}

	/**
	 * Runs a table extraction rule over the HOCR pages.
	 * 
	 * @param rule {@link TableExtractionRule} start, end and row exclusion patterns and the column rules
	 * @param tableInfo {@link TableInfo} the table
	 * @param dataTableService {@link DataTableService}
	 * @param tableColumnsInfo {@link List}<{@link TableColumnsInfo}> the columns of the table, in order
	 * @param document {@link Document} the batch document, may be null; only logged
	 * @param hocrPages {@link List}<{@link HocrPages}> the pages to read
	 * @param batch {@link Batch} the batch, may be null; only logged
	 * @param gapBetweenColumnWords int how far (pixels) a word may stand outside the value coordinates of its column
	 * @param alternateValuesLimit int the most alternate values kept for a column
	 * @param currencyColumnMap {@link Map} currency of the currency columns, may be null
	 * @param dynamicColumnWidthStartWordsMap {@link Map} header information of the columns, may be null
	 * @param batchInstanceIdentifier {@link String} may be null; only logged
	 * @return {@link TableExtractionResult} the rows found, named by the rule.
	 */
	public TableExtractionResult executeTableExtractionRule(final TableExtractionRule rule, final TableInfo tableInfo,
			final DataTableService dataTableService, final List<TableColumnsInfo> tableColumnsInfo, final Document document,
			final List<HocrPages> hocrPages, final Batch batch, final int gapBetweenColumnWords, final int alternateValuesLimit,
			final Map<String, CurrencyCode> currencyColumnMap, final Map<String, ColumnHeaderInfo> dynamicColumnWidthStartWordsMap,
			final String batchInstanceIdentifier) {
		// The result always exists; it is empty when the rule, pages or columns are null.
		final TableExtractionResult result = new TableExtractionResult(new ArrayList<Row>(), null == rule ? null : rule
				.getRuleName());
		if (null == rule || null == hocrPages || null == tableColumnsInfo) {
			return result;
		}
		LOGGER.debug("Executing table rule ", rule.getRuleName(), " of table ", null == tableInfo ? null : tableInfo.getName(),
				" for ", null == document ? batchInstanceIdentifier : document.getIdentifier());
		final List<Line> lines = getLines(hocrPages);
		final Pattern startPattern = compile(rule.getStartPattern());
		final Pattern endPattern = compile(rule.getEndPattern());
		final Pattern exclusionPattern = compile(rule.getRowExclusionPattern());
		int index = 0;
		do {
			int start = index;
			if (null != startPattern) {
				while (start < lines.size() && !startPattern.matcher(lines.get(start).getText()).find()) {
					start++;
				}
				// The table begins below the line of its start pattern.
				start++;
			}
			// Also reached when no line matches the start pattern, because start then equals
			// lines.size() + 1.
			if (start >= lines.size()) {
				break;
			}
			int end = start;
			// Without an end pattern, or when none matches, the table runs to the last line. The
			// end line itself is never read.
			while (end < lines.size() && (null == endPattern || !endPattern.matcher(lines.get(end).getText()).find())) {
				end++;
			}
			for (int lineIndex = start; lineIndex < end; lineIndex++) {
				final Line line = lines.get(lineIndex);
				// Excluded lines are skipped entirely, so they cannot extend a multi-line row
				// either.
				if (null != exclusionPattern && exclusionPattern.matcher(line.getText()).find()) {
					continue;
				}
				addLine(result.getRowList(), line, rule, tableColumnsInfo, gapBetweenColumnWords);
			}
			// The search resumes after the end line, so the line that ends a table cannot start
			// the next one.
			index = end + 1;
		} while (rule.isTableRepetition() && null != startPattern && index < lines.size());
		LOGGER.info("Table rule ", rule.getRuleName(), " found ", result.getRowList().size(), " row(s)");
		return result;
	}

	/**
	 * Reads a line into a new row, or into the previous row when the rule spans several lines per row and a mandatory column of
	 * the line is empty.
	 */
	private void addLine(final List<Row> rows, final Line line, final TableExtractionRule rule,
			final List<TableColumnsInfo> tableColumnsInfo, final int gap) {
		final Row row = new Row();
		row.setIsRuleValid(true);
		row.setMannualExtraction(false);
		row.setColumns(new Row.Columns());
		boolean anyValue = false;
		boolean mandatoryMissing = false;
		for (final TableColumnsInfo columnInfo : tableColumnsInfo) {
			final TableColumnExtractionRule columnRule = getColumnRule(rule, columnInfo.getColumnName());
			final Column column = readColumn(line, columnInfo, columnRule, gap);
			anyValue |= !TelrinexStringUtil.isNullOrEmpty(column.getValue());
			if (TelrinexStringUtil.isNullOrEmpty(column.getValue())
					&& (columnInfo.isMandatory() || (null != columnRule && columnRule.isMandatory()))) {
				mandatoryMissing = true;
			}
			row.getColumns().getColumn().add(column);
		}
		if (!anyValue) {
			return;
		}
		if (mandatoryMissing) {
			// A line missing a mandatory value never becomes a row of its own. It is merged into
			// the previous row for multi-line rules, otherwise dropped.
			if (rule.isMultiLine() && !rows.isEmpty()) {
				appendToRow(rows.get(rows.size() - 1), row);
			}
			return;
		}
		// Row coordinates cover all spans of the line, not just those read into columns.
		row.setRowCoordinates(getBox(line.spans));
		rows.add(row);
	}

	private void appendToRow(final Row previous, final Row row) {
		final List<Column> previousColumns = previous.getColumns().getColumn();
		final List<Column> columns = row.getColumns().getColumn();
		// Merges by position, not by name; both rows come from the same column list, so the
		// positions line up.
		for (int index = 0; index < columns.size() && index < previousColumns.size(); index++) {
			final String value = columns.get(index).getValue();
			if (!TelrinexStringUtil.isNullOrEmpty(value)) {
				final Column previousColumn = previousColumns.get(index);
				// Non-empty values are appended after a space, e.g. "Blue" then "widget" gives
				// "Blue widget".
				previousColumn.setValue(TelrinexStringUtil.isNullOrEmpty(previousColumn.getValue()) ? value : previousColumn.getValue()
						+ " " + value);
			}
		}
	}

	private Column readColumn(final Line line, final TableColumnsInfo columnInfo, final TableColumnExtractionRule columnRule,
			final int gap) {
		final Column column = new Column();
		column.setName(columnInfo.getColumnName());
		column.setValue("");
		column.setConfidence(0.0f);
		column.setValidationRequired(false);
		column.setPage(line.pageId);
		// The rule's column pattern wins over the table column's pattern unless it is null or
		// empty.
		String columnPattern = null == columnRule ? null : columnRule.getColumnPattern();
		if (TelrinexStringUtil.isNullOrEmpty(columnPattern)) {
			columnPattern = columnInfo.getColumnPattern();
		}
		final Pattern pattern = compile(columnPattern);
		final List<Span> spans = new ArrayList<Span>();
		final com.telrinex.dcma.da.domain.Coordinates valueCoordinate = null == columnRule ? null : columnRule.getValueCoordinate();
		// Value coordinates, when both ends are set, take precedence; the pattern then only
		// decides validity.
		if (null != valueCoordinate && null != valueCoordinate.getColumnStartCoordinate()
				&& null != valueCoordinate.getColumnEndCoordinate()) {
			for (final Span span : line.spans) {
				// A span must lie wholly inside the range widened by gap on each side. E.g. range
				// 200–300 with gap 5 accepts x0 195 up to x1 305.
				if (x0(span) >= valueCoordinate.getColumnStartCoordinate() - gap
						&& x1(span) <= valueCoordinate.getColumnEndCoordinate() + gap) {
					spans.add(span);
				}
			}
		} else if (null != pattern) {
			final String text = line.getText();
			final Matcher matcher = pattern.matcher(text);
			if (matcher.find()) {
				int position = 0;
				for (final Span span : line.spans) {
					final int spanEnd = position + span.getValue().length();
					// Spans that overlap the match are taken whole, so the value can be wider than
					// the matched text.
					if (position < matcher.end() && spanEnd > matcher.start()) {
						spans.add(span);
					}
					// Adding 1 skips the single space that getText puts between spans.
					position = spanEnd + 1;
				}
			}
		}
		if (!spans.isEmpty()) {
			final StringBuilder value = new StringBuilder();
			final Field.CoordinatesList coordinatesList = new Field.CoordinatesList();
			for (final Span span : spans) {
				if (value.length() > 0) {
					value.append(' ');
				}
				value.append(span.getValue());
				final Coordinates coordinates = getBox(Collections.singletonList(span));
				coordinates.setValue(span.getValue());
				coordinatesList.getCoordinates().add(coordinates);
			}
			column.setValue(value.toString());
			column.setCoordinatesList(coordinatesList);
			column.setConfidence(FOUND_CONFIDENCE);
		}
		// Valid unless a pattern exists and a non-empty value fails to match it; values read by
		// coordinates can fail.
		column.setValid(null == pattern || TelrinexStringUtil.isNullOrEmpty(column.getValue())
				|| pattern.matcher(column.getValue()).find());
		return column;
	}

	private static TableColumnExtractionRule getColumnRule(final TableExtractionRule rule, final String columnName) {
		if (null != rule.getTableColumnExtractionRules()) {
			for (final TableColumnExtractionRule columnRule : rule.getTableColumnExtractionRules()) {
				// The first rule with an equal column name wins; a null name never matches.
				if (null != columnName && columnName.equals(columnRule.getColumnName())) {
					return columnRule;
				}
			}
		}
		return null;
	}

	/**
	 * Groups the spans of the pages into lines, top to bottom, each line left to right.
	 */
	private static List<Line> getLines(final List<HocrPages> hocrPagesList) {
		final List<Line> lines = new ArrayList<Line>();
		for (final HocrPages hocrPages : hocrPagesList) {
			// Null page lists and pages without spans are skipped; spans without coordinates or
			// text are dropped.
			if (null == hocrPages) {
				continue;
			}
			for (final HocrPage hocrPage : hocrPages.getHocrPage()) {
				if (null == hocrPage.getSpans()) {
					continue;
				}
				final List<Span> spans = new ArrayList<Span>();
				for (final Span span : hocrPage.getSpans().getSpan()) {
					if (null != span.getCoordinates() && !TelrinexStringUtil.isNullOrEmpty(span.getValue())) {
						spans.add(span);
					}
				}
				// Sorting by top edge lets one pass group spans into lines, since each span is
				// compared only with the latest line.
				Collections.sort(spans, new Comparator<Span>() {

					@Override
					public int compare(final Span first, final Span second) {
						return Integer.compare(y0(first), y0(second));
					}
				});
				// Lines are built per page, so spans of different pages never share a line.
				final List<Line> pageLines = new ArrayList<Line>();
				for (final Span span : spans) {
					final Line last = pageLines.isEmpty() ? null : pageLines.get(pageLines.size() - 1);
					if (null != last && last.isOnLine(span)) {
						last.add(span);
					} else {
						pageLines.add(new Line(hocrPage.getPageID(), span));
					}
				}
				for (final Line line : pageLines) {
					Collections.sort(line.spans, new Comparator<Span>() {

						@Override
						public int compare(final Span first, final Span second) {
							return Integer.compare(x0(first), x0(second));
						}
					});
				}
				lines.addAll(pageLines);
			}
		}
		return lines;
	}

	private static Coordinates getBox(final List<Span> spans) {
		// An empty list would give left and top of Integer.MAX_VALUE, but every caller passes at
		// least one span.
		int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = 0, bottom = 0;
		for (final Span span : spans) {
			left = Math.min(left, x0(span));
			top = Math.min(top, y0(span));
			right = Math.max(right, x1(span));
			bottom = Math.max(bottom, y1(span));
		}
		final Coordinates coordinates = new Coordinates();
		coordinates.setX0(BigInteger.valueOf(left));
		coordinates.setY0(BigInteger.valueOf(top));
		coordinates.setX1(BigInteger.valueOf(right));
		coordinates.setY1(BigInteger.valueOf(bottom));
		return coordinates;
	}

	private static Pattern compile(final String regex) {
		// An empty or invalid regex gives null, which callers treat as no pattern.
		if (TelrinexStringUtil.isNullOrEmpty(regex)) {
			return null;
		}
		try {
			return Pattern.compile(regex);
		} catch (final PatternSyntaxException exception) {
			LOGGER.error(exception, "Invalid table extraction pattern ", regex);
			return null;
		}
	}

	private static int x0(final Span span) {
		// A missing coordinate value counts as 0.
		return null == span.getCoordinates().getX0() ? 0 : span.getCoordinates().getX0().intValue();
	}

	private static int x1(final Span span) {
		return null == span.getCoordinates().getX1() ? 0 : span.getCoordinates().getX1().intValue();
	}

	private static int y0(final Span span) {
		return null == span.getCoordinates().getY0() ? 0 : span.getCoordinates().getY0().intValue();
	}

	private static int y1(final Span span) {
		return null == span.getCoordinates().getY1() ? 0 : span.getCoordinates().getY1().intValue();
	}
}
