/*
 * Converts agreement value objects from the access model into the REST model objects the API
 * returns, and each public method maps a null input to null. Plain and content-bearing agreements
 * share newAgreement, which builds the base entity through ApiHelper.newEntity and then copies the
 * required flag. toUserAgreementsData builds the user's composite view from the user (via
 * UsersApiHelper), the edit flag, the agreement list, the accepted agreements and the acceptance
 * log.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.EntityVO;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.model.access.agreements.AcceptedAgreementVO;
import org.alnovel.model.access.agreements.AgreementContentVO;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.agreements.AgreementWithContentVO;
import org.alnovel.server.rest.model.AcceptedAgreement;
import org.alnovel.server.rest.model.Agreement;
import org.alnovel.server.rest.model.AgreementContent;
import org.alnovel.server.rest.model.AgreementLog;
import org.alnovel.server.rest.model.AgreementWithContent;
import org.alnovel.server.rest.model.UserAgreementsData;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AgreementsApiHelper {

	@Autowired
	private ApiHelper apiHelper;
	
	/**
	 * Converts the user inside UserAgreementsData into its REST form.
	 */
	@Autowired
	private UsersApiHelper usersApiHelper;
	
	public Agreement toAgreement(AgreementVO vo) {
		if (vo == null) {
			return null;
		}
		return newAgreement(Agreement.class, vo);
	}

	public AgreementContent toAgreementContent(AgreementContentVO vo) {
		if (vo == null) {
			return null;
		}
		AgreementContent result = new AgreementContent();
		result.setAgreement(toAgreement(vo.getAgreement()));
		result.setContent(vo.getContent());
		result.setContentVersion(vo.getContentVersion());
		result.setLastVersion(vo.getLastVersion());
		return result;
	}

	public AgreementWithContent toAgreementWithContent(AgreementWithContentVO vo) {
		if (vo == null) {
			return null;
		}
		// Builds the shared agreement fields and required flag first, then adds the content text
		// on top of them.
		AgreementWithContent result = newAgreement(AgreementWithContent.class, vo);
		result.setContent(vo.getContent());
		return result;
	}

	public UserAgreementsData toUserAgreementsData(org.alnovel.model.access.agreements.UserAgreementsData input) {
		if (input == null) {
			return null;
		}
		UserAgreementsData result = new UserAgreementsData();
		result.setUser(usersApiHelper.toUser(input.getUser()));
		result.setCanEdit(input.isEditable());
		// Each agreement is mapped through toAgreement, so a null entry in the source list ends up
		// as a null entry in the result list.
		CollectionHelper.orEmpty(input.getAgreements()).stream().map(this::toAgreement).forEach(result.getAgreements()::add);
		for (AcceptedAgreementVO accepted : CollectionHelper.orEmpty(input.getAccepted())) {
			// The map key is the agreement's id in API string form, so two accepted records for
			// the same agreement keep only the later one.
			String id = ApiHelper.toId(EntityVO.getId(accepted.getAgreement()));
			result.getAccepted().put(id, toAcceptedAgreement(accepted));
		}
		CollectionHelper.orEmpty(input.getLog()).stream().map(this::toAgreementLog).forEach(result.getHistory()::add);
		return result;
	}
	
	private <A extends Agreement> A newAgreement(Class<A> type, AgreementVO vo) {
		A agreement = apiHelper.newEntity(type, vo);
		agreement.setRequired(vo.isRequired());
		return agreement;
	}
	
	private AcceptedAgreement toAcceptedAgreement(AcceptedAgreementVO vo) {
		if (vo == null) {
			return null;
		}
		// The entity is built from the wrapped agreement, not from the acceptance record, so the
		// REST object carries the agreement's identity plus the acceptance date and version.
		AcceptedAgreement agreement = apiHelper.newEntity(AcceptedAgreement.class, vo.getAgreement());
		agreement.setDate(vo.getDate());
		agreement.setAcceptedVersion(vo.getAcceptedVersion());
		return agreement;
	}
	
	private AgreementLog toAgreementLog(AgreementLogVO vo) {
		if (vo == null) {
			return null;
		}
		AgreementContentVO content = vo.getAgreementContent();
		AgreementLog log = apiHelper.newEntity(AgreementLog.class, vo);
		log.setAgreement(toAgreement(content.getAgreement()));
		log.setDate(vo.getDate());
		log.setRemoteAddress(vo.getRemoteAddress());
		log.setAccepted(vo.isAccepted());
		// Only an accepted log entry gets a version, taken from the logged content's version; for
		// a rejection, acceptedVersion stays unset.
		if (vo.isAccepted()) {
			log.setAcceptedVersion(content.getContentVersion());
		}
		return log;
	}
}
