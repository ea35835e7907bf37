/*
 * Mutable description of one report run, filled by callers and then read and changed by
 * ReportHandlerImpl, which sets the resolved report, adds parameters and fills in the title. It
 * holds what to run (a compiled report, an element or a name), the input rows as an iterator,
 * title data, nested sub-reports, custom formatters and resources to close. Apart from the
 * parameters map, its collections are created lazily, so their getters return null until something
 * is added.
 */
package org.alnovel.impl.utils.reports;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperReport;

import org.alnovel.impl.utils.formatting.ValueFormatter;
import org.alnovel.impl.utils.validation.validations.RequiredValidation;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public class ReportParameters {

    private String name;
    private JasperReport report;
    private ReportElement element;
    /**
     * setParameters replaces this map with the caller's own map, which then receives every
     * parameter added later.
     */
    private Map<String, Object> parameters = new HashMap<String, Object>();
    private List<ReportTitleParameter> titleParameters;
    private String[] aliases;
    /**
     * A single-pass iterator, so running the same parameters twice needs setData again.
     */
    private Iterator<?> data;
    private MessageKey titleMessageKey;
    private String title;
    private Map<String, ReportParameters> subReports;
    private Map<String, ValueFormatter> customValueFormatters;
    private List<Closeable> closeables;

    /**
     * Uses a precompiled report directly, so process neither loads nor builds one.
     */
    public ReportParameters(final JasperReport report) {
        this.report = report;
    }

    /**
     * Element-only: the report is built from the element's template, and no name is set unless
     * addSubReport assigns one.
     */
    public ReportParameters(final ReportElement element) {
        this.element = element;
    }

    /**
     * Name-only: process loads the compiled report of this name from the cache.
     */
    public ReportParameters(final String name) {
        super();
        this.name = name;
    }

    public ReportParameters(final String name, final MessageKey titleMessageKey) {
        this(name);
        this.titleMessageKey = titleMessageKey;
    }

    public ReportParameters(final String name, final MessageKey titleMessageKey, final ReportElement element) {
        this(name, titleMessageKey);
        this.element = element;
    }

    public ReportParameters(final String name, final ReportElement element) {
        this(name);
        this.element = element;
    }

    public void addParameter(final String name, final Object value) {
        parameters.put(name, value);
    }

    /**
     * LinkedHashMap keeps insertion order, so sub-reports are processed in the order they were
     * added, and a repeated name replaces the earlier entry. An unnamed sub-report takes the key
     * as its name, which process uses to load a compiled report when it has no element or report.
     */
    public void addSubReport(final String name, final ReportParameters parameters) {
        if (subReports == null) {
            subReports = new LinkedHashMap<String, ReportParameters>();
        }
        if (parameters.getName() == null) {
            parameters.name = name;
        }
        subReports.put(name, parameters);
    }

    public void addSubReports(final Map<String, ReportParameters> subReportsToAdd) {
        if (CollectionHelper.isNotEmpty(subReportsToAdd)) {
            for (final String key : subReportsToAdd.keySet()) {
                addSubReport(key, subReportsToAdd.get(key));
            }
        }

    }

    /**
     * Values that fail RequiredValidation are dropped, so empty filters add no title row. The
     * label is resolved from the key later, in executeReport.
     */
    public void addTitleParameter(final MessageKey messageKey, final Object value) {
        if (!RequiredValidation.isValid(value)) {
            return;
        }
        final ReportTitleParameter titleParameter = new ReportTitleParameter();
        titleParameter.setMessageKey(messageKey);
        titleParameter.setValue(value);
        addTitleParameter(titleParameter);
    }

    public void addTitleParameter(final ReportTitleParameter titleParameter) {
        if (titleParameters == null) {
            titleParameters = new ArrayList<ReportTitleParameter>();
        }
        titleParameters.add(titleParameter);
    }

    public void addTitleParameter(final String label, final Object value) {
        if (!RequiredValidation.isValid(value)) {
            return;
        }
        final ReportTitleParameter titleParameter = new ReportTitleParameter();
        titleParameter.setLabel(label);
        titleParameter.setValue(value);
        addTitleParameter(titleParameter);
    }

    public String[] getAliases() {
        return aliases;
    }

    public List<Closeable> getCloseables() {
        return closeables;
    }

    public Map<String, ValueFormatter> getCustomValueFormatters() {
        return customValueFormatters;
    }

    public Iterator<?> getData() {
        return data;
    }

    public ReportElement getElement() {
        return element;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public JasperReport getReport() {
        return report;
    }

    public Map<String, ReportParameters> getSubReports() {
        return subReports;
    }

    public String getTitle() {
        return title;
    }

    public MessageKey getTitleMessageKey() {
        return titleMessageKey;
    }

    public List<ReportTitleParameter> getTitleParameters() {
        return titleParameters;
    }

    /**
     * Register a Closeable, which will be closed when the report finishes running
     */
    public void registerCloseable(final Closeable closeable) {
        if (closeables == null) {
            closeables = new ArrayList<Closeable>();
        }
        closeables.add(closeable);
    }

    /**
     * Registering the same property again replaces the earlier formatter.
     */
    public void registerFormatter(final String property, final ValueFormatter formatter) {
        if (customValueFormatters == null) {
            customValueFormatters = new HashMap<String, ValueFormatter>();
        }
        customValueFormatters.put(property, formatter);
    }

    public void setAliases(final String[] aliases) {
        this.aliases = aliases;
    }

    /**
     * The overload is chosen at compile time: a Collection gives one record per element, an
     * Iterator is used as it is, and any other object, including a collection typed as Object,
     * becomes a single record. Null clears the data in all three overloads.
     */
    public void setData(final Collection<?> data) {
        this.data = data == null ? null : data.iterator();
    }

    public void setData(final Iterator<?> data) {
        this.data = data;
    }

    public void setData(final Object data) {
        this.data = data == null ? null : Collections.singleton(data).iterator();
    }

    public void setParameters(final Map<String, ?> parameters) {
        this.parameters = (Map<String, Object>) parameters;
    }

    public void setReport(final JasperReport report) {
        this.report = report;
    }

    /**
     * Sets only the key. The text is translated in process, and only if no string title was set.
     */
    public void setTitle(final MessageKey messageKey) {
        this.titleMessageKey = messageKey;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
