/*
 * Internal contract of the custom script service. Beyond CRUD, with new entities created for a
 * script type, it lists scripts of one type and gives the ids of scripts that depend on a script.
 * It also creates accessors that run a script with a parameter string and resolves a template's
 * code and parameters for a function.
 */
package org.alnovel.impl.system;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.system.CustomScript;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.system.scripts.CustomScriptDTO;
import org.alnovel.model.system.scripts.CustomScriptData;
import org.alnovel.model.system.scripts.ScriptFunction;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.services.system.CustomScriptService;
import org.alnovel.utils.Pair;

public interface CustomScriptServiceLocal extends CRUDServiceLocal<CustomScript, CustomScriptDTO, CustomScriptData, ScriptType>, CustomScriptService {

	/**
	 * The parameters of the script
	 */
	String ATTR_SCRIPT_PARAMETERS = "scriptParameters";

	String ATTR_SCRIPT_HELPER = "scriptHelper";

	String ATTR_SESSION_DATA = "sessionData";

	String ATTR_ENTITY_MANAGER = "entityManager";

	String ATTR_FORMATTER = "formatter";

	/**
	 * Returns ids of the scripts that depend on the script with the given id.
	 */
	Set<Long> getReverseDependencyIds(Long id);

	/**
	 * The scheduled task service uses this with SCHEDULED_TASK to fill its form's script choices.
	 */
	List<CustomScript> listByType(ScriptType type);

	/**
	 * The scheduled task service passes the task's stored script parameters here and then binds
	 * the task and log.
	 */
	CustomScriptAccessor newAccessor(CustomScript script, String scriptParameters);

	Pair<String, String> resolveCodeAndParameters(CustomScript template,
			ScriptFunction function);

}
