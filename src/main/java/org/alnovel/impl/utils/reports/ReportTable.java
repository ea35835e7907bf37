/*
 * Lays out a variable number of report columns across a JasperReports page design and compiles the
 * result. Columns are collected through the addColumn overloads. buildReport then works out each
 * column's x position and width from the page's printable width and registers one String field per
 * column. It clones the header and detail template elements once per column, removes the two
 * templates and compiles the design. The design passed in is changed in place, and at least one
 * column must have been added before building.
 */
package org.alnovel.impl.utils.reports;

import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JRBand;
import net.sf.jasperreports.engine.JRElement;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JRSection;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.HorizontalTextAlignEnum;
import net.sf.jasperreports.engine.type.VerticalTextAlignEnum;

import org.alnovel.entities.system.CustomField;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.impl.utils.formatting.DataTranslationProxy;
import org.alnovel.utils.MessageKey;

/**
 * A table for reports.
 * 
 * @param <T>
 *            The row type.
 */
public class ReportTable<T> extends ReportElement {
	/**
	 * Gap in design units between adjacent columns; it is subtracted from the printable width once
	 * per gap before the widths are shared out.
	 */
	private static final int SPACE_BETWEEN_COLUMNS = 3;

	/**
	 * Position and width computed for one column, stored in an array indexed in parallel with the
	 * columns list.
	 */
	private static class ColumnDetails {
		private int width, left;

		private ColumnDetails(final int width, final int left) {
			this.width = width;
			this.left = left;
		}

		public int getLeft() {
			return left;
		}

		public int getWidth() {
			return width;
		}
	}

	private List<ReportColumn<T>> columns = new ArrayList<ReportColumn<T>>();

	public ReportColumn<T> addColumn() {
		final ReportColumn<T> column = new ReportColumn<T>();
		columns.add(column);
		return column;
	}

	/**
	 * The custom field is wrapped in a translating proxy first, so the heading taken from its name
	 * is the translated one; that heading later takes precedence over any message key.
	 */
	public ReportColumn<T> addColumn(final CustomField<?, ?, ?> customField) {
		final CustomField<?, ?, ?> proxy = DataTranslationProxy.proxy(customField,
		        InvocationContext.bean(DataTranslationHandler.class));
		return this.addColumn().heading(proxy.getName()).customField(proxy);
	}

	public ReportColumn<T> addColumn(final MessageKey messageKey) {
		return addColumn().messageKey(messageKey);
	}

	public ReportColumn<T> addColumn(final String heading) {
		return addColumn().heading(heading);
	}

	/**
	 * Checked JasperReports exceptions from layout or compilation are rethrown unchecked.
	 */
	@Override
	public JasperReport buildReport(final JasperDesign design) {
		try {
			return doBuild(design);
		} catch (final JRException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String getTemplateName() {
		return "tableTemplate";
	}

	private JasperReport doBuild(final JasperDesign design) throws JRException {

		final int columnCount = columns.size();
		if (columnCount == 0) {
			throw new IllegalStateException("No columns");
		}

		// Example: page width 595 with margins of 20 and 3 columns gives 595 - 40 - 2 * 3 = 549
		// units to share.
		final int totalWidth = design.getPageWidth() - design.getLeftMargin() - design.getRightMargin()
		        - (columnCount - 1) * SPACE_BETWEEN_COLUMNS;
		final ColumnDetails[] columnDetails = new ColumnDetails[columnCount];

		// Calculate the percentual width of each column
		int columnsWithoutWidth = 0;
		float totalDefinedWidth = 0;
		for (final ReportColumn<T> column : columns) {
			final float width = column.getWidth();
			// Widths below 0.1 count as unset; set widths are percentages of the shared width.
			if (width < .1f) {
				columnsWithoutWidth++;
			} else {
				totalDefinedWidth += width;
			}
		}
		// Unset columns split whatever percentage remains equally. When every column has a width,
		// this float division is by zero, but its result is then never read.
		final float widthPerColumnAsDefault = (100 - totalDefinedWidth) / columnsWithoutWidth;

		// Calculate the left and width details of each column
		int left = 0;
		for (int i = 0; i < columnCount; i++) {
			final ReportColumn<T> column = columns.get(i);

			// Create the field
			final JRDesignField field = new JRDesignField();
			// Each column's property becomes a String report field, which the detail expression
			// $F{...} below refers to by the same name.
			field.setName(column.getProperty());
			field.setValueClass(String.class);
			design.addField(field);

			float width = column.getWidth();
			if (width < .1f) {
				width = widthPerColumnAsDefault;
			}
			// Continuing the example with widths 50, unset and unset, each unset column gets 25
			// percent. The widths are truncated to 274, 137 and 137, and the lefts become 0, 277
			// and 417. Truncation can leave a few units unused at the right.
			final int columnWidth = (int) (totalWidth * width / 100f);
			columnDetails[i] = new ColumnDetails(columnWidth, left);
			left += columnWidth + SPACE_BETWEEN_COLUMNS;
		}

		// Define the column header band
		final JRBand columnHeaderBand = design.getColumnHeader();
		// The header template is looked up even when the band has zero height; in that case no
		// headers are cloned, but the template is still removed after the block.
		final JRElement headerTemplate = columnHeaderBand.getElementByKey("columnHeaderTemplate");
		if (columnHeaderBand.getHeight() > 0) {
			for (int i = 0; i < columnCount; i++) {
				final ReportColumn<T> column = columns.get(i);
				final JRDesignTextField columnHeader = (JRDesignTextField) headerTemplate.clone();
				final ColumnDetails details = columnDetails[i];
				columnHeader.setWidth(details.getWidth());
				columnHeader.setX(details.getLeft());
				final HorizontalTextAlignEnum horizontalAlignment = column.getHorizontalAlignment();
				if (horizontalAlignment != null) {
					columnHeader.setHorizontalTextAlign(horizontalAlignment);
				}
				JRExpression expression = null;
				// Heading text wins over the message key; with neither, the header gets a null
				// expression.
				if (column.getHeading() != null) {
					expression = staticText(column.getHeading());
				} else if (column.getMessageKey() != null) {
					expression = staticText(translationHandler.message(column.getMessageKey()));
				} else {
					expression = nullExpression();
				}
				columnHeader.setExpression(expression);
				columnHeaderBand.getChildren().add(columnHeader);
			}
		}
		// Remove the template from the band
		columnHeaderBand.getChildren().remove(headerTemplate);

		// Define the details band
		final JRSection detailsSection = design.getDetailSection();
		// Only the first band of the detail section is filled with column fields.
		final JRBand detailsBand = detailsSection.getBands()[0];
		final JRElement detailsTemplate = detailsBand.getElementByKey("detailsTemplate");
		if (detailsBand.getHeight() > 0) {
			for (int i = 0; i < columnCount; i++) {
				final ReportColumn<T> column = columns.get(i);
				final JRDesignTextField field = (JRDesignTextField) detailsTemplate.clone();
				final ColumnDetails details = columnDetails[i];
				field.setWidth(details.getWidth());
				field.setX(details.getLeft());
				final HorizontalTextAlignEnum horizontalAlignment = column.getHorizontalAlignment();
				if (horizontalAlignment != null) {
					field.setHorizontalTextAlign(horizontalAlignment);
				}
				final VerticalTextAlignEnum verticalAlignment = column.getVerticalAlignment();
				if (verticalAlignment != null) {
					field.setVerticalTextAlign(verticalAlignment);
				}
				field.setExpression(expression("$F{" + column.getProperty() + "}"));
				detailsBand.getChildren().add(field);
			}
		}
		// Remove the template from the band
		detailsBand.getChildren().remove(detailsTemplate);

		return JasperCompileManager.compileReport(design);
	}
}
