/*
 * Converts server and framework exceptions into REST error payloads: input, not-found, conflict,
 * forbidden, unauthorized and bad-request errors. The overloads that take a plain Exception test
 * its type and hand it to the typed overload. Most of them return null for a type they don't
 * handle, so a caller can try them in turn. The exception is toInputError, which falls back to a
 * validation error unless asked for null. toHttpStatusMappedErrorHolder pairs a forbidden or
 * unauthorized error with its HTTP status by matching exact classes. Three injected API helpers
 * turn password types and user and password statuses into API references and enums.
 */
package org.alnovel.server.rest.exceptions;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.exc.InvalidFormatException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.model.ConstraintViolatedOnRemoveException;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.DataAccessException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.StaleEntityException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.ExpiredPasswordException;
import org.alnovel.model.access.InaccessibleChannelException;
import org.alnovel.model.access.IndefinitelyBlockedPasswordException;
import org.alnovel.model.access.InvalidAccessClientException;
import org.alnovel.model.access.InvalidChannelUsageException;
import org.alnovel.model.access.InvalidNetworkException;
import org.alnovel.model.access.InvalidPasswordException;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.OperatorWithPendingAgreementsException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.TemporarilyBlockedPasswordException;
import org.alnovel.model.access.UnauthorizedAddressException;
import org.alnovel.model.access.UnauthorizedURLException;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.server.model.AggregatedFrameworkExceptions;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.PasswordsApiHelper;
import org.alnovel.server.rest.helpers.UsersApiHelper;
import org.alnovel.server.rest.model.BadRequestError;
import org.alnovel.server.rest.model.BadRequestErrorCode;
import org.alnovel.server.rest.model.ConflictError;
import org.alnovel.server.rest.model.ConflictErrorCode;
import org.alnovel.server.rest.model.ErrorKind;
import org.alnovel.server.rest.model.ForbiddenError;
import org.alnovel.server.rest.model.ForbiddenErrorCode;
import org.alnovel.server.rest.model.InputError;
import org.alnovel.server.rest.model.InputErrorCode;
import org.alnovel.server.rest.model.NotFoundError;
import org.alnovel.server.rest.model.UnauthorizedError;
import org.alnovel.server.rest.model.UnauthorizedErrorCode;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;
import org.alnovel.utils.coercion.CoercionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.convert.ConversionFailedException;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;
import org.springframework.web.servlet.NoHandlerFoundException;

/**
 * Helper methods for dealing with exceptions
 */
@Component
public class ExceptionHelper {

    /**
     * Used only by toHttpStatusMappedErrorHolder, to turn a PasswordException's password type into
     * an API reference.
     */
    @Autowired
    private ApiHelper apiHelper;
    /**
     * Maps the user status carried by a LoginException into the API enum.
     */
    @Autowired
    private UsersApiHelper usersApiHelper;
    /**
     * Maps a LoginException's password status and missing secondary password type into their API
     * forms.
     */
    @Autowired
    private PasswordsApiHelper passwordsApiHelper;

    /**
     * Any unreadable request body becomes a GENERAL bad request that carries the converter's own
     * message; line and column stay unset, unlike the JSON overload.
     */
    public BadRequestError badRequest(final HttpServletRequest request,
            final HttpMessageNotReadableException ex) {
        final BadRequestError error = new BadRequestError();
        error.setCode(BadRequestErrorCode.GENERAL);
        error.setMessage(ex.getMessage());
        return error;
    }

    /**
     * Reports a JSON parse failure with the parser's original message rather than getMessage,
     * which Jackson builds with the location appended; the location goes in separate fields
     * instead.
     */
    public BadRequestError badRequest(final JsonParseException ex) {
        final BadRequestError error = new BadRequestError();
        error.setCode(BadRequestErrorCode.JSON);
        final JsonLocation location = ex.getLocation();
        error.setMessage(ex.getOriginalMessage());
        // A parse exception may have no location, and then line and column are left unset.
        if (location != null) {
            error.setLine(location.getLineNr());
            error.setColumn(location.getColumnNr());
        }
        return error;
    }

    /**
     * Only the code is set; nothing from the exception is copied into the payload.
     */
    public ConflictError toConflictError(final ConstraintViolatedOnRemoveException e) {
        final ConflictError error = new ConflictError();
        error.setCode(ConflictErrorCode.CONSTRAINT_VIOLATED_ON_REMOVE);
        return error;
    }

    /**
     * Converts the exception when it is one of the conflict kinds; any other exception gives null.
     */
    public ConflictError toConflictError(final Exception e) {
        if (e instanceof ConstraintViolatedOnRemoveException) {
            return toConflictError((ConstraintViolatedOnRemoveException) e);
        } else if (e instanceof StaleEntityException) {
            return toConflictError((StaleEntityException) e);
        }
        return null;
    }

    /**
     * An optimistic-locking conflict is reported with just the STALE_ENTITY code, with no entity
     * details.
     */
    public ConflictError toConflictError(final StaleEntityException e) {
        final ConflictError error = new ConflictError();
        error.setCode(ConflictErrorCode.STALE_ENTITY);
        return error;
    }

    /**
     * Builds a generic error of the requested model subtype, filled with the throwable's class
     * name and message. A null throwable gives null.
     */
    public <E extends org.alnovel.server.rest.model.Error> E toError(final Class<E> type, Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        if (throwable instanceof DataAccessException) {
            // A DataAccessException is first passed through ClassHelper.convert with its own
            // class, so the type and message reported below come from the converted throwable.
            throwable = ClassHelper.convert(throwable, throwable.getClass());
        }
        final E error = ClassHelper.instantiate(type);
        ErrorKind kind = ErrorKind.GENERAL;
        // The kind comes from the class's simple name: every "Error" is removed and the rest goes
        // through transformCase with '_' as separator. For ForbiddenError that leaves "Forbidden",
        // which must name an ErrorKind constant, or valueOf throws IllegalArgumentException. The
        // base Error class keeps GENERAL.
        if (org.alnovel.server.rest.model.Error.class != type) {
            final String name = StringHelper.transformCase(type.getSimpleName().replace("Error", ""), true, '_');
            kind = ErrorKind.valueOf(name);
        }
        error.setKind(kind);
        error.setExceptionType(throwable.getClass().getName());
        error.setExceptionMessage(throwable.getMessage());
        return error;
    }

    /**
     * Only a PermissionDeniedException, subclasses included, gives a forbidden error; any other
     * exception gives null.
     */
    public ForbiddenError toForbiddenError(final Exception e) {
        if (e instanceof PermissionDeniedException) {
            return toForbiddenError((PermissionDeniedException) e);
        }
        return null;
    }

    /**
     * An expired primary or secondary password takes precedence over pending agreements. A denial
     * with neither flag set is a plain PERMISSION_DENIED.
     */
    public ForbiddenError toForbiddenError(final PermissionDeniedException ex) {
        final ForbiddenError error = new ForbiddenError();
        if (ex.isHasExpiredPassword() || ex.isHasExpiredSecondaryPassword()) {
            error.setCode(ForbiddenErrorCode.EXPIRED_PASSWORD);
        } else if (ex.isHasPendingAgreements()) {
            error.setCode(ForbiddenErrorCode.PENDING_AGREEMENTS);
        } else {
            error.setCode(ForbiddenErrorCode.PERMISSION_DENIED);
        }
        return error;
    }

    /**
     * Matching is on exact classes, so a subclass of a listed exception falls through to EMPTY.
     * Forbidden codes are checked before unauthorized ones.
     */
    public HttpStatusMappedErrorHolder toHttpStatusMappedErrorHolder(final AlnovelException ex) {
        Enum<?> code;
        // The assignment inside the condition keeps the looked-up code for the cast in the branch,
        // and reuses the same variable for the second lookup.
        if ((code = getForbiddenErrorCode(ex)) != null) {
            final ForbiddenError error = new ForbiddenError();
            error.setCode((ForbiddenErrorCode) code);
            // Only password exceptions carry a password type, so the reference is added just for
            // them.
            if (ex instanceof PasswordException) {
                final PasswordException password = (PasswordException) ex;
                error.setPasswordType(apiHelper.toReference(password.getPasswordType()));
            }
            return new HttpStatusMappedErrorHolder(HttpStatus.FORBIDDEN, error);
        } else if ((code = getUnauthorizedErrorCode(ex)) != null) {
            final UnauthorizedError error = new UnauthorizedError();
            error.setCode((UnauthorizedErrorCode) code);
            return new HttpStatusMappedErrorHolder(HttpStatus.UNAUTHORIZED, error);
        }
        // No mapping found: EMPTY tells the caller that neither status applies.
        return HttpStatusMappedErrorHolder.EMPTY;
    }

    /**
     * Each named and each indexed exception goes through the general dispatcher, so unrecognised
     * nested types become validation errors. Names whose indexed list is null or empty are left
     * out of the indexed map.
     */
    public InputError toInputError(final AggregatedFrameworkExceptions ex) {
        // Each nested exception goes through the general dispatcher, so a nested
        // AggregatedFrameworkExceptions recurses into this method, building nested AGGREGATED
        // errors.
        final Map<String, InputError> errors = new HashMap<>();
        CollectionHelper.orEmpty(ex.getExceptions()).forEach((name, fe) -> {
            errors.put(name, toInputError(fe));
        });
        final Map<String, List<InputError>> indexed = new HashMap<>();
        CollectionHelper.orEmpty(ex.getIndexedExceptions()).forEach((name, fes) -> {
            // A name whose list is non-empty maps each element in order, so the list index matches
            // the index of the failing item.
            if (CollectionHelper.isNotEmpty(fes)) {
                indexed.put(name, fes.stream().map(this::toInputError).collect(Collectors.toList()));
            }
        });
        // The aggregated error carries no validation lists of its own; all detail sits in the two
        // maps.
        final InputError error = emptyInputError();
        error.setCode(InputErrorCode.AGGREGATED);
        error.setErrors(errors);
        error.setIndexedErrors(indexed);
        return error;
    }

    /**
     * The coerced value is passed on unchanged, whereas the Spring and Jackson conversion failures
     * below trim it to null.
     */
    public InputError toInputError(final CoercionException ex) {
        final InputError error = emptyInputError();
        error.setCode(InputErrorCode.DATA_CONVERSION);
        error.setValue(ex.getValue());
        return error;
    }

    public InputError toInputError(final ConversionFailedException ex) {
        final InputError error = emptyInputError();
        error.setCode(InputErrorCode.DATA_CONVERSION);
        // trimToNull turns a blank rejected value into null, so whitespace is not echoed back as
        // the failing value.
        error.setValue(StringHelper.trimToNull(ex.getValue()));
        return error;
    }

    /**
     * Converts the exception when it is one of the input kinds; any other exception becomes a
     * validation error.
     */
    public InputError toInputError(final Exception e) {
        // Passes otherAsNull as false, so a non-null exception never gives null here.
        return toInputError(e, false);
    }

    /**
     * The first matching type wins. A missing entity is reported as a plain validation error.
     * With otherAsNull, an unrecognised exception gives null instead of a validation error.
     */
    public InputError toInputError(final Exception e, final boolean otherAsNull) {
        // A null exception gives null even when otherAsNull is false.
        if (e == null) {
            return null;
        }
        if (e instanceof CoercionException) {
            return toInputError((CoercionException) e);
        }
        // Aggregated exceptions are tested before the single-value types, and each nested
        // exception re-enters this method.
        if (e instanceof AggregatedFrameworkExceptions) {
            return toInputError((AggregatedFrameworkExceptions) e);
        }
        if (e instanceof ConversionFailedException) {
            return toInputError((ConversionFailedException) e);
        }
        if (e instanceof InvalidFormatException) {
            return toInputError((InvalidFormatException) e);
        }
        if (e instanceof MaxItemsException) {
            return toInputError((MaxItemsException) e);
        }
        if (e instanceof MethodArgumentTypeMismatchException) {
            return toInputError((MethodArgumentTypeMismatchException) e);
        }
        if (e instanceof QueryParseException) {
            return toInputError((QueryParseException) e);
        }
        // ValidationException is tested before EntityNotFoundException, so an exception that is
        // both keeps its validation details.
        if (e instanceof ValidationException) {
            return toInputError((ValidationException) e);
        }
        if (e instanceof EntityNotFoundException) {
            return toInputError(new ValidationException());
        }
        // The caller asked for null, so it can try another converter for an unrecognised type.
        if (otherAsNull) {
            return null;
        }
        // Anything else becomes a bare VALIDATION error with no detail from the original
        // exception.
        return toInputError(new ValidationException());
    }

    public InputError toInputError(final InvalidFormatException ex) {
        final InputError error = emptyInputError();
        error.setCode(InputErrorCode.DATA_CONVERSION);
        // Same trimming as ConversionFailedException: the value Jackson could not convert, or null
        // when it is blank.
        error.setValue(StringHelper.trimToNull(ex.getValue()));
        return error;
    }

    public InputError toInputError(final MaxItemsException ex) {
        final InputError error = emptyInputError();
        error.setCode(InputErrorCode.MAX_ITEMS);
        // Copies the limit that was exceeded, so the client can learn the allowed number of items.
        error.setMaxItems(ex.getMaxItems());
        return error;
    }

    public InputError toInputError(final MethodArgumentTypeMismatchException ex) {
        final InputError error = emptyInputError();
        error.setCode(InputErrorCode.DATA_CONVERSION);
        // For a path or query argument of the wrong type, the raw value is trimmed to null, as in
        // the other conversion failures.
        error.setValue(StringHelper.trimToNull(ex.getValue()));
        return error;
    }

    public InputError toInputError(final QueryParseException ex) {
        final InputError error = emptyInputError();
        error.setCode(InputErrorCode.QUERY_PARSE);
        // Keeps the value that failed to parse, untrimmed, next to the QUERY_PARSE code.
        error.setValue(ex.getValue());
        return error;
    }

    public InputError toInputError(final ValidationException ex) {
        // Uses a plain new InputError instead of emptyInputError, so any list the result does not
        // replace keeps InputError's own default.
        final InputError error = new InputError();
        error.setCode(InputErrorCode.VALIDATION);
        final ValidationResult validation = ex.getValidation();
        // Without a validation result only the VALIDATION code is set; with one, the general,
        // property and custom-field errors and their names are copied as they stand.
        if (validation != null) {
            error.setGeneralErrors(validation.getGeneralErrors());
            error.setProperties(validation.getProperties());
            error.setPropertyErrors(validation.getPropertyErrors());
            error.setCustomFields(validation.getCustomFields());
            error.setCustomFieldErrors(validation.getCustomFieldErrors());
        }
        return error;
    }

    public InputError toMissingRequiredParameterError(final MissingServletRequestParameterException ex) {
        // Reports a missing request parameter by name only; the validation lists keep InputError's
        // defaults.
        final InputError error = new InputError();
        error.setCode(InputErrorCode.MISSING_PARAMETER);
        error.setName(ex.getParameterName());
        return error;
    }

    public NotFoundError toNotFoundError(final EntityNotFoundException ex) {
        final NotFoundError error = new NotFoundError();
        error.setEntityType(ex.getEntityType());
        // A numeric id takes precedence over the key and is turned into a string by concatenation,
        // so id 42 gives key "42". When both are null the key is left unset.
        if (ex.getId() != null) {
            error.setKey(ex.getId() + "");
        } else if (ex.getKey() != null) {
            error.setKey(ex.getKey());
        }
        return error;
    }

    /**
     * Converts a missing entity or a missing handler; any other exception gives null.
     */
    public NotFoundError toNotFoundError(final Exception ex) {
        if (ex instanceof EntityNotFoundException) {
            return toNotFoundError((EntityNotFoundException) ex);
        } else if (ex instanceof NoHandlerFoundException) {
            return toNotFoundError((NoHandlerFoundException) ex);
        }
        return null;
    }

    public NotFoundError toNotFoundError(final NoHandlerFoundException ex) {
        // For an unmatched route the entity type field holds the HTTP method and the key holds the
        // request URL, for example GET and the requested path.
        final NotFoundError error = new NotFoundError();
        error.setEntityType(ex.getHttpMethod());
        error.setKey(ex.getRequestURL());
        return error;
    }

    /**
     * Only a LoginException gives an unauthorized error here; any other exception gives null.
     */
    public UnauthorizedError toUnauthorizedError(final Exception e) {
        if (e instanceof LoginException) {
            return toUnauthorizedError((LoginException) e);
        }
        return null;
    }

    public UnauthorizedError toUnauthorizedError(final LoginException ex) {
        // Builds a LOGIN error from the statuses on the exception, each mapped into its API form
        // by the injected helpers.
        final UnauthorizedError error = new UnauthorizedError();
        error.setCode(UnauthorizedErrorCode.LOGIN);
        error.setUserStatus(usersApiHelper.toUserStatusEnum(ex.getUserStatus()));
        error.setPasswordStatus(passwordsApiHelper.toPasswordStatusEnum(ex.getPasswordStatus()));
        error.setMissingSecondaryPassword(passwordsApiHelper.toPasswordType(ex.getMissingSecondaryPasswordType()));
        return error;
    }

    public UnauthorizedError toUnauthorizedError(final PermissionDeniedException ex) {
        // The plain Exception dispatcher only routes LoginException, so a caller that wants a
        // permission failure reported as MISSING_AUTHORIZATION must call this overload directly.
        final UnauthorizedError error = new UnauthorizedError();
        error.setCode(UnauthorizedErrorCode.MISSING_AUTHORIZATION);
        return error;
    }

    private InputError emptyInputError() {
        // Nulls the general, property and custom-field error lists, so the typed conversion, query
        // and limit errors carry none of them. The property and custom-field name lists are not
        // touched.
        final InputError error = new InputError();
        error.setGeneralErrors(null);
        error.setPropertyErrors(null);
        error.setCustomFieldErrors(null);
        return error;
    }

    /**
     * Compares exact classes, so, for example, a subclass of InvalidPasswordException gives null
     * rather than INVALID_PASSWORD.
     */
    private ForbiddenErrorCode getForbiddenErrorCode(final AlnovelException ex) {
        final Class<? extends AlnovelException> clazz = ex.getClass();
        if (clazz == ExpiredPasswordException.class) {
            final ExpiredPasswordException expired = (ExpiredPasswordException) ex;
            // A RESET status gives RESET_PASSWORD; any other status, null included, gives
            // EXPIRED_PASSWORD.
            return expired.getPasswordStatus() == PasswordStatus.RESET ?
                    ForbiddenErrorCode.RESET_PASSWORD : ForbiddenErrorCode.EXPIRED_PASSWORD;
        } else if (clazz == IllegalActionException.class) {
            return ForbiddenErrorCode.ILLEGAL_ACTION;
        } else if (clazz == InaccessibleChannelException.class) {
            return ForbiddenErrorCode.INACCESSIBLE_CHANNEL;
        } else if (clazz == InvalidPasswordException.class) {
            return ForbiddenErrorCode.INVALID_PASSWORD;
        } else if (clazz == OperatorWithPendingAgreementsException.class) {
            return ForbiddenErrorCode.OPERATOR_WITH_PENDING_AGREEMENTS;
        } else if (clazz == IndefinitelyBlockedPasswordException.class) {
            return ForbiddenErrorCode.INDEFINITELY_BLOCKED;
        } else if (clazz == TemporarilyBlockedPasswordException.class) {
            return ForbiddenErrorCode.TEMPORARILY_BLOCKED;
        }
        return null;
    }

    /**
     * Also compares exact classes and is consulted only when no forbidden code matched, so each
     * listed class maps to a single code.
     */
    private UnauthorizedErrorCode getUnauthorizedErrorCode(final AlnovelException ex) {
        final Class<? extends AlnovelException> clazz = ex.getClass();
        if (clazz == InvalidAccessClientException.class) {
            return UnauthorizedErrorCode.INVALID_ACCESS_CLIENT;
        } else if (clazz == LoggedOutException.class) {
            return UnauthorizedErrorCode.LOGGED_OUT;
        } else if (clazz == UnauthorizedAddressException.class) {
            return UnauthorizedErrorCode.UNAUTHORIZED_ADDRESS;
        } else if (clazz == UnauthorizedURLException.class) {
            return UnauthorizedErrorCode.UNAUTHORIZED_URL;
        } else if (clazz == RemoteAddressBlockedException.class) {
            return UnauthorizedErrorCode.REMOTE_ADDRESS_BLOCKED;
        } else if (clazz == InvalidChannelUsageException.class) {
            return UnauthorizedErrorCode.INVALID_CHANNEL_USAGE;
        } else if (clazz == InvalidNetworkException.class) {
            return UnauthorizedErrorCode.INVALID_NETWORK;
        }
        return null;
    }
}
