/*
 * JPA entity, cached and stored in products_user_profile_fields, recording for one product and one
 * profile field where that field takes part: filters and keyword search for users, advertisements
 * and records, the user list, and the map filter and map results. Each of the nine flags is a
 * separate non-null boolean column with a plain getter and setter, and no method reads or changes
 * another flag. The two unique indexes allow at most one row per product for each basic field and
 * for each custom field. Those columns are mapped in AbstractProductProfileField.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

/**
 * Defines, per product, where <strong>user profile</strong> fields are used: in user, advertisement and record
 * searches, keywords, user lists and the map.
 */
@Entity
@Cacheable(true)
@Table(name = "products_user_profile_fields", indexes = {
		@Index(name = "ix_product_user_profile_fields_basic", columnList = "product_id, basic_field", unique = true),
		@Index(name = "ix_product_user_profile_fields_custom", columnList = "product_id, custom_field_id", unique = true) })
public class ProductUserProfileField extends AbstractProductProfileField {
	static final long serialVersionUID = -3275168887523846900L;

	// The columns are declared non-null to match the primitive type, so a new instance that was
	// never configured is saved with false here and in every other flag.
	@Basic
	@Column(name = "user_filter", nullable = false)
	private boolean userFilter;

	@Basic
	@Column(name = "user_keywords", nullable = false)
	private boolean userKeywords;

	@Basic
	@Column(name = "user_list", nullable = false)
	private boolean userList;

	@Basic
	@Column(name = "map_filter", nullable = false)
	private boolean mapFilter;

	@Basic
	@Column(name = "map_result", nullable = false)
	private boolean mapResult;

	// Filter and keyword flags are kept apart for each search area (users, advertisements,
	// records), so a field can be offered as a filter without being searched by keyword, or the
	// other way round.
	@Basic
	@Column(name = "ad_filter", nullable = false)
	private boolean adFilter;

	@Basic
	@Column(name = "ad_keywords", nullable = false)
	private boolean adKeywords;

	@Basic
	@Column(name = "record_filter", nullable = false)
	private boolean recordFilter;

	@Basic
	@Column(name = "record_keywords", nullable = false)
	private boolean recordKeywords;

	public boolean isAdFilter() {
		return adFilter;
	}

	public boolean isAdKeywords() {
		return adKeywords;
	}

	// The map has two independent flags, one for filtering and one for results, so a field can
	// appear in map results without being filterable there, or the other way round.
	public boolean isMapFilter() {
		return mapFilter;
	}

	public boolean isMapResult() {
		return mapResult;
	}

	public boolean isRecordFilter() {
		return recordFilter;
	}

	public boolean isRecordKeywords() {
		return recordKeywords;
	}

	public boolean isUserFilter() {
		return userFilter;
	}

	public boolean isUserKeywords() {
		return userKeywords;
	}

	public boolean isUserList() {
		return userList;
	}

	public void setAdFilter(final boolean adFilter) {
		this.adFilter = adFilter;
	}

	public void setAdKeywords(final boolean adKeywords) {
		this.adKeywords = adKeywords;
	}

	public void setMapFilter(final boolean mapFilter) {
		this.mapFilter = mapFilter;
	}

	public void setMapResult(final boolean mapResult) {
		this.mapResult = mapResult;
	}

	public void setRecordFilter(final boolean recordFilter) {
		this.recordFilter = recordFilter;
	}

	public void setRecordKeywords(final boolean recordKeywords) {
		this.recordKeywords = recordKeywords;
	}

	public void setUserFilter(final boolean userFilter) {
		this.userFilter = userFilter;
	}

	public void setUserKeywords(final boolean userKeywords) {
		this.userKeywords = userKeywords;
	}

	public void setUserList(final boolean userList) {
		this.userList = userList;
	}

}
