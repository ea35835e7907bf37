/*
 * Renders a three-column statistics grid of references received, with one row per reference level
 * plus a total row and a positive-percentage row. The constructor lays out the whole grid once
 * with zero placeholders. update() then overwrites columns 1 and 2 in place, so both methods must
 * walk refLevels in the same order to hit the same rows. In each level cell, a bar scaled against
 * the period's total sits beside a clickable count. Clicking a count calls
 * onReferenceLevelSelected, which does nothing here and is the hook for callers that want to
 * react.
 */
package org.alnovel.client.app.users.references;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.SimpleTable;
import org.alnovel.client.ui.widgets.StarsRating;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceStatisticsVO;

/**
 * A Flow panel that shows some reference statistics
 */
public class StatisticsTable extends TableFlowPanel {

    /**
     * Levels in display order; the same list drives both the initial layout and every later
     * update, so it must not be reordered between them.
     */
    private List<ReferenceLevel> refLevels;

    public StatisticsTable(List<ReferenceLevel> refLevels) {
	// Three columns: level description, all-time values and last-period values.
	super(3);
	this.refLevels = refLevels;
	setStyleName("dataTable bottomSpace-full");
	initializeValues();
    }

    /**
     * Click hook for counts and totals. It receives a null level when a total was clicked, and
     * lastPeriod is true when the click came from the last-period column.
     */
    public void onReferenceLevelSelected(ReferenceLevel referenceLevel, boolean lastPeriod) {
	// do nothing
    }

    /**
     * Row 0 is the header, rows 1..n are the levels, row n+1 is the total and row n+2 is the
     * positive percentage. With three levels, the totals land in row 4 and the percentages in row
     * 5.
     */
    public void update(ReferenceStatisticsVO refs) {

	// Update values
	int row = 1;
	for (ReferenceLevel refLevel : refLevels) {
	    // Containers
	    FlowPanel allTimeContainer = new FlowPanel();
	    FlowPanel periodContainer = new FlowPanel();
	    // Data
	    Integer allTimeValue = refs.getAllTime().get(refLevel);
	    Integer periodValue = refs.getLastPeriod().get(refLevel);
	    // Fill columns
	    fillColumnData(allTimeContainer, allTimeValue, refs.getAllTimeTotal(), refLevel, false);
	    fillColumnData(periodContainer, periodValue, refs.getLastPeriodTotal(), refLevel, true);
	    // Add the containers
	    setWidget(row, 1, allTimeContainer);
	    setWidget(row, 2, periodContainer);
	    row++;
	}

	// Total
	Label total = new Label(String.valueOf(refs.getAllTimeTotal()));
	// A total is made clickable only when it is above zero, so an empty period has no link to
	// open.
	if (refs.getAllTimeTotal() > 0) {
	    total.setStyleName("link");
	    total.addClickHandler(event -> onReferenceLevelSelected(null, false));
	}
	Label period = new Label(String.valueOf(refs.getLastPeriodTotal()));
	if (refs.getLastPeriodTotal() > 0) {
	    period.setStyleName("link");
	    period.addClickHandler(event -> onReferenceLevelSelected(null, true));
	}
	setWidget(row, 1, total);
	setWidget(row, 2, period);
	row++;

	// Positive %
	setText(row, 1, ClientFormatter.getInstance()
		.formatPercentage(Integer.valueOf(refs.getAllTimePositive()), Integer.valueOf(refs.getAllTimeTotal())));
	setText(row, 2, ClientFormatter.getInstance()
		.formatPercentage(Integer.valueOf(refs.getLastPeriodPositive()), Integer.valueOf(refs.getLastPeriodTotal())));
    }

    /**
     * Fills one cell with either a plain "0" or a bar plus a clickable count. The bar is at most
     * 190 px wide, which it reaches when value equals total. For example, value 3 and total 8 give
     * 0.375 × 190 = 71.25, which is rounded to two decimals and then truncated by intValue() to a
     * width of 71 px.
     */
    private void fillColumnData(FlowPanel container, Integer value, Integer total, ReferenceLevel referenceLevel,
	    boolean lastPeriod) {
	// The check on total also keeps the division from running with a zero or missing denominator.
	if (total == null || total == 0 || value == null || value == 0) {
	    container.add(new Label("0"));
	} else {
	    HTML html = new HTML();
	    html.setStyleName("statisticsBar");
	    // The bar with the percentage
	    BigDecimal result = new BigDecimal((value.doubleValue() / total.doubleValue()) * 190);
	    result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
	    html.getElement().getStyle().setWidth(result.intValue(), Style.Unit.PX);
	    container.add(html);
	    // The link
	    HTML link = new HTML(value.toString());
	    link.setStyleName("link");
	    link.addClickHandler(event -> onReferenceLevelSelected(referenceLevel, lastPeriod));
	    container.add(link);
	}
    }
    
    /**
     * Builds the full grid with placeholders, row by row, appending three cells per row. The row
     * counter only tracks which row to style, so it must be advanced once per three add calls.
     */
    private void initializeValues() {
	int row = 0;
	// Headers
	add(new Label(Translation.message(UsersKeys.References.VALUE)), null, "33%");
	add(new Label(Translation.message(UsersKeys.References.ALL_TIME)), null, "33%");
	add(new Label(Translation.message(UsersKeys.References.LAST_30)), null, "33%");
	getRowFormatter().setStyleName(row, "dataTableRow dataTableRow-header");

	Label emptyValue = new Label("0");

	// Reference levels
	for (final ReferenceLevel refLevel : refLevels) {
	    SimpleTable referenceContainer = new SimpleTable(true);
	    referenceContainer.addStyleDependentName("light");
	    Label reference = new Label(Translation.message(refLevel.getMessageKey()));
	    StarsRating stars = new StarsRating(refLevel);

	    referenceContainer.addRow(reference, 0, 0, "33%");
	    referenceContainer.addRow(stars, 0, 1);
	    add(referenceContainer, null, "33%");
	    add(emptyValue, null, "33%");
	    add(emptyValue, null, "33%");
	    // Every level row gets the odd style. Only the total row below uses the even style.
	    getRowFormatter().setStyleName(++row, "dataTableRow dataTableRow-odd");
	}

	// Total
	add(new Label(Translation.message(UsersKeys.References.TOTAL)), "emphasis", "33%");
	add(emptyValue, "emphasis", "33%");
	add(emptyValue, "emphasis", "33%");
	getRowFormatter().setStyleName(++row, "dataTableRow dataTableRow-even");
	// Positive %
	add(new Label(Translation.message(UsersKeys.References.POSITIVE)), "emphasis", "33%");
	// Both percentage cells start at zero, formatted with two decimals, until update() replaces
	// them.
	add(new Label(ClientFormatter.getInstance().formatPercentage(0D, 2)), "emphasis", "33%");
	add(new Label(ClientFormatter.getInstance().formatPercentage(0D, 2)), "emphasis", "33%");
	getRowFormatter().setStyleName(++row, "dataTableRow dataTableRow-odd");
    }

}
