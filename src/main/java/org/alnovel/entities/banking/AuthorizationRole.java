/*
 * Defines an authorization role that can be attached to many authorization levels through the
 * authorization_levels_roles join table, optionally limited to one network.
 */
package org.alnovel.entities.banking;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminProductAuthorizationRole;

@Entity
@Table(name = "authorization_roles")
@Cacheable(true)
public class AuthorizationRole extends ConfigurationEntity implements
		DefinesNetwork {

	static final long serialVersionUID = -4768050418622974855L;

	/**
	 * The network column is nullable, so a role may have no network.
	 */
	@ManyToOne
	@JoinColumn(name = "network_id", nullable = true)
	private Network network;

	/**
	 * Mirrors AuthorizationLevel.roles on the same join table, so keep both sets in step when
	 * linking a level and a role in memory.
	 */
	@ManyToMany
	@JoinTable(name = "authorization_levels_roles", joinColumns = @JoinColumn(name = "authorization_role_id"), inverseJoinColumns = @JoinColumn(name = "authorization_level_id"))
	private Set<AuthorizationLevel> levels = new HashSet<AuthorizationLevel>();

	/**
	 * Holds the product assignments of this role; with CascadeType.REMOVE, deleting the role also
	 * deletes these rows. No accessor exposes this set here.
	 */
	@OneToMany(mappedBy = "authorizationRole", cascade = CascadeType.REMOVE)
	private Set<AdminProductAuthorizationRole> usedOnProducts;

	public Set<AuthorizationLevel> getLevels() {
		return levels;
	}

	@Override
	public Network getNetwork() {
		return network;
	}

	public void setLevels(final Set<AuthorizationLevel> levels) {
		this.levels = levels;
	}

	@Override
	public void setNetwork(final Network network) {
		this.network = network;
	}
}
