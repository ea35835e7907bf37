/*
 * Lists the data types that can be translated for one language and, on selection, opens the data
 * translation page for that language and type. The language id comes from the required "id" page
 * parameter. initializeComponents fetches the type data asynchronously and sets the breadcrumb and
 * builds the panels only inside the callback, so data is set whenever initialize runs.
 */
package org.alnovel.client.app.contentmanagement.translations;

import org.alnovel.client.Parameters;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.HierarchicalListPanels;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.translations.DataTranslationTypeData;
import org.alnovel.model.contentmanagement.translations.HierarchicalDataTranslationType;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.rpc.contentmanagement.DataTranslationRpcService;
import org.alnovel.utils.Submodule;

public class TypeSelectionForDataTranslationPage extends Page {
    private DataTranslationRpcService dataTranslationService = DataTranslationRpcService.get();
    private DataTranslationTypeData data;

    @Override
    public Submodule requiredTranslation() {
        return ContentManagementSubmodule.TRANSLATIONS;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return null;
    }

    @Override
    protected void initializeComponents() {
        // The callback stores the result before calling initialize, which reads data; building the
        // panels outside the callback would dereference a null field.
        dataTranslationService.getTypeData(new LanguageVO(getLanguageId()), (DataTranslationTypeData context) -> {
            data = context;
            setBreadCrumbDetails(data.getLanguageVO().getName());
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(ContentManagementKeys.Translations.DATA_HEADING_TYPE));
    }

    private Long getLanguageId() {
        return parameters.getRequiredLong("id");
    }

    private void initialize() {
        // Two-level hierarchy linked through the PARENT property; rows whose type is null cannot
        // be selected.
        HierarchicalListPanels<HierarchicalDataTranslationType> panels = new HierarchicalListPanels<HierarchicalDataTranslationType>(HierarchicalDataTranslationType.PARENT, 2) {
            @Override
            protected boolean isSelectable(HierarchicalDataTranslationType row) {
                if (row.getType() != null) {
                    return true;
                }
                return false;
            }
        };
        panels.setOnSelection(record -> {
            // The same language id is passed on as "id" together with the chosen type, so the data
            // translation page gets both of the values it navigates with.
            Parameters params = new Parameters();
            params.setLong("id", getLanguageId());
            params.setEnum("type", record.getType());
            Navigation.push(TranslationsPageAnchor.DATA_TRANSLATION, params);
        });
        panels.render(data.getTypes());
        add(panels);
    }
}
