/*
 * Enforces permission checks on token operations for the logged session before handing each call
 * to the local token service. Each public method resolves the token, token type or user involved,
 * runs a check helper, and only then delegates to tokenService. Most helpers go through
 * hasPermissionFor, which treats the caller either as the token's owner (checked against the
 * member's own-token flags) or as a manager (checked against the user-management flags). Several
 * data methods take the local service's capability flags and AND them with these checks, so those
 * flags can only be cleared. Search and export first rewrite the query's group and broker filters
 * in place to match the session's reach.
 */
package org.alnovel.security.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.Predicate;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.alnovel.entities.access.NFCToken;
import org.alnovel.entities.access.NFCTokenPrincipalType;
import org.alnovel.entities.access.QNFCToken;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QProductMyTokenType;
import org.alnovel.entities.users.QProductTokenType;
import org.alnovel.entities.users.QProductUserTokenType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.TokenServiceLocal;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateDTO;
import org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateData;
import org.alnovel.model.access.tokens.InitializeNFCTagData;
import org.alnovel.model.access.tokens.InitializeNFCTagResult;
import org.alnovel.model.access.tokens.NFCTagInitializeDTO;
import org.alnovel.model.access.tokens.NFCTagKey;
import org.alnovel.model.access.tokens.NFCTagPersonalizeDTO;
import org.alnovel.model.access.tokens.PersonalizeNFCTagData;
import org.alnovel.model.access.tokens.TokenActionDTO;
import org.alnovel.model.access.tokens.TokenBarcodeParams;
import org.alnovel.model.access.tokens.TokenDTO;
import org.alnovel.model.access.tokens.TokenData;
import org.alnovel.model.access.tokens.TokenDataParams;
import org.alnovel.model.access.tokens.TokenQuery;
import org.alnovel.model.access.tokens.TokenSearchData;
import org.alnovel.model.access.tokens.TokenVO;
import org.alnovel.model.access.tokens.TokensListData;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.users.OperatorServiceSecurity;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.access.TokenService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Plugs into CRUDServiceSecurity through the overridden hooks getImplementation, checkCreateNew,
 * customizeData, doHasManageAccess and onBeforeSave, and adds the token-specific operations of
 * TokenService on top.
 */
@Security
public class TokenServiceSecurity
		extends
		CRUDServiceSecurity<TokenDTO, Token, TokenData, TokenDataParams>
		implements TokenService {

	/**
	 * Local service that every allowed call is delegated to; getImplementation also returns it to
	 * the superclass.
	 */
	@Autowired
	private TokenServiceLocal tokenService;
	/**
	 * Consulted only to decide whether a token owned by an operator is visible to the caller.
	 */
	@Autowired
	private OperatorServiceSecurity operatorServiceSecurity;
	/**
	 * Used by requestForExternalAuthenticate to test whether a tag value locates a user who can
	 * receive payments.
	 */
	@Autowired
	private TransactionServiceLocal transactionService;
	/**
	 * Supplies the token type lists used for visibility, NFC initialization and activation.
	 */
	@Autowired
	private PrincipalTypeServiceLocal principalTypeService;

	public TokenServiceSecurity() {
		super(Token.class);
	}

	@Override
	public void activatePending(Long tokenId) {
		Token token = find(tokenId);
		// Passes true for forUserManagement whoever owns the token, so the check always takes the
		// management branch of hasPermissionToActivate, even for the caller's own token.
		if (!hasPermissionToActivate(token.getUser(), token.getType(), true)) {
			throw new PermissionDeniedException();
		}
		tokenService.activatePending(tokenId);
	}

	@Override
	public void assign(TokenActionDTO dto, UserLocatorVO locator) {
		TokenPrincipalType type = conversionHandler.convert(
				TokenPrincipalType.class, dto.getTokenType());
		// A null locator means the logged user is the target.
		BasicUser user = locator == null ? getLoggedBasicUser()
				: userLocatorHandler.locate(locator).getBasicUser();

		// forUserManagement is true only when the target differs from the caller, so
		// self-assignment is judged by the member's own activate flag alone.
		if (!hasPermissionToActivate(user, type,
				!getLoggedBasicUser().equals(user))) {
			throw new PermissionDeniedException();
		}
		tokenService.assign(dto, locator);
	}

	@Override
	public SerializableInputStream barcode(final TokenBarcodeParams params)
			throws FrameworkException {
		return tokenService.barcode(params);
	}

	@Override
	public void block(Long tokenId) {
		Token token = find(tokenId);
		checkPermissionToBlock(token);
		tokenService.block(tokenId);
	}

	public void cancel(Long tokenId) {
		// Resolves the entity and reuses the private cancel(Token), which cancelNFCToken shares.
		cancel(find(tokenId));
	}

	@Override
	public void cancelNFCToken(TokenActionDTO dto) {
		QNFCToken nfc = QNFCToken.nFCToken;
		NFCTokenPrincipalType tokenType = conversionHandler.convert(
				NFCTokenPrincipalType.class, dto.getTokenType());
		// When no NFC token matches both type and value, singleResult yields null and
		// cancel(Token) turns that into EntityNotFoundException.
		NFCToken token = from(nfc).where(
				new Predicate[] { nfc.type().eq(tokenType),
						nfc.value.eq(dto.getTokenValue()) }).singleResult(nfc);
		cancel(token);
	}

	@Override
	public boolean doHasViewAccess(Token entity) {
		SessionData sessionData = getSessionData();
		BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();
		BasicUser tokenOwner = entity.getUser();
		// Same visibility rule as canViewTokenOwner: ownerless tokens and the caller's own tokens
		// pass; an operator owner needs canViewOperators, any other owner needs the caller to be
		// its manager.
		if (tokenOwner == null
				|| loggedBasicUser.equals(tokenOwner)
				|| ((!tokenOwner.isOperator() || operatorServiceSecurity
						.canViewOperators(tokenOwner.getUser())) && (tokenOwner
						.isOperator() || sessionData.isManagerOf(tokenOwner
							.getUser())))) {
			// Owners, and users the session owns, select one visible-type list; everyone else
			// selects the other, because the flag passed below is the negation of useMyOwnList.
			boolean useMyOwnList = (tokenOwner != null && (loggedBasicUser
					.equals(tokenOwner) || sessionData
					.isOwnerOf(tokenOwner)));
			return principalTypeService.listVisibleTokenPrincipalTypes(null,
					!useMyOwnList).contains(entity.getType());
		}
		return false;
	}

	@Override
	public SerializableInputStream exportToCSV(final TokenQuery query)
			throws FrameworkException {
		// Only user managers may export; when checkQuery rejects the session (neither broker nor
		// admin, or an admin with no accessible groups) the result is null rather than an
		// exception.
		if (!isUserManager()) {
			throw new PermissionDeniedException();
		}
		if (!checkQuery(query)) {
			return null;
		}
		return tokenService.exportToCSV(query);
	}

	@Override
	public InitializeNFCTagData getInitializeNFCTagData()
			throws FrameworkException {
		InitializeNFCTagData data = tokenService.getInitializeNFCTagData();
		// Both type lists overwrite whatever the local service set; the personalize list is
		// requested with a null user.
		data.setInitializeTokenTypes(conversionHandler.convertList(
				TokenPrincipalTypeVO.class,
				principalTypeService.listInitializableTokenPrincipalTypes()));
		data.setPersonalizeTokenTypes(conversionHandler.convertList(
				TokenPrincipalTypeVO.class, principalTypeService
						.listActivatableTokenPrincipalTypes(null)));
		return data;
	}

	@Override
	public TokensListData getListData(TokenPrincipalTypeVO tokenType,
			UserLocatorVO locator) throws FrameworkException {
		checkLoggedIn();
		BasicUser user = userLocatorHandler.locate(locator).getBasicUser();
		// The owner must be visible before any list data is built.
		if (!canViewTokenOwner(user)) {
			throw new PermissionDeniedException();
		}
		TokenPrincipalType type = conversionHandler.convert(
				TokenPrincipalType.class, tokenType);
		TokensListData listData = tokenService.getListData(tokenType, locator);
		// Both flags are narrowed: they stay true only if the local service allowed them and the
		// caller's permission checks also pass.
		listData.setCanCreateNew((listData.isCanCreateNew()
				&& hasPermissionToCreateNew(user, type)));
		listData.setCanActivateNew((listData.isCanActivateNew() && hasPermissionToActivate(
				user, type, !getLoggedBasicUser().equals(user))));
		return listData;
	}

	@Override
	public PersonalizeNFCTagData getPersonalizeNFCTagData(
			TokenPrincipalTypeVO tokenTypeVO, UserLocatorVO locator)
			throws FrameworkException {
		BasicUser user = userLocatorHandler.locate(locator).getBasicUser();
		NFCTokenPrincipalType tokenType = conversionHandler.convert(
				NFCTokenPrincipalType.class, tokenTypeVO);
		// Two gates apply: the caller must be allowed to personalize for this user, and the type
		// must be among the types activatable for that user.
		checkPermissionToPersonalize(user, tokenType);
		List<TokenPrincipalType> tokenTypes = principalTypeService
				.listActivatableTokenPrincipalTypes(user);
		if (!tokenTypes.contains(tokenType)) {
			throw new PermissionDeniedException();
		}
		return tokenService.getPersonalizeNFCTagData(tokenTypeVO, locator);
	}

	@Override
	public TokenSearchData getSearchData(final TokenPrincipalTypeVO tokenType)
			throws FrameworkException {
		if (!isUserManager()) {
			throw new PermissionDeniedException();
		}
		TokenPrincipalType type = conversionHandler.convert(
				TokenPrincipalType.class, tokenType);
		TokenSearchData searchData = tokenService.getSearchData(tokenType);
		// Unlike getListData, the flag is replaced rather than ANDed, and a null user makes it the
		// management-level create check.
		searchData.setCanCreateNew(hasPermissionToCreateNew(null, type));
		return searchData;
	}

	/**
	 * Used where no user exists yet: the group must be a possible registration group, and product
	 * enablement is checked against the group's products instead of a user's.
	 */
	public boolean hasPermissionToPersonalizeAtRegistration(UserGroup group,
			NFCTokenPrincipalType type, boolean asMember) {
		SessionData sessionData = getSessionData();
		if (!groupsHandler.getPossibleRegistrationGroups(true, asMember)
				.contains(group)) {
			return false;
		}

		boolean isAllowedToPersonalize = false;
		// A session that is both user manager and member takes the manager branch.
		if (sessionData.isUserManager()) {
			isAllowedToPersonalize = canPersonalizeAsManager(type, sessionData);
		} else if (sessionData.isMember()) {
			isAllowedToPersonalize = canPersonalizeAsMember(type, sessionData);
		}
		if (isAllowedToPersonalize
				&& isTokenPrincipalTypeEnabled(type,
						productsHandler.getAccessor(group))) {
			return true;
		}
		return false;
	}

	@Override
	public InitializeNFCTagResult initializeNFCTag(NFCTagInitializeDTO dto)
			throws FrameworkException {
		NFCTokenPrincipalType tokenType = conversionHandler.convert(
				NFCTokenPrincipalType.class, dto.getTokenType());
		// Initialization permission is always needed; when a user is named, the caller must also
		// manage that user and be allowed to personalize for them.
		checkPermissionToInitialize(tokenType);
		if (dto.getUser() != null) {
			BasicUser user = userLocatorHandler.locate(dto.getUser())
					.getBasicUser();
			checkManagesUser(user);
			checkPermissionToPersonalize(user, tokenType);
		}
		return tokenService.initializeNFCTag(dto);
	}

	@Override
	public boolean isAccessible(SessionData sessionData, Token entity) {
		return false;
	}

	@Override
	public void personalizeNFCTag(NFCTagPersonalizeDTO dto)
			throws FrameworkException {
		NFCTokenPrincipalType tokenType = conversionHandler.convert(
				NFCTokenPrincipalType.class, dto.getTokenType());
		BasicUser user = userLocatorHandler.locate(dto.getUser())
				.getBasicUser();
		checkPermissionToPersonalize(user, tokenType);
		tokenService.personalizeNFCTag(dto);
	}

	@Override
	public ExternalNFCTagAuthenticateData requestForExternalAuthenticate(
			ExternalNFCTagAuthenticateDTO dto) throws FrameworkException {
		checkLoggedIn();
		// A missing key type defaults to OPERATIONAL_KEY.
		NFCTagKey keyType = ObjectHelper.defaultValue(dto.getKeyType(),
				NFCTagKey.OPERATIONAL_KEY);
		// The type is not converted for APP_MASTER_KEY because that case is always denied.
		NFCTokenPrincipalType tokenType = keyType == NFCTagKey.APP_MASTER_KEY ? null
				: conversionHandler.convert(NFCTokenPrincipalType.class,
						dto.getTokenType());
		switch (keyType) {
		case PICC_MASTER_KEY:
			checkPermissionToInitialize(tokenType);
			break;
		case APP_MASTER_KEY:
			throw new PermissionDeniedException();
		case OPERATIONAL_KEY:
			UserLocatorVO locator = new UserLocatorVO();
			locator.setPrincipal(dto.getTokenValue());
			locator.setPrincipalType(tokenType.getInternalName());
			// If the tag value locates a receiver and the caller has MY_PAYMENTS_RECEIVE, the
			// request passes; a failed lookup or a missing permission falls back to the
			// personalize check with a null user.
			try {
				transactionService.locateForReceiving(locator);
				checkPermission(Permission.MY_PAYMENTS_RECEIVE);
			} catch (PermissionDeniedException | EntityNotFoundException e) {
				checkPermissionToPersonalize(null, tokenType);
			}
			break;
		// Unreachable for the three listed values; it guards any other NFCTagKey constant.
		default:
			throw new IllegalArgumentException("Unknown NFC key type: "
					+ keyType);
		}
		return tokenService.requestForExternalAuthenticate(dto);
	}

	@Override
	public void requestNewOTPForPersonalizeNFCTag(UserLocatorVO locator,
			TokenPrincipalTypeVO tokenTypeVO, SendMedium medium)
			throws FrameworkException, SmsSendingException {
		BasicUser user = userLocatorHandler.locate(locator).getBasicUser();
		NFCTokenPrincipalType tokenType = conversionHandler.convert(
				NFCTokenPrincipalType.class, tokenTypeVO);
		checkPermissionToPersonalize(user, tokenType);
		tokenService.requestNewOTPForPersonalizeNFCTag(locator, tokenTypeVO,
				medium);
	}

	@Override
	public Page<TokenVO> search(TokenQuery query) throws FrameworkException,
			QueryParseException {
		if (!isUserManager()) {
			throw new PermissionDeniedException();
		}
		// A rejected session gets an empty page instead of an exception.
		if (!checkQuery(query)) {
			return PageImpl.empty();
		}
		return tokenService.search(query);
	}

	@Override
	public void unblock(Long tokenId) {
		Token token = find(tokenId);
		if (!hasPermissionToUnblock(token)) {
			throw new PermissionDeniedException();
		}
		tokenService.unblock(tokenId);
	}

	@Override
	protected void checkCreateNew(TokenDataParams params) {
		// A null user in the params leads to the management-level create check.
		TokenPrincipalType type = conversionHandler.convert(
				TokenPrincipalType.class, params.getType());
		BasicUser user = conversionHandler.convert(BasicUser.class,
				params.getUser());

		if (!hasPermissionToCreateNew(user, type)) {
			throw new PermissionDeniedException();
		}
	}

	@Override
	protected void customizeData(TokenData data) {
		// Permissions are judged on the stored token and its stored owner, not on DTO values; the
		// type is reloaded by id.
		TokenDTO dto = data.getDto();
		TokenPrincipalType type = find(TokenPrincipalType.class, dto
				.getType().getId());
		Token token = null;
		BasicUser user = null;
		// Persisted tokens have block, cancel, date and unblock flags narrowed; a transient DTO
		// takes its owner from the DTO and keeps those flags unchanged.
		if (!dto.isTransient()) {
			token = find(Token.class, dto.getId());
			user = token.getUser();
			data.setCanBlock(data.isCanBlock() && hasPermissionToBlock(token));
			data.setCanCancel(data.isCanCancel()
					&& hasPermissionToCancel(token));
			data.setCanChangeActivationDeadline(data
					.isCanChangeActivationDeadline()
					&& hasPermissionToChangeDates(token));
			data.setCanChangeExpiryDate(data.isCanChangeExpiryDate()
					&& hasPermissionToChangeDates(token));
			data.setCanUnblock(data.isCanUnblock()
					&& hasPermissionToUnblock(token));
		} else {
			user = conversionHandler.convert(BasicUser.class, data.getDto()
					.getUser());
		}
		data.setCanActivate(data.isCanActivate()
				&& hasPermissionToActivate(user, type, true));
		// canCreate is set outright, not ANDed with the incoming value.
		data.setCanCreate(hasPermissionToCreateNew(user, type));
	}

	@Override
	protected boolean doHasManageAccess(Token entity) {
		// Manage access needs either the management-level create permission for the type or
		// permission to change this token's dates.
		if (!hasPermissionToCreateNew(null, entity.getType())
				&& !hasPermissionToChangeDates(entity)) {
			return false;
		}
		return true;
	}

	@Override
	protected CRUDServiceLocal<Token, TokenDTO, TokenData, TokenDataParams> getImplementation() {
		return tokenService;
	}

	@Override
	protected void onBeforeSave(TokenDTO dto, Token entity) {
		Date expiryDate = toDate(dto.getExpiryDate());
		// A date change is checked only when the entity already has a date: stored expiry X with
		// DTO expiry Y different from X needs changeDates, but a stored null lets any new value
		// through here.
		if (entity.getExpiryDate() != null
				&& !entity.getExpiryDate().equals(expiryDate)) {
			if (!hasPermissionToChangeDates(entity)) {
				throw new PermissionDeniedException();
			}
		}
		Date activationDeadline = toDate(dto.getActivationDeadline());
		if (entity.getActivationDeadline() != null
				&& !entity.getActivationDeadline().equals(activationDeadline)) {
			if (!hasPermissionToChangeDates(entity)) {
				throw new PermissionDeniedException();
			}
		}
	}

	private void cancel(Token token) {
		// Shared by both cancel entry points; a null token becomes EntityNotFoundException before
		// any permission check.
		if (token == null) {
			throw new EntityNotFoundException(Token.class);
		}
		checkPermissionToCancel(token);
		tokenService.cancel(token);
	}

	private boolean canPersonalizeAsManager(final NFCTokenPrincipalType type,
			final SessionData sessionData) {
		// Reads the personalize flag from the user-management product entry for this type.
		return sessionData.getProducts().userManagement()
				.getUserTokenTypes().get(type)
				.isSet(QProductTokenType.productTokenType.personalize);
	}

	private boolean canPersonalizeAsMember(final NFCTokenPrincipalType type,
			final SessionData sessionData) {
		// Members qualify when the type is in their list of user token types they may activate.
		return sessionData.getProducts().member()
				.getActivateUserTokenTypes().contains(type);
	}

	private boolean canViewTokenOwner(final BasicUser tokenOwner) {
		SessionData sessionData = getSessionData();
		// Mirrors the owner test in doHasViewAccess, without the type-list check.
		return (tokenOwner == null
				|| sessionData.getLoggedBasicUser().equals(tokenOwner)
				|| ((!tokenOwner.isOperator() || operatorServiceSecurity
						.canViewOperators(tokenOwner.getUser())) && (tokenOwner
						.isOperator() || sessionData.isManagerOf(tokenOwner
						.getUser()))));
	}

	private void checkPermissionToBlock(final Token token) {
		if (!hasPermissionToBlock(token)) {
			throw new PermissionDeniedException();
		}
	}

	private void checkPermissionToCancel(final Token token) {
		if (!hasPermissionToCancel(token)) {
			throw new PermissionDeniedException();
		}
	}

	private void checkPermissionToInitialize(NFCTokenPrincipalType tokenType) {
		if (!hasPermissionToInitialize(tokenType)) {
			throw new PermissionDeniedException();
		}
	}

	private void checkPermissionToPersonalize(final BasicUser user,
			final NFCTokenPrincipalType tokenType) {
		if (!hasPermissionToPersonalize(user, tokenType)) {
			throw new PermissionDeniedException();
		}
	}

	private boolean checkQuery(final TokenQuery query) {
		TokenPrincipalType type = conversionHandler.convert(
				TokenPrincipalType.class, query.getType());
		SessionData sessionData = getSessionData();
		// Brokers lose any group filter and are pinned as the broker, so they search only their
		// own users.
		if (sessionData.isBroker()) {
			query.setGroups(null);
			query.setBroker(new UserVO(sessionData.getLoggedUser().getId()));
		} else if (sessionData.isAdmin()) {
			Collection<Group> allowedGroups = groupsHandler
					.getAccessibleGroups();
			// An admin with no accessible groups gets no results at all.
			if (CollectionHelper.isEmpty(allowedGroups)) {
				return false;
			}
			Set<Group> paramGroups = groupsHandler.flattenVOs(query.getGroups());
			// Requested groups are narrowed against the accessible ones, and the query is
			// rewritten with the outcome.
			allowedGroups = PermissionHelper.applyAllowed(paramGroups,
					allowedGroups);
			query.setGroups(conversionHandler.convertSet(BasicGroupVO.class,
					allowedGroups));
		} else {
			return false;
		}
		// Runs after the rewrite, so a denied view throws even though the query was already
		// changed.
		if (!hasPermissionToView(type)) {
			throw new PermissionDeniedException();
		}
		// Any broker or user filter left on the query must be a user the caller manages.
		if (query.getBroker() != null) {
			checkManagesUser(query.getBroker());
		}
		if (query.getUser() != null) {
			User user = conversionHandler.convert(User.class, query.getUser());
			checkManagesUser(user);
		}
		return true;
	}

	private ProductsAccessor getProductsAccessor(final BasicUser user) {
		// A null user gives a null accessor, which isTokenPrincipalTypeEnabled treats as enabled.
		return (user == null) ? null : productsHandler.getAccessor(user);
	}

	// The token owner is checked against myPath, anyone else needs to manage the owner and have userPath
	private boolean hasPermissionFor(final Path<Boolean> myPath,
			final Path<Boolean> userPath, BasicUser tokenOwner,
			final TokenPrincipalType tokenType) {
		SessionData sessionData = getSessionData();
		checkLoggedIn();
		boolean isTokenOwner = sessionData.getLoggedBasicUser().equals(
				tokenOwner);
		boolean hasTokenOwner = tokenOwner != null;
		// Owners, and users the session owns, never reach the manager branch: with a null myPath
		// they are always denied, so the caller cannot change dates on their own token even if
		// they also manage users.
		if (isTokenOwner || (hasTokenOwner && sessionData.isOwnerOf(tokenOwner))) {
			if (myPath != null
					&& sessionData.getProducts().member().getMyTokenTypes()
							.get(tokenType).isSet(myPath)) {
				return true;
			}
			return false;
		} else if (((hasTokenOwner ? sessionData.isManagerOf(tokenOwner)
				: sessionData.isUserManager()))
				&& sessionData.getProducts().userManagement()
						.getUserTokenTypes().get(tokenType).isSet(userPath)) {
			return true;
		}
		return false;
	}

	private boolean hasPermissionToActivate(final BasicUser user,
			final TokenPrincipalType tokenType, final boolean forUserManagement) {
		SessionData sessionData = getSessionData();
		// Evaluated lazily so the member product lookup runs only on the paths that need it.
		Supplier<Boolean> canActivateMyCheck = () -> {
			return sessionData.getProducts().member().getMyTokenTypes().get(tokenType).isSet(QProductMyTokenType.productMyTokenType.activate);
		};
		if (forUserManagement) {
			// A null user means any user-management role; otherwise the session must manage this
			// particular user.
			boolean manages = user == null ? sessionData.isUserManager()
					: sessionData.manages(user);
			if (manages
					&& isTokenPrincipalTypeEnabled(tokenType,
							getProductsAccessor(user))) {
				// Managed users whom the session owns are judged by the member's own activate
				// flag, not the management flag.
				if (user != null
						&& sessionData.isOwnerOf(user)) {
					return canActivateMyCheck.get();
				}
				return getProducts()
						.userManagement()
						.getUserTokenTypes()
						.get(tokenType)
						.isSet(QProductTokenType.productTokenType.activate);
			}
		} else if (user == null
				|| sessionData.getLoggedBasicUser().equals(user)) {
			if (canActivateMyCheck.get()) {
				return true;
			}
		}
		return false;
	}

	private boolean hasPermissionToBlock(final Token token) {
		return hasPermissionFor(QProductMyTokenType.productMyTokenType.block,
				QProductTokenType.productTokenType.block, token.getUser(),
				token.getType());
	}

	private boolean hasPermissionToCancel(final BasicUser tokenOwner,
			final TokenPrincipalType tokenType) {
		return hasPermissionFor(QProductMyTokenType.productMyTokenType.cancel,
				QProductTokenType.productTokenType.cancel, tokenOwner,
				tokenType);
	}

	private boolean hasPermissionToCancel(final Token token) {
		TokenPrincipalType tokenType = token.getType();
		// NFC device tokens can be cancelled only by their owner; a manager cancelling a member's
		// NFC token gets false whatever the flags say.
		if ((!tokenType.getTokenType().isNFCDevice() || getLoggedBasicUser()
				.equals(token.getUser()))
				&& hasPermissionToCancel(token.getUser(), tokenType)) {
			return true;
		}
		return false;
	}

	private boolean hasPermissionToChangeDates(Token token) {
		// With no own-token path, owners are never allowed to change dates through this check.
		return hasPermissionFor(null,
				QProductUserTokenType.productUserTokenType.changeDates,
				token.getUser(), token.getType());
	}

	private boolean hasPermissionToCreateNew(BasicUser user,
			TokenPrincipalType type) {
		// The target must be manageable and the type enabled in its products; the final check then
		// uses a null owner, so it tests the management create flag.
		if ((user != null && !canManage(user))
				|| !isTokenPrincipalTypeEnabled(type,
						getProductsAccessor(user))) {
			return false;
		}
		return hasPermissionFor(null,
				QProductUserTokenType.productUserTokenType.create, null, type);
	}

	private boolean hasPermissionToInitialize(NFCTokenPrincipalType type) {
		// Always a management-level check, since the owner is null.
		return hasPermissionFor(null,
				QProductUserTokenType.productUserTokenType.initialize, null,
				type);
	}

	private boolean hasPermissionToPersonalize(final BasicUser user,
			final NFCTokenPrincipalType type) {
		SessionData sessionData = getSessionData();
		Supplier<Boolean> selfCheck = () -> sessionData
				.getProducts().member().getMyTokenTypes().get(type)
				.isSet(QProductTokenType.productTokenType.personalize);
		// With no user, managers need the management personalize flag; others pass with either the
		// member activate list or their own flag.
		if (user == null) {
			return sessionData.isUserManager() ? canPersonalizeAsManager(type, sessionData) : canPersonalizeAsMember(type, sessionData) || selfCheck.get();
		}
		boolean isAllowedToPersonalize = false;
		// A managed user not under the caller's management role falls back to the caller's own
		// flag; a merely related user uses the member list; anyone else is denied.
		if (sessionData.manages(user)) {
			isAllowedToPersonalize = sessionData.isManagerOf(user) ? canPersonalizeAsManager(type, sessionData) : selfCheck.get();
		} else if (sessionData.relatesTo(user)) {
			isAllowedToPersonalize = canPersonalizeAsMember(type, sessionData);
		}
		if (isAllowedToPersonalize
				&& isTokenPrincipalTypeEnabled(type,
						getProductsAccessor(user))) {
			return true;
		}
		return false;
	}

	private boolean hasPermissionToUnblock(final Token token) {
		return hasPermissionFor(
				QProductMyTokenType.productMyTokenType.unblock,
				QProductTokenType.productTokenType.unblock, token.getUser(),
				token.getType());
	}

	private boolean hasPermissionToView(final TokenPrincipalType type) {
		// Management-level only; used by checkQuery before search and export.
		return hasPermissionFor(null,
				QProductUserTokenType.productUserTokenType.view, null, type);
	}

	private boolean isTokenPrincipalTypeEnabled(final TokenPrincipalType type,
			final ProductsAccessor accessor) {
		// A type counts as enabled unless an accessor is present and its own-token enable flag is
		// unset.
		if (accessor != null
				&& !accessor.member()
						.getMyTokenTypes()
						.get(type)
						.isSet(QProductMyTokenType.productMyTokenType.enable)) {
			return false;
		}
		return true;
	}

}
