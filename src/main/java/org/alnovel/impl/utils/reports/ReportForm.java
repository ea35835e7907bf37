/*
 * Prints one bean, or fixed values, as a list of label and value rows. Rows are collected in order
 * through the add methods, each as a Value holding a label or message key plus either a bean
 * property or a fixed value. At fill time FormDataSource walks that list, resolving each value and
 * its label and skipping rows whose value is blank; the data iterator given to getDataSource is
 * not used. doBuild sizes the template's "labelField" and "valueField" from percentages of the
 * column width before compiling. Translatable beans and values are wrapped in a data translation
 * proxy as they are stored.
 */
package org.alnovel.impl.utils.reports;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.jasperreports.engine.JRBand;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JRRewindableDataSource;
import net.sf.jasperreports.engine.JRSection;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.HorizontalTextAlignEnum;

import org.alnovel.entities.ProcessableForDataTranslation;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.BeanFormatter;
import org.alnovel.impl.utils.formatting.DataTranslationProxy;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

public class ReportForm extends ReportElement {

	private class FormDataSource implements JRRewindableDataSource {

		private Iterator<Value> iterator;
		private BeanFormatter beanFormatter;
		private String currentLabel;
		private String currentValue;

		public FormDataSource(final BeanFormatter beanFormatter) {
			this.beanFormatter = beanFormatter;
			moveFirst();
		}

		@Override
		public Object getFieldValue(final JRField jrField) throws JRException {
			final String name = jrField.getName();
			// Any field name other than "label" receives the current value.
			final boolean isLabel = "label".equals(name);
			return isLabel ? currentLabel : currentValue;
		}

		@Override
		public void moveFirst() {
			iterator = values.iterator();
		}

		@Override
		public boolean next() throws JRException {
			if (iterator.hasNext()) {
				final Value value = iterator.next();
				currentValue = resolveValue(value);
				// A blank value skips the row and recurses to the next entry, so labels are only
				// resolved for rows that are printed.
				if (StringHelper.isBlank(currentValue)) {
					return next();
				}
				currentLabel = resolveLabel(value);
				return true;
			}

			return false;
		}

		private String resolveLabel(final Value value) {
			// An explicit label takes precedence over the message key; with neither, the label is
			// null.
			if (value.getLabel() != null) {
				return beanFormatter.getFormatter().format(value.getLabel());
			}
			final MessageKey messageKey = value.getMessageKey();
			if (messageKey != null) {
				return translationHandler.message(messageKey);
			}
			return null;
		}

		private String resolveValue(final Value value) {
			// A property is read from the form's bean and formatted; otherwise the stored fixed
			// value is formatted.
			if (value.getProperty() != null) {
				return beanFormatter.format(bean, value.getProperty());
			} else {
				return beanFormatter.getFormatter().format(value.getValue());
			}
		}
	}

	/**
	 * Constructors are chosen by static type: (MessageKey, String) and (String, String) treat the
	 * second argument as a property name, while an argument typed Object is stored as a fixed
	 * value even if it holds a String at run time.
	 */
	private static class Value {
		private Object label;
		private Object value;
		private MessageKey messageKey;
		private String property;

		public Value(final MessageKey messageKey, final Object value) {
			this.messageKey = messageKey;
			setValue(value);
		}

		public Value(final MessageKey messageKey, final String property) {
			this.messageKey = messageKey;
			this.property = property;
		}

		public Value(final Object label, final Object value) {
			this.label = label;
			setValue(value);
		}

		public Value(final String label, final String property) {
			this.label = label;
			this.property = property;
		}

		public Object getLabel() {
			return label;
		}

		public MessageKey getMessageKey() {
			return messageKey;
		}

		public String getProperty() {
			return property;
		}

		public Object getValue() {
			return value;
		}

		private void setValue(Object value) {
			if (value instanceof ProcessableForDataTranslation) {
				final ProcessableForDataTranslation tx = (ProcessableForDataTranslation) value;
				value = DataTranslationProxy.proxy(tx, InvocationContext.bean(DataTranslationHandler.class));
			}
			this.value = value;
		}
	}

	public static final String TEMPLATE = "formTemplate";
	public static final String TEMPLATE_2COL = "formTemplate2cols";
	private static final int SPACE_BETWEEN_LABEL_AND_VALUE = 2;

	/**
	 * Percent of the available width given to labels; valueWidth, when set, is also a percent, and
	 * when null the values take whatever the labels leave.
	 */
	private float labelWidth = 33f;
	private HorizontalTextAlignEnum valueAlignment = null;
	private Float valueWidth = null;
	private Object bean;
	private List<Value> values;
	private String templateName = TEMPLATE;
	private CustomFieldValueHandler customFieldValueHandler;

	public ReportForm(final Object bean, final CustomFieldValueHandler customFieldValueHandler) {
		values = new ArrayList<ReportForm.Value>();
		if (bean instanceof ProcessableForDataTranslation) {
			final ProcessableForDataTranslation instance = (ProcessableForDataTranslation) bean;
			this.bean = DataTranslationProxy.proxy(instance, InvocationContext.bean(DataTranslationHandler.class));
		} else {
			this.bean = bean;
		}
		this.customFieldValueHandler = customFieldValueHandler;
	}

	public ReportForm(final Object bean, final String templateName, final CustomFieldValueHandler customFieldValueHandler) {
		this(bean, customFieldValueHandler);
		this.templateName = templateName;
	}

	public ReportForm add(final CustomFieldValue<?, ?, ?, ?> value) {
		if (value != null) {
			// The custom field itself becomes the label, formatted at fill time, and the handler's
			// value for it is stored as a fixed value; a null argument adds no row.
			values.add(new Value(value.getField(), customFieldValueHandler.getValue(value.getField(), value, false)));
		}
		return this;
	}

	public ReportForm add(final MessageKey messageKey, final String property) {
		values.add(new Value(messageKey, property));
		return this;
	}

	public ReportForm addWithLabel(final String label, final String property) {
		values.add(new Value(label, property));
		return this;
	}

	public ReportForm addWithLabelAndValue(final String label, final Object value) {
		values.add(new Value(label, value));
		return this;
	}

	public ReportForm addWithValue(final MessageKey messageKey, final Object value) {
		values.add(new Value(messageKey, value));
		return this;
	}

	@Override
	public JasperReport buildReport(final JasperDesign design) {
		try {
			return doBuild(design);
		} catch (final JRException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public JRDataSource getDataSource(final BeanFormatter beanFormatter, final Iterator<?> data) {
		return new FormDataSource(beanFormatter);
	}

	public float getLabelWidth() {
		return labelWidth;
	}

	@Override
	public String getTemplateName() {
		return templateName;
	}

	public void setLabelWidth(final float labelWidth) {
		this.labelWidth = labelWidth;
	}

	public void setValueAlignment(final HorizontalTextAlignEnum valueAlignment) {
		this.valueAlignment = valueAlignment;
	}

	public void setValueWidth(final float valueWidth) {
		this.valueWidth = valueWidth;
	}

	private JasperReport doBuild(final JasperDesign design) throws JRException {
		// Two pixels are reserved as the gap between the label and the value.
		final int totalWidth = design.getColumnWidth() - SPACE_BETWEEN_LABEL_AND_VALUE;
		// With a column width of 535 and the default 33 percent: total 533, label (int) 175.89 =
		// 175, value 533 - 175 = 358, and the value field starts at x 177.
		final int labelWidth = (int) (totalWidth * this.labelWidth / 100f);
		final int valueWidth;
		if (this.valueWidth == null) {
			valueWidth = totalWidth - labelWidth;
		} else {
			valueWidth = (int) (totalWidth * this.valueWidth / 100f);
		}
		final JRSection detailsSection = design.getDetailSection();
		final JRBand detailsBand = detailsSection.getBands()[0];
		// A detail band of height zero is compiled without resizing the fields.
		if (detailsBand.getHeight() > 0) {
			final JRDesignTextField labelField = (JRDesignTextField) detailsBand.getElementByKey("labelField");
			final JRDesignTextField valueField = (JRDesignTextField) detailsBand.getElementByKey("valueField");
			labelField.setWidth(labelWidth);
			valueField.setWidth(valueWidth);
			if (valueAlignment != null) {
				valueField.setHorizontalTextAlign(valueAlignment);
			}
			valueField.setX(labelWidth + SPACE_BETWEEN_LABEL_AND_VALUE);
		}

		return JasperCompileManager.compileReport(design);
	}

}
