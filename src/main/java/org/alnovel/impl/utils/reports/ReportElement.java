/*
 * Base for the parts of a generated report: each subclass names its JasperReports template, turns
 * the loaded design into a compiled report and supplies the data source that fills it. initialize
 * stores the execution parameters and translation handler for subclasses and publishes the heading
 * as the "heading" parameter, so it must run before anything that reads those fields. The
 * protected helpers build typed design expressions from Java expression text.
 */
package org.alnovel.impl.utils.reports;

import java.util.Iterator;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JasperDesign;

import org.apache.commons.text.StringEscapeUtils;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.utils.BeanFormatter;
import org.alnovel.utils.MessageKey;

public abstract class ReportElement {

    private String heading;
    private MessageKey headingMessageKey;
    protected ReportParameters reportExecutionParameters;
    protected TranslationHandler translationHandler;

    public abstract JasperReport buildReport(JasperDesign design);

    /**
     * By default rows come from the given iterator through ReportDataSource; subclasses with rows
     * of their own override this.
     */
    public JRDataSource getDataSource(final BeanFormatter beanFormatter, final Iterator<?> data) {
        return new ReportDataSource(beanFormatter, data);
    }

    public String getHeading() {
        return heading;
    }

    public MessageKey getHeadingMessageKey() {
        return headingMessageKey;
    }

    public abstract String getTemplateName();

    public void initialize(final ReportParameters reportExecutionParameters, final TranslationHandler translationHandler) {
        this.reportExecutionParameters = reportExecutionParameters;
        this.translationHandler = translationHandler;
        // An explicit heading wins; the message key is translated only when no heading was set.
        // The parameter is added even when the heading stays null.
        if (heading == null && headingMessageKey != null) {
            heading = translationHandler.message(headingMessageKey);
        }
        reportExecutionParameters.addParameter("heading", heading);
    }

    public void setHeading(final String heading) {
        this.heading = heading;
    }

    public void setHeadingMessageKey(final MessageKey headingMessageKey) {
        this.headingMessageKey = headingMessageKey;
    }

    protected JRExpression expression(final String text) {
        return expression(text, String.class);
    }

    protected JRExpression expression(final String text, final Class<?> type) {
        final JRDesignExpression expression = new JRDesignExpression();
        expression.setText(text);
        expression.setValueClass(type);
        return expression;
    }

    protected JRExpression nullExpression() {
        return expression("null");
    }

    protected JRExpression staticText(final String text) {
        // Escapes the text into a Java string literal, so He said "hi" becomes the expression "He
        // said \"hi\"" and embedded quotes cannot end the literal early.
        return expression("\"" + StringEscapeUtils.escapeJava(text) + "\"");
    }

}
