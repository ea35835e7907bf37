/*
 * Search filters for custom scripts. They offer one type selector whose empty choice means all
 * types, and an add-new button with one action per script type that opens the details page for
 * that type. The types are keyed by their translated label in a TreeMap, so both the selector and
 * the button list them in label order.
 */
package org.alnovel.client.app.system.scripts;

import java.util.ArrayList;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.scripts.CustomScriptQuery;
import org.alnovel.model.system.scripts.ScriptType;

public class CustomScriptSearchFilters extends
        SearchFiltersForm<CustomScriptQuery> {

    public CustomScriptSearchFilters(final CustomScriptQuery query) {
        super(1, query);

        // If two types had the same translated label, they would become one entry, and the later
        // type in values() order would win.
        SortedMap<String, ScriptType> types = new TreeMap<String, ScriptType>();
        for (ScriptType type : ScriptType.values()) {
            types.put(message(type.getMessageKey()), type);
        }

        SingleSelectionField<ScriptType> typeField = bind(
                        CustomScriptQuery.TYPE,
                        new SingleSelectionField<ScriptType>(message(SystemKeys.Scripts.TYPE), true));
        typeField.setEmptyLabel(message(GeneralKeys.Ui.ALL));
        typeField.setOptions(new ArrayList<>(types.values()));
        add(typeField);

        MultiActionButton newButton = new MultiActionButton(
                message(GeneralKeys.Ui.ADD_NEW));
        for (final Map.Entry<String, ScriptType> entry : types.entrySet()) {
            newButton.addAction(entry.getKey(),
                    () -> Navigation.push(ScriptsPageAnchor.DETAILS, "type", entry.getValue()));
        }
        addAction(newButton, ActionPanel.Position.LEFT);
    }
}
