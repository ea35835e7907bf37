/*
 * Holds a fixed value and its declared class behind the JasperReports JRValueParameter interface.
 * Only getValue and getValueClass return what the constructor received; every other getter returns
 * null or false, and both setters leave the object unchanged, so the value stays as constructed.
 */
package org.alnovel.impl.utils.reports;

import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JRPropertiesHolder;
import net.sf.jasperreports.engine.JRPropertiesMap;
import net.sf.jasperreports.engine.JRValueParameter;

public class JRValueParameterImpl implements JRValueParameter {

	private Object value;
	private Class<?> valueClass;

	public JRValueParameterImpl(final Class<?> valueClass, final Object value) {
		this.valueClass = valueClass;
		this.value = value;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (final CloneNotSupportedException e) {
			return null;
		}
	}

	@Override
	public JRExpression getDefaultValueExpression() {
		return null;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public Class<?> getNestedType() {
		return null;
	}

	@Override
	public String getNestedTypeName() {
		return null;
	}

	@Override
	public JRPropertiesHolder getParentProperties() {
		return null;
	}

	@Override
	public JRPropertiesMap getPropertiesMap() {
		return null;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public Class<?> getValueClass() {
		return valueClass;
	}

	@Override
	public String getValueClassName() {
		return null;
	}

	@Override
	public boolean hasProperties() {
		return false;
	}

	@Override
	public boolean isForPrompting() {
		return false;
	}

	@Override
	public boolean isSystemDefined() {
		return false;
	}

	@Override
	public void setDescription(final String description) {
	}

	@Override
	public void setValue(final Object value) {
	}

}
