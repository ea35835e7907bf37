/*
 * Table of languages with a hierarchy-indented name column and a template column. Selecting a row
 * navigates to the details page with the row's id passed as the "id" parameter, and the remove
 * control is hidden for built-in languages.
 */
package org.alnovel.client.app.system.languages;

import org.alnovel.client.Parameters;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.languages.LanguageDetailedVO;

/**
 * The results table with languages
 */
public class LanguagesResults extends DataTableWithRemove<LanguageDetailedVO> {
    public LanguagesResults(boolean hasManagePermission) {
        // The listener builds fresh parameters on each selection, so no state carries over between
        // clicks.
        setRecordSelectedListener(record -> {
            Parameters params = new Parameters();
            params.add("id", record.getId());
            Navigation.push(LanguagesPageAnchor.DETAILS, params);
        });

        addColumn(new LanguageHierarchyIndicatorColumn(message(GeneralKeys.Ui.NAME)));
        addColumn(new PropertyColumn<LanguageDetailedVO>(SystemKeys.Languages.TEMPLATE, LanguageDetailedVO.TEMPLATE));
    }

    @Override
    protected boolean isRemoveVisible(LanguageDetailedVO language, int index, boolean last) {
        return !language.isBuiltin();
    }
}
