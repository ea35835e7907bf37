/*
 * Manages the numbered authorization levels of a payment transfer type, on top of the generic CRUD
 * base whose save and remove hooks it overrides. On save, onBeforeSave gives a new level the next
 * number and onAfterSave appends it to the transfer type's list. On remove, onBeforeRemove may
 * reject the removal and onAfterRemove renumbers what is left. getData works out which broker,
 * payer and receiver flags another level has not already taken, and resolveValidator requires
 * roles when a level sets none of those flags.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.Predicate;

import java.util.Collections;
import java.util.List;

import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.ManualTransferType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QAuthorizationLevel;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelData;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.utils.ValidationResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuthorizationLevelServiceImpl extends
		CRUDServiceImpl<AuthorizationLevel, QAuthorizationLevel, AuthorizationLevelDTO, AuthorizationLevelData, TransferTypeVO> implements
		AuthorizationLevelServiceLocal {

	@Autowired
	private AuthorizationRoleServiceLocal authorizationRoleService;

	public AuthorizationLevelServiceImpl() {
		super(AuthorizationLevel.class, QAuthorizationLevel.authorizationLevel, AuthorizationLevelDTO.class);
	}

	@Override
	public List<AuthorizationLevelVO> list(final TransferTypeVO transferTypeVO) {
		// The VO is converted first because only payment transfer types carry levels; any other
		// type yields an empty list rather than a query.
		final TransferType transferType = conversionHandler.convert(TransferType.class, transferTypeVO);
		if (transferType instanceof PaymentTransferType) {
			return from().where($.transferType().eq((PaymentTransferType) transferType)).orderBy($.level.asc())
					.list(AuthorizationLevelVO.class, $);
		} else {
			return Collections.emptyList();
		}
	}

	@Override
	public AuthorizationLevel newEntity(final TransferTypeVO transferTypeVO) {
		final AuthorizationLevel authorizationLevel = new AuthorizationLevel();
		// The level is returned unsaved; its transfer type must be set here because onBeforeSave
		// and getData both read the level list through it.
		PaymentTransferType transferType = conversionHandler.convert(PaymentTransferType.class, transferTypeVO);
		authorizationLevel.setTransferType(transferType);
		return authorizationLevel;
	}

	@Override
	public void removeEmptyLevels() {
		// Selects every level that has no flag set and no role assigned, then deletes them through
		// the base removeAll.
		DBQuery<?> query = from().where(
				$.broker.eq(false),
				$.payer.eq(false),
				$.receiver.eq(false),
				$.roles.isEmpty());
		List<AuthorizationLevel> levels = query.list(AuthorizationLevel.class, $);
		removeAll(levels);
	}

	@Override
	protected AuthorizationLevelData getData(final AuthorizationLevel authorizationLevel) {
		ManualTransferType transferType = authorizationLevel.getTransferType();
		List<AuthorizationLevel> levels = transferType.getAuthorizationLevels();

		// Broker and payer both start from whether the type is from a user, receiver from whether
		// it is to a user; each flag is then switched off once any other level already holds it.
		boolean allowBroker = transferType.isFromUser();
		boolean allowReceiver = transferType.isToUser();
		boolean allowPayer = transferType.isFromUser();
		for (AuthorizationLevel level : levels) {
			// The level being edited is skipped so its own flags stay selectable.
			if (level.equals(authorizationLevel)) {
				continue;
			}
			if (level.isBroker()) {
				allowBroker = false;
			}
			if (level.isPayer()) {
				allowPayer = false;
			}
			if (level.isReceiver()) {
				allowReceiver = false;
			}
		}
		final AuthorizationLevelData data = new AuthorizationLevelData();
		data.setDto(toDTO(authorizationLevel));
		data.setAllowBroker(allowBroker);
		data.setAllowReceiver(allowReceiver);
		data.setAllowPayer(allowPayer);
		data.setRoles(authorizationRoleService.list());
		// True only when the transfer type has no levels yet, which for a new level means it will
		// become the first.
		data.setFirst(levels.size() == 0);

		// A new level with no selectable flag and no existing role is refused, because the
		// validator would then demand roles that cannot be chosen.
		if (authorizationLevel.isTransient() && !(data.isAllowBroker() || data.isAllowPayer() || data.isAllowReceiver())
				&& (data.getRoles().isEmpty())) {
			throw new IllegalActionException();
		}

		return data;
	}

	@Override
	protected void onAfterRemove(final AuthorizationLevel removedAuthorizationLevel) {
		List<AuthorizationLevel> authorizationLevels = from().where($.transferType().eq(removedAuthorizationLevel.getTransferType()))
				.list(AuthorizationLevel.class, $);

		// Remaining levels are sorted by the entity's natural order and numbered from 1, so if the
		// two levels left sort with numbers 1 and 3, they become 1 and 2.
		Collections.sort(authorizationLevels);
		int level = 1;
		for (AuthorizationLevel authorizationLevel : authorizationLevels) {
			authorizationLevel.setLevel(level);
			level++;
		}
		// Flushes so the renumbered levels are written before the call returns.
		flush();
	}

	@Override
	protected void onAfterSave(final AuthorizationLevel entity, final AuthorizationLevel currentCopy, final Object dataFromOnBeforeSave) {
		// A null current copy marks a newly created level; adding it to the in-memory list keeps
		// later counts and flag checks in step.
		if (currentCopy == null) {
			ManualTransferType transferType = entity.getTransferType();
			transferType.getAuthorizationLevels().add(entity);
		}
	}

	@Override
	protected void onBeforeRemove(final AuthorizationLevel authorizationLevel) {
		// Level 1 with the receiver flag may not be removed while level 2 has the payer flag.
		if (authorizationLevel.getLevel() == 1 && authorizationLevel.isReceiver()) {
			AuthorizationLevel level2 = getAuthorizationLevel(authorizationLevel.getTransferType(), 2);
			if (level2 != null && level2.isPayer()) {
				String message = message(BankingKeys.AuthorizationLevels.ERROR_LEVEL_CAN_NOT_BE_REMOVED);
				ValidationResult validationResult = new ValidationResult(message);
				throw new ValidationException(validationResult);
			}
		}
	}

	@Override
	protected Object onBeforeSave(final AuthorizationLevel entity, final AuthorizationLevel currentCopy) {
		if (currentCopy == null) {
			ManualTransferType transferType = entity.getTransferType();
			Integer levels = transferType.getAuthorizationLevels().size();
			// Numbers follow the current list size, so with two existing levels the new one
			// becomes level 3. Returning null passes nothing on to onAfterSave.
			entity.setLevel(levels + 1);
		}
		return null;
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		networkPathRegistry.register($.transferType().from().currency().network(), true);
	}

	@Override
	protected Validator resolveValidator(final AuthorizationLevelDTO dto) {
		final Validator validator = new Validator();
		validator.property(AuthorizationLevelDTO.TRANSFER_TYPE, BankingKeys.AuthorizationLevels.TRANSFER_TYPE).required();

		if (!dto.isBroker() && !dto.isPayer() && !dto.isReceiver()) {
			validator.property(AuthorizationLevelDTO.ROLES, BankingKeys.AuthorizationLevels.ROLES).required();
		}
		return validator;
	}

	private AuthorizationLevel getAuthorizationLevel(final ManualTransferType transferType, final Integer level) {
		// Returns null when no level with that number exists, which the caller checks for.
		return from().where($.transferType().eq(transferType), $.level.eq(level)).orderBy($.level.asc())
				.singleResult($);
	}

}
