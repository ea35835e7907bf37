/*
 * Guards the custom script service with one rule for each delegating method (search, run, run
 * data, code for debugging, creation and manage or view access): the session must be the system
 * session or belong to a global admin. No configuration permission or network is consulted, unlike
 * the other system services. A failed check throws PermissionDeniedException before the injected
 * local service is called.
 */
package org.alnovel.security.system;

import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.scripts.CustomScriptDTO;
import org.alnovel.model.system.scripts.CustomScriptData;
import org.alnovel.model.system.scripts.CustomScriptQuery;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.RunScriptData;
import org.alnovel.model.system.scripts.RunScriptParams;
import org.alnovel.model.system.scripts.ScriptResult;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.system.CustomScriptService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class CustomScriptServiceSecurity extends
		CRUDServiceSecurity<CustomScriptDTO, CustomScript, CustomScriptData, ScriptType> implements
		CustomScriptService {

	/**
	 * Local service that receives each call once the admin check passes.
	 */
	@Autowired
	private CustomScriptServiceLocal customScriptService;

	public CustomScriptServiceSecurity() {
		super(CustomScript.class);
	}

	@Override
	public boolean doHasViewAccess(CustomScript entity) {
		return hasPermission();
	}

	/**
	 * Code for debugging is exposed only to callers who pass the same admin check as running a
	 * script.
	 */
	@Override
	public SerializableInputStream getCodeForDebug(CustomScriptVO script) throws FrameworkException {
		checkPermission();
		return customScriptService.getCodeForDebug(script);
	}

	public RunScriptData getRunData() throws FrameworkException {
		checkPermission();
		return customScriptService.getRunData();
	}

	@Override
	public boolean isAccessible(SessionData sessionData, CustomScript entity) {
		return true;
	}

	public ScriptResult run(RunScriptParams params) throws FrameworkException {
		checkPermission();
		return customScriptService.run(params);
	}

	public Page<CustomScriptVO> search(CustomScriptQuery params) throws FrameworkException {
		checkPermission();
		return customScriptService.search(params);
	}

	/**
	 * The script type is ignored, so every type has the same creation rule.
	 */
	@Override
	protected void checkCreateNew(ScriptType type) {
		checkPermission();
	}

	@Override
	protected boolean doHasManageAccess(CustomScript entity) {
		return hasPermission();
	}

	@Override
	protected CRUDServiceLocal<CustomScript, CustomScriptDTO, CustomScriptData, ScriptType> getImplementation() {
		return customScriptService;
	}

	/**
	 * Turns the boolean test into an exception, for the methods that must stop before delegating.
	 */
	private void checkPermission() {
		if (!hasPermission()) {
			throw new PermissionDeniedException();
		}
	}

	/**
	 * A system session passes at once. Otherwise a logged basic user who is a global admin is
	 * needed. A session that is neither, including one with no logged user, gets false.
	 */
	private boolean hasPermission() {
		SessionData sessionData = getSessionData();
		if (sessionData.isSystem()) {
			return true;
		}
		BasicUser loggedUser = sessionData.getLoggedBasicUser();
		if (loggedUser != null && loggedUser.isGlobalAdmin()) {
			return true;
		}
		return false;
	}

}
