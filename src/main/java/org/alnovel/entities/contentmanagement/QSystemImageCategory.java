/*
 * Describes the persisted shape of a system image category so that Querydsl queries can be built
 * in a type-checked way. The description, id, internalName, name, order and version paths are
 * taken from the _super path of the orderable configuration base, so a predicate on id here is the
 * same path object as _super.id. Every constructor funnels into the three-argument one. That
 * constructor builds the network path at once when the inits ask for it; otherwise network()
 * creates it on first use.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QConfigurationOrderableEntity;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.QAdminProduct;

/**
 * QSystemImageCategory is a Querydsl query type for SystemImageCategory
 */
public class QSystemImageCategory extends EntityPathBase<SystemImageCategory> {

	private static final long serialVersionUID = -102030900L;

	/**
	 * DIRECT2 asks Querydsl to build nested entity paths eagerly, two levels down from a root
	 * variable.
	 */
	private static final PathInits INITS = PathInits.DIRECT2;

	public static final QSystemImageCategory systemImageCategory = new QSystemImageCategory("systemImageCategory");

	public final QConfigurationOrderableEntity _super = new QConfigurationOrderableEntity(this);

	public final StringPath description = _super.description;

	public final NumberPath<Long> id = _super.id;

	public final StringPath internalName = _super.internalName;

	/**
	 * Both product sets are collection paths whose elements are QAdminProduct paths, so queries
	 * can join them or test their elements with any().
	 */
	public final SetPath<AdminProduct, QAdminProduct> managedOnProducts = this.<AdminProduct, QAdminProduct>createSet(
			"managedOnProducts", AdminProduct.class, QAdminProduct.class, PathInits.DIRECT2);

	public final StringPath name = _super.name;

	protected QNetwork network;

	public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

	public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

	public final SetPath<AdminProduct, QAdminProduct> visibleOnProducts = this.<AdminProduct, QAdminProduct>createSet(
			"visibleOnProducts", AdminProduct.class, QAdminProduct.class, PathInits.DIRECT2);

	public QSystemImageCategory(String variable) {
		this(SystemImageCategory.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	@SuppressWarnings("all")
	public QSystemImageCategory(Path<? extends SystemImageCategory> path) {
		// The raw Class cast lets a path typed as any SystemImageCategory subtype reuse this
		// constructor, and the annotation suppresses the warning it causes.
		this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
	}

	public QSystemImageCategory(PathMetadata metadata) {
		this(metadata, PathInits.getFor(metadata, INITS));
	}

	public QSystemImageCategory(PathMetadata metadata, PathInits inits) {
		this(SystemImageCategory.class, metadata, inits);
	}

	public QSystemImageCategory(Class<? extends SystemImageCategory> type, PathMetadata metadata, PathInits inits) {
		super(type, metadata, inits);
		// Left null when network is not among the requested inits; network() then creates it
		// lazily with default inits.
		this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network"))
				: null;
	}

	/**
	 * Returns the eagerly built path if there is one; otherwise it creates a path on the first
	 * call and caches it for later calls.
	 */
	public QNetwork network() {
		if (network == null) {
			network = new QNetwork(forProperty("network"));
		}
		return network;
	}

}
