/*
 * An edit form for a custom script DTO. It holds a bound name, the type shown read-only, a
 * run-as-system flag only for types that allow authentication customization, library dependencies,
 * parameters, and one code field per script function in the data. Function code is not bound the
 * usual way. Each field's change handler writes the code into the DTO's function map under the
 * function name, then runs the optional onCodeChange callback. Each optional function sits behind
 * a checkbox that starts enabled only when its stored code is not blank.
 */
package org.alnovel.client.app.system.scripts;

import com.google.gwt.core.client.Scheduler;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CustomScriptField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.scripts.CustomScriptDTO;
import org.alnovel.model.system.scripts.CustomScriptData;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptFunction;
import org.alnovel.utils.StringHelper;

public class CustomScriptForm extends
        DTOForm<CustomScriptDTO, CustomScriptData> {
    private TextField name;
    private LabelField type;
    private MultiSelectionField<CustomScriptVO> dependencies;
    private Map<String, CustomScriptField> functions;
    private TextAreaField parameters;
    private BooleanField runAsSystem;
    private Runnable onCodeChange;

    public CustomScriptForm(final CustomScriptData data) {
        super(data);
        CustomScriptDTO dto = getModel();

        name = bind(CustomScriptDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
        name.setRequired(true);
        name.setSize(FieldSize.LARGE);
        add(name);

        // The type is shown as a label and is not bound, so it cannot be changed from this form.
        type = new LabelField(SystemKeys.Scripts.TYPE, message(dto.getType().getMessageKey()));
        add(type);

        // Authentication customization
        if (dto.getType().allowAuthenticationCustomization()) {
            // For types without authentication customization, runAsSystem stays null and the field
            // is never added.
            runAsSystem = bind(CustomScriptDTO.RUN_AS_SYSTEM, new BooleanField(message(SystemKeys.Scripts.RUN_AS_SYSTEM)));
            add(runAsSystem);
        }

        dependencies = bind(CustomScriptDTO.DEPENDENCIES, new MultiSelectionField<CustomScriptVO>(message(SystemKeys.Scripts.DEPENDENCIES)));
        dependencies.setOptions(data.getLibraries());
        add(dependencies);

        parameters = bind(CustomScriptDTO.PARAMETERS, new TextAreaField(message(SystemKeys.Scripts.PARAMETERS)));
        add(parameters);

        functions = new HashMap<String, CustomScriptField>();

        // The map must exist before the stored code is read and before any change handler puts
        // values into it. A null map would break both.
        if (dto.getFunctions() == null) {
            dto.setFunctions(new HashMap<String, String>());
        }

        for (final ScriptFunction scriptFunction : data.getScriptFunctions()) {
            CustomScriptField field = new CustomScriptField(message(scriptFunction.messageKey()));
            field.setRequired(scriptFunction.required());
            field.setLabelPosition(Field.LabelPosition.ABOVE);
            // A function with no stored code starts with a null value.
            field.setValue(dto.getFunctions().get(scriptFunction.name()));
            functions.put(scriptFunction.name(), field);

            Field<?> fieldToAdd = field;

            if (!scriptFunction.required()) {
                CheckBoxWrapperField<String> wrapper = new CheckBoxWrapperField<String>(field);
                wrapper.setLabelPosition(Field.LabelPosition.ABOVE);
                // Deferred so that the refresh and focus happen after the checkbox change has
                // finished being handled.
                wrapper.getEnabledField().addChangeHandler(event -> Scheduler.get().scheduleDeferred(() -> {
                    // Fix the initial focus on the custom script field
                    field.refresh();
                    field.setFocus(true);
                }));
                // Stored code made only of whitespace counts as blank, so the checkbox starts
                // unchecked. Any visible text starts it checked.
                wrapper.setEnabled(StringHelper.isNotBlank(field.getValue()));
                fieldToAdd = wrapper;
            }

            // Bind the value
            fieldToAdd.addChangeHandler(event -> {
                // For optional functions this handler sits on the wrapper, but it always reads the
                // inner field's value, so the map stores the code text. Each change replaces the
                // entry for that function name.
                dto.getFunctions().put(scriptFunction.name(), field.getValue());
                if (onCodeChange != null) {
                    onCodeChange.run();
                }
            });
            add(fieldToAdd);
        }
    }

    /**
     * This runs after every function code change. When it is null nothing extra happens. It
     * affects only changes made after it is set.
     */
    public void setOnCodeChange(final Runnable onCodeChange) {
        this.onCodeChange = onCodeChange;
    }
}
