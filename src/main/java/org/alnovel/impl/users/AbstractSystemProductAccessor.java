/*
 * Base for accessors that answer product questions for one network: the constructor takes the
 * entity manager handler, path registry and products handler from the Spring context, and every
 * query starts in from, which hands it to the network filter before any condition is added. The
 * list helpers add a condition only for each argument that is given, and the
 * toBooleanPropertiesHolder chain turns a stream of keys plus a set of boolean paths into a holder
 * in which every key maps to one shared properties object.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QTransferFilter;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QCustomOperation;
import org.alnovel.entities.users.QProductRecordField;
import org.alnovel.entities.users.QUserCustomField;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.context.ApplicationContext;

public abstract class AbstractSystemProductAccessor {
	protected ApplicationContext applicationContext;
	protected Network network;
	protected RawEntityManagerHandler rawEntityManagerHandler;
	protected NetworkPathRegistry networkPathRegistry;
	protected ProductsHandler productsHandler;

	/**
	 * The three beans are looked up at construction, so the context must already hold them;
	 * Spring's getBean throws when a bean is missing.
	 */
	public AbstractSystemProductAccessor(final ApplicationContext applicationContext, final Network network) {
		this.applicationContext = applicationContext;
		this.network = network;
		rawEntityManagerHandler = applicationContext.getBean(RawEntityManagerHandler.class);
		networkPathRegistry = applicationContext.getBean(NetworkPathRegistry.class);
		productsHandler = applicationContext.getBean(ProductsHandler.class);
	}

	/**
	 * Keeps every basic field, as forOperators is false.
	 */
	protected BooleanPropertiesHolder<ProfileField> forProfileFields(final Class<? extends PropertyResolver<ProfileField>> propertyResolverType) {
		return forProfileFields(propertyResolverType, false);
	}

	/**
	 * Returns a holder for all profile fields
	 */
	protected BooleanPropertiesHolder<ProfileField> forProfileFields(final Class<? extends PropertyResolver<ProfileField>> propertyResolverType,
			final boolean forOperators) {
		// Starts from every BasicProfileField constant; with forOperators true, those not allowed
		// for operators are dropped before any custom field is added.
		final EnumSet<BasicProfileField> basicFields = EnumSet.allOf(BasicProfileField.class);
		if (forOperators) {
			basicFields.removeIf(f -> !f.isAllowedForOperator());
		}
		final List<ProfileField> profileFields = new ArrayList<ProfileField>(basicFields);
		final QUserCustomField uf = QUserCustomField.userCustomField;
		// Custom user fields are appended after the basic ones and are read through selectFrom, so
		// their query also goes through the network filter.
		profileFields.addAll(selectFrom(uf).fetch());
		return toBooleanPropertiesHolder(profileFields.stream(), propertyResolverType);
	}

	protected BooleanPropertiesHolder<RecordCustomField> forRecordFields(final RecordType recordType) {
		final QProductRecordField prf = QProductRecordField.productRecordField;
		// No resolver is used here: the view, create and edit paths of the product record field
		// are set for each field of the record type, with customField as the key property.
		return toBooleanPropertiesHolder(recordType.getAllFields().stream(), Arrays.asList(prf.view, prf.create, prf.edit), prf.customField());
	}

	protected DBQuery<?> from(final EntityPath<?> from) {
		// Each query built in this class passes through applyNetworkFilter with this accessor's
		// network before the caller adds conditions.
		final DBQuery<?> query = rawEntityManagerHandler.from(from);
		networkPathRegistry.applyNetworkFilter(query, from, network);
		return query;
	}

	protected List<CustomOperation> listCustomOperations(final CustomOperationScope... scopes) {
		final QCustomOperation o = QCustomOperation.customOperation;
		final DBQuery<CustomOperation> query = selectFrom(o);
		// With an empty scopes array, as CollectionHelper.isNotEmpty judges it, no scope condition
		// is added and every custom operation is returned.
		if (CollectionHelper.isNotEmpty(scopes)) {
			query.where(o.scope.in(scopes));
		}
		return query.fetch();
	}

	/**
	 * Each non-null argument adds its own condition and all conditions are ANDed: with from A and
	 * fromOrTo B a type must come from A and also come from or go to B. Null arguments and an
	 * empty directions array add nothing.
	 */
	protected List<PaymentTransferType> listPaymentTypes(final AccountType from, final AccountType to, final AccountType fromOrTo, final BuiltInChannel channel, final TransferTypeDirection... directions) {
		final QPaymentTransferType tt = QPaymentTransferType.paymentTransferType;
		final DBQuery<PaymentTransferType> query = selectFrom(tt);
		if (CollectionHelper.isNotEmpty(directions)) {
			query.where(tt.direction.in(directions));
		}
		if (from != null) {
			query.where(tt.from().eq(from));
		}
		if (to != null) {
			query.where(tt.to().eq(to));
		}
		if (fromOrTo != null) {
			query.where(tt.from().eq(fromOrTo).or(tt.to().eq(fromOrTo)));
		}
		if (channel != null) {
			final QChannel ch = QChannel.channel;
			// The channel is joined and matched by its internal name, and the type is kept only
			// when its channels collection contains that channel.
			query.innerJoin(ch);
			query.where(ch.internalName.eq(channel.getInternalName()), tt.channels.contains(ch));
		}
		return query.fetch();
	}

	protected List<PaymentTransferType> listPaymentTypes(final AccountType from, final AccountType to, final TransferTypeDirection... directions) {
		return listPaymentTypes(from, to, null, null, directions);
	}

	protected List<PaymentTransferType> listPaymentTypes(final AccountType fromOrTo, final TransferTypeDirection... directions) {
		return listPaymentTypes(null, null, fromOrTo, null, directions);
	}

	protected List<PaymentTransferType> listPaymentTypes(final TransferTypeDirection... directions) {
		return listPaymentTypes(null, null, null, null, directions);
	}

	protected List<TransferFilter> listTransferFilter(final AccountTypeNature nature) {
		final QTransferFilter tf = QTransferFilter.transferFilter;
		// Matches filters by the nature of the filter's account type.
		return selectFrom(tf).where(tf.accountType().nature.eq(nature)).fetch();
	}

	protected List<TransferType> listTransferTypes(final TransferTypeDirection... directions) {
		final QTransferType tt = QTransferType.transferType;
		final DBQuery<TransferType> query = selectFrom(tt);
		if (CollectionHelper.isNotEmpty(directions)) {
			query.where(tt.direction.in(directions));
		}
		return query.fetch();
	}

	protected <E> DBQuery<E> selectFrom(final EntityPath<E> from) {
		// Projects the entity itself, so the query yields entities of type E.
		return from(from).select(from);
	}

	protected <K extends R, R> BooleanPropertiesHolder<K> toBooleanPropertiesHolder(final EntityPath<K> keyPath, final Class<? extends PropertyResolver<R>> propertyResolverType) {
		// Fetches every entity on the path as a stream and uses each as a key.
		return toBooleanPropertiesHolder(selectFrom(keyPath).fetchStream(), propertyResolverType);
	}

	protected <K extends R, R> BooleanPropertiesHolder<K> toBooleanPropertiesHolder(final Stream<K> keys, final Class<? extends PropertyResolver<R>> propertyResolverType) {
		// The resolver type is turned into a resolver by the products handler, which also supplies
		// the boolean paths and the key property name.
		final PropertyResolver<R> propertyResolver = productsHandler.getPropertyResolver(propertyResolverType);
		final Set<BooleanPath> paths = propertyResolver.getPaths();
		final String keyPropertyName = propertyResolver.getKeyPropertyName();
		return toBooleanPropertiesHolder(keys, paths, keyPropertyName);
	}

	protected <K> BooleanPropertiesHolder<K> toBooleanPropertiesHolder(final Stream<K> keys, final Iterable<BooleanPath> paths, final EntityPath<K> keyProperty) {
		// The key path is reduced to its property name by PropertyHelper before the holder is
		// built.
		return (toBooleanPropertiesHolder(keys, paths, PropertyHelper.getPropertyName(keyProperty)));
	}

	protected <K> BooleanPropertiesHolder<K> toBooleanPropertiesHolder(final Stream<K> keys, final Iterable<BooleanPath> paths, final String keyPropertyName) {
		try {
			// A single BooleanProperties object gets every path and is put under every key, so all
			// keys share it; a duplicate key only replaces its entry with that same object.
			final BooleanProperties props = new BooleanProperties();
			paths.forEach(path -> props.set(path));
			final Map<K, BooleanProperties> map = new HashMap<K, BooleanProperties>();
			keys.forEach(k -> map.put(k, props));
			return new BooleanPropertiesHolderImpl<K>(map, keyPropertyName);
		} finally {
			// The key stream is closed even if building the holder throws.
			keys.close();
		}
	}
}
