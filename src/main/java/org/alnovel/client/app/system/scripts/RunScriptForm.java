/*
 * A form for running a script without saving it, built on a RunScriptParams model. It offers
 * library dependencies from the run data, optional parameters behind a checkbox, and the script
 * code shown under its label. Each of the three fields is bound to its own property of the params.
 */
package org.alnovel.client.app.system.scripts;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CustomScriptField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.RunScriptData;
import org.alnovel.model.system.scripts.RunScriptParams;

public class RunScriptForm extends Form<RunScriptParams> {
    /**
     * Java runs this initializer right after super(model) and before the rest of the constructor.
     * So the field is bound before the constructor sets its options and adds it to the form.
     */
    private MultiSelectionField<CustomScriptVO> dependencies = bind(RunScriptParams.DEPENDENCIES, new MultiSelectionField<CustomScriptVO>(message(SystemKeys.Scripts.DEPENDENCIES)));
    private TextAreaField parameters;
    private CustomScriptField script;

    public RunScriptForm(final RunScriptData data, final RunScriptParams model) {
        super(model);
        dependencies.setOptions(data.getLibraries());
        add(dependencies);

        parameters = new TextAreaField(message(SystemKeys.Scripts.PARAMETERS));
        // Here the checkbox wrapper is bound to PARAMETERS, not the inner text area. The edit form
        // instead copies function code into the DTO by hand.
        CheckBoxWrapperField<String> params = bind(RunScriptParams.PARAMETERS, new CheckBoxWrapperField<String>(parameters));
        add(params);

        script = bind(RunScriptParams.SCRIPT, new CustomScriptField(message(SystemKeys.Scripts.RUN_SCRIPT)));
        script.setLabelPosition(Field.LabelPosition.ABOVE);
        add(script);
    }
}
