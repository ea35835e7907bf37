/*
 * Manages the lifecycle of user access tokens. Tokens are created, assigned or activated, then
 * blocked, unblocked, cancelled or expired, with each status change reported to the owning user. A
 * per-type limit caps how many live tokens a user may hold. Search, per-user listing and CSV
 * export share one query builder, and saving runs through the base CRUD service's hooks, which set
 * the status and dates. NFC tokens also get AES keys: the keys are generated at initialization and
 * stored encrypted under a mask built from the token id. A two-step challenge–response binds a tag
 * to a user, and its state is kept on the token between calls.
 */
package org.alnovel.impl.access;

import static org.alnovel.entities.users.QProductMyTokenType.productMyTokenType;
import static org.alnovel.impl.access.FailedAction.FAILED_TOKEN_ACTIVATION;
import static org.alnovel.model.access.Permission.MY_OPERATORS_MANAGE_OPERATORS;
import static org.alnovel.model.access.Permission.USER_OPERATORS_VIEW;
import static org.alnovel.model.access.principaltypes.TokenType.NFC_DEVICE;
import static org.alnovel.model.access.principaltypes.TokenType.NFC_TAG;
import static org.alnovel.model.access.tokens.TokenStatus.ACTIVATION_EXPIRED;
import static org.alnovel.model.access.tokens.TokenStatus.ACTIVE;
import static org.alnovel.model.access.tokens.TokenStatus.BLOCKED;
import static org.alnovel.model.access.tokens.TokenStatus.CANCELED;
import static org.alnovel.model.access.tokens.TokenStatus.EXPIRED;
import static org.alnovel.model.access.tokens.TokenStatus.PENDING_ACTIVATION;
import static org.alnovel.model.access.tokens.TokenStatus.UNASSIGNED;

import au.com.bytecode.opencsv.CSVWriter;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.CaseBuilder;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.alnovel.entities.access.NFCToken;
import org.alnovel.entities.access.NFCTokenPrincipalType;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QNFCToken;
import org.alnovel.entities.access.QToken;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QOperator;
import org.alnovel.entities.users.QProductUserProfileField;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.users.ExportUserToCSVHandler;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.BarcodeHandler;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.InvalidTokenException;
import org.alnovel.model.access.MaxTokenActivationAttemptsException;
import org.alnovel.model.access.TokenAlreadyInUseException;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateDTO;
import org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateData;
import org.alnovel.model.access.tokens.InitializeNFCTagData;
import org.alnovel.model.access.tokens.InitializeNFCTagResult;
import org.alnovel.model.access.tokens.NFCDeviceActionDTO;
import org.alnovel.model.access.tokens.NFCTagInitializeDTO;
import org.alnovel.model.access.tokens.NFCTagKey;
import org.alnovel.model.access.tokens.NFCTagPersonalizeDTO;
import org.alnovel.model.access.tokens.NFCTagWithChallengeDTO;
import org.alnovel.model.access.tokens.NFCTokenDTO;
import org.alnovel.model.access.tokens.PersonalizeNFCTagData;
import org.alnovel.model.access.tokens.TokenActionDTO;
import org.alnovel.model.access.tokens.TokenBarcodeParams;
import org.alnovel.model.access.tokens.TokenDTO;
import org.alnovel.model.access.tokens.TokenData;
import org.alnovel.model.access.tokens.TokenDataParams;
import org.alnovel.model.access.tokens.TokenQuery;
import org.alnovel.model.access.tokens.TokenSearchData;
import org.alnovel.model.access.tokens.TokenStatus;
import org.alnovel.model.access.tokens.TokenVO;
import org.alnovel.model.access.tokens.TokensListData;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.ExceptionHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service for token entities. It maps `Token`/`NFCToken` entities to
 * `TokenDTO`/`NFCTokenDTO` and adds lifecycle, listing and NFC key handling on top of the
 * inherited CRUD flow.
 */
@Service
public class TokenServiceImpl extends CRUDServiceImpl<Token, QToken, TokenDTO, TokenData, TokenDataParams> implements TokenServiceLocal {

	/**
	 * Length in bytes of generated NFC application keys and of the AES block. It also sizes the
	 * zero IV and the server challenge in the operational-key handshake.
	 */
	private static final int NFC_TAG_APP_KEY_LEN = 16;

	/**
	 * Number of failed assignment attempts allowed before `assign` reports
	 * `MaxTokenActivationAttemptsException` instead of `InvalidTokenException`.
	 */
	private static final int MAX_ATTEMPTS_TO_ACTIVATE_TOKEN = 10;

	/**
	 * Two-way mapping between entity and DTO classes, returned through `subClassMappings` so the
	 * base class can pick the matching subtype in either direction.
	 */
	private static final BidiMap<Class<? extends Token>, Class<? extends TokenDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<>();

	static {
		SUBCLASS_MAPPINGS.put(Token.class, TokenDTO.class);
		SUBCLASS_MAPPINGS.put(NFCToken.class, NFCTokenDTO.class);
	}

	@Autowired
	private LoginServiceLocal loginService;
	@Autowired
	private FailedActionHandler failedActionHandler;
	@Autowired
	private BarcodeHandler barcodeHandler;
	@Autowired
	private PrincipalTypeServiceLocal principalTypeService;
	@Autowired
	private ApplicationHandler applicationHandler;
	@Autowired
	private PasswordHandler passwordHandler;
	@Autowired
	private InvokerHandler invokerHandler;
	@Autowired
	private ExportUserToCSVHandler exportUserToCSVHandler;
	@Autowired
	private PasswordServiceLocal passwordService;
	@Autowired
	private RawEntityManagerHandler rawEntityManagerHandler;
	@Autowired
	private ChannelServiceLocal channelService;

	/**
	 * Builds the 16-byte session key from the first 4 bytes of each challenge, then either their
	 * next 4 bytes or a copy of the first half. For example, with rndA = A0..A7 and rndB = B0..B7
	 * and a non-symmetric key, the result is A0-A3 B0-B3 A4-A7 B4-B7. Both challenges must hold at
	 * least 8 bytes on the non-symmetric path and at least 4 otherwise.
	 */
	private static byte[] generateSessionKey(final byte[] key, final byte[] rndA, final byte[] rndB) {
		// session key: rndA (bytes 0 to 3), rndB (bytes 0 to 3), then either the first half repeated (symmetric key)
		// or rndA (bytes 4 to 7), rndB (bytes 4 to 7)
		byte[] sessionKey = new byte[NFC_TAG_APP_KEY_LEN];

		sessionKey[0] = rndA[0];
		sessionKey[1] = rndA[1];
		sessionKey[2] = rndA[2];
		sessionKey[3] = rndA[3];

		sessionKey[4] = rndB[0];
		sessionKey[5] = rndB[1];
		sessionKey[6] = rndB[2];
		sessionKey[7] = rndB[3];

		if (isSymmetric(key)) {
			// Copies bytes 0–7 onto 8–15, so a symmetric key gives A0-A3 B0-B3 A0-A3 B0-B3.
			System.arraycopy(sessionKey, 0, sessionKey, 8, 8);
		} else {
			sessionKey[8] = rndA[4];
			sessionKey[9] = rndA[5];
			sessionKey[10] = rndA[6];
			sessionKey[11] = rndA[7];

			sessionKey[12] = rndB[4];
			sessionKey[13] = rndB[5];
			sessionKey[14] = rndB[6];
			sessionKey[15] = rndB[7];
		}

		return sessionKey;
	}

	// A key is considered symmetric when both of its halves are equal
	private static boolean isSymmetric(final byte[] key) {
		// An odd-length key can't split into two equal halves, so it is never symmetric. An empty
		// key passes the loop with no iterations and counts as symmetric.
		if (key.length % 2 != 0) {
			return false;
		}
		for (int i = 0, half = key.length / 2; i < half; i++) {
			if (key[i] != key[half + i]) {
				return false;
			}
		}
		return true;
	}

	public TokenServiceImpl() {
		// Passes the entity class, query root and DTO class to the CRUD base. The root becomes the
		// `$` used in this class's queries.
		super(Token.class, QToken.token, TokenDTO.class);
	}

	@Override
	public void activatePending(final Long tokenId) {
		final Token token = find(tokenId);
		// Loads by id and delegates to the private overload, which rejects tokens that
		// `canActivate` refuses.
		activatePending(token);
	}

	@Override
	public void assign(final TokenActionDTO dto, final UserLocatorVO locator) throws MaxTokenActivationAttemptsException, InvalidTokenException {
		// Only the token type and value are required here; the owner is resolved below.
		validate(dto);
		final BasicUser loggedBasicUser = getLoggedBasicUser();
		String tokenValue = dto.getTokenValue();
		final TokenPrincipalTypeVO tokenType = dto.getTokenType();
		BasicUser tokenOwner = null;
		// With no locator, the logged user assigns the token to themselves. Otherwise the located
		// user becomes the owner.
		if (locator == null) {
			tokenOwner = loggedBasicUser;
		} else {
			tokenOwner = userLocatorHandler.locate(locator).getBasicUser();
		}
		final TokenPrincipalType type = conversionHandler.convert(TokenPrincipalType.class, tokenType);
		// Non-NFC tokens are stored without their mask, so the typed value is unmasked before
		// being compared with `$.value`.
		tokenValue = MaskHelper.removeMask(type.getTokenMask(), tokenValue);
		// We can have multiple NFC tokens with the same value but with different types. Let's use the label instead of the value to assign the token
		final DBQuery<?> query;
		if (tokenType.getTokenType() == TokenType.NFC_TAG) {
			final QNFCToken nfc = QNFCToken.nFCToken;
			// For NFC tags the raw input is matched against the label, not the stored value, and
			// the token type is filtered below.
			query = from(nfc, $).where(nfc._super.eq($), nfc.label.eq(dto.getTokenValue()));
		} else {
			query = from($).where($.value.eq(tokenValue));
		}
		final QOperator op = new QOperator("op");
		// The token must be unassigned or pending activation. It must have no user, belong to the
		// owner, or belong to an operator whose user is the owner. Its activation deadline must be
		// absent or in the future, and its type must match.
		query.where($.status.in(UNASSIGNED, PENDING_ACTIVATION), $.user().isNull().or($.user().eq(tokenOwner)// direct ownership case
				// Also allow assigning the token if it belongs to one of the token owner's operators
				.or(subQuery(op).where(op.user().id.eq(tokenOwner.getId()), $.user().id.eq(op.id)).exists())), $.activationDeadline.isNull().or($.activationDeadline.future()), $.type().eq(type));
		// No match at all counts as a failed attempt against the logged user's counter for
		// `FAILED_TOKEN_ACTIVATION`.
		final Token token = query.singleResult($);
		if (token == null) {
			final boolean maxTriesReached = loginService.recordUserActionFailure(FAILED_TOKEN_ACTIVATION, MAX_ATTEMPTS_TO_ACTIVATE_TOKEN,
					UserAlertType.MAX_TOKEN_ACTIVATION_ATTEMPTS_REACHED);
			if (maxTriesReached) {
				throw new MaxTokenActivationAttemptsException();
			} else {
				throw new InvalidTokenException();
			}
		}
		// Clear all user failures when the token is valid
		failedActionHandler.clearUserFailures(FAILED_TOKEN_ACTIVATION, loggedBasicUser);
		// The limit is checked against the user who will end up holding the token: the existing
		// owner or operator if set, otherwise the new owner. The check runs before the token is
		// changed.
		checkMaxTokensLimit(token.getType(), token.getUser() == null ? tokenOwner : token.getUser(), null);

		if (token.getUser() == null) { // Assign the token to its new owner
			token.setUser(tokenOwner);
		}
		token.setStatus(ACTIVE);
		notifyNew(token);
		// Sets the activation date to now and, when the type defines an expiration interval, an
		// expiry date derived from it.
		setExpiryAndActivationDate(token);
	}

	@Override
	public SerializableInputStream barcode(final TokenBarcodeParams params) throws FrameworkException {
		final Token token = find(params.getTokenId());
		// Encodes the token's stored value, which is unmasked for non-NFC tokens, into a barcode
		// of the requested size.
		return barcodeHandler.generate(token.getValue(), params.getSize());
	}

	@Override
	public void block(final Long tokenId) {
		final Token token = find(tokenId);
		// Only persistent active tokens can be blocked. Anything else raises
		// `IllegalActionException`.
		if (!canBlock(token)) {
			throw new IllegalActionException();
		}
		setStatusAndNotify(token, BLOCKED);
	}

	public void cancel(final Long tokenId) {
		// A missing id leads to the null check in the overload below.
		cancel(find(tokenId));
	}

	@Override
	public void cancel(final Token token) {
		// Reached, for instance, when `cancelNFCToken` finds no token with the given type and
		// value.
		if (token == null) {
			throw new EntityNotFoundException(Token.class);
		}
		// Every persistent token not yet cancelled can be cancelled, including unassigned, pending
		// and expired ones.
		if (!canCancel(token)) {
			throw new IllegalActionException();
		}
		setStatusAndNotify(token, CANCELED);
	}

	@Override
	public void cancelAll(final BasicUser user) {
		// Iterates the user's non-cancelled tokens with a closeable iterator, so the result set is
		// released even if a cancellation throws.
		try (final CloseableIterator<Token> tokens = from($)
				.where($.user().eq(user), $.status.ne(CANCELED))
				.iterate($);) {
			tokens.forEachRemaining(this::cancel);
		}
	}

	@Override
	public void cancelNFCToken(final TokenActionDTO dto) {
		final QNFCToken nfc = QNFCToken.nFCToken;
		final NFCTokenPrincipalType tokenType = conversionHandler.convert(NFCTokenPrincipalType.class, dto.getTokenType());
		// NFC tokens are looked up by type plus stored value; a miss yields null and `cancel`
		// reports it as not found.
		final NFCToken nfcToken = from(nfc).where(nfc.type().eq(tokenType), nfc.value.eq(dto.getTokenValue())).singleResult(nfc);
		cancel(nfcToken);
	}

	@Override
	public long expireTokens() {
		// PENDING_ACTIVATION tokens returned by the query become ACTIVATION_EXPIRED; the ACTIVE
		// and BLOCKED tokens become EXPIRED.
		return processBatch(getIteratorForExpiredTokens(), token -> {
			if (token.getStatus() == PENDING_ACTIVATION) {
				setStatusAndNotify(token, ACTIVATION_EXPIRED);
			} else {
				setStatusAndNotify(token, TokenStatus.EXPIRED);
			}
		});
	}

	@Override
	public SerializableInputStream exportToCSV(final TokenQuery query) throws FrameworkException {
		final FormatterImpl formatter = getFormatter();
		final ProductsAccessor products = getProducts();
		// Only profile fields marked visible in the product become extra columns after the six
		// token columns.
		final List<ProfileField> profileFields = profileFieldHandler.getMatchingFields(products.product().getUserProfileFields(), QProductUserProfileField.productUserProfileField.visible);
		File file = null;
		try {
			// The rows go to a temp file that backs the returned stream. The file is deleted here
			// only if writing fails.
			file = File.createTempFile("tokens", ".csv");
			final List<String> rowList = new ArrayList<String>();
			rowList.add(message(AccessKeys.Tokens.STATUS));
			rowList.add(message(AccessKeys.Tokens.VALUE));
			rowList.add(message(AccessKeys.Tokens.CREATION_DATE));
			rowList.add(message(AccessKeys.Tokens.ACTIVATION_DATE));
			rowList.add(message(AccessKeys.Tokens.ACTIVATION_DEADLINE));
			rowList.add(message(AccessKeys.Tokens.EXPIRY_DATE));

			// The writer is closed before the stream is built from the file, so all rows are
			// flushed first.
			try (final CSVWriter csv = new CSVWriter(new PrintWriter(file));) {
				// Fill in the headers based on the visible profile fields
				final List<UserAccountType> accountTypes = new ArrayList<>();
				// The context carries the profile fields, an empty account-type list and the
				// formatter. `fillHeaders` and `fillAttributes` refill `context.getRow()` with the
				// user columns.
				final ExportUserToCSVHandler.ExportUsersToCSVContext context = new ExportUserToCSVHandler.ExportUsersToCSVContext(profileFields, accountTypes, formatter);
				exportUserToCSVHandler.fillHeaders(context);
				Collections.addAll(rowList, context.getRow());
				// The header array fixes the row width. It is reused below as the target array of
				// each data row.
				final String[] row = rowList.toArray(new String[rowList.size()]);
				// Write the headers
				csv.writeNext(row);

				// Write the results
				final QToken t = QToken.token;
				final CloseableIterator<Token> tokenIterator = getTokenQuery(query).iterate(t);
				processBatch(tokenIterator, token -> {
					// `rowList` is reused for every token, so it is cleared before the six token
					// columns are added again.
					rowList.clear();
					final String status = message(token.getStatus().getMessageKey());
					rowList.add(status);
					if (token instanceof NFCToken) {
						// NFC tokens export their label rather than the value, matching `toDTO`,
						// which hides NFC values.
						rowList.add(((NFCToken) token).getLabel());
					} else {
						rowList.add(formatter.format(token));
					}
					rowList.add(formatter.format(token.getCreationDate()));
					rowList.add(formatter.format(token.getActivationDate()));
					rowList.add(formatter.format(token.getActivationDeadline()));
					rowList.add(formatter.format(token.getExpiryDate()));
					// fill attributes from associated user, if any
					if (token.getUser() != null) {
						exportUserToCSVHandler.fillAttributes(context, token.getUser());
						Collections.addAll(rowList, context.getRow());
					} else {
						// Tokens without a user are padded with null cells up to the header width.
						// For example, 6 token columns plus 4 user columns gives 4 nulls.
						Collections.addAll(rowList, new String[row.length - rowList.size()]);
					}
					csv.writeNext(rowList.toArray(row));
				});
			}
			return new SerializableInputStream(file);
		} catch (final IOException e) {
			// The temp file may not exist if `createTempFile` itself failed.
			if (file != null) {
				file.delete();
			}
			throw new UncheckedIOException("Error exporting file to CSV", e);
		}
	}

	@Override
	public Token firstActive(final BasicUser user, final TokenPrincipalType type) throws FrameworkException {
		// Returns null when the user or type is null or the type isn't enabled for the user's
		// products. It does not query in those cases.
		if (!isEnabled(user, type)) {
			return null;
		}
		// `singleResult` is used, so this assumes at most one active token of the type per user.
		return from($).where($.user().eq(user), $.type().eq(type), $.status.eq(ACTIVE)).singleResult($);
	}

	@Override
	public void generateOnRegistrationTokens(final BasicUser user) {
		final BooleanPropertiesHolder<TokenPrincipalType> permissions = productsHandler.getAccessor(user).member().getMyTokenTypes();
		// Only types enabled for the user that are also flagged for generation on user creation
		// get a token.
		permissions.keys().stream()
				.filter(type -> permissions.get(type).isSet(productMyTokenType.enable))
				.filter(type -> type.isGenerateOnUserCreation())
				.forEach(type -> {
					final TokenDataParams p = new TokenDataParams();
					p.setType(new PrincipalTypeVO(type.getId()));
					p.setUser(new UserLocatorVO(user.getId()));
					// Starts from the same defaults as a new token created through the UI for this
					// type and user, then fills a random value shaped by the type's mask.
					final TokenDTO dto = getDataForNew(p).getDto();
					dto.setValue(MaskHelper.generateValue(type.getTokenMask()));
					// Save through the service
					final Long id = save(dto);
					// Activate the token
					final Token token = rawEntityManagerHandler.find(Token.class, id);
					activatePending(token);
				});
	}

	@Override
	public InitializeNFCTagData getInitializeNFCTagData() throws FrameworkException {
		return new InitializeNFCTagData();
	}

	@Override
	public byte[] getKeyMask(final NFCToken nfcToken) {
		// The mask is the token id as 8 big-endian bytes; id 5 gives 00 00 00 00 00 00 00 05. The
		// token must already have an id, and the same mask must be used to decrypt its keys later.
		return ByteBuffer.allocate(8).putLong(nfcToken.getId()).array();
	}

	@Override
	public TokensListData getListData(final TokenPrincipalTypeVO tokenType, final UserLocatorVO locator) throws FrameworkException {
		final TokenPrincipalType type = conversionHandler.convert(TokenPrincipalType.class, tokenType);
		final BasicUser user = userLocatorHandler.locate(locator).getBasicUser();
		final TokensListData data = new TokensListData();
		data.setType(conversionHandler.convert(TokenPrincipalTypeVO.class, type));
		data.setUser(conversionHandler.convert(BasicUserVO.class, user));
		final DBQuery<?> query = from($);
		// With `USER_OPERATORS_VIEW`, the list also includes tokens owned by the user's operators.
		if (hasPermission(USER_OPERATORS_VIEW)) {
			// Search for tokens that are directly owned or the owner is one of the given user's operators
			final QOperator op = new QOperator("op");
			query.where($.type().eq(type), $.user().eq(user).or(subQuery(op).where(op.user().id.eq(user.getId()), $.user().id.eq(op.id)).exists()));
		} else {
			query.where($.type().eq(type), $.user().eq(user));
		}
		// Users viewing their own list see only active and blocked tokens. Viewing another user's
		// list shows every status.
		if (user.equals(getLoggedBasicUser())) {
			// Only show active or blocked tokens when the user views his own
			query.where($.status.in(ACTIVE, BLOCKED));
		}
		// Directly owned tokens come first, then the rest by owner name, newest creation date and
		// id.
		query.orderBy(getOrderBy($, user));
		final List<Token> tokens = query.list($);
		data.setTokens(conversionHandler.convertList(TokenVO.class, tokens));
		// A removed user can neither create nor activate tokens.
		data.setCanActivateNew(!user.isRemoved() && canActivateNew(type, user));
		data.setCanCreateNew(!user.isRemoved());
		return data;
	}

	@Override
	public PersonalizeNFCTagData getPersonalizeNFCTagData(final TokenPrincipalTypeVO tokenTypeVO, final UserLocatorVO locator) throws FrameworkException {
		final BasicUser user = conversionHandler.convert(BasicUser.class, locator);

		final NFCTokenPrincipalType tokenType = conversionHandler.convert(NFCTokenPrincipalType.class, tokenTypeVO);
		final PersonalizeNFCTagData data = new PersonalizeNFCTagData();
		// A confirmation password input is returned only when the logged session can't manage the
		// target user. `doPersonalizeNFCTag` applies the same rule when it checks the password.
		if (!canManage(user)) {
			final PasswordType passwordType = getPOSConfirmationPassword(user);
			data.setConfirmationPasswordInput(passwordHandler.getPasswordInput(user, passwordType));
		}
		data.setTokenType(conversionHandler.convert(TokenPrincipalTypeVO.class, tokenType));
		data.setUser(conversionHandler.convert(BasicUserVO.class, user));
		return data;
	}

	@Override
	public List<TokenType> getReceiveTokenTypes() throws FrameworkException {
		final SessionData sessionData = getSessionData();
		final ChannelConfiguration channelConfiguration = sessionData.getChannelConfiguration();
		// Principal types from the channel's receive-payment configuration that aren't token types
		// are skipped, so the list can be empty.
		final Set<PrincipalTypeInputVO> posPrincipalTypes = conversionHandler.convertSet(PrincipalTypeInputVO.class, channelConfiguration.getReceivePaymentPrincipalTypes());
		final List<TokenType> tokenTypes = new ArrayList<>();
		for (final PrincipalTypeInputVO principalType : posPrincipalTypes) {
			final TokenType tokenType = principalType.getTokenType();
			if (tokenType != null) {
				tokenTypes.add(tokenType);
			}
		}
		return tokenTypes;
	}

	@Override
	public TokenSearchData getSearchData(final TokenPrincipalTypeVO tokenType) {
		final TokenPrincipalType type = conversionHandler.convert(TokenPrincipalType.class, tokenType);
		final TokenSearchData data = new TokenSearchData();
		data.setGroups(conversionHandler.convertSet(UserGroupVO.class, groupsHandler.getAccessibleUserGroups()));
		data.setType(conversionHandler.convert(TokenPrincipalTypeVO.class, type));
		// The search query starts preset to the requested token type.
		final TokenQuery query = QueryHelper.newQuery(TokenQuery.class);
		query.setType(data.getType());
		data.setQuery(query);
		return data;
	}

	@Override
	public boolean hasReachedMaxTokensPerUser(final TokenPrincipalType type, final BasicUser user, final Token ignoredToken) {
		final int maximumPerUser = type.getMaximumPerUser();
		// A maximum of zero counts as already reached, so no token of that type can ever be
		// activated or assigned.
		if (maximumPerUser == 0) {
			return true;
		}

		// Counts the user's active or blocked tokens of the type with no expiry or a future
		// expiry. The optional ignored token is excluded so that re-using it isn't counted against
		// the limit.
		final long alreadyAssigned = from($).where(
				$.user().eq(user),
				$.type().eq(type),
				$.status.in(BLOCKED, ACTIVE),
				$.expiryDate.isNull().or($.expiryDate.future()),
				ignoredToken == null ? $.id.isNotNull() : $.id.ne(ignoredToken.getId()))
				.count();
		// For example, with a maximum of 2 and two live tokens, the limit is reached; with one, it
		// isn't.
		if (alreadyAssigned >= maximumPerUser) {
			return true;
		}

		return false;
	}

	@Override
	public InitializeNFCTagResult initializeNFCTag(final NFCTagInitializeDTO dto) throws FrameworkException, TokenAlreadyInUseException {
		validate(dto);
		BasicUser user = null;
		if (dto.getUser() != null) {
			// A user is optional. Without one, the tag is only initialized and left unassigned.
			user = userLocatorHandler.locate(dto.getUser()).getBasicUser();
		}
		final NFCTokenInitializationResult initResult = activateNFCToken(user, dto);
		final InitializeNFCTagResult result = new InitializeNFCTagResult();
		// The keys are returned hex-encoded and in plain form. This is the only place they leave
		// the service unencrypted; the token stores the encrypted application and operational
		// keys.
		result.setApplicationMasterKey(Hex.encodeHexString(initResult.plainAppMasterKey));
		result.setOperationalKey(Hex.encodeHexString(initResult.plainOperationalKey));
		result.setPiccMasterKey(Hex.encodeHexString(initResult.plainPiccMasterKey));
		result.setTokenLabel(initResult.tokenLabel);
		return result;
	}

	@Override
	public Token newEntity(final TokenDataParams params) {
		final TokenPrincipalType type = conversionHandler.convert(TokenPrincipalType.class, params.getType());
		Token token;
		// Both NFC device and NFC tag types are stored as `NFCToken`, so the type decides the
		// entity subclass.
		if (ObjectHelper.isOneOf(type.getTokenType(), NFC_DEVICE, NFC_TAG)) {
			token = new NFCToken();
		} else {
			token = new Token();
		}
		final BasicUser user = conversionHandler.convert(BasicUser.class, params.getUser());
		// New tokens can't be created for a removed user. A null user is allowed and yields an
		// unassigned token.
		if (user != null && user.isRemoved()) {
			throw new IllegalActionException();
		}
		token.setType(type);
		token.setUser(user);
		return token;
	}

	@Override
	public void personalizeNFCTag(final NFCTagPersonalizeDTO dto) throws FrameworkException, TokenAlreadyInUseException {
		validate(dto);
		final BasicUser user = userLocatorHandler.locate(dto.getUser()).getBasicUser();
		// Personalization on behalf of a user; it needs the confirmation password when the session
		// can't manage that user.
		doPersonalizeNFCTag(dto, user, dto.getConfirmationPassword(), false, dto.getAlnovelChallenge());
	}

	@Override
	public void personalizeNFCTag(final NFCTagWithChallengeDTO dto, final BasicUser user) throws FrameworkException, TokenAlreadyInUseException {
		validate(dto);
		// Used at user registration: no password check and no per-user limit check.
		doPersonalizeNFCTag(dto, user, null, true, dto.getChallenge());
	}

	@Override
	public ExternalNFCTagAuthenticateData requestForExternalAuthenticate(final ExternalNFCTagAuthenticateDTO dto) throws FrameworkException {
		validate(dto);
		final NFCTokenPrincipalType tokenType = conversionHandler.convert(NFCTokenPrincipalType.class, dto.getTokenType());
		// With no key type given, the operational key is used.
		final NFCTagKey keyType = ObjectHelper.defaultValue(dto.getKeyType(), NFCTagKey.OPERATIONAL_KEY);
		switch (keyType) {
			case PICC_MASTER_KEY:
				// The PICC path authenticates with the type-wide master key, so no token lookup is
				// needed.
				return startExternalAuthenticatePicc(tokenType, dto.getChallenge());
			case OPERATIONAL_KEY:
				final QNFCToken nfc = QNFCToken.nFCToken;
				final NFCToken nfcToken = from(nfc).where(nfc.type().eq(tokenType).and(nfc.value.eq(dto.getTokenValue()))).singleResult(nfc);
				if (nfcToken == null) {
					throw new EntityNotFoundException(NFCToken.class, dto.getTokenValue());
				}
				// Stores the server challenge, its expiry and the next IV on the token, which
				// `validateNFCChallenge` then reads.
				return startExternalAuthenticate(nfcToken, dto.getChallenge());
			default:
				throw new IllegalArgumentException("Can't complete the external authenticate: unknown NFC key type: " + dto.getKeyType());
		}
	}

	@Override
	public void requestNewOTPForPersonalizeNFCTag(final UserLocatorVO locator, final TokenPrincipalTypeVO tokenTypeVO, final SendMedium medium) throws FrameworkException, SmsSendingException {
		final LocateUserResult result = userLocatorHandler.locate(locator);
		final BasicUser user = result.getBasicUser();
		final PrincipalType principalType = result.getPrincipalType();

		// Builds a session on the POS channel for the located user, so the OTP rules and sending
		// apply to that user rather than the caller.
		final DirectUserSessionData sessionData = new DirectUserSessionData(BuiltInChannel.POS.getInternalName(), user, principalType, getSessionData().getRequestData());
		try {
			invokerHandler.<Void> runAs(sessionData, () -> {
				// Check if the medium is enabled for confirmation password
				final Set<SendMedium> allowedMediums = passwordService.getAllowedOTPSendMediums(getLoggedBasicUser(), passwordHandler.getConfirmationPasswordType());
				// Rejects a medium not allowed for the confirmation password type before any OTP
				// is sent.
				PermissionHelper.checkContains(allowedMediums, medium);

				passwordService.requestNewOTP(medium);

				return null;
			});
		} catch (final Exception e) {
			// Any failure inside `runAs` is rethrown through `ExceptionHelper.throwWithType`
			// against `AlnovelException`.
			ExceptionHelper.throwWithType(e, AlnovelException.class);
		}
	}

	@Override
	public Page<TokenVO> search(final TokenQuery params) throws FrameworkException, QueryParseException {
		final DBQuery<?> query = getTokenQuery(params);
		return query.page(TokenVO.class, params, $);
	}

	@Override
	public TokenDTO toDTO(final Token entity) {
		final TokenDTO dto = super.toDTO(entity);
		final String mask = entity.getType().getTokenMask();
		if (entity instanceof NFCToken) {
			// NFC token values are never exposed through the DTO. Other values are shown with the
			// type's mask applied.
			dto.setValue(null);
		} else {
			dto.setValue(MaskHelper.applyMask(mask, entity.getValue()));
		}
		return dto;
	}

	@Override
	public Token toEntity(final TokenDTO dto) {
		final Token entity = super.toEntity(dto);
		final String mask = entity.getType().getTokenMask();
		// NFC values are left as set by the base conversion. Other values are stored unmasked,
		// matching how `assign` and the search compare values.
		if (!(entity instanceof NFCToken)) {
			entity.setValue(MaskHelper.removeMask(mask, dto.getValue()));
		}
		return entity;
	}

	@Override
	public void unblock(final Long tokenId) {
		final Token token = find(tokenId);
		if (!canUnblock(token)) {
			throw new IllegalActionException();
		}
		setStatusAndNotify(token, ACTIVE);
	}

	@Override
	public void validateNFCChallenge(final String challenge) throws ValidationException {
		final Token token = getSessionData().getToken();
		// Tokens that aren't NFC tokens pass without any check.
		if (token instanceof NFCToken) {
			validateNFCChallenge((NFCToken) token, challenge);
		}
	}

	@Override
	protected TokenData getData(final Token token) {
		final TokenData data = new TokenData();
		data.setDto(toDTO(token));
		data.setCanActivate(canActivate(token));
		data.setCanBlock(canBlock(token));
		data.setCanUnblock(canUnblock(token));
		data.setCanCancel(canCancel(token));
		data.setCanChangeExpiryDate(canChangeExpiryDate(token));
		data.setCanChangeActivationDeadline(canChangeActivationDeadline(token));
		data.setTokenMask(token.getType().getTokenMask());
		return data;
	}

	@Override
	protected void onAfterSave(final Token token, final Token currentCopy, final Object dataFromOnBeforeSave) {
		// A null `currentCopy` means the token is new. New tokens with an owner are announced once
		// they are saved.
		if (currentCopy == null && token.getUser() != null) {
			notifyNew(token);
		}
	}

	@Override
	protected Object onBeforeSave(final Token token, final Token currentCopy) {
		// The creation date is set only once, on the first save.
		if (token.isTransient()) {
			token.setCreationDate(new Date());
		}
		// New tokens and tokens still unassigned get their status from the input. No user gives
		// UNASSIGNED, `activateNow` gives ACTIVE, and anything else gives PENDING_ACTIVATION.
		if (token.isTransient() || currentCopy.getStatus() == UNASSIGNED) {
			if (token.getUser() == null) {
				token.setStatus(UNASSIGNED);
			} else if (token.isActivateNow()) {
				token.setStatus(ACTIVE);
			} else {
				token.setStatus(PENDING_ACTIVATION);
			}
			// Normalize other fields according to the status
			switch (token.getStatus()) {
				case UNASSIGNED:
					// Unassigned tokens carry no user or dates, whatever the DTO sent.
					token.setUser(null);
					token.setActivationDate(null);
					token.setExpiryDate(null);
					break;
				case PENDING_ACTIVATION:
					if (token.getActivationDeadline() == null) {
						// A deadline set by the caller is kept; otherwise it comes from the type's
						// activation interval, if any.
						setActivationDeadline(token);
					}
					token.setActivationDate(null);
					token.setExpiryDate(null);
					break;
				case ACTIVE:
					// If an expiry was given, only the activation date changes. Otherwise
					// `setExpiryAndActivationDate` sets both from now.
					token.setActivationDate(DateHelper.now());
					if (token.getExpiryDate() == null) {
						setExpiryAndActivationDate(token);
					}
					break;
				default:
					// Unreachable with the statuses assigned above.
					throw new IllegalArgumentException();
			}
		} else {
			if (currentCopy.getUser() != null) {
				// Once a user is associated to the token, he cannot be changed
				token.setUser(currentCopy.getUser());
			}
			// Expiry edits are kept only for active, blocked or expired tokens, and the deadline
			// is kept only for pending or activation-expired ones. Otherwise the stored values
			// win.
			if (!canChangeExpiryDate(currentCopy)) {
				token.setExpiryDate(currentCopy.getExpiryDate());
			}
			if (!canChangeActivationDeadline(currentCopy)) {
				token.setActivationDeadline(currentCopy.getActivationDeadline());
			}
			// Moving the deadline into the future, or clearing it, puts an activation-expired
			// token back to pending. Likewise, a future or cleared expiry brings an expired token
			// back to active, and both changes notify the owner.
			if (currentCopy.getStatus() == ACTIVATION_EXPIRED && (token.getActivationDeadline() == null || token.getActivationDeadline().after(DateHelper.now()))) {
				setStatusAndNotify(token, PENDING_ACTIVATION);
			} else if (currentCopy.getStatus() == EXPIRED && (token.getExpiryDate() == null || token.getExpiryDate().after(DateHelper.now()))) {
				setStatusAndNotify(token, ACTIVE);
			}
		}
		return null;
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		// Registers the path from a token to its type's network with the base class's network path
		// registry.
		networkPathRegistry.register($.type().network());
	}

	@Override
	protected Validator resolveValidator(final TokenDTO dto) {
		final Validator validator = new Validator();
		final boolean isNFC = dto instanceof NFCTokenDTO;
		Token storedToken = null;
		final TokenStatus currentStatus;
		final TokenPrincipalType type;
		// A new token is treated as UNASSIGNED, with its type read from the DTO as an NFC or plain
		// principal type. An existing token uses its stored status and type, so the DTO can't
		// change them.
		if (dto.isTransient()) {
			currentStatus = UNASSIGNED;
			final Class<? extends TokenPrincipalType> typeClass = isNFC ? NFCTokenPrincipalType.class : TokenPrincipalType.class;
			type = conversionHandler.convert(typeClass, dto.getType());
		} else {
			storedToken = find(dto.getId());
			currentStatus = storedToken.getStatus();
			type = storedToken.getType();
		}
		validator.property(TokenDTO.TYPE, AccessKeys.Tokens.TYPE).required();
		final Property valueProp = validator.property(TokenDTO.VALUE, AccessKeys.Tokens.VALUE);

		if (dto.isTransient()) {
			valueProp.required();
		}

		// A label given for a new NFC token must be unique within its type.
		if (isNFC && type != null) {
			final String label = ((NFCTokenDTO) dto).getLabel();
			if (dto.isTransient() && StringHelper.isNotBlank(label)) {
				final QNFCToken nfc = QNFCToken.nFCToken;
				final DBQuery<?> query = from(nfc).where(nfc.type().eq(type).and(nfc.label.eq(label)));
				validator.property(NFCTokenDTO.LABEL, AccessKeys.Tokens.LABEL).required().unique(query).maskValue(dto.getType().getTokenMask());
			}
		}
		String value = dto.getValue();
		if (dto.isTransient() && StringHelper.isNotBlank(value) && type != null) {

			// Non-NFC values are unmasked before the uniqueness check, since stored values carry
			// no mask.
			if (!isNFC) {
				value = MaskHelper.removeMask(type.getTokenMask(), dto.getValue());
				valueProp.maskValue(dto.getType().getTokenMask());
			}
			// Values must be unique per type for new tokens only.
			final DBQuery<?> query = from($).where($.type().eq(type).and($.value.eq(value)));
			valueProp.unique(query);
		}

		final BasicUser user;
		// Once a token is assigned, the stored owner is used; only unassigned tokens take the user
		// from the DTO.
		if (currentStatus != UNASSIGNED) {
			user = storedToken.getUser();
		} else {
			user = conversionHandler.convert(BasicUser.class, dto.getUser());
		}
		// The limit is enforced only when the save will make a token live. That happens when an
		// unassigned token gets an owner and is activated now, or when an expired token receives a
		// future expiry, which `onBeforeSave` turns back into ACTIVE.
		final boolean unassignedTokenWillBeActivated = currentStatus == UNASSIGNED && user != null && dto.isActivateNow();
		final boolean expiredTokenWillBeActivated = currentStatus == EXPIRED && dto.getExpiryDate() != null && DateHelper.now().before(toDate(dto.getExpiryDate()));
		if (unassignedTokenWillBeActivated || expiredTokenWillBeActivated) {
			checkMaxTokensLimit(type, user, null);
		}
		validator.property(TokenDTO.USER, AccessKeys.Tokens.USER).add((object, property, value1) -> {
			final BasicUser tokenUser = conversionHandler.convert(BasicUser.class, value1);
			// The chosen user must have the token type enabled, and a null user is accepted.
			return (tokenUser == null || isEnabled(tokenUser, type)) ? null : new ValidationError(AccessKeys.Tokens.ERROR_NOT_ENABLED_TOKEN_TYPE);
		});
		validator.property(TokenDTO.EXPIRY_DATE, AccessKeys.Tokens.EXPIRY_DATE).futureDate();
		// Once a token has been activated, its activation deadline no longer has to lie in the
		// future.
		if (storedToken == null || storedToken.getActivationDate() == null) {
			validator.property(TokenDTO.ACTIVATION_DEADLINE, AccessKeys.Tokens.ACTIVATION_DEADLINE).futureDate();
		}
		return validator;
	}

	protected void setActivationDeadline(final Token entity) {
		// Without an activation interval on the type, the deadline stays unset and the token never
		// reaches ACTIVATION_EXPIRED through `expireTokens`.
		if (entity.getType().getActivation() != null) {
			Date activationDeadline = DateHelper.add(DateHelper.now(), entity.getType().getActivation());
			final TimeZone timeZone = getSessionData().getConfiguration().getTimeZone();
			// The computed instant is passed through `DateHelper.shiftToEnd` in the configured
			// time zone before being stored.
			activationDeadline = DateHelper.shiftToEnd(activationDeadline, timeZone);
			entity.setActivationDeadline(activationDeadline);
		}
	}

	protected void setExpiryAndActivationDate(final Token entity) {
		// The activation date is always set to now, even when the type has no expiration and the
		// expiry is left unchanged.
		entity.setActivationDate(DateHelper.now());
		if (entity.getType().getExpiration() != null) {
			Date expiry = DateHelper.add(DateHelper.now(), entity.getType().getExpiration());
			final TimeZone timeZone = getSessionData().getConfiguration().getTimeZone();
			expiry = DateHelper.shiftToEnd(expiry, timeZone);
			entity.setExpiryDate(expiry);
		}
	}

	@Override
	protected BidiMap<Class<? extends Token>, Class<? extends TokenDTO>> subClassMappings() {
		return SUBCLASS_MAPPINGS;
	}

	//the generated keys are Base64 encoded before being encrypted
	private NFCTokenInitializationResult activateNFCToken(final BasicUser user, final TokenActionDTO dto) {
		// A null user means initialize only: the token stays UNASSIGNED with no dates and the
		// limit isn't checked.
		final NFCTokenPrincipalType tokenPrincipalType = conversionHandler.convert(NFCTokenPrincipalType.class, dto.getTokenType());
		final boolean isOnlyInitilize = user == null;
		final QNFCToken nfc = QNFCToken.nFCToken;
		NFCToken token = from(nfc).where(nfc.type().eq(tokenPrincipalType).and(nfc.value.eq(dto.getTokenValue()))).singleResult(nfc);
		// A token in use with the same type and value blocks initialization. An idle one is
		// renamed so the new token can take the value.
		if (token != null && token.isInUse()) {
			throw new TokenAlreadyInUseException(conversionHandler.convert(TokenVO.class, token));
		} else if (token != null) { // If found but not in use, change its original value so a new token can be created with it
			// Appends "_" and the current date-time text to the old value, which frees the
			// type-and-value pair for the new token.
			token.setValue(token.getValue() + "_" + conversionHandler.toDateTime(DateHelper.now()).toString());
		}
		if (!isOnlyInitilize) {
			// The renamed old token is excluded from the count.
			checkMaxTokensLimit(tokenPrincipalType, user, token);
		}
		final String label = getNFCTokenLabel(dto);
		token = new NFCToken();
		token.setCreationDate(DateHelper.now());
		token.setType(tokenPrincipalType);
		token.setValue(dto.getTokenValue());
		// A blank label gets a generated, unused one. That path only accepts NFC_TAG types, so NFC
		// devices must supply a label.
		token.setLabel(StringHelper.isBlank(label) ? getNewLabel(tokenPrincipalType) : label);
		token.setUser(user);
		setStatusAndNotify(token, isOnlyInitilize ? UNASSIGNED : ACTIVE);
		if (!isOnlyInitilize) {
			setExpiryAndActivationDate(token);
		}
		// The token is persisted before its keys are encrypted, because the key mask comes from
		// the token id.
		if (token.isTransient()) {
			persist(token);
		}

		// Two independent 16-byte random keys: the application master key and the operational key.
		final Pair<byte[], byte[]> plainKeys = generateKeys();

		final Pair<byte[], byte[]> encKeys = encryptKeys(plainKeys.getFirst(), plainKeys.getSecond(), token);

		token.setAppMasterKey(encKeys.getFirst());
		token.setOperationalKey(encKeys.getSecond());
		final NFCTokenInitializationResult result = new NFCTokenInitializationResult();
		result.plainAppMasterKey = plainKeys.getFirst();
		result.plainOperationalKey = plainKeys.getSecond();
		// The PICC master key belongs to the token type and is returned from the type service.
		result.plainPiccMasterKey = principalTypeService.getPiccMasterKey(tokenPrincipalType);
		result.tokenLabel = token.getLabel();
		return result;
	}

	private void activatePending(final Token token) {
		// Requires an owner, room under the limit and PENDING_ACTIVATION status; otherwise the
		// call fails with `IllegalActionException`.
		if (!canActivate(token)) {
			throw new IllegalActionException();
		}
		setStatusAndNotify(token, ACTIVE);
		setExpiryAndActivationDate(token);
	}

	private boolean canActivate(final Token token) {
		if (token.getUser() == null) {
			return false;
		}
		// The limit is checked before the status, so a pending token of a user at the limit can't
		// be activated.
		if (hasReachedMaxTokensPerUser(token.getType(), token.getUser(), null)) {
			return false;
		}

		if (token.getStatus() == PENDING_ACTIVATION) {
			return true;
		}
		return false;
	}

	private boolean canActivateNew(final TokenPrincipalType type, final BasicUser user) {
		// Users who can manage their operators can always activate new tokens
		if (hasPermission(MY_OPERATORS_MANAGE_OPERATORS)) {
			return true;
		}
		// Otherwise, only the logged user's own tokens can be activated
		if (!user.equals(getLoggedBasicUser())) {
			return false;
		}
		return !hasReachedMaxTokensPerUser(type, user, null);
	}

	private boolean canBlock(final Token token) {
		if (token.isPersistent() && token.getStatus() == ACTIVE) {
			return true;
		}
		return false;
	}

	private boolean canCancel(final Token token) {
		if (token.isPersistent() && token.getStatus() != CANCELED) {
			return true;
		}
		return false;
	}

	private boolean canChangeActivationDeadline(final Token token) {
		if (token.isPersistent() && ObjectHelper.isOneOf(token.getStatus(), PENDING_ACTIVATION, ACTIVATION_EXPIRED)) {
			return true;
		}
		return false;
	}

	private boolean canChangeExpiryDate(final Token token) {
		// Unlike the other checks, this one doesn't require the token to be persistent.
		return ObjectHelper.isOneOf(token.getStatus(), ACTIVE, BLOCKED, EXPIRED);
	}

	private boolean canUnblock(final Token token) {
		if (token.isPersistent() && token.getStatus() == BLOCKED) {
			return true;
		}
		return false;
	}

	private void checkMaxTokensLimit(final TokenPrincipalType type, final BasicUser user, final NFCToken nfcTokenExcludedFromCheck) {
		// Fails with a `ValidationException` carrying the max-tokens message. The given NFC token,
		// if any, is left out of the count.
		if (hasReachedMaxTokensPerUser(type, user, nfcTokenExcludedFromCheck)) {
			throw new ValidationException(message(AccessKeys.Tokens.ERROR_MAX_TOKENS_REACHED));
		}
	}

	private <DTO extends TokenActionDTO> void doPersonalizeNFCTag(final DTO dto, final BasicUser user, final String confirmationPassword, final boolean isAtUserRegistration, final String alnovelChallenge) throws FrameworkException, TokenAlreadyInUseException {
		final SessionData sessionData = getSessionData();
		// The POS confirmation password is required unless this runs at registration or the
		// session manages the user.
		if (!isAtUserRegistration && !sessionData.manages(user)) {
			passwordHandler.checkPassword(getPOSConfirmationPassword(user), user, confirmationPassword);
		}

		final NFCTokenPrincipalType tokenPrincipalType = conversionHandler.convert(NFCTokenPrincipalType.class, dto.getTokenType());
		final QNFCToken nfc = QNFCToken.nFCToken;
		final NFCToken token = from(nfc).where(nfc.type().eq(tokenPrincipalType).and(nfc.value.eq(dto.getTokenValue()))).singleResult(nfc);

		if (token == null) {
			throw new EntityNotFoundException(NFCToken.class, dto.getTokenValue());
		}
		// A tag already in use can't be personalized again.
		if (token.isInUse()) {
			throw new TokenAlreadyInUseException(conversionHandler.convert(TokenVO.class, token));
		}

		// The challenge is checked against the state left by `startExternalAuthenticate` and then
		// reset, so each challenge can be used only once.
		validateNFCChallenge(token, alnovelChallenge);

		token.resetChallenge();

		if (!isAtUserRegistration) {
			// The token itself is excluded from the count so that it doesn't block its own
			// activation.
			checkMaxTokensLimit(tokenPrincipalType, user, token);
		}

		token.setUser(user);
		token.setStatus(ACTIVE);
		notifyNew(token);

		setExpiryAndActivationDate(token);
	}

	private Pair<byte[], byte[]> encryptKeys(final byte[] amk, final byte[] opKey, final NFCToken nfcToken) {
		final byte[] keyMask = getKeyMask(nfcToken);
		// Keys are Base64-encoded and encrypted with the id-derived mask. The decryption paths
		// reverse this by decrypting with the same mask and Base64-decoding.
		final String base64Amk = Base64.getEncoder().encodeToString(amk);
		final String base64OpKey = Base64.getEncoder().encodeToString(opKey);
		return Pair.create(applicationHandler.encrypt(base64Amk, keyMask), applicationHandler.encrypt(base64OpKey, keyMask));
	}

	private Pair<byte[], byte[]> generateKeys() {
		final byte[] amk = new byte[NFC_TAG_APP_KEY_LEN];
		final byte[] opKey = new byte[NFC_TAG_APP_KEY_LEN];
		// A new `SecureRandom` on each call fills both keys.
		final SecureRandom rnd = new SecureRandom();
		rnd.nextBytes(amk);
		rnd.nextBytes(opKey);
		return Pair.create(amk, opKey);
	}

	private CloseableIterator<Token> getIteratorForExpiredTokens() {
		// Selects active or blocked tokens whose expiry is set and not in the future, and pending
		// tokens whose activation deadline is set and not in the future. Tokens with no date never
		// expire.
		final DBQuery<?> query = from($).where(
				$.status.in(ACTIVE, BLOCKED).and(($.expiryDate.isNotNull()).and($.expiryDate.future().not())).or(
						$.status.eq(PENDING_ACTIVATION).and($.activationDeadline.isNotNull()).and($.activationDeadline.future().not())));
		return query.iterate($);
	}

	private String getNewLabel(final NFCTokenPrincipalType tokenPrincipalType) {
		if (tokenPrincipalType.getTokenType() != NFC_TAG) {
			throw new IllegalArgumentException("Invalid token principal type. It must be " + NFC_TAG + " but is " + tokenPrincipalType.getTokenType());
		}

		final QNFCToken nfc = QNFCToken.nFCToken;
		String newLabel;
		DBQuery<?> query;
		// Draws random labels from the type's mask until no token of this type has that label. The
		// loop depends on the mask allowing unused values.
		do {
			newLabel = MaskHelper.generateValue(tokenPrincipalType.getTokenMask(), true);
			query = from(nfc).where(nfc.label.eq(newLabel).and(nfc.type().eq(tokenPrincipalType)));
		} while (query.hasResults());

		return newLabel;
	}

	private String getNFCTokenLabel(final TokenActionDTO dto) {
		// Only device-action and tag-initialize DTOs carry a label; other DTOs get null, which
		// leads to a generated label.
		if (dto instanceof NFCDeviceActionDTO) {
			return ((NFCDeviceActionDTO) dto).getLabel();
		} else if (dto instanceof NFCTagInitializeDTO) {
			return ((NFCTagInitializeDTO) dto).getLabel();
		}
		return null;
	}

	private OrderSpecifier<?>[] getOrderBy(final QToken token, final BasicUser user) {
		// The array holds 3 orderings without a user and 4 with one. The extra first key sorts the
		// user's own tokens (1) before operators' tokens (2).
		final OrderSpecifier[] orderBy = new OrderSpecifier[user == null ? 3 : 4];
		int i = 0;
		if (user != null) {
			orderBy[i++] = new CaseBuilder().when(token.user().eq(user)).then(1).otherwise(2).asc();
		}
		orderBy[i++] = token.user().name.asc();
		orderBy[i++] = token.creationDate.desc();
		orderBy[i++] = token.id.asc();
		return orderBy;
	}

	private PasswordType getPOSConfirmationPassword(final BasicUser user) {
		return configurationHandler.getAccessor(user).getChannelConfiguration(channelService.getPos()).getConfirmationPassword();
	}

	private DBQuery<?> getTokenQuery(final TokenQuery params) {
		final QBasicUser bu = QBasicUser.basicUser;
		// A left join keeps unassigned tokens, which have no user, in the results.
		final DBQuery<?> query = from($).leftJoin($.user(), bu);

		final DatePeriodDTO activation = params.getActivation();
		final TokenPrincipalType type = conversionHandler.convert(TokenPrincipalType.class, params.getType());
		if (type != null) {
			query.where($.type().eq(type));
		}
		// Date-period filters on activation and expiry apply only when `QueryHelper.useParameter`
		// accepts the given period.
		if (QueryHelper.useParameter(activation)) {
			query.where($.activationDate.period(conversionHandler.convert(DatePeriod.class, activation)));
		}
		final DatePeriodDTO expiry = params.getExpiry();
		if (QueryHelper.useParameter(expiry)) {
			query.where($.expiryDate.period(conversionHandler.convert(DatePeriod.class, expiry)));
		}
		final boolean canViewOperators = hasPermission(USER_OPERATORS_VIEW);
		final Set<Group> groups = conversionHandler.convertSet(Group.class, params.getGroups());
		final User broker = conversionHandler.convert(User.class, params.getBroker());
		// Group and broker filters apply to the token's owning user. With `USER_OPERATORS_VIEW`,
		// they also match tokens owned by operators whose user passes the filters.
		if (!groups.isEmpty() || broker != null) {
			final QUser u = QUser.user;
			final QOperator op = new QOperator("op");
			final BooleanExpression condition;
			if (canViewOperators) {
				// Search for either the token user or the token user's operator
				condition = subQuery(u).where(
						u.id.eq(bu.id), groups.isEmpty() ? u.id.isNotNull() : u.group().in(groups), broker == null ? u.id.isNotNull() : u.brokers.contains(broker)).exists().or(
								subQuery(op).where(
										op.id.eq(bu.id), groups.isEmpty() ? op.id.isNotNull() : op.user().group().in(groups), broker == null ? op.id.isNotNull() : op.user().brokers.contains(broker)).exists());
			} else {
				// Without operator permissions, just search tokens directly owned by users
				condition = subQuery(u).where(
						u.id.eq(bu.id), groups.isEmpty() ? u.id.isNotNull() : u.group().in(groups), broker == null ? u.id.isNotNull() : u.brokers.contains(broker)).exists();
			}
			final BooleanExpression doesntHaveUser = bu.isNull();
			// When no status filter is given, or it includes UNASSIGNED, tokens without a user
			// also match. Such tokens could never satisfy a group or broker condition.
			if (!QueryHelper.useParameter(params.getStatuses()) || params.getStatuses().contains(UNASSIGNED)) {
				query.where(doesntHaveUser.or(condition));
			} else {
				query.where(condition);
			}

		}
		final Set<TokenStatus> statuses = params.getStatuses();
		if (QueryHelper.useParameter(statuses)) {
			query.where($.status.in(statuses));
		}
		final UserVO userVO = params.getUser();
		User user = null;
		if (QueryHelper.useParameter(userVO)) {
			final QOperator op = new QOperator("op");
			user = conversionHandler.convert(User.class, userVO);
			if (canViewOperators) {
				// A user filter also matches that user's operators' tokens when the caller may
				// view operators.
				query.where(bu.eq(user).or(subQuery(op).where(op.user().eq(user), bu.id.eq(op.id)).exists()));
			} else {
				query.where(bu.eq(user));
			}

		}
		String value = params.getValue();
		if (QueryHelper.useParameter(value)) {
			// Non-NFC values are unmasked to match stored values. NFC values are compared exactly
			// as typed.
			if (type != null && !type.getTokenType().isNFC()) {
				value = MaskHelper.removeMask(type.getTokenMask(), value);
			}
			query.where($.value.eq(value));
		}
		// Directly owned tokens are sorted first only when a user filter is set and operators are
		// visible.
		query.orderBy(getOrderBy($, canViewOperators ? user : null));
		return query;
	}

	private Validator getValidator(final boolean isValueRequired) {
		final Validator validator = new Validator();
		validator.property(TokenActionDTO.TOKEN_TYPE, AccessKeys.Tokens.TYPE).required();
		if (isValueRequired) {
			validator.property(TokenActionDTO.TOKEN_VALUE, AccessKeys.Tokens.VALUE).required();
		}
		return validator;
	}

	private Validator getValidator(final TokenActionDTO dto, final org.alnovel.model.Property<String, ?> challengeProperty, final boolean isValueRequired) {
		final Validator validator = getValidator(isValueRequired);
		// The challenge is required and must be valid hex. `Hex.decodeHex` rejects odd-length
		// input and non-hex characters, for example "ABC" or "ZZ".
		validator.property(challengeProperty, AccessKeys.Tokens.CHALLENGE).required().add((object, property, value) -> {
			final String challenge = (String) value;
			try {
				Hex.decodeHex(challenge.toCharArray());
				return null;
			} catch (final DecoderException e) {
				return new ValidationError(AccessKeys.Tokens.ERROR_INVALID_HEXA_CHALLENGE);
			}
		});
		return validator;
	}

	private boolean isEnabled(final BasicUser user, final TokenPrincipalType tokenType) {
		// A missing user or type is treated as not enabled.
		if (user == null || tokenType == null) {
			return false;
		}
		return productsHandler.getAccessor(user).member().getMyTokenTypes().isSet(tokenType, productMyTokenType.enable);
	}

	private void notifyNew(final Token token) {
		if (token.getUser() == null) {
			// Callers must assign a user first; `assign`, `doPersonalizeNFCTag` and `onAfterSave`
			// ensure this.
			throw new IllegalStateException("Cannot notify new for unassigned token");
		}
		// Pending tokens get the pending-activation notice and every other status gets the
		// new-token notice.
		if (token.getStatus() == PENDING_ACTIVATION) {
			notificationHandler.user(token.getUser()).personal().newTokenPendingActivation(token, token.getType());
		} else {
			notificationHandler.user(token.getUser()).personal().newToken(token, token.getType());
		}
	}

	/**
	 * Rotates by one byte: left turns [1,2,3,4] into [2,3,4,1], and right turns it into [4,1,2,3].
	 * The array must hold at least one byte, because a length of -1 makes `arraycopy` throw.
	 */
	private byte[] rotate(final byte[] arg, final boolean left) {
		final int len = arg.length;
		final byte[] rotated = new byte[len];
		if (left) {
			System.arraycopy(arg, 1, rotated, 0, len - 1);
		} else {
			System.arraycopy(arg, 0, rotated, 1, len - 1);
		}
		rotated[left ? len - 1 : 0] = left ? arg[0] : arg[len - 1];
		return rotated;
	}

	private void setStatusAndNotify(final Token token, final TokenStatus newStatus) {
		token.setStatus(newStatus);
		// Tokens without a user change status without any notification.
		if (token.getUser() != null) {
			notificationHandler.user(token.getUser()).personal().tokenStatusChanged(token, token.getType(), newStatus);
		}
	}

	private ExternalNFCTagAuthenticateData startExternalAuthenticate(final NFCToken nfcToken, final String tagChallengeHexa) throws FrameworkException {
		byte[] key = nfcToken.getOperationalKey();
		// Recovers the plain operational key by reversing `encryptKeys`: decrypt with the id mask,
		// then Base64-decode.
		key = Base64.getDecoder().decode(applicationHandler.decrypt(key, getKeyMask(nfcToken)));
		final SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
		try {
			final Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			// The tag's challenge is decrypted with a zero IV. With NoPadding, its length must be
			// a multiple of 16 bytes or `doFinal` fails.
			cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(new byte[NFC_TAG_APP_KEY_LEN]));

			final byte[] tagChallengeEnc = Hex.decodeHex(tagChallengeHexa.toCharArray());
			final byte[] tagChallenge = cipher.doFinal(tagChallengeEnc);
			// The server's 16-byte random challenge, which the tag must later return rotated.
			byte[] alnovelChallenge = new byte[NFC_TAG_APP_KEY_LEN];

			final SecureRandom rnd = new SecureRandom();
			rnd.nextBytes(alnovelChallenge);

			// Build alnovel challenge + tag challenge
			final byte[] tagChallengeRotated = rotate(tagChallenge, true);
			// The message is the server challenge followed by the tag challenge rotated left. For
			// a 16-byte tag challenge this gives 32 bytes, which encrypt to 32 bytes.
			byte[] data = new byte[alnovelChallenge.length + tagChallengeRotated.length];
			System.arraycopy(alnovelChallenge, 0, data, 0, alnovelChallenge.length);
			System.arraycopy(tagChallengeRotated, 0, data, alnovelChallenge.length, tagChallengeRotated.length);

			// The encrypted tag challenge serves as the IV, which chains CBC across the exchange.
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(tagChallengeEnc));

			data = cipher.doFinal(data);
			final byte[] iv = new byte[NFC_TAG_APP_KEY_LEN];
			// Bytes 16–31, the last ciphertext block, are stored as the IV that
			// `validateNFCChallenge` uses to decrypt the tag's reply.
			System.arraycopy(data, NFC_TAG_APP_KEY_LEN, iv, 0, iv.length);
			nfcToken.setOperationalKeyIv(iv);
			nfcToken.setChallenge(alnovelChallenge);
			// The challenge is valid for 5 minutes from now.
			nfcToken.setChallengeExpiration(DateHelper.add(DateHelper.now(), new TimeInterval(5, TimeField.MINUTES)));

			final ExternalNFCTagAuthenticateData authData = new ExternalNFCTagAuthenticateData();
			authData.setAlnovelChallenge(Hex.encodeHexString(data));
			// The session key is derived from the 16-byte operational key, the server challenge
			// and the decrypted tag challenge.
			authData.setSessionKey(Hex.encodeHexString(generateSessionKey(key, alnovelChallenge, tagChallenge)));
			return authData;
		} catch (final DecoderException e) {
			throw new IllegalArgumentException("Error decoding HEXA value: " + e.getMessage(), e);
		} catch (final GeneralSecurityException e) {
			throw new IllegalArgumentException("Error (AES) ciphering/deciphering data: " + e.getMessage(), e);
		}
	}

	private ExternalNFCTagAuthenticateData startExternalAuthenticatePicc(final NFCTokenPrincipalType tokenType, final String tagChallengeHexa) {
		final byte[] key16 = principalTypeService.getPiccMasterKey(tokenType);
		// Extends the 16-byte master key to 24 bytes by appending its first 8 bytes, giving K1 K2
		// K1 for the DESede cipher. For example, bytes 0–15 become bytes 0–15 followed by bytes
		// 0–7.
		final byte[] key = Arrays.copyOf(key16, 24);
		for (int j = 0, k = 16; j < 8; j++) {
			key[k++] = key16[j];
		}
		final SecretKeySpec secretKey = new SecretKeySpec(key, "DESede");
		try {
			final Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
			// Same exchange as the operational-key path but with 8-byte DES blocks, so the random
			// challenge is 8 bytes.
			cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(new byte[8]));

			final byte[] tagChallengeEnc = Hex.decodeHex(tagChallengeHexa.toCharArray());
			final byte[] tagChallenge = cipher.doFinal(tagChallengeEnc);
			byte[] alnovelChallenge = new byte[8];

			final SecureRandom rnd = new SecureRandom();
			rnd.nextBytes(alnovelChallenge);

			// Build alnovel challenge + tag challenge
			final byte[] tagChallengeRotated = rotate(tagChallenge, true);
			byte[] data = new byte[alnovelChallenge.length + tagChallengeRotated.length];
			System.arraycopy(alnovelChallenge, 0, data, 0, alnovelChallenge.length);
			System.arraycopy(tagChallengeRotated, 0, data, alnovelChallenge.length, tagChallengeRotated.length);

			cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(tagChallengeEnc));

			data = cipher.doFinal(data);
			final byte[] iv = new byte[8];
			System.arraycopy(data, 8, iv, 0, iv.length);

			final ExternalNFCTagAuthenticateData authData = new ExternalNFCTagAuthenticateData();
			authData.setAlnovelChallenge(Hex.encodeHexString(data));
			// The session key uses the original 16-byte key, so `isSymmetric` compares its two
			// 8-byte halves.
			authData.setSessionKey(Hex.encodeHexString(generateSessionKey(key16, alnovelChallenge, tagChallenge)));
			return authData;
		} catch (final DecoderException e) {
			throw new IllegalArgumentException("Error decoding HEXA value: " + e.getMessage(), e);
		} catch (final GeneralSecurityException e) {
			throw new IllegalArgumentException("Error (TDES) ciphering/deciphering data: " + e.getMessage(), e);
		}
	}

	private void validate(final ExternalNFCTagAuthenticateDTO dto) {
		// The token value isn't required here, because the PICC path doesn't look up a token.
		validate(getValidator(dto, ExternalNFCTagAuthenticateDTO.CHALLENGE, false), dto);
	}

	/**
	 * Validates the token type, value, Alnovel challenge and user
	 */
	private void validate(final NFCTagPersonalizeDTO dto) {
		final Validator validator = getValidator(dto, NFCTagPersonalizeDTO.ALNOVEL_CHALLENGE, true);
		// Beyond the shared type, value and challenge checks, the target user must be given.
		validator.property(NFCTagPersonalizeDTO.USER, AccessKeys.Tokens.USER).required();
		validate(validator, dto);
	}

	private void validate(final NFCTagWithChallengeDTO dto) {
		// Requires the type, the value and a hex challenge.
		validate(getValidator(dto, NFCTagWithChallengeDTO.CHALLENGE, true), dto);
	}

	private void validate(final TokenActionDTO dto) {
		// Requires only the token type and value.
		final Validator validator = getValidator(true);
		validate(validator, dto);
	}

	private void validateNFCChallenge(final NFCToken token, final String challenge) throws ValidationException {
		if (token instanceof NFCToken) {
			try {
				final byte[] challengeReceivedEnc = Hex.decodeHex(challenge.toCharArray());
				final byte[] challengeReceivedRotated;
				byte[] key = token.getOperationalKey();
				key = Base64.getDecoder().decode(applicationHandler.decrypt(key, getKeyMask(token)));
				final SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
				final Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
				// Decrypts the tag's reply with the operational key and the IV stored by
				// `startExternalAuthenticate`, then rotates right to undo the tag's left rotation.
				cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(token.getOperationalKeyIv()));
				challengeReceivedRotated = cipher.doFinal(challengeReceivedEnc);
				final byte[] challengeReceived = rotate(challengeReceivedRotated, false);
				final Date challengeExpiration = token.getChallengeExpiration();

				final byte[] challengeExpected = token.getChallenge();

				// Expiry is checked before the comparison, so a late reply fails even if it is
				// correct.
				if (challengeExpiration.before(DateHelper.now())) {
					throw new ValidationException("The challenge has expired");
				}
				if (challengeExpected.length != challengeReceived.length) {
					throw new ValidationException(String.format("Expected and received challenges are not of the same length (%s and %s)", challengeExpected.length, challengeReceived.length));
				}

				// Any differing byte fails the check; the message carries the expected challenge
				// and the received hex.
				for (int i = 0; i < challengeReceived.length; ++i) {
					if (challengeExpected[i] != challengeReceived[i]) {
						throw new ValidationException(String.format("Expected and received challenges are not equal (%s and %s)", String.valueOf(Hex.encodeHex(challengeExpected)), challenge));
					}
				}
			} catch (final DecoderException | GeneralSecurityException e) {
				// Malformed hex and cipher failures are reported as validation errors, like a
				// wrong challenge.
				throw new ValidationException(e.getMessage());
			}
		}
	}

	/**
	 * Carries the plain keys and label from `activateNFCToken` to `initializeNFCTag`, which
	 * hex-encodes them for the caller.
	 */
	private static class NFCTokenInitializationResult {
		private byte[] plainAppMasterKey;
		private byte[] plainPiccMasterKey;
		private byte[] plainOperationalKey;
		private String tokenLabel;
	}
}
