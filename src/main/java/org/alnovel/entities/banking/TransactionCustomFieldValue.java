/*
 * Stores one custom field's value for a single transaction as a JPA entity. It binds the generic
 * CustomFieldValue base to the transaction-specific field, possible-value and owner types. The
 * table's unique constraint allows at most one row per transaction and field pair. The base type
 * receives the concrete classes through the two class getters, because its type parameters are
 * erased at runtime.
 */
package org.alnovel.entities.banking;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.system.CustomFieldValueFile;
import org.alnovel.entities.system.CustomFieldValueImage;

/**
 * The index is built on the lowercased string value, so queries that compare lower(string_value)
 * can use it.
 */
@Entity
@Table(name = "transaction_custom_field_values", uniqueConstraints = @UniqueConstraint(columnNames = {"owner_id", "field_id"}), indexes = @Index(name = "ix_transaction_custom_field_values_string", columnList = "lower(string_value)"))
public class TransactionCustomFieldValue extends CustomFieldValue<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue, Transaction> {
	@ManyToOne
	@JoinColumn(name = "field_id", nullable = false)
	@ReadOnlyFromDTO(onInsert = false)
	private TransactionCustomField field;
	@ManyToOne
	@JoinColumn(name = "owner_id", nullable = false)
	@ReadOnlyFromDTO(onInsert = false)
	private Transaction owner;
	// The join table's owner_id column refers to this value row, not to the transaction; each join
	// row links this value to one selected possible value.
	@ManyToMany
	@JoinTable(name = "transaction_enum_values", joinColumns = @JoinColumn(name = "owner_id"), inverseJoinColumns = @JoinColumn(name = "possible_value_id"))
	private Set<TransactionCustomFieldPossibleValue> enumeratedValues = new HashSet<TransactionCustomFieldPossibleValue>();
	// Because of mappedBy, CustomFieldValueFile.transactionValue is the owning side, so a file is
	// stored as linked only when that field is set; adding it to this list alone is not persisted.
	@OneToMany(mappedBy = "transactionValue")
	private List<CustomFieldValueFile> fileValues = new ArrayList<CustomFieldValueFile>();
	// Same ownership rule as fileValues: CustomFieldValueImage.transactionValue must be set for
	// the link to persist.
	@OneToMany(mappedBy = "transactionValue")
	private List<CustomFieldValueImage> imageValues = new ArrayList<CustomFieldValueImage>();
	
	@Override
	public Class<TransactionCustomField> getCustomFieldClass() {
		return TransactionCustomField.class;
	}
	@Override
	public Set<TransactionCustomFieldPossibleValue> getEnumeratedValues() {
		return enumeratedValues;
	}
	
	@Override
	public TransactionCustomField getField() {
		return field;
	}
	
	@Override
	public List<CustomFieldValueFile> getFileValues() {
		return fileValues;
	}
	
	@Override
	public List<CustomFieldValueImage> getImageValues() {
		return imageValues;
	}
	
	@Override
	public Transaction getOwner() {
		return owner;
	}
	
	@Override
	public Class<TransactionCustomFieldPossibleValue> getPossibleValueClass() {
		return TransactionCustomFieldPossibleValue.class;
	}
	
	// Replaces the collection reference itself, so later changes to the caller's set are seen
	// here.
	@Override
	public void setEnumeratedValues(final Set<TransactionCustomFieldPossibleValue> enumeratedValues) {
		this.enumeratedValues = enumeratedValues;
	}
	
	@Override
	public void setField(final TransactionCustomField field) {
		this.field = field;
	}
	
	@Override
	public void setFileValues(final List<CustomFieldValueFile> fileValues) {
		this.fileValues = fileValues;
	}
	
	@Override
	public void setImageValues(final List<CustomFieldValueImage> imageValues) {
		this.imageValues = imageValues;
	}
	
	@Override
	public void setOwner(final Transaction owner) {
		this.owner = owner;
	}
	
}
