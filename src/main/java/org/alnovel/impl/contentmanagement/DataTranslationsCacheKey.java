/*
 * Cache key for one language's stored translations of one entity of one translation type. Equality
 * and hash both use all three fields, and each field may be null.
 */
package org.alnovel.impl.contentmanagement;

import java.io.Serializable;

import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.utils.ObjectHelper;

public class DataTranslationsCacheKey implements Serializable {
	private static final long serialVersionUID = 1L;
	private final Long languageId;
	private final DataTranslationType type;
	private final Long entityId;

	public DataTranslationsCacheKey(final Long languageId, final DataTranslationType type, final Long entityId) {
		this.languageId = languageId;
		this.type = type;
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
		if (getClass() != obj.getClass()) {
			return false;
		}
		final DataTranslationsCacheKey other = (DataTranslationsCacheKey) obj;
		// Two keys are equal only when all three fields match, with null equal to null.
		if (ObjectHelper.equalsOrBothNull(languageId, other.languageId) && ObjectHelper.equalsOrBothNull(type, other.type) && ObjectHelper.equalsOrBothNull(entityId, other.entityId)) {
			return true;
		}
		return false;
	}

	public Long getEntityId() {
		return entityId;
	}

	public Long getLanguageId() {
		return languageId;
	}

	public DataTranslationType geType() {
		return type;
	}

	@Override
	public int hashCode() {
		// Builds the hash from the same three fields that equals compares, null counting as 0, so
		// equal keys always hash alike.
		final int prime = 31;
		int result = 1;
		result = prime * result + (languageId == null ? 0 : languageId.hashCode());
		result = prime * result + (type == null ? 0 : type.hashCode());
		result = prime * result + (entityId == null ? 0 : entityId.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Joins the fields with dots; language 3 and entity 42 give "3.<type>.42".
		return languageId + "." + type + "." + entityId;
	}

}
