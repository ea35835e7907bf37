/*
 * Builds a one-column search form bound to an ImportedFileQuery with filters for import type, file
 * status and creation period. The caller supplies the types to offer, and every ImportedFileStatus
 * value is offered as a status. When at least one type is offered, a menu button on the left lets
 * the user start a new import of one of those types.
 */
package org.alnovel.client.app.system.imports;

import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.ImportedFileQuery;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.utils.CollectionHelper;

/**
 * Search filters for {@link org.alnovel.model.system.imports.ImportedFileVO imported files}
 */
public class ImportsSearchFilters extends SearchFiltersForm<ImportedFileQuery> {

    private MultiSelectionField<ImportType> types;
    private MultiSelectionField<ImportedFileStatus> statuses;
    private DatePeriodField creationDate;
    private MultiActionButton importNew;

    public ImportsSearchFilters(final ImportedFileQuery query, final List<ImportType> imports) {
        super(1, query);

        types = bind(ImportedFileQuery.IMPORT_TYPES, new MultiSelectionField<ImportType>(message(SystemKeys.Imports.IMPORT_TYPE)));
        types.setOptions(imports);
        add(types);
        // The type filter is hidden when at most one type is offered, since a single type leaves
        // nothing to choose; it stays bound to the query.
        setVisible(types, CollectionHelper.size(imports) > 1);

        statuses = bind(ImportedFileQuery.STATUSES, new MultiSelectionField<ImportedFileStatus>(message(SystemKeys.Imports.IMPORT_FILE_STATUS)));
        statuses.setOptions(Arrays.asList(ImportedFileStatus.values()));
        add(statuses);

        creationDate = bind(ImportedFileQuery.CREATION_DATE, new DatePeriodField(message(SystemKeys.Imports.CREATION_DATE)));
        add(creationDate);

        // A null or empty list adds no import button.
        if (CollectionHelper.isNotEmpty(imports)) {
            importNew = new MultiActionButton(message(SystemKeys.Imports.IMPORT_NEW));

            for (final ImportType type : imports) {
                // Each menu entry pushes the details anchor with the chosen type as its "type"
                // parameter.
                importNew.addAction(message(type.getMessageKey()),
                        () -> Navigation.push(ImportsPageAnchor.DETAILS, "type", type));
            }

            addAction(importNew, ActionPanel.Position.LEFT);
        }
    }

}
