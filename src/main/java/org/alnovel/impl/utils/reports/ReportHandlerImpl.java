/*
 * Turns a ReportParameters description into a PDF stream with JasperReports. runReport requires a
 * logged user, then process resolves the report to run: one already set, one built from an
 * element, or a named report compiled once into a file cache. process also builds the data source
 * and standard parameters, recursing into sub-reports. executeReport then fills either the bare
 * report or a frame layout that wraps a title section around it, writes a print file and exports
 * it to PDF. The style template loaded in initialize is shared by every compile and fill, so
 * initialize must run before any report.
 */
package org.alnovel.impl.utils.reports;

import com.mysema.commons.lang.CloseableIterator;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRTemplate;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.JasperReportsContext;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.fonts.FontUtil;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.engine.util.JRProperties;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.engine.xml.JRXmlTemplateLoader;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.contentmanagement.AlnovelResourceBundle;
import org.alnovel.impl.system.ConfigurationImageServiceLocal;
import org.alnovel.impl.utils.BeanFormatter;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.ReportExecutionException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ReportHandlerImpl extends BaseNetworkedHandlerImpl implements ReportHandler {

    /**
     * Fallback font family, used only when registered fonts exist but none ends with the
     * configured locale.
     */
    private static final String DEFAULT_FONT_NAME = "AlnovelFont";

    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private ConfigurationImageServiceLocal configurationImageService;
    /**
     * Parsed once from style.jrtx; its default style is copied onto every design this class loads.
     */
    private JRTemplate reportTemplate;
    /**
     * One-element unmodifiable wrapper of reportTemplate, handed to every fill as the
     * REPORT_TEMPLATES parameter.
     */
    private Set<JRTemplate> reportTemplates;

    @PostConstruct
    public void initialize() {
        // A missing resource fails bean startup here rather than at the first report run; the
        // stream is closed in finally even when parsing throws.
        final InputStream in = getClass().getResourceAsStream("/reports/style.jrtx");
        if (in == null) {
            throw new IllegalStateException("Report templates file not found");
        }
        try {
            reportTemplate = JRXmlTemplateLoader.load(in);
            reportTemplates = Collections.unmodifiableSet(Collections.singleton(reportTemplate));
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    @Override
    public SerializableInputStream runReport(final ReportParameters reportParameters) throws ReportExecutionException {
        // Reports are refused without a logged user; the user is also formatted into the
        // "loggedUser" parameters.
        final BasicUser loggedBasicUser = getLoggedBasicUser();
        if (loggedBasicUser == null) {
            throw new PermissionDeniedException();
        }
        final Date today = DateHelper.now();
        final FormatterImpl formatter = getFormatter();
        // process runs outside the try below, so an exception it throws propagates without the
        // data iterator or closeables being closed.
        process(reportParameters, formatter, today);

        // Ensure all resources are closed
        SerializableInputStream stream;
        try {
            // Precise rethrow lets the Throwable be rethrown here while the method still declares
            // only ReportExecutionException; cleanup runs first and then the original exception
            // propagates.
            stream = executeReport(reportParameters);
        } catch (final Throwable e) {
            final Iterator<?> data = reportParameters.getData();
            if (data instanceof CloseableIterator) {
                ((CloseableIterator<?>) data).close();
            }
            final List<Closeable> closeables = reportParameters.getCloseables();
            if (closeables != null) {
                for (final Closeable closeable : closeables) {
                    IOUtils.closeQuietly(closeable);
                }
            }
            throw e;
        }

        // Close all resources
        final Iterator<?> data = reportParameters.getData();
        if (data instanceof CloseableIterator) {
            ((CloseableIterator<?>) data).close();
        }
        final List<Closeable> closeables = reportParameters.getCloseables();
        if (closeables != null) {
            for (final Closeable closeable : closeables) {
                IOUtils.closeQuietly(closeable);
            }
        }
        return stream;
    }

    /**
     * A blank title selects a plain fill of the report; otherwise the report is nested in the
     * "frameLayout" report with a title header. Every exception is wrapped in
     * ReportExecutionException, and the intermediate print file is deleted in finally.
     */
    private SerializableInputStream executeReport(final ReportParameters reportParameters) throws ReportExecutionException {
        final FormatterImpl formatter = getFormatter();
        final boolean emptyTemplate = StringHelper.isBlank(reportParameters.getTitle());
        File printFile = null;
        File output = null;
        InputStream in = null;
        InputStream image = null;
        try {
            // For a temp file such as alnovel-123.print, the PDF goes to alnovel-123.print.pdf.
            // That file is not deleted here, because the returned stream reads from it.
            printFile = File.createTempFile("alnovel-", ".print");
            final String printFilePath = printFile.getAbsolutePath();
            output = new File(printFilePath + ".pdf");
            final AlnovelResourceBundle resourceBundle = translationHandler.getResourceBundle();

            // Fill basic parameters
            final Map<String, Object> actualParameters = reportParameters.getParameters();
            // Adds templates and bundle again and resets the global default font from the current
            // configuration before filling.
            fillBasicParameters(actualParameters, resourceBundle);

            // Execute the report
            final JRDataSource actualDataSource = (JRDataSource) actualParameters.get("dataSource");
            JasperReport actualReport = reportParameters.getReport();
            if (!emptyTemplate) {
                // The layout has no rows of its own, hence the JREmptyDataSource; the inner
                // report, its parameters and its data source reach it as the "report",
                // "reportParameters" and "reportDataSource" parameters.
                final JasperReport layoutReport = getReport("frameLayout");
                final Map<String, Object> layoutParameters = new HashMap<String, Object>();

                // Logo stream for the title header; it is closed in finally once the fill is done.
                image = configurationImageService.readByConfigurationAndType(null, ConfigurationImageType.REPORTS_LOGO);

                // Prepare the header
                final JasperReport titleReport = getReport("title");
                final Map<String, Object> titleParameters = new HashMap<String, Object>();
                titleParameters.put("image", image);
                titleParameters.put("title", reportParameters.getTitle());
                fillBasicParameters(titleParameters, resourceBundle);

                // Prepare the title parameters
                final List<ReportTitleParameter> tp = reportParameters.getTitleParameters();
                ReportDataSource titleData = null;
                // Labels are filled in on the caller's own objects, so a parameter that already
                // has a label keeps it, and a later run sees the translated label.
                if (CollectionHelper.isNotEmpty(tp)) {
                    for (final ReportTitleParameter param : tp) {
                        if (param.getLabel() == null && param.getMessageKey() != null) {
                            param.setLabel(message(param.getMessageKey()));
                        }
                    }
                    final BeanFormatter beanFormatter = new BeanFormatter(formatter);
                    // titleData stays null when there are no title parameters, and the layout
                    // receives null for "titleData".
                    titleData = new ReportDataSource(beanFormatter, tp.iterator());
                }

                layoutParameters.put("titleParameters", titleParameters);
                layoutParameters.put("titleReport", titleReport);
                layoutParameters.put("titleData", titleData);
                layoutParameters.put("now", formatter.format(DateHelper.now()));
                layoutParameters.put("loggedUser", formatter.format(getLoggedBasicUser()));
                layoutParameters.put("report", actualReport);
                layoutParameters.put("reportParameters", actualParameters);
                layoutParameters.put("reportDataSource", actualDataSource);
                layoutParameters.put("maxResults", formatter.getConfiguration().getMaxResults());
                fillBasicParameters(layoutParameters, resourceBundle);
                JasperFillManager.fillReportToFile(layoutReport, printFilePath, layoutParameters,
                        new JREmptyDataSource());
            } else {
                JasperFillManager.fillReportToFile(actualReport, printFilePath, actualParameters, actualDataSource);
            }

            // Reads the print file just written and writes the PDF next to it.
            JasperExportManager.exportReportToPdfFile(printFilePath, output.getAbsolutePath());
            return new SerializableInputStream(output);
        } catch (final Exception e) {
            throw new ReportExecutionException(e);
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(image);
            // The print file is removed on success and on failure; the result of delete is
            // ignored.
            if (printFile != null) {
                printFile.delete();
            }
        }
    }

    /**
     * Adds the style templates and the translation bundle to the given map, then may change the
     * global JasperReports default font to match the configured locale.
     */
    private void fillBasicParameters(final Map<String, Object> actualParameters, final AlnovelResourceBundle resourceBundle) {
        actualParameters.put("REPORT_TEMPLATES", reportTemplates);
        actualParameters.put("REPORT_RESOURCE_BUNDLE", resourceBundle);

        // The language always comes from the configuration; the country may be blank, which skips
        // the full-locale lookup.
        final String lang = getConfiguration().getLanguage().getTemplate().getIsoLanguage();
        final String country = getConfiguration().getCountry();
        final JasperReportsContext jrc = DefaultJasperReportsContext.getInstance();
        final Collection<String> fontFamilyNames = FontUtil.getInstance(jrc).getFontFamilyNames();
        final String defaultFontNameProperty = "net.sf.jasperreports.default.font.name";
        String defaultFontNameValue = null;

        // The default font is only changed when font families are registered. The lookup first
        // tries a family ending in the full locale (for example "pt_BR"), then the language alone
        // ("pt"), and finally falls back to AlnovelFont. This sets a global JasperReports property,
        // not one for this report only.
        if (CollectionHelper.isNotEmpty(fontFamilyNames)) {
            if (StringHelper.isNotBlank(country)) {
                // Locale lowercases the language and uppercases the country, so "PT" with "br"
                // still gives "pt_BR". When several families end with the suffix, the first in the
                // collection's iteration order wins.
                final String lCLocale = new Locale(lang, country).toString();
                defaultFontNameValue = fontFamilyNames.stream().filter(f -> f.endsWith(lCLocale)).findFirst().orElse(null);
            }

            // Also reached when the country is blank or no family matched the full locale.
            if (StringHelper.isBlank(defaultFontNameValue)) {
                final String lLocale = new Locale(lang).toString();
                defaultFontNameValue = fontFamilyNames.stream().filter(f -> f.endsWith(lLocale)).findFirst().orElse(null);
            }

            JRProperties.setProperty(defaultFontNameProperty,
                    ObjectHelper.defaultValue(defaultFontNameValue, DEFAULT_FONT_NAME));
        }
    }

    /**
     * Compiled reports are cached under the temp dir as compiledReports/<name>.jasper. A file
     * already present is reused without recompiling, even if the .jrxml changes, until that file
     * is removed.
     */
    private JasperReport getReport(final String reportName) {
        final File compiledDir = new File(alnovelProperties.getTempDir(), "compiledReports");
        final File compiled = new File(compiledDir, reportName + ".jasper");
        if (!compiled.exists()) {
            compiledDir.mkdirs();
            try {
                final JasperDesign design = loadDesign(reportName);
                design.setDefaultStyle(reportTemplate.getDefaultStyle());
                JasperCompileManager.compileReportToFile(design, compiled.getAbsolutePath());
            } catch (final Exception e) {
                // A partly written .jasper is removed so that the next call compiles again instead
                // of loading a broken file.
                if (compiled.exists()) {
                    compiled.delete();
                }
                throw new IllegalStateException("Error compiling report " + reportName, e);
            }
        }
        try {
            return (JasperReport) JRLoader.loadObject(new FileInputStream(compiled));
        } catch (final Exception e) {
            throw new IllegalStateException("Error loading compiled report from " + compiled, e);
        }
    }

    /**
     * Loads /reports/<name>.jrxml from the classpath. Every failure, including a missing resource,
     * is wrapped in IllegalStateException.
     */
    private JasperDesign loadDesign(final String reportName) {
        InputStream in = null;
        try {
            final String reportFile = "/reports/" + reportName + ".jrxml";
            final URL url = getClass().getResource(reportFile);
            if (url == null) {
                throw new IllegalArgumentException("Report not found: " + reportFile);
            }
            try {
                // FileUtils.toFile returns null for a URL that is not a file, such as one inside a
                // jar. The FileInputStream constructor then throws and the catch falls back to
                // openStream.
                final File file = FileUtils.toFile(url);
                in = new FileInputStream(file);
            } catch (final Exception e) {
                // URL not pointing to a file - open it as a stream
                in = url.openStream();
            }
            // After parsing, the design's own bundle is cleared so that text comes from the
            // REPORT_RESOURCE_BUNDLE parameter.
            final JasperDesign design = JRXmlLoader.load(in);
            // Disable resource bundles
            design.setResourceBundle(null);
            design.setDefaultStyle(reportTemplate.getDefaultStyle());
            return design;
        } catch (final Exception e) {
            throw new IllegalStateException(e);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * Prepares one ReportParameters and, recursively, its sub-reports, all sharing one formatter
     * and one "today" value. Order matters: the element is initialized before it builds the
     * report, and each sub-report is processed before its parameters are handed to the parent.
     */
    private void process(final ReportParameters reportParameters, final FormatterImpl formatter, final Date today) {
        // Build the report if needed
        final ReportElement element = reportParameters.getElement();
        if (element != null) {
            element.initialize(reportParameters, translationHandler);
        }
        // A report set by the caller is kept. Element reports are rebuilt from their template on
        // every run, while named reports go through the compiled-file cache. With neither an
        // element nor a name, the report stays null.
        if (reportParameters.getReport() == null) {
            // No jasper report yet - build it from the element or load it by name
            JasperReport compiledReport = null;
            if (element != null) {
                // Load the base JasperDesign and build the element report
                final JasperDesign design = loadDesign(element.getTemplateName());
                design.setDefaultStyle(reportTemplate.getDefaultStyle());
                compiledReport = element.buildReport(design);
            } else if (reportParameters.getName() != null) {
                // Load the compiled report
                compiledReport = getReport(reportParameters.getName());
            }
            reportParameters.setReport(compiledReport);
        }

        // Prepare built-in values
        final BeanFormatter beanFormatter = new BeanFormatter(formatter);
        beanFormatter.registerFormatters(reportParameters.getCustomValueFormatters());
        final Iterator<?> data = reportParameters.getData();
        JRDataSource dataSource;
        // An element supplies its own data source, so aliases apply only to the ReportDataSource
        // path. Without data, JREmptyDataSource gives a single empty record.
        if (element != null) {
            dataSource = element.getDataSource(beanFormatter, data);
        } else {
            if (data != null) {
                dataSource = new ReportDataSource(beanFormatter, reportParameters.getAliases(), data);
            } else {
                dataSource = new JREmptyDataSource();
            }
        }
        // These keys overwrite any caller parameters with the same names.
        reportParameters.addParameter("dataSource", dataSource);
        reportParameters.addParameter("today", today);
        reportParameters.addParameter("now", formatter.format(DateHelper.now()));
        reportParameters.addParameter("loggedUser", formatter.format(getLoggedBasicUser()));
        reportParameters.addParameter("maxResults", formatter.getConfiguration().getMaxResults());
        reportParameters.addParameter("REPORT_RESOURCE_BUNDLE", translationHandler.getResourceBundle());
        reportParameters.addParameter("REPORT_TEMPLATES", reportTemplates);

        // Process a given title message key
        if (reportParameters.getTitle() == null) {
            final MessageKey messageKey = reportParameters.getTitleMessageKey();
            if (messageKey != null) {
                reportParameters.setTitle(translationHandler.message(messageKey));
            }
        }

        // Process sub-reports
        final Map<String, ReportParameters> subReports = reportParameters.getSubReports();
        if (CollectionHelper.isNotEmpty(subReports)) {
            for (final Map.Entry<String, ReportParameters> entry : subReports.entrySet()) {
                final String name = entry.getKey();
                final ReportParameters subReport = entry.getValue();
                process(subReport, formatter, today);
                // The sub-report was just processed, so its title has already been resolved from
                // its message key before it is copied into "heading".
                if (subReport.getElement() instanceof CompositeReport) {
                    // Composite reports use their title as heading
                    subReport.getParameters().put("heading", subReport.getTitle());
                }
                subReport.addParameter("report", subReport.getReport());

                // Set the sub-report parameters
                reportParameters.addParameter(name + "Parameters", subReport.getParameters());
            }
        }
    }
}
