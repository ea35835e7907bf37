/*
 * Describes the persisted shape of a user document for Querydsl queries. Unlike the types that
 * create their base path inline, this one builds _super in the constructor as a QStaticDocument
 * with the same type, metadata and inits. The inherited fields are then copied from it, so they
 * must be assigned after _super. The broker and member visibility flags are declared on this type.
 * Of the four entity links, only user can be built by the constructor; category, file and network
 * are created when their accessors are first called.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.contentmanagement.documents.DocumentNature;

/**
 * QUserDocument is a Querydsl query type for UserDocument
 */
public class QUserDocument extends EntityPathBase<UserDocument> {

	private static final long serialVersionUID = 1882008580L;

	private static final PathInits INITS = PathInits.DIRECT2;

	public static final QUserDocument userDocument = new QUserDocument("userDocument");

	/**
	 * Not initialised inline because it needs the type and inits passed to the constructor, which
	 * field initialisers cannot see.
	 */
	public final QStaticDocument _super;

	public final BooleanPath brokerManageable = createBoolean("brokerManageable");

	public final BooleanPath brokerVisible = createBoolean("brokerVisible");

	protected QDocumentCategory category;

	// inherited
	public final StringPath description;

	// inherited
	public final EnumPath<DocumentNature> discriminator;

	// inherited
	public final BooleanPath enable;

	protected QDocumentFile file;

	// inherited
	public final NumberPath<Long> id;

	public final BooleanPath memberVisible = createBoolean("memberVisible");

	// inherited
	public final StringPath name;

	protected QNetwork network;

	protected QUser user;

	// inherited
	public final ext.java.lang.QInteger version;

	public QUserDocument(String variable) {
		this(UserDocument.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	@SuppressWarnings("all")
	public QUserDocument(Path<? extends UserDocument> path) {
		this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
	}

	public QUserDocument(PathMetadata metadata) {
		this(metadata, PathInits.getFor(metadata, INITS));
	}

	public QUserDocument(PathMetadata metadata, PathInits inits) {
		this(UserDocument.class, metadata, inits);
	}

	public QUserDocument(Class<? extends UserDocument> type, PathMetadata metadata, PathInits inits) {
		super(type, metadata, inits);
		// Sharing the metadata makes _super stand for this same variable, so the paths copied
		// below address this document's properties.
		this._super = new QStaticDocument(type, metadata, inits);
		this.description = _super.description;
		this.discriminator = _super.discriminator;
		this.enable = _super.enable;
		this.id = _super.id;
		this.name = _super.name;
		// The user path is built only when the inits request it, and its nested inits are passed
		// along to QUser.
		this.user = inits.isInitialized("user") ? new QUser(forProperty("user"),
				inits.get("user")) : null;
		this.version = _super.version;
	}

	public QDocumentCategory category() {
		if (category == null) {
			category = new QDocumentCategory(forProperty("category"));
		}
		return category;
	}

	public QDocumentFile file() {
		if (file == null) {
			file = new QDocumentFile(forProperty("file"));
		}
		return file;
	}

	public QNetwork network() {
		if (network == null) {
			network = new QNetwork(forProperty("network"));
		}
		return network;
	}

	public QUser user() {
		if (user == null) {
			user = new QUser(forProperty("user"));
		}
		return user;
	}

}
