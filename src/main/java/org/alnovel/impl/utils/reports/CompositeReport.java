/*
 * Compiles a report whose detail band holds one sub-report per entry of the execution parameters'
 * sub-report map. The template's "subReport" element is removed and cloned once per entry, and
 * each clone reads its compiled report, its parameter map and its data source from a Map parameter
 * added to the design under the entry's name plus "Parameters". The outer report runs on a single
 * empty record, so the detail band and its sub-reports print once. The map is read from
 * reportExecutionParameters, so initialize must run before buildReport.
 */
package org.alnovel.impl.utils.reports;

import java.util.Iterator;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRSection;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignParameter;
import net.sf.jasperreports.engine.design.JRDesignSubreport;
import net.sf.jasperreports.engine.design.JasperDesign;

import org.alnovel.impl.utils.BeanFormatter;
import org.alnovel.utils.CollectionHelper;

public class CompositeReport extends ReportElement {
    @Override
    public JasperReport buildReport(final JasperDesign design) {
        try {
            return doBuild(design);
        } catch (final JRException e) {
            // buildReport declares no checked exception, so compile errors surface as an unchecked
            // IllegalStateException that wraps the JRException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public JRDataSource getDataSource(final BeanFormatter beanFormatter, final Iterator<?> data) {
        // One empty record makes the detail band print exactly once; the sub-reports take their
        // rows from their own data sources, not from this one.
        return new JREmptyDataSource(1);
    }

    @Override
    public String getTemplateName() {
        return "compositeTemplate";
    }

    /**
     * Creates one sub-report per each sub-report declared on the report execution parameters
     */
    private JasperReport doBuild(final JasperDesign design) throws JRException {
        final JRSection detailsSection = design.getDetailSection();
        final JRDesignBand detailsBand = (JRDesignBand) detailsSection.getBands()[0];

        // A detail band of height zero is left untouched and the design is compiled as it is.
        if (detailsBand.getHeight() > 0) {
            final JRDesignSubreport subReportTemplate = (JRDesignSubreport) detailsBand.getElementByKey("subReport");
            // We'll recreate the sub-reports
            detailsBand.getChildren().remove(subReportTemplate);

            final Map<String, ReportParameters> subReports = reportExecutionParameters.getSubReports();
            if (CollectionHelper.isNotEmpty(subReports)) {
                int offset = 0;
                for (final String name : subReports.keySet()) {
                    // Create a parameter which will hold the sub report parameters
                    final String paramName = name + "Parameters";
                    final JRDesignParameter parameter = new JRDesignParameter();
                    parameter.setValueClass(Map.class);
                    parameter.setName(paramName);
                    design.addParameter(parameter);
                    final String expressionPrefix = "$P{" + paramName + "}";

                    // Create the sub-report, which gets its information from the parameter
                    final JRDesignSubreport subReport = (JRDesignSubreport) subReportTemplate.clone();
                    subReport.setExpression(expression(expressionPrefix + ".get(\"report\")", JasperReport.class));
                    subReport.setParametersMapExpression(expression(expressionPrefix, Map.class));
                    subReport.setDataSourceExpression(expression(expressionPrefix + ".get(\"dataSource\")", JRDataSource.class));
                    subReport.setY(offset);
                    subReport.setHeight(1);
					detailsBand.getChildren().add(subReport);
					// The next sub-report is placed 1 pixel below
					offset++;
				}
				// The band is sized to fit the stacked 1-pixel sub-reports, e.g. three entries at
				// y 0, 1 and 2 give height 3; with an empty map the template is still removed and
				// the height is kept.
				detailsBand.setHeight(offset);
			}
		}
		return JasperCompileManager.compileReport(design);
	}
}
