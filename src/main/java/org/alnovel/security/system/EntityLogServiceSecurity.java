/*
 * Decides whether the logged user may see the property change logs of an entity, and uses that
 * decision to guard the log search. For an address, phone, record, user or ad it finds the owning
 * user, and it also requires read access to records and ads from their own security beans. Admins
 * or brokers of that owner are then allowed in, and when there is no owner only admins are. The
 * (type, id) variant loads the entity through the class from getEntityClass and reuses that check,
 * and the same variant backs the visibility test for single EntityPropertyLog rows.
 */
package org.alnovel.security.system;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.system.EntityPropertyLog;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.users.UserRecord;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.EntityLogServiceLocal;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.system.entitylogs.EntityPropertyLogQuery;
import org.alnovel.model.system.entitylogs.EntityPropertyLogVO;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.marketplace.AdServiceSecurity;
import org.alnovel.security.users.RecordServiceSecurity;
import org.alnovel.services.system.EntityLogService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security for {@link EntityLogService}
 */
@Security
public class EntityLogServiceSecurity extends BaseServiceSecurity implements EntityLogService {

	@Autowired
	private EntityLogServiceLocal entityLogService;
	@Autowired
	private RecordServiceSecurity recordServiceSecurity;
	@Autowired
	private AdServiceSecurity adServiceSecurity;

	/**
	 * Returns whether the logged user can view the property logs of the given entity
	 */
	public boolean canViewEntityLog(final BaseEntity entity) {
		// A null log type means the entity keeps no property logs, so nothing about it is visible.
		final EntityLogType type = entity.getLogType();
		if (type == null) {
			return false;
		}
		User user = null;
		switch (type) {
			case ADDRESS:
				// Only user addresses have an owner here, and any other address kind is denied
				// outright instead of falling to the admin-only rule.
				if (entity instanceof UserAddress) {
					user = ((UserAddress) entity).getUser();
				} else {
					return false;
				}
				break;
			case PHONE:
				// A phone's owner is two steps away: its getUser() result exposes the actual User
				// through a second getUser().
				user = ((Phone) entity).getUser().getUser();
				break;
			case RECORD:
				// Only records of USER nature get an owning user, and other natures leave user
				// null, so once the read check passes only admins see their logs.
				if (((Record) entity).getNature() == RecordTypeNature.USER) {
					user = ((UserRecord) entity).getUser();
				}
				// Read access on the record itself is required before the ownership rule, so even
				// an admin or broker of the owner is refused without it.
				if (!this.recordServiceSecurity.canPerformOperation((Record) entity, CRUDOperation.READ)) {
					return false;
				}
				break;
			case USER:
				user = (User) entity;
				break;
			case ADS:
				user = ((BasicAd) entity).getOwner();
				// Ads follow the same pattern as records: the owner is taken first, but read
				// access on the ad must also pass.
				if (!this.adServiceSecurity.canPerformOperation((BasicAd) entity, CRUDOperation.READ)) {
					return false;
				}
				break;
			default:
				throw new IllegalArgumentException("Unknown entity log type: " + type);
		}
		if (user == null) {
			// Logs not related to a user can only be seen by admins
			return getSessionData().isAdmin();
		} else {
			SessionData sessionData = getSessionData();
			// Being admin or broker of the owner is enough, and no other relation to the owner is
			// checked here.
			if (sessionData.isAdminOf(user) || sessionData.isBrokerOf(user)) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public EntityPropertyLogVO load(final Long id) {
		return this.entityLogService.load(id);
	}

	@Override
	public Page<EntityPropertyLogVO> search(final EntityPropertyLogQuery params) {
		// The query must name an entity whose logs the user may view, otherwise
		// PermissionDeniedException is thrown before any search runs.
		checkQuery(params);
		return this.entityLogService.search(params);
	}

	protected boolean canViewEntityLog(final EntityLogType type, final long entityId) {
		// An id of zero counts as missing, so a query without a type or an entity id fails
		// validation instead of just returning false.
		if (type == null || entityId == 0) {
			throw new ValidationException();
		}
		// The entity is loaded as the class mapped for its type, so the casts in
		// canViewEntityLog(BaseEntity) match what find returns.
		return canViewEntityLog(find(getEntityClass(type), entityId));
	}

	protected void checkViewEntityLog(final BaseEntity entity) {
		if (!canViewEntityLog(entity)) {
			throw new PermissionDeniedException();
		}
	}

	protected void checkViewEntityLog(final EntityLogType type, final long entityId) {
		if (!canViewEntityLog(type, entityId)) {
			throw new PermissionDeniedException();
		}
	}

	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		return new BaseEntityCheck<EntityPropertyLog>(EntityPropertyLog.class) {
			@Override
			public boolean isVisible(final SessionData sessionData, final EntityPropertyLog entity) {
				// Each log row is judged by the entity it belongs to, which is looked up again for
				// every row checked.
				final EntityLogType type = entity.getEntityLog().getType();
				final long id = entity.getEntityLog().getEntityId();
				return EntityLogServiceSecurity.this.canViewEntityLog(type, id);
			}
		};
	}

	private void checkQuery(final EntityPropertyLogQuery params) {
		checkViewEntityLog(params.getType(), params.getEntityId());
	}

	private Class<? extends BaseEntity> getEntityClass(final EntityLogType type) {
		// Must stay aligned with the switch in canViewEntityLog(BaseEntity): each type here maps
		// to the class that method casts to or tests with instanceof.
		switch (type) {
			case ADDRESS:
				return UserAddress.class;
			case PHONE:
				return Phone.class;
			case RECORD:
				return Record.class;
			case USER:
				return User.class;
			case ADS:
				return BasicAd.class;
			default:
				throw new IllegalArgumentException("Unknown entity log type: " + type);
		}
	}

}
