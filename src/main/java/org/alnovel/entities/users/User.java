/*
 * Persistent user record that holds the user's group, broker links, products, images, settings and
 * many owned collections, stored with the discriminator value USER. Each public getter and setter
 * goes through a _persistence_get_ or _persistence_set_ pair. The getter first asks EclipseLink
 * whether the attribute is fetched. The setter reports the old and new value to change tracking
 * before it assigns. Products are kept twice: as the users_products set and as a comma-separated
 * id string that addProduct and removeProduct rebuild, and getProducts reads that string back
 * through the EntityManager of the current InvocationContext when there is one. Role checks come
 * from the runtime type of the group, and the name-keyed _persistence_get and _persistence_set
 * give the persistence layer field access by attribute name, passing unknown names to BasicUser.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.AgreementLog;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserRegistrationAccountConfiguration;
import org.alnovel.entities.marketplace.AdQuestion;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.messaging.UserAlert;
import org.alnovel.entities.system.ImageOwner;
import org.alnovel.entities.system.TempImage;
import org.alnovel.impl.InvocationContext;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.users.UserNature;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Rows of this subtype carry the discriminator USER; the EclipseLink interfaces let the
 * persistence layer call the _persistence_ methods below, including name-keyed field access, clone
 * cleanup and fetch-group checks.
 */
@Entity
@DiscriminatorValue("USER")
public class User extends BasicUser implements ProductOwner, ImageOwner<User, UserImage>, PersistenceWeaved,
		PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

	/**
	 * Drives isAdmin, isBroker, isMember and the two admin-type checks, and contributes its own
	 * products to getAllProducts; a null group makes every role check return false.
	 */
	@ManyToOne
	@JoinColumn(name = "user_group_id")
	private Group group;

	/**
	 * Held as a set although getActivity and setActivity treat it as one value: reads take
	 * CollectionHelper.first of it, writes replace the whole set.
	 */
	@OneToMany(mappedBy = "user", cascade = CascadeType.REMOVE)
	private Set<UserActivity> activities;

	/**
	 * Same one-value-in-a-set pattern as activities; getRegionalSettings reads it only when
	 * transientRegionalSettings is null.
	 */
	@OneToMany(mappedBy = "user", cascade = CascadeType.REMOVE)
	private Set<UserRegionalSettings> regionalSettings;

	/**
	 * Transient regional settings, returned by <code>getRegionalSettings</code> instead of the persistent ones when set
	 */
	@Transient
	private UserRegionalSettings transientRegionalSettings;

	/**
	 * Like the other REMOVE-cascaded collections, entries here are deleted when the user is
	 * removed but are not persisted or merged through the user.
	 */
	@OneToMany(mappedBy = "user", cascade = CascadeType.REMOVE)
	private Set<UserGroupLog> groupHistory = new HashSet<UserGroupLog>();

	@OneToMany(mappedBy = "user", cascade = CascadeType.REMOVE)
	private Set<UserDashboardAction> dashboardActions = new HashSet<UserDashboardAction>();
	
	@OneToMany(mappedBy = "user", cascade = CascadeType.REMOVE)
	private Set<UserAddress> addresses = new HashSet<UserAddress>();

	@OneToMany(mappedBy = "user", cascade = CascadeType.REMOVE)
	private Set<UserAccount> accounts = new HashSet<UserAccount>();
	
	@OneToMany(mappedBy = "user", cascade = CascadeType.REMOVE)
	private Set<UserRegistrationAccountConfiguration> accountConfigurations = new HashSet<UserRegistrationAccountConfiguration>();

	@Basic
	@Column(name = "user_activation_date")
	@Temporal(value = TemporalType.TIMESTAMP)
	private Date activationDate;

	@Basic
	@Column(name = "user_hide_email")
	private boolean hideEmail;

	/**
	 * Single image held by its own image_id foreign key, separate from the images list below.
	 */
	@OneToOne
	@JoinColumn(name = "image_id")
	private UserImage image;

	/**
	 * Loaded in the order of the images' order attribute; no cascade is declared, so images are
	 * neither persisted nor removed through the user.
	 */
	@OneToMany(mappedBy = "user")
	@OrderBy("order")
	private List<UserImage> images = new ArrayList<UserImage>();

	@OneToMany(mappedBy = "owner", cascade = CascadeType.REMOVE)
	private Set<BasicAd> ads = new HashSet<BasicAd>();

	@OneToMany(mappedBy = "owner", cascade = CascadeType.REMOVE)
	private Set<Contact> contacts = new HashSet<Contact>();

	/**
	 * Maps the same users_brokers table as brokeredUsers with the join columns swapped, so a row
	 * (user_id, broker_id) appears in this user's brokers and in the broker's brokeredUsers.
	 */
	@ManyToMany
	@JoinTable(name = "users_brokers", joinColumns = { @JoinColumn(name = "user_id") }, inverseJoinColumns = { @JoinColumn(name = "broker_id") })
	private Set<User> brokers = new HashSet<User>();

	@ManyToMany
	@JoinTable(name = "users_brokers", joinColumns = { @JoinColumn(name = "broker_id") }, inverseJoinColumns = { @JoinColumn(name = "user_id") })
	private Set<User> brokeredUsers = new HashSet<User>();

	/**
	 * Left without an initial value, unlike the other collections, so it is null on a newly
	 * constructed User until something sets it.
	 */
	@ManyToMany
	@JoinTable(name = "user_main_broker", joinColumns = { @JoinColumn(name = "user_id") }, inverseJoinColumns = { @JoinColumn(name = "broker_id") })
	private Set<User> mainBrokers;

	@OneToMany(mappedBy = "broker", cascade = CascadeType.REMOVE)
	private Set<Brokering> brokerings = new HashSet<Brokering>();

	@OneToMany(mappedBy = "user", cascade = CascadeType.REMOVE)
	private Set<Brokering> brokeringsAsUser = new HashSet<Brokering>();

	/**
	 * No cascade is declared on either reference side, so removing the user does not remove
	 * references through JPA.
	 */
	@OneToMany(mappedBy = "from")
	private Set<Reference> referencesFrom = new HashSet<Reference>();

	@OneToMany(mappedBy = "to")
	private Set<Reference> referencesTo = new HashSet<Reference>();

	@OneToMany(mappedBy = "user", cascade = CascadeType.REMOVE)
	private Set<UserAlert> alerts = new HashSet<UserAlert>();

	/**
	 * The owner_id column holds this user and user_id the user whose feedback is ignored.
	 */
	@ManyToMany
	@JoinTable(name = "users_ignore_feedbacks", joinColumns = { @JoinColumn(name = "owner_id") }, inverseJoinColumns = { @JoinColumn(name = "user_id") })
	private Set<User> ignoreFeedback = new HashSet<User>();

	/**
	 * Keyed by each UserChannel's channel attribute, so the map holds at most one UserChannel per
	 * Channel.
	 */
	@OneToMany(mappedBy = "user", cascade = CascadeType.REMOVE)
	@MapKey(name = "channel")
	private Map<Channel, UserChannel> channels = new HashMap<Channel, UserChannel>();

	/**
	 * Cascade ALL, so logs added here are persisted, merged and removed together with the user;
	 * brokeringLogs below behaves the same.
	 */
	@OneToMany(mappedBy = "user", cascade = CascadeType.ALL)
	private Set<AgreementLog> agreementLogs = new HashSet<AgreementLog>();

	@OneToMany(mappedBy = "user", cascade = CascadeType.ALL)
	private Set<BrokeringLog> brokeringLogs = new HashSet<BrokeringLog>();

	@OneToMany(mappedBy = "owner", cascade = CascadeType.REMOVE)
	private Set<AdQuestion> questions = new HashSet<AdQuestion>();
	
	@OneToMany(mappedBy = "user", cascade = CascadeType.REMOVE)
	private Set<Operator> operators = new HashSet<Operator>();

	/**
	 * Stored as a large text column; this class only reads and writes it as a whole string.
	 */
	@Basic
	@Lob
	@Column(name = "accepted_agreement_ids")
	private String acceptedAgreementIds;
	
	/**
	 * Comma-separated ids of the entries in products, rebuilt by adjustIndividualProductIds;
	 * getProducts splits it, so "3,7" resolves to products 3 and 7.
	 */
	@Basic
	@Lob
	@Column(name = "individual_product_ids")
	private String individualProductIds;
	
	/**
	 * We don't save it to DB, just bind the uploaded images to the entity
	 */
	@Transient
	private Set<TempImage> uploadedImages;

	/**
	 * Raw set behind doGetProducts and the source that addProduct, removeProduct and
	 * adjustIndividualProductIds work on.
	 */
	@ManyToMany
	@JoinTable(name = "users_products", joinColumns = { @JoinColumn(name = "user_id") }, inverseJoinColumns = { @JoinColumn(name = "product_id") })
	private Set<Product> products = new HashSet<Product>();

	static final long serialVersionUID = -8212310639300533028L;

	public User() {
	}

	/**
	 * The network is copied from the group only here; a null group leaves both group and network
	 * unset.
	 */
	public User(final Group group) {
		setGroup(group);
		if(group != null) {
			setNetwork(group.getNetwork());
		}
	}

	@Override
	public boolean addProduct(final Product product) {
		final boolean added = _persistence_get_products().add(product);
		if (added) {
			adjustIndividualProductIds();
		}
		return added;
	}

	/**
	 * Does a raw <code>getProducts</code>. Generally prefer <code>getAllProducts</code>
	 */
	public Set<Product> doGetProducts() {
		return _persistence_get_products();
	}

	public String getAcceptedAgreementIds() {
		return _persistence_get_acceptedAgreementIds();
	}

	public Set<UserAccount> getAccounts() {
		return _persistence_get_accounts();
	}

	public Date getActivationDate() {
		return _persistence_get_activationDate();
	}

	public UserActivity getActivity() {
		// Returns whatever CollectionHelper.first yields for the activities set.
		return (UserActivity) CollectionHelper.first(_persistence_get_activities());
	}

	public Set<UserAddress> getAddresses() {
		return _persistence_get_addresses();
	}

	public Set<BasicAd> getAds() {
		return _persistence_get_ads();
	}

	public Set<AgreementLog> getAgreementLogs() {
		return _persistence_get_agreementLogs();
	}

	public Set<UserAlert> getAlerts() {
		return _persistence_get_alerts();
	}

	@Override
	public Set<Product> getAllProducts() {
		// Union of this user's own products, as resolved by getProducts, and everything the group
		// reports; the HashSet drops a product that appears in both.
		final Set<Product> allProducts = new HashSet<Product>();
		allProducts.addAll(getProducts());
		if (_persistence_get_group() != null) {
			final Set<Product> groupProducts = _persistence_get_group().getAllProducts();
			// A group may report null products, which is skipped rather than passed to addAll.
			if (groupProducts != null) {
				allProducts.addAll(groupProducts);
			}
		}
		return allProducts;
	}

	public Set<User> getBrokeredUsers() {
		return _persistence_get_brokeredUsers();
	}

	public Set<BrokeringLog> getBrokeringLogs() {
		return _persistence_get_brokeringLogs();
	}

	public Set<Brokering> getBrokerings() {
		return _persistence_get_brokerings();
	}

	public Set<Brokering> getBrokeringsAsUser() {
		return _persistence_get_brokeringsAsUser();
	}

	public Set<User> getBrokers() {
		return _persistence_get_brokers();
	}

	public Map<Channel, UserChannel> getChannels() {
		return _persistence_get_channels();
	}

	public Set<UserDashboardAction> getDashboardActions() {
		return _persistence_get_dashboardActions();
	}

	public Group getGroup() {
		return _persistence_get_group();
	}

	public Set<UserGroupLog> getGroupHistory() {
		return _persistence_get_groupHistory();
	}

	public Set<User> getIgnoreFeedback() {
		return _persistence_get_ignoreFeedback();
	}

	@Override
	public UserImage getImage() {
		return _persistence_get_image();
	}

	@Override
	public List<UserImage> getImages() {
		return _persistence_get_images();
	}

	public String getIndividualProductIds() {
		return _persistence_get_individualProductIds();
	}

	@Override
	public EntityLogType getLogType() {
		return EntityLogType.USER;
	}

	/**
	 * Returns the main broker
	 */
	public User getMainBroker() {
		return (User) CollectionHelper.first(_persistence_get_mainBrokers());
	}

	@Override
	public UserNature getNature() {
		return UserNature.USER;
	}

	@Override
	public Set<Product> getProducts() {
		// A null or blank id string yields an immutable empty set even if the raw products set has
		// entries.
		if (StringHelper.isBlank(_persistence_get_individualProductIds())) {
			return Collections.emptySet();
		}
		// Without an invocation context, or one with no EntityManager, the raw products field is
		// returned instead of a lookup.
		final InvocationContext ic = InvocationContext.get();
		final EntityManager em = ic == null ? null : ic.getEntityManager();
		if (em == null) {
			return _persistence_get_products();
		}

		// Each id is parsed with Long.parseLong, so a non-numeric entry throws
		// NumberFormatException; the result is a fresh set, not the products field.
		return CollectionHelper.asStream(_persistence_get_individualProductIds().split(","))
				.map(id -> em.find(Product.class, Long.parseLong(id)))
				.collect(Collectors.toSet());
	}

	public Set<AdQuestion> getQuestions() {
		return _persistence_get_questions();
	}

	public Set<Reference> getReferencesFrom() {
		return _persistence_get_referencesFrom();
	}

	public Set<Reference> getReferencesTo() {
		return _persistence_get_referencesTo();

	}

	/**
	 * Relationship between this user and regional settings is one to one
	 */
	public UserRegionalSettings getRegionalSettings() {
		if (transientRegionalSettings != null) {
			return transientRegionalSettings;
		} else {
			return (UserRegionalSettings) CollectionHelper.first(_persistence_get_regionalSettings());
		}
	}

	public Set<TempImage> getUploadedImages() {
		return uploadedImages;
	}

	@Override
	public User getUser() {
		return this;
	}

	@Override
	public boolean isAdmin() {
		// instanceof is false for a null group, so a user without a group is not an admin.
		return _persistence_get_group() instanceof AdminGroup;
	}

	@Override
	public boolean isBroker() {
		return _persistence_get_group() instanceof BrokerGroup;
	}

	@Override
	public boolean isGlobalAdmin() {
		// Both the AdminGroup type and an admin type of GLOBAL are needed; a network admin group
		// returns false here.
		if (_persistence_get_group() instanceof AdminGroup && ((AdminGroup) _persistence_get_group()).getAdminType() == AdminGroupType.GLOBAL) {
			return true;
		}
		return false;
	}

	public boolean isHideEmail() {
		return _persistence_get_hideEmail();
	}

	@Override
	public boolean isMember() {
		return _persistence_get_group() instanceof UserGroup;
	}

	@Override
	public boolean isNetworkAdmin() {
		// Same test as isGlobalAdmin but for the NETWORK admin type.
		if (_persistence_get_group() instanceof AdminGroup && ((AdminGroup) _persistence_get_group()).getAdminType() == AdminGroupType.NETWORK) {
			return true;
		}
		return false;
	}

	@Override
	public boolean removeProduct(final Product product) {
		// Mirrors addProduct: the id string is rebuilt only when the product was actually in the
		// set.
		final boolean removed = _persistence_get_products().remove(product);
		if (removed) {
			adjustIndividualProductIds();
		}
		return removed;
	}

	public void setAcceptedAgreementIds(final String acceptedAgreementIds) {
		_persistence_set_acceptedAgreementIds(acceptedAgreementIds);
	}

	public void setAccounts(final Set<UserAccount> accounts) {
		_persistence_set_accounts(accounts);
	}

	public void setActivationDate(final Date activationDate) {
		_persistence_set_activationDate(activationDate);
	}

	public void setActivity(final UserActivity activity) {
		// Replaces the whole activities set with one built from the single activity.
		_persistence_set_activities(CollectionHelper.asSet(activity));
	}

	public void setAddresses(final Set<UserAddress> addresses) {
		_persistence_set_addresses(addresses);
	}

	public void setAds(final Set<BasicAd> ads) {
		_persistence_set_ads(ads);
	}

	public void setAgreementLogs(final Set<AgreementLog> agreementLogs) {
		_persistence_set_agreementLogs(agreementLogs);
	}

	public void setAlerts(final Set<UserAlert> alerts) {
		_persistence_set_alerts(alerts);
	}

	public void setBrokeredUsers(final Set<User> brokeredUsers) {
		_persistence_set_brokeredUsers(brokeredUsers);
	}

	public void setBrokeringLogs(final Set<BrokeringLog> brokeringLogs) {
		_persistence_set_brokeringLogs(brokeringLogs);
	}

	public void setBrokers(final Set<User> brokers) {
		_persistence_set_brokers(brokers);
	}

	public void setChannels(final Map<Channel, UserChannel> channels) {
		_persistence_set_channels(channels);
	}

	public void setDashboardActions(final Set<UserDashboardAction> dashboardActions) {
		_persistence_set_dashboardActions(dashboardActions);
	}

	public void setGroup(final Group group) {
		// Unlike the Group constructor, this does not copy the group's network.
		_persistence_set_group(group);
	}

	public void setGroupHistory(final Set<UserGroupLog> groupHistory) {
		_persistence_set_groupHistory(groupHistory);
	}

	public void setHideEmail(final boolean hideEmail) {
		_persistence_set_hideEmail(hideEmail);
	}

	public void setIgnoreFeedback(final Set<User> ignoreFeedback) {
		_persistence_set_ignoreFeedback(ignoreFeedback);
	}

	@Override
	public void setImage(final UserImage image) {
		_persistence_set_image(image);
	}

	@Override
	public void setImages(final List<UserImage> images) {
		_persistence_set_images(images);
	}

	public void setIndividualProductIds(final String individualProductIds) {
		_persistence_set_individualProductIds(individualProductIds);
	}

	public void setQuestions(final Set<AdQuestion> questions) {
		_persistence_set_questions(questions);

	}

	public void setReferencesFrom(final Set<Reference> referencesFrom) {
		_persistence_set_referencesFrom(referencesFrom);

	}

	public void setReferencesTo(final Set<Reference> referencesTo) {
		_persistence_set_referencesTo(referencesTo);

	}

	/**
	 * Relationship between this user and regional settings is one to one
	 */
	public void setRegionalSettings(final UserRegionalSettings regionalSettings) {
		// Stores an immutable empty or single-element set, so later code must replace the settings
		// through this setter rather than add to the collection.
		_persistence_set_regionalSettings(regionalSettings == null ? Collections.<UserRegionalSettings> emptySet() : Collections.singleton(regionalSettings));
	}

	public void setTransientRegionalSettings(final UserRegionalSettings transientRegionalSettings) {
		// Plain field assignment with no change tracking and no persistence; null makes
		// getRegionalSettings fall back to the persistent settings.
		this.transientRegionalSettings = transientRegionalSettings;
	}

	public void setUploadedImages(final Set<TempImage> uploadedImages) {
		// Plain field assignment; the value is not among the name-keyed attributes handled below.
		this.uploadedImages = uploadedImages;
	}

	private void adjustIndividualProductIds() {
		// Reads the raw set, so it must run after the set is changed; the resulting string goes
		// through the tracked setter so the column change is recorded.
		_persistence_set_individualProductIds(StringHelper.join(SimpleEntity.getUniqueIds(_persistence_get_products()), ","));
	}

	@Override
	public Object _persistence_post_clone() {
		// After the superclass cleanup, clears the change listener, fetch group, session and
		// cached primary key so the copy does not share them with the source object.
		super._persistence_post_clone();
		_persistence_listener = null;
		_persistence_fetchGroup = null;
		_persistence_session = null;
		_persistence_primaryKey = null;
		return this;
	}

	@Override
	public Object _persistence_new(final PersistenceObject object) {
		// Ignores its argument and returns a new, empty User.
		return new User();
	}

	// Attribute names are interned constants, so identity comparison is used
	@Override
	public Object _persistence_get(final String s) {
		// Only persistent attributes declared in this class are answered here;
		// transientRegionalSettings and uploadedImages are not listed, and any other name is
		// passed to the superclass.
		if (s == "addresses") {
			return addresses;
		}
		if (s == "brokers") {
			return brokers;
		}
		if (s == "questions") {
			return questions;
		}
		if (s == "hideEmail") {
			// The primitive is autoboxed to a Boolean on return.
			return hideEmail;
		}
		if (s == "acceptedAgreementIds") {
			return acceptedAgreementIds;
		}
		if (s == "products") {
			return products;
		}
		if (s == "operators") {
			return operators;
		}
		if (s == "referencesFrom") {
			return referencesFrom;
		}
		if (s == "individualProductIds") {
			return individualProductIds;
		}
		if (s == "group") {
			return group;
		}
		if (s == "brokeringLogs") {
			return brokeringLogs;
		}
		if (s == "image") {
			return image;
		}
		if (s == "images") {
			return images;
		}
		if (s == "ignoreFeedback") {
			return ignoreFeedback;
		}
		if (s == "accountConfigurations") {
			return accountConfigurations;
		}
		if (s == "dashboardActions") {
			return dashboardActions;
		}
		if (s == "brokerings") {
			return brokerings;
		}
		if (s == "referencesTo") {
			return referencesTo;
		}
		if (s == "alerts") {
			return alerts;
		}
		if (s == "ads") {
			return ads;
		}
		if (s == "brokeredUsers") {
			return brokeredUsers;
		}
		if (s == "channels") {
			return channels;
		}
		if (s == "activities") {
			return activities;
		}
		if (s == "regionalSettings") {
			return regionalSettings;
		}
		if (s == "agreementLogs") {
			return agreementLogs;
		}
		if (s == "mainBrokers") {
			return mainBrokers;
		}
		if (s == "groupHistory") {
			return groupHistory;
		}
		if (s == "accounts") {
			return accounts;
		}
		if (s == "brokeringsAsUser") {
			return brokeringsAsUser;
		}
		if (s == "activationDate") {
			return activationDate;
		}
		if (s == "contacts") {
			return contacts;
		}
		// Inherited attributes such as the network are resolved by the superclass.
		return super._persistence_get(s);
	}

	@Override
	public void _persistence_set(final String s, final Object o) {
		// Assigns fields directly, without the fetch check or change notification done by the
		// _persistence_set_ methods; the raw casts only check the outer type.
		if (s == "addresses") {
			addresses = (Set) o;
			return;
		}
		if (s == "brokers") {
			brokers = (Set) o;
			return;
		}
		if (s == "questions") {
			questions = (Set) o;
			return;
		}
		if (s == "hideEmail") {
			// The cast unboxes into a primitive, so the value must be a non-null Boolean or a
			// NullPointerException is thrown.
			hideEmail = (Boolean) o;
			return;
		}
		if (s == "acceptedAgreementIds") {
			acceptedAgreementIds = (String) o;
			return;
		}
		if (s == "products") {
			products = (Set) o;
			return;
		}
		if (s == "operators") {
			operators = (Set) o;
			return;
		}
		if (s == "referencesFrom") {
			referencesFrom = (Set) o;
			return;
		}
		if (s == "individualProductIds") {
			individualProductIds = (String) o;
			return;
		}
		if (s == "group") {
			group = (Group) o;
			return;
		}
		if (s == "brokeringLogs") {
			brokeringLogs = (Set) o;
			return;
		}
		if (s == "image") {
			image = (UserImage) o;
			return;
		}
		if (s == "images") {
			images = (List) o;
			return;
		}
		if (s == "ignoreFeedback") {
			ignoreFeedback = (Set) o;
			return;
		}
		if (s == "accountConfigurations") {
			accountConfigurations = (Set) o;
			return;
		}
		if (s == "dashboardActions") {
			dashboardActions = (Set) o;
			return;
		}
		if (s == "brokerings") {
			brokerings = (Set) o;
			return;
		}
		if (s == "referencesTo") {
			referencesTo = (Set) o;
			return;
		}
		if (s == "alerts") {
			alerts = (Set) o;
			return;
		}
		if (s == "ads") {
			ads = (Set) o;
			return;
		}
		if (s == "brokeredUsers") {
			brokeredUsers = (Set) o;
			return;
		}
		if (s == "channels") {
			channels = (Map) o;
			return;
		}
		if (s == "activities") {
			activities = (Set) o;
			return;
		}
		if (s == "regionalSettings") {
			regionalSettings = (Set) o;
			return;
		}
		if (s == "agreementLogs") {
			agreementLogs = (Set) o;
			return;
		}
		if (s == "mainBrokers") {
			mainBrokers = (Set) o;
			return;
		}
		if (s == "groupHistory") {
			groupHistory = (Set) o;
			return;
		}
		if (s == "accounts") {
			accounts = (Set) o;
			return;
		}
		if (s == "brokeringsAsUser") {
			brokeringsAsUser = (Set) o;
			return;
		}
		if (s == "activationDate") {
			activationDate = (Date) o;
			return;
		}
		if (s == "contacts") {
			contacts = (Set) o;
			return;
		}
		// Names not matched above are handled by the superclass.
		super._persistence_set(s, o);
	}

	public Set _persistence_get_addresses() {
		// Every _persistence_get_ method follows this pattern: the fetch check lets EclipseLink
		// load an attribute left out of a partial fetch group before the field is read.
		_persistence_checkFetched("addresses");
		return addresses;
	}

	public void _persistence_set_addresses(final Set addresses) {
		// Every _persistence_set_ method checks the fetch state, then reports the change, then
		// assigns; propertyChange needs the field's old value, so assigning first would report the
		// new value twice.
		_persistence_checkFetchedForSet("addresses");
		_persistence_propertyChange("addresses", this.addresses, addresses);
		this.addresses = addresses;
	}

	public Set _persistence_get_brokers() {
		_persistence_checkFetched("brokers");
		return brokers;
	}

	public void _persistence_set_brokers(final Set brokers) {
		_persistence_checkFetchedForSet("brokers");
		_persistence_propertyChange("brokers", this.brokers, brokers);
		this.brokers = brokers;
	}

	public Set _persistence_get_questions() {
		_persistence_checkFetched("questions");
		return questions;
	}

	public void _persistence_set_questions(final Set questions) {
		_persistence_checkFetchedForSet("questions");
		_persistence_propertyChange("questions", this.questions, questions);
		this.questions = questions;
	}

	public boolean _persistence_get_hideEmail() {
		_persistence_checkFetched("hideEmail");
		return hideEmail;
	}

	public void _persistence_set_hideEmail(final boolean hideEmail) {
		_persistence_checkFetchedForSet("hideEmail");
		// Change tracking takes objects, so both the old and new primitive values are boxed before
		// reporting.
		_persistence_propertyChange("hideEmail", new Boolean(this.hideEmail), new Boolean(hideEmail));
		this.hideEmail = hideEmail;
	}

	public String _persistence_get_acceptedAgreementIds() {
		_persistence_checkFetched("acceptedAgreementIds");
		return acceptedAgreementIds;
	}

	public void _persistence_set_acceptedAgreementIds(final String acceptedAgreementIds) {
		_persistence_checkFetchedForSet("acceptedAgreementIds");
		_persistence_propertyChange("acceptedAgreementIds", this.acceptedAgreementIds, acceptedAgreementIds);
		this.acceptedAgreementIds = acceptedAgreementIds;
	}

	public Set _persistence_get_products() {
		// addProduct, removeProduct and adjustIndividualProductIds all reach the set through this
		// method, so it is loaded before it is changed.
		_persistence_checkFetched("products");
		return products;
	}

	public void _persistence_set_products(final Set products) {
		// Replacing the whole set here does not rebuild individualProductIds, unlike addProduct
		// and removeProduct.
		_persistence_checkFetchedForSet("products");
		_persistence_propertyChange("products", this.products, products);
		this.products = products;
	}

	public Set _persistence_get_operators() {
		_persistence_checkFetched("operators");
		return operators;
	}

	public void _persistence_set_operators(final Set operators) {
		_persistence_checkFetchedForSet("operators");
		_persistence_propertyChange("operators", this.operators, operators);
		this.operators = operators;
	}

	public Set _persistence_get_referencesFrom() {
		_persistence_checkFetched("referencesFrom");
		return referencesFrom;
	}

	public void _persistence_set_referencesFrom(final Set referencesFrom) {
		_persistence_checkFetchedForSet("referencesFrom");
		_persistence_propertyChange("referencesFrom", this.referencesFrom, referencesFrom);
		this.referencesFrom = referencesFrom;
	}

	public String _persistence_get_individualProductIds() {
		_persistence_checkFetched("individualProductIds");
		return individualProductIds;
	}

	public void _persistence_set_individualProductIds(final String individualProductIds) {
		// Setting the string alone leaves products unchanged, so getProducts, which reads the
		// string, can then differ from doGetProducts.
		_persistence_checkFetchedForSet("individualProductIds");
		_persistence_propertyChange("individualProductIds", this.individualProductIds, individualProductIds);
		this.individualProductIds = individualProductIds;
	}

	public Group _persistence_get_group() {
		_persistence_checkFetched("group");
		return group;
	}

	public void _persistence_set_group(final Group group) {
		// Change tracking records the new group reference; role checks follow it immediately.
		_persistence_checkFetchedForSet("group");
		_persistence_propertyChange("group", this.group, group);
		this.group = group;
	}

	public Set _persistence_get_brokeringLogs() {
		_persistence_checkFetched("brokeringLogs");
		return brokeringLogs;
	}

	public void _persistence_set_brokeringLogs(final Set brokeringLogs) {
		_persistence_checkFetchedForSet("brokeringLogs");
		_persistence_propertyChange("brokeringLogs", this.brokeringLogs, brokeringLogs);
		this.brokeringLogs = brokeringLogs;
	}

	public UserImage _persistence_get_image() {
		_persistence_checkFetched("image");
		return image;
	}

	public void _persistence_set_image(final UserImage image) {
		_persistence_checkFetchedForSet("image");
		_persistence_propertyChange("image", this.image, image);
		this.image = image;
	}

	public List _persistence_get_images() {
		_persistence_checkFetched("images");
		return images;
	}

	public void _persistence_set_images(final List images) {
		_persistence_checkFetchedForSet("images");
		_persistence_propertyChange("images", this.images, images);
		this.images = images;
	}

	public Set _persistence_get_ignoreFeedback() {
		_persistence_checkFetched("ignoreFeedback");
		return ignoreFeedback;
	}

	public void _persistence_set_ignoreFeedback(final Set ignoreFeedback) {
		_persistence_checkFetchedForSet("ignoreFeedback");
		_persistence_propertyChange("ignoreFeedback", this.ignoreFeedback, ignoreFeedback);
		this.ignoreFeedback = ignoreFeedback;
	}

	public Set _persistence_get_accountConfigurations() {
		_persistence_checkFetched("accountConfigurations");
		return accountConfigurations;
	}

	public void _persistence_set_accountConfigurations(final Set accountConfigurations) {
		_persistence_checkFetchedForSet("accountConfigurations");
		_persistence_propertyChange("accountConfigurations", this.accountConfigurations, accountConfigurations);
		this.accountConfigurations = accountConfigurations;
	}

	public Set _persistence_get_dashboardActions() {
		_persistence_checkFetched("dashboardActions");
		return dashboardActions;
	}

	public void _persistence_set_dashboardActions(final Set dashboardActions) {
		_persistence_checkFetchedForSet("dashboardActions");
		_persistence_propertyChange("dashboardActions", this.dashboardActions, dashboardActions);
		this.dashboardActions = dashboardActions;
	}

	public Set _persistence_get_brokerings() {
		_persistence_checkFetched("brokerings");
		return brokerings;
	}

	public void _persistence_set_brokerings(final Set brokerings) {
		_persistence_checkFetchedForSet("brokerings");
		_persistence_propertyChange("brokerings", this.brokerings, brokerings);
		this.brokerings = brokerings;
	}

	public Set _persistence_get_referencesTo() {
		_persistence_checkFetched("referencesTo");
		return referencesTo;
	}

	public void _persistence_set_referencesTo(final Set referencesTo) {
		_persistence_checkFetchedForSet("referencesTo");
		_persistence_propertyChange("referencesTo", this.referencesTo, referencesTo);
		this.referencesTo = referencesTo;
	}

	public Set _persistence_get_alerts() {
		_persistence_checkFetched("alerts");
		return alerts;
	}

	public void _persistence_set_alerts(final Set alerts) {
		_persistence_checkFetchedForSet("alerts");
		_persistence_propertyChange("alerts", this.alerts, alerts);
		this.alerts = alerts;
	}

	public Set _persistence_get_ads() {
		_persistence_checkFetched("ads");
		return ads;
	}

	public void _persistence_set_ads(final Set ads) {
		_persistence_checkFetchedForSet("ads");
		_persistence_propertyChange("ads", this.ads, ads);
		this.ads = ads;
	}

	public Set _persistence_get_brokeredUsers() {
		_persistence_checkFetched("brokeredUsers");
		return brokeredUsers;
	}

	public void _persistence_set_brokeredUsers(final Set brokeredUsers) {
		_persistence_checkFetchedForSet("brokeredUsers");
		_persistence_propertyChange("brokeredUsers", this.brokeredUsers, brokeredUsers);
		this.brokeredUsers = brokeredUsers;
	}

	public Map _persistence_get_channels() {
		_persistence_checkFetched("channels");
		return channels;
	}

	public void _persistence_set_channels(final Map channels) {
		_persistence_checkFetchedForSet("channels");
		_persistence_propertyChange("channels", this.channels, channels);
		this.channels = channels;
	}

	public Set _persistence_get_activities() {
		_persistence_checkFetched("activities");
		return activities;
	}

	public void _persistence_set_activities(final Set activities) {
		_persistence_checkFetchedForSet("activities");
		_persistence_propertyChange("activities", this.activities, activities);
		this.activities = activities;
	}

	public Set _persistence_get_regionalSettings() {
		// May hold the immutable set stored by setRegionalSettings.
		_persistence_checkFetched("regionalSettings");
		return regionalSettings;
	}

	public void _persistence_set_regionalSettings(final Set regionalSettings) {
		_persistence_checkFetchedForSet("regionalSettings");
		_persistence_propertyChange("regionalSettings", this.regionalSettings, regionalSettings);
		this.regionalSettings = regionalSettings;
	}

	public Set _persistence_get_agreementLogs() {
		_persistence_checkFetched("agreementLogs");
		return agreementLogs;
	}

	public void _persistence_set_agreementLogs(final Set agreementLogs) {
		_persistence_checkFetchedForSet("agreementLogs");
		_persistence_propertyChange("agreementLogs", this.agreementLogs, agreementLogs);
		this.agreementLogs = agreementLogs;
	}

	public Set _persistence_get_mainBrokers() {
		// Can return null, since mainBrokers starts without a value.
		_persistence_checkFetched("mainBrokers");
		return mainBrokers;
	}

	public void _persistence_set_mainBrokers(final Set mainBrokers) {
		_persistence_checkFetchedForSet("mainBrokers");
		_persistence_propertyChange("mainBrokers", this.mainBrokers, mainBrokers);
		this.mainBrokers = mainBrokers;
	}

	public Set _persistence_get_groupHistory() {
		_persistence_checkFetched("groupHistory");
		return groupHistory;
	}

	public void _persistence_set_groupHistory(final Set groupHistory) {
		_persistence_checkFetchedForSet("groupHistory");
		_persistence_propertyChange("groupHistory", this.groupHistory, groupHistory);
		this.groupHistory = groupHistory;
	}

	public Set _persistence_get_accounts() {
		_persistence_checkFetched("accounts");
		return accounts;
	}

	public void _persistence_set_accounts(final Set accounts) {
		_persistence_checkFetchedForSet("accounts");
		_persistence_propertyChange("accounts", this.accounts, accounts);
		this.accounts = accounts;
	}

	public Set _persistence_get_brokeringsAsUser() {
		_persistence_checkFetched("brokeringsAsUser");
		return brokeringsAsUser;
	}

	public void _persistence_set_brokeringsAsUser(final Set brokeringsAsUser) {
		_persistence_checkFetchedForSet("brokeringsAsUser");
		_persistence_propertyChange("brokeringsAsUser", this.brokeringsAsUser, brokeringsAsUser);
		this.brokeringsAsUser = brokeringsAsUser;
	}

	public Date _persistence_get_activationDate() {
		_persistence_checkFetched("activationDate");
		return activationDate;
	}

	public void _persistence_set_activationDate(final Date activationDate) {
		_persistence_checkFetchedForSet("activationDate");
		_persistence_propertyChange("activationDate", this.activationDate, activationDate);
		this.activationDate = activationDate;
	}

	public Set _persistence_get_contacts() {
		// Like operators and accountConfigurations, contacts has no public getter or setter in
		// this class apart from this pair.
		_persistence_checkFetched("contacts");
		return contacts;
	}

	public void _persistence_set_contacts(final Set contacts) {
		// Replacing the set goes through the same fetch check and change report as every other
		// tracked attribute; the contacts themselves are removed with the user through the REMOVE
		// cascade.
		_persistence_checkFetchedForSet("contacts");
		_persistence_propertyChange("contacts", this.contacts, contacts);
		this.contacts = contacts;
	}
}
