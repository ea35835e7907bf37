/*
 * Holds the display settings of one data table column: heading, width and height strings,
 * alignment, visibility, and three resolvers for record styles, column styles and the header
 * widget. The settings are plain fields with getters and setters that only store and return
 * values. All of them default to null except visible, which starts true.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.HasAlignment;

public abstract class DataColumn<T> implements HasAlignment {
	private String heading;
	/**
	 * Kept as the strings given; nothing here parses or checks them.
	 */
	private String width, height;
	private HorizontalAlignmentConstant horizontalAlignment;
	private VerticalAlignmentConstant verticalAlignment;
	/**
	 * Columns are visible unless setVisible(false) is called.
	 */
	private boolean visible = true;
	private StyleNameResolver<T> styleNameResolver;
	private StyleColumnResolver styleColumnResolver;
	private HeaderWidgetResolver<T> headerWidgetResolver;

	/**
	 * Leaves the heading null until setHeading is called.
	 */
	public DataColumn() {
	}

	public DataColumn(String heading) {
		this.heading = heading;
	}

	/**
	 * A no-op here; subclasses can override it to release what they hold.
	 */
	public void cleanup() {
	}

	public HeaderWidgetResolver<T> getHeaderWidgetResolver() {
		return headerWidgetResolver;
	}

	public String getHeading() {
		return heading;
	}

	public String getHeight() {
		return height;
	}

	@Override
	public HorizontalAlignmentConstant getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public StyleColumnResolver getStyleColumnResolver() {
		return styleColumnResolver;
	}

	public StyleNameResolver<T> getStyleNameResolver() {
		return styleNameResolver;
	}

	@Override
	public VerticalAlignmentConstant getVerticalAlignment() {
		return verticalAlignment;
	}

	public String getWidth() {
		return width;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setHeaderWidgetResolver(HeaderWidgetResolver<T> headerWidgetResolver) {
		this.headerWidgetResolver = headerWidgetResolver;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	@Override
	public void setHorizontalAlignment(HorizontalAlignmentConstant horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}

	public void setStyleColumnResolver(StyleColumnResolver styleColumnResolver) {
		this.styleColumnResolver = styleColumnResolver;
	}

	public void setStyleNameResolver(StyleNameResolver<T> styleNameResolver) {
		this.styleNameResolver = styleNameResolver;
	}

	@Override
	public void setVerticalAlignment(VerticalAlignmentConstant verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setWidth(String width) {
		this.width = width;
	}
}
