/*
 * Guards languages. Viewing needs the system configuration view permission, and creating or
 * managing needs the manage permission, except that builtin languages can never be managed. A
 * separate accessibility rule limits sessions without a logged user to the current configuration's
 * language. get, getCurrent and list delegate straight to the local service.
 */
package org.alnovel.security.system;

import java.util.List;

import org.alnovel.entities.system.Language;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.LanguageServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.languages.LanguageDTO;
import org.alnovel.model.system.languages.LanguageData;
import org.alnovel.model.system.languages.LanguageDetailedVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.LanguageService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class LanguageServiceSecurity extends CRUDServiceSecurity<LanguageDTO, Language, LanguageData, Void>
		implements LanguageService {

	@Autowired
	private LanguageServiceLocal languageService;

	public LanguageServiceSecurity() {
		super(Language.class);
	}

	@Override
	public boolean doHasViewAccess(final Language entity) {
		// View access depends only on the permission, not on which language is viewed.
		return hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW);
	}

	@Override
	public LanguageDetailedVO get(final LanguageVO languageVO) {
		return this.languageService.get(languageVO);
	}

	@Override
	public LanguageDetailedVO getCurrent() {
		return this.languageService.getCurrent();
	}

	@Override
	public boolean isAccessible(final SessionData sessionData, final Language entity) {
		// Without a logged user, only the language of the current configuration is accessible
		if (sessionData.getLoggedBasicUser() == null &&
				!entity.equals(sessionData.getConfiguration().getLanguage())) {
			return false;
		}
		return true;
	}

	@Override
	public List<LanguageDetailedVO> list() {
		return this.languageService.list();
	}

	@Override
	protected void checkCreateNew(final Void params) {
		// The parameter is Void because creation has no input to inspect here, so only the manage
		// permission is checked.
		checkPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);
	}

	@Override
	protected boolean doHasManageAccess(final Language entity) {
		// Builtin languages can never be managed
		if (this.languageService.isBuiltin(entity)) {
			return false;
		}
		return hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);
	}

	@Override
	protected LanguageServiceLocal getImplementation() {
		return this.languageService;
	}

}
