/*
 * Base form shared by all extension point natures: initialize binds name, enabled, script and
 * script parameters to ExtensionPointDTO properties, shows the nature as a read-only label, and
 * calls two abstract hooks in between so that subclasses insert their applicability and events
 * fields. The order of fields on screen follows the order of calls in initialize.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.ExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.ExtensionPointData;
import org.alnovel.model.system.scripts.CustomScriptVO;

public abstract class ExtensionPointForm extends DTOForm<ExtensionPointDTO, ExtensionPointData> {

	protected TextField name;
	protected LabelField nature;
	protected BooleanField enabled;
	protected SingleSelectionField<CustomScriptVO> script;
	protected TextAreaField scriptParameters;

	public ExtensionPointForm(final ExtensionPointData data) {
		super(data);
	}

	public void initialize() {
		name = bind(ExtensionPointDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
		name.setRequired(true);
		add(name);
		// Not bound, so the nature is displayed but never written back to the DTO.
		nature = new LabelField(SystemKeys.ExtensionPoints.NATURE, message(data.getNature().getMessageKey()));
		add(nature);
		enabled = bind(ExtensionPointDTO.ENABLED, new BooleanField(message(SystemKeys.ExtensionPoints.ENABLED)));
		add(enabled);
		// Subclasses add their fields here; both hooks run before script is created, so the script
		// field is still null while they run.
		addApplicabilityFields();
		addEventsField();
		script = bind(ExtensionPointDTO.SCRIPT, new SingleSelectionField<CustomScriptVO>(message(SystemKeys.ExtensionPoints.SCRIPT)));
		script.setRequired(true);
		// An empty choice with a please-select label is listed first, while the required flag
		// still applies when nothing is picked.
		script.setAllowEmpty(true);
		script.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
		script.setOptions(data.getScripts());
		add(script);
		scriptParameters = bind(ExtensionPointDTO.SCRIPT_PARAMETERS, new TextAreaField(message(SystemKeys.ExtensionPoints.SCRIPT_PARAMETERS)));
		add(scriptParameters);
	}

	/**
	 * Add fields for applicability data (groups, transfer types etc)
	 */
	protected abstract void addApplicabilityFields();

	/**
	 * Add the events field
	 */
	protected abstract void addEventsField();

}
