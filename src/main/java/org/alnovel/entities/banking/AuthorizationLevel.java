/*
 * Models one step in the authorization chain of a manual transfer type, stored in
 * authorization_levels and cached by the persistence provider. Each level carries a numeric order,
 * flags for whether the receiver, payer or broker may act on it, and a set of authorization roles
 * whose presence marks the level as administrative. Levels of one transfer type are ranked by
 * compareTo. The network is read through the owning transfer type rather than stored here.
 */
package org.alnovel.entities.banking;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.Network;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.utils.CollectionHelper;

@Entity
@Table(name = "authorization_levels")
@Cacheable(true)
public class AuthorizationLevel extends BaseEntity implements
		Comparable<AuthorizationLevel>, IInternalNamedEntity {

	static final long serialVersionUID = 7415936592086191073L;

	/**
	 * The owning transfer type is required, and with updatable = false its column is written only
	 * on insert, so moving a level to another type needs a new row.
	 */
	@OwnerEntity
	@ReadOnlyFromDTO(onInsert = false)
	@ManyToOne
	@JoinColumn(name = "transfer_type_id", updatable = false, nullable = false)
	private ManualTransferType transferType;

	@Basic
	@Column(name = "level", nullable = false)
	private Integer level;
	@Basic
	@Column(name = "receiver", nullable = false)
	private boolean receiver;
	@Basic
	@Column(name = "payer", nullable = false)
	private boolean payer;
	@Basic
	@Column(name = "broker", nullable = false)
	private boolean broker;

	@Basic
	@Column(name = "internal_name", length = 50)
	private String internalName;
	@Basic
	@Column(name = "show_comments_to_users", nullable = false)
	private boolean showCommentsToUsers;

	/**
	 * Uses the same join table as AuthorizationRole.levels, with the two columns swapped.
	 */
	@ManyToMany
	@JoinTable(name = "authorization_levels_roles", joinColumns = @JoinColumn(name = "authorization_level_id"), inverseJoinColumns = @JoinColumn(name = "authorization_role_id"))
	private Set<AuthorizationRole> roles = new HashSet<AuthorizationRole>();

	@Override
	public int compareTo(final AuthorizationLevel o) {
		// Levels from different transfer types compare as equal, so this order only ranks levels
		// inside one type.
		if (!getTransferType().equals(o.getTransferType())) {
			return 0;
		} else if (getLevel() == null) {
			return 1;
		} else if (o.getLevel() == null) {
			return -1;
		} else {
			// Orders ascending by number: level 1 against level 3 gives a negative result, so 1
			// comes first.
			return getLevel().compareTo(o.getLevel());
		}
	}

	@Override
	public String getInternalName() {
		return internalName;
	}

	public Integer getLevel() {
		return level;
	}

	@Override
	public Network getNetwork() {
		return getTransferType().getNetwork();
	}

	public Set<AuthorizationRole> getRoles() {
		return roles;
	}

	public ManualTransferType getTransferType() {
		return transferType;
	}

	/**
	 * @return <code>true</code> if there are any administrator permissions for
	 *         this authorization
	 */
	public boolean isAdmin() {
		// Any linked role makes the level administrative, and an empty role set means it is not.
		return CollectionHelper.isNotEmpty(getRoles());
	}

	public boolean isBroker() {
		return broker;
	}

	public boolean isPayer() {
		return payer;
	}

	public boolean isReceiver() {
		return receiver;
	}

	public boolean isShowCommentsToUsers() {
		return showCommentsToUsers;
	}

	public void setBroker(final boolean broker) {
		this.broker = broker;
	}

	@Override
	public void setInternalName(final String internalName) {
		this.internalName = internalName;
	}

	public void setLevel(final Integer level) {
		this.level = level;
	}

	public void setPayer(final boolean payer) {
		this.payer = payer;
	}

	public void setReceiver(final boolean receiver) {
		this.receiver = receiver;
	}

	public void setRoles(final Set<AuthorizationRole> roles) {
		this.roles = roles;
	}

	public void setShowCommentsToUsers(final boolean showCommentsToUsers) {
		this.showCommentsToUsers = showCommentsToUsers;
	}

	public void setTransferType(final ManualTransferType transferType) {
		this.transferType = transferType;
	}

}
