/*
 * Table of the lines of one imported file, with columns in this order: line number, one column per
 * result header, status, a view icon and an errors icon. Clicking a row opens the line details
 * page with the line id. Selection boxes appear only while the file status is READY, and even then
 * only on READY or SKIPPED lines. The view icon's target page is chosen once, from the import
 * type, when the table is built. The error popup is created on first use and reused for later
 * rows.
 */
package org.alnovel.client.app.system.imports;

import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.user.client.ui.HTML;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.access.tokens.TokensPageAnchor;
import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.app.banking.transfers.TransfersPageAnchor;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.app.users.records.RecordsPageAnchor;
import org.alnovel.client.app.users.references.ReferencesPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportedFileData;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.model.system.imports.ImportedLineStatus;
import org.alnovel.model.system.imports.ImportedLineVO;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class ImportLinesResults extends DataTable<ImportedLineVO> {
    private PropertyColumn<ImportedLineVO> line;
    private PropertyColumn<ImportedLineVO> status;
    private IconColumn<ImportedLineVO> errors;
    private ContainerPopup popup;
    private IconColumn<ImportedLineVO> view;
    private HTML messages;
    private ImportedFileData data;
    private PageAnchor<? extends Submodule> viewPageAnchor;

    public ImportLinesResults(final ImportedFileData data) {
        this.data = data;
        // Must come after data is assigned, since getViewPageAnchor switches on
        // data.getImportType().
        viewPageAnchor = getViewPageAnchor();

        // Only show select column if there are valid results to import
        setShowSelection(data.getDto().getStatus() == ImportedFileStatus.READY);
        // Passes the line id as "id", which ImportLinePage reads with getRequiredLong.
        setRecordSelectedListener(record -> Navigation.push(ImportsPageAnchor.LINE_DETAILS, "id", record.getId()));

        // Line column
        line = new PropertyColumn<ImportedLineVO>(SystemKeys.Imports.LINE, ImportedLineVO.LINE_NUMBER);
        addColumn(line);

        // Add a column for each field VO
        for (int i = 0; i < data.getResultHeaders().size(); i++) {
            final ImportField field = data.getResultHeaders().get(i);
            // Copies the loop index into a final local so the anonymous column can use it. The
            // resolveText parameter i is the row index, not this column. For header 2, each row
            // shows row.getValues().get(2), so each row's values must follow the header order.
            final int column = i;
            addColumn(new PropertyColumn<ImportedLineVO>(field.getMessageKey(), ImportedLineVO.VALUES) {
                @Override
                public String resolveText(final ImportedLineVO row, final int i, final boolean last) {
                    return row.getValues().get(column);
                }
            });
        }

        // Status column
        status = new PropertyColumn<ImportedLineVO>(SystemKeys.Imports.IMPORT_LINE_STATUS, ImportedLineVO.STATUS);
        addColumn(status);

        // View column
        view = new IconColumn<ImportedLineVO>(Icon.PREVIEW, null, message(SystemKeys.Imports.VIEW_IMPORTED_DATA)) {
            @Override
            public boolean isWidgetVisible(final ImportedLineVO record, final int i, final boolean last) {
                // Only lines with IMPORTED status have an imported entity to open.
                if (record.getStatus() != ImportedLineStatus.IMPORTED) {
                    return false;
                }

                if (!Pages.isAccessible(viewPageAnchor)) {
                    // Has no permission or the page is not implemented
                    return false;
                }

                return true;
            }
        };
        // Navigates with the id of the created entity, not the id of the import line.
        view.addRecordSelectedListener(record -> Navigation.push(viewPageAnchor, "id", record.getImportedEntityId()));
        addColumn(view);

        // Errors column
        errors = new IconColumn<ImportedLineVO>(Icon.ERROR, null, message(SystemKeys.Imports.VIEW_ERRORS)) {
            @Override
            public boolean isWidgetVisible(final ImportedLineVO record, final int i, final boolean last) {
                // The errors icon shows only on rows whose error messages are not blank, so the
                // popup never opens empty.
                return StringHelper.isNotBlank(record.getErrorMessages());
            }
        };
        errors.addRecordSelectedListener(record -> showErrorsPopup(record));
        addColumn(errors);
    }

    @Override
    protected boolean isSelectionVisible(final ImportedLineVO record, final int i, final boolean last) {
        // Applies per row, in addition to the file-level setShowSelection; on a READY file, lines
        // with any other status show no selection box.
        return ObjectHelper.isOneOf(record.getStatus(), ImportedLineStatus.READY, ImportedLineStatus.SKIPPED);
    }

    private PageAnchor<? extends Submodule> getViewPageAnchor() {
        PageAnchor<? extends Submodule> pageAnchor = null;
        // Import types not listed, such as USER_PAYMENTS_IMPORT, leave the anchor null.
        switch (data.getImportType()) {
            case USERS_IMPORT:
                pageAnchor = UsersPageAnchor.PROFILE;
                break;
            case ADS_IMPORT:
                pageAnchor = AdvertisementsPageAnchor.VIEW;
                break;
            case RECORDS_IMPORT:
                pageAnchor = RecordsPageAnchor.DETAILS;
                break;
            case GENERAL_REFERENCES_IMPORT:
                pageAnchor = ReferencesPageAnchor.REFERENCE_DETAILS;
                break;
            case PAYMENTS_IMPORT:
                pageAnchor = TransactionsPageAnchor.PAYMENT_DETAILS;
                break;
            case TRANSFERS_IMPORT:
                pageAnchor = TransfersPageAnchor.DETAILS;
                break;
            case TOKENS_IMPORT:
                pageAnchor = TokensPageAnchor.DETAILS;
                break;
            default:
                break;
        }

        return pageAnchor;
    }

    private void showErrorsPopup(final ImportedLineVO record) {
        // Creates the popup and its HTML widget once, keeping both in fields; later calls only
        // swap the text and show the popup again.
        if (popup == null) {
            messages = new HTML();
            popup = new ContainerPopup();
            popup.setModal(true);
            popup.add(messages);
            popup.setMinWidth(300);
            popup.setAlignment(Popup.WidgetAlignment.CENTER);
            popup.setHeading(message(SystemKeys.Imports.ERROR_MESSAGES));
            // Close only hides the popup, so the same instance can be shown again for another row.
            popup.addAction(message(GeneralKeys.Ui.CLOSE), () -> popup.setVisible(false), ActionPanel.Position.RIGHT);
        }

        // The error text is shown as HTML after it passes through SimpleHtmlSanitizer, which keeps
        // a small set of simple tags and escapes all other markup.
        messages.setHTML(SimpleHtmlSanitizer.sanitizeHtml(record.getErrorMessages()));
        popup.setVisible(true);
    }
}
