/*
 * Query paths for CustomOperationField, a subtype whose scalar properties are declared on the
 * CustomField parent. The constructor first builds a QCustomField over the same type, metadata and
 * inits. It then points each of its own final scalar fields at the parent's path objects, so both
 * views name the same properties. References specific to this class differ. customOperation is
 * built at once when the PathInits spec covers it. decimalValueRange, integerValueRange,
 * lengthConstraint, loadValuesScript and validationScript are built only by their accessors, which
 * cache the result.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.utils.QDecimalRange;
import org.alnovel.entities.utils.QIntegerRange;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.LinkedEntityType;

@SuppressWarnings("unchecked")
public class QCustomOperationField extends EntityPathBase<CustomOperationField> {

	private static final long serialVersionUID = 772242679L;

	private static final PathInits INITS = PathInits.DIRECT2;

	public static final QCustomOperationField customOperationField = new QCustomOperationField("customOperationField");

	/**
	 * Not set at declaration, because it needs the constructor's type, metadata and inits; every
	 * scalar field below is read from it, so it must be assigned first.
	 */
	public final QCustomField _super;

	public final StringPath allowedMimeTypes;

	public final StringPath allSelectedLabel;

	public final EnumPath<CustomFieldControl> control;

	/**
	 * Stays null after construction unless the inits spec names customOperation; customOperation()
	 * fills it otherwise.
	 */
	protected org.alnovel.entities.system.QCustomOperation customOperation;

	public final ext.java.lang.QInteger decimalDigits;

	/**
	 * Never set in the constructor, so this field is null until decimalValueRange() runs; read it
	 * through that accessor.
	 */
	protected QDecimalRange decimalValueRange;

	public final BooleanPath defaultBooleanValue;

	public final BooleanPath defaultDateToday;

	public final QDate defaultDateValue;

	public final QBigDecimal defaultDecimalValue;

	public final ext.java.lang.QInteger defaultIntegerValue;

	public final StringPath defaultRichTextValue;

	public final StringPath defaultStringValue;

	public final StringPath defaultTextValue;

	public final StringPath description;

	public final BooleanPath exactMatch;

	public final BooleanPath expandedCategories;

	public final NumberPath<Long> id;

	public final BooleanPath ignoreSanitizer;

	public final StringPath informationText;

	protected QIntegerRange integerValueRange;

	public final StringPath internalName;

	protected QIntegerRange lengthConstraint;

	public final EnumPath<LinkedEntityType> linkedEntityType;

	protected org.alnovel.entities.system.QCustomScript loadValuesScript;

	public final StringPath loadValuesScriptParameters;

	public final ext.java.lang.QInteger maxFiles;

	public final ext.java.lang.QInteger maxWordSize;

	public final StringPath name;

	public final ext.java.lang.QInteger order;

	public final StringPath otherMimeTypes;

	public final StringPath pattern;

	/**
	 * Collection paths created with DIRECT2 inits under the names possibleValueCategories and
	 * possibleValues; element paths are reached through these collection paths, not through fields
	 * here.
	 */
	public final ListPath<CustomOperationFieldPossibleValueCategory, QCustomOperationFieldPossibleValueCategory> possibleValueCategories = this.<CustomOperationFieldPossibleValueCategory, QCustomOperationFieldPossibleValueCategory>createList("possibleValueCategories", CustomOperationFieldPossibleValueCategory.class, QCustomOperationFieldPossibleValueCategory.class, PathInits.DIRECT2);

	public final ListPath<CustomOperationFieldPossibleValue, QCustomOperationFieldPossibleValue> possibleValues = this.<CustomOperationFieldPossibleValue, QCustomOperationFieldPossibleValue>createList("possibleValues", CustomOperationFieldPossibleValue.class, QCustomOperationFieldPossibleValue.class, PathInits.DIRECT2);

	public final BooleanPath required;

	public final EnumPath<CustomFieldSize> size;

	public final EnumPath<CustomFieldType> type;

	public final BooleanPath unique;

	protected org.alnovel.entities.system.QCustomScript validationScript;

	public final StringPath validationScriptParameters;

	public final ext.java.lang.QInteger version;

	/**
	 * Root constructor: the variable name becomes the query alias, and the full INITS spec
	 * applies, so customOperation is built at once.
	 */
	public QCustomOperationField(String variable) {
		this(CustomOperationField.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QCustomOperationField(Path<? extends CustomOperationField> path) {
		this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
	}

	public QCustomOperationField(PathMetadata metadata) {
		this(metadata, PathInits.getFor(metadata, INITS));
	}

	public QCustomOperationField(PathMetadata metadata, PathInits inits) {
		this(CustomOperationField.class, metadata, inits);
	}

	public QCustomOperationField(Class<? extends CustomOperationField> type, PathMetadata metadata, PathInits inits) {
		super(type, metadata, inits);
		// Shares this node's metadata, so paths taken from _super resolve against the same query
		// variable as this object; it must exist before the copies below read from it.
		this._super = new QCustomField(type, metadata, inits);
		this.allowedMimeTypes = _super.allowedMimeTypes;
		this.allSelectedLabel = _super.allSelectedLabel;
		this.control = _super.control;
		// The only reference built in the constructor; under a root with DIRECT2 it is created and
		// handed inits.get("customOperation") for its own nested references.
		this.customOperation = inits.isInitialized("customOperation") ? new QCustomOperation(forProperty("customOperation"), inits.get("customOperation")) : null;
		this.decimalDigits = _super.decimalDigits;
		this.defaultBooleanValue = _super.defaultBooleanValue;
		this.defaultDateToday = _super.defaultDateToday;
		this.defaultDateValue = _super.defaultDateValue;
		this.defaultDecimalValue = _super.defaultDecimalValue;
		this.defaultIntegerValue = _super.defaultIntegerValue;
		this.defaultRichTextValue = _super.defaultRichTextValue;
		this.defaultStringValue = _super.defaultStringValue;
		this.defaultTextValue = _super.defaultTextValue;
		this.description = _super.description;
		this.exactMatch = _super.exactMatch;
		this.expandedCategories = _super.expandedCategories;
		// id and version also come from the parent, so every scalar path in this class is a parent
		// path object.
		this.id = _super.id;
		this.ignoreSanitizer = _super.ignoreSanitizer;
		this.informationText = _super.informationText;
		this.internalName = _super.internalName;
		this.linkedEntityType = _super.linkedEntityType;
		this.loadValuesScriptParameters = _super.loadValuesScriptParameters;
		this.maxFiles = _super.maxFiles;
		this.maxWordSize = _super.maxWordSize;
		this.name = _super.name;
		this.order = _super.order;
		this.otherMimeTypes = _super.otherMimeTypes;
		this.pattern = _super.pattern;
		this.required = _super.required;
		this.size = _super.size;
		this.type = _super.type;
		this.unique = _super.unique;
		this.validationScriptParameters = _super.validationScriptParameters;
		this.version = _super.version;
	}

	public QCustomOperation customOperation() {
		if (customOperation == null) {
			customOperation = new QCustomOperation(forProperty("customOperation"));
		}
		return customOperation;
	}

	/**
	 * On first call creates the range path under the decimalValueRange property and caches it;
	 * every later call returns that same instance.
	 */
	public QDecimalRange decimalValueRange() {
		if (decimalValueRange == null) {
			decimalValueRange = new QDecimalRange(forProperty("decimalValueRange"));
		}
		return decimalValueRange;
	}

	public QIntegerRange integerValueRange() {
		if (integerValueRange == null) {
			integerValueRange = new QIntegerRange(forProperty("integerValueRange"));
		}
		return integerValueRange;
	}

	public QIntegerRange lengthConstraint() {
		if (lengthConstraint == null) {
			lengthConstraint = new QIntegerRange(forProperty("lengthConstraint"));
		}
		return lengthConstraint;
	}

	/**
	 * loadValuesScript and validationScript both map to QCustomScript under different property
	 * names, so each accessor caches its own path.
	 */
	public QCustomScript loadValuesScript() {
		if (loadValuesScript == null) {
			loadValuesScript = new QCustomScript(forProperty("loadValuesScript"));
		}
		return loadValuesScript;
	}

	public QCustomScript validationScript() {
		if (validationScript == null) {
			validationScript = new QCustomScript(forProperty("validationScript"));
		}
		return validationScript;
	}

}
