/*
 * Identifies whose session data is meant by pairing a subject kind (system, guest or user) with
 * the ID of a network, configuration or user, so instances with the same kind and ID are equal and
 * hash alike.
 */
package org.alnovel.impl.access;

import java.io.Serializable;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;

public class SessionDataSubjectId implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The kind tells what the ID refers to: SYSTEM a network, GUEST a configuration, USER a user.
	 */
	public enum SessionDataSubject {
		SYSTEM, GUEST, USER;
	}

	/**
	 * Guest session data for the specified configuration
	 */
	public static SessionDataSubjectId guest(final Configuration configuration) {
		return new SessionDataSubjectId(SessionDataSubject.GUEST, SimpleEntity.getId(configuration));
	}

	/**
	 * System session data for the specified network
	 */
	public static SessionDataSubjectId system(final Network network) {
		return new SessionDataSubjectId(SessionDataSubject.SYSTEM, SimpleEntity.getId(network));
	}

	/**
	 * Session data for the specified user
	 */
	public static SessionDataSubjectId user(final BasicUser user) {
		return new SessionDataSubjectId(SessionDataSubject.USER, SimpleEntity.getId(user));
	}

	private final SessionDataSubject subject;
	/**
	 * Nullable; equals and hashCode treat two null IDs as equal.
	 */
	private final Long entityId;

	/**
	 * Protected, so instances come from the factories or from subclasses.
	 */
	protected SessionDataSubjectId(final SessionDataSubject subject, final Long entityId) {
		this.subject = subject;
		this.entityId = entityId;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Compares exact classes, so a subclass instance never equals a base instance with the
		// same values.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final SessionDataSubjectId other = (SessionDataSubjectId) obj;
		if (entityId == null) {
			if (other.entityId != null) {
				return false;
			}
		} else if (!entityId.equals(other.entityId)) {
			return false;
		}
		if (subject != other.subject) {
			return false;
		}
		return true;
	}

	public Long getEntityId() {
		return entityId;
	}

	public SessionDataSubject getSubject() {
		return subject;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (entityId == null ? 0 : entityId.hashCode());
		result = prime * result + (subject == null ? 0 : subject.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// For example, a user with ID 5 prints as "USER#5".
		return subject + "#" + entityId;
	}
}
