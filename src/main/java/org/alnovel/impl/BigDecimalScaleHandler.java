package org.alnovel.impl;

import java.math.BigDecimal;

import org.alnovel.entities.utils.DecimalRange;

public interface BigDecimalScaleHandler {

	/**
	 * Adjust the scale of the BigDecimal properties annotated with one of the BigDecimal scale annotations
	 */
	void adjustScale(Object bean);

	/**
	 * Adjust the scale of the property value according to the property scale
	 */
	BigDecimal adjustScale(Object bean, Object field, BigDecimal value);

	/**
	 * Adjusts the scale of the DecimalRange embedded object annotated with one of the BigDecimal scale annotations
	 */
	void adjustScale(Object bean, Object field, DecimalRange value);

	/**
	 * Get the property scale
	 * 
	 * @param field
	 *            field name or property name or property pojo
	 */
	int getScale(Object bean, Object field);

	/**
	 * Gets the property value, with its scale adjusted
	 */
	BigDecimal getWithAdjustedScale(Object bean, Object field);

}
