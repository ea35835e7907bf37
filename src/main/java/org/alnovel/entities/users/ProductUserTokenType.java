/*
 * User-specific token type, stored under the USER discriminator value of ProductTokenType's
 * mapping, adding four boolean permission columns. Each flag is read and written on its own
 * through its getter and setter, with no checks between them.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("USER")
public class ProductUserTokenType extends ProductTokenType {

	static final long serialVersionUID = -713863309945687202L;

	@Basic
	@Column(name = "view")
	private boolean view;

	@Basic
	@Column(name = "change_dates")
	private boolean changeDates;

	/**
	 * The column is create_new but the property is create, so JPQL and QueryDSL queries must use
	 * "create" while native SQL must use "create_new".
	 */
	@Basic
	@Column(name = "create_new")
	private boolean create;
	
	/**
	 * Unlike the other three flags, this one has its getter and setter declared after the others;
	 * it is stored in the initialize column.
	 */
	@Basic
	@Column(name = "initialize")
	private boolean initialize;

	public boolean isChangeDates() {
		return changeDates;
	}

	public boolean isCreate() {
		return create;
	}

	public boolean isView() {
		return view;
	}

	public void setChangeDates(final boolean changeDates) {
		this.changeDates = changeDates;
	}

	public void setCreate(final boolean create) {
		this.create = create;
	}

	public void setView(final boolean view) {
		this.view = view;
	}

	public boolean isInitialize() {
		return initialize;
	}

	public void setInitialize(boolean initialize) {
		this.initialize = initialize;
	}
	
}
