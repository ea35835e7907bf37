/*
 * Turns exceptions from the model layer, Spring MVC and Jackson into REST error payloads such as
 * BadRequestError, ConflictError, ForbiddenError, InputError, NotFoundError, UnauthorizedError and
 * UnavailableError. Overloads that take a plain Exception test the runtime type with instanceof
 * and hand off to a type-specific overload. Most of them return null when nothing matches, so a
 * caller can try the next mapping. toInputError(Exception) instead falls back to a generic
 * validation error unless asked for null. toHttpStatusMappedErrorHolder pairs a forbidden or
 * unauthorized code with its HTTP status by matching the exact exception class. The only state is
 * four injected helpers that convert model enums and references into their API forms.
 */
package org.alnovel.server.rest.exceptions;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.exc.InvalidFormatException;

import java.util.Collections;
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
import org.alnovel.model.access.DeviceActivationException;
import org.alnovel.model.access.InaccessibleChannelException;
import org.alnovel.model.access.InaccessibleGroupException;
import org.alnovel.model.access.InaccessiblePrincipalException;
import org.alnovel.model.access.InvalidAccessClientException;
import org.alnovel.model.access.InvalidAccessTokenException;
import org.alnovel.model.access.InvalidChannelUsageException;
import org.alnovel.model.access.InvalidDeviceConfirmationException;
import org.alnovel.model.access.InvalidNetworkException;
import org.alnovel.model.access.InvalidPasswordException;
import org.alnovel.model.access.InvalidPinRemovedException;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.OperatorWithPendingAgreementsException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.PasswordStatusException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.UnauthorizedAddressException;
import org.alnovel.model.access.UnauthorizedURLException;
import org.alnovel.model.access.clients.AccessClientStatus;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.messaging.EmailSendingException;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.server.model.AggregatedFrameworkExceptions;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.DeviceConfirmationsApiHelper;
import org.alnovel.server.rest.helpers.PasswordsApiHelper;
import org.alnovel.server.rest.helpers.UserStatusApiHelper;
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
import org.alnovel.server.rest.model.OutboundSmsStatusEnum;
import org.alnovel.server.rest.model.UnauthorizedError;
import org.alnovel.server.rest.model.UnauthorizedErrorCode;
import org.alnovel.server.rest.model.UnavailableError;
import org.alnovel.server.rest.model.UnavailableErrorCode;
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
import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.servlet.NoHandlerFoundException;

/**
 * A Spring singleton with no per-request fields, so any method can be called from request threads
 * in any order.
 */
@Component
public class ExceptionHelper {
    /**
     * Used only to turn a PasswordException's password type into an API reference inside
     * toHttpStatusMappedErrorHolder.
     */
    @Autowired
    private ApiHelper apiHelper;
    /**
     * Converts the user status carried by a LoginException.
     */
    @Autowired
    private UserStatusApiHelper userStatusApiHelper;
    /**
     * Converts invalid device confirmation results, both for forbidden errors and for login
     * errors.
     */
    @Autowired
    private DeviceConfirmationsApiHelper deviceConfirmationsApiHelper;
    /**
     * Converts the password status and missing secondary password type of a LoginException.
     */
    @Autowired
    private PasswordsApiHelper passwordsApiHelper;

    /**
     * Converts an error while reading a JSON body
     * @see {@link JsonParseException}
     */
    public BadRequestError badRequest(final HttpServletRequest request, final HttpMessageNotReadableException ex) {
        // Uses the GENERAL code with the exception's full message, while the JsonParseException
        // overload below uses the JSON code and keeps the line and column separately.
        final BadRequestError error = new BadRequestError();
        error.setCode(BadRequestErrorCode.GENERAL);
        error.setMessage(ex.getMessage());

        return error;
    }

    /**
     * Converts an error while parsing a JSON body
     */
    public BadRequestError badRequest(final JsonParseException ex) {
        final BadRequestError error = new BadRequestError();
        error.setCode(BadRequestErrorCode.JSON);
        // getOriginalMessage leaves out the location text that Jackson appends in getMessage,
        // because the line and column are sent as their own fields.
        final JsonLocation location = ex.getLocation();
        error.setMessage(ex.getOriginalMessage());
        // The parser may report no location; in that case line and column stay unset instead of
        // failing with a null dereference.
        if (location != null) {
            error.setLine(location.getLineNr());
            error.setColumn(location.getColumnNr());
        }
        return error;
    }

    /**
     * Converts a {@link ConstraintViolatedOnRemoveException} to the corresponding conflict error
     */
    public ConflictError toConflictError(final ConstraintViolatedOnRemoveException e) {
        // Only the code is sent; nothing about the violated constraint is copied from the
        // exception.
        final ConflictError error = new ConflictError();
        error.setCode(ConflictErrorCode.CONSTRAINT_VIOLATED_ON_REMOVE);
        return error;
    }

    /**
     * Checks if the exception is of the expected type and converts to the corresponding error
     * @param e the exception to check and convert. If not convertible, just return <code>null</code>
     */
    public ConflictError toConflictError(final Exception e) {
        // Returns null for any other type, including null input, so the caller can try a different
        // error mapping.
        if (e instanceof ConstraintViolatedOnRemoveException) {
            return toConflictError((ConstraintViolatedOnRemoveException) e);
        } else if (e instanceof StaleEntityException) {
            return toConflictError((StaleEntityException) e);
        }
        return null;
    }

    /**
     * Converts a {@link StaleEntityException} to the corresponding conflict error
     */
    public ConflictError toConflictError(final StaleEntityException e) {
        final ConflictError error = new ConflictError();
        error.setCode(ConflictErrorCode.STALE_ENTITY);
        return error;
    }

    /**
     * Converts a {@link Throwable} to the corresponding error
     */
    public <E extends org.alnovel.server.rest.model.Error> E toError(final Class<E> type, Throwable throwable) {
        // A null throwable gives a null error, so callers can pass an optional cause straight
        // through.
        if (throwable == null) {
            return null;
        }

        // A DataAccessException is replaced by the result of ClassHelper.convert before its class
        // name and message are read, so the reported type and message come from the converted
        // object.
        if (throwable instanceof DataAccessException) {
            throwable = ClassHelper.convert(throwable, throwable.getClass());
        }

        final E error = ClassHelper.instantiate(type);
        ErrorKind kind = ErrorKind.GENERAL;
        // The base Error class keeps GENERAL. For a subclass, replace removes every "Error" in the
        // simple name, not only the suffix. ErrorKind.valueOf then throws IllegalArgumentException
        // unless a constant matches the transformed name, so every Error subclass passed here
        // needs a matching ErrorKind.
        if (org.alnovel.server.rest.model.Error.class != type) {
            // The error kind is derived from the error class name, e.g. ForbiddenError -> FORBIDDEN
            final String name = StringHelper.transformCase(type.getSimpleName().replace("Error", ""), true, '_');
            kind = ErrorKind.valueOf(name);
        }
        error.setKind(kind);

        // Stores the fully qualified class name; the message may be null if the throwable has
        // none.
        error.setExceptionType(throwable.getClass().getName());
        error.setExceptionMessage(throwable.getMessage());

        return error;
    }

    /**
     * Return a {@link ForbiddenError} corresponding to the exception if applicable
     */
    public ForbiddenError toForbiddenError(final Exception e) {
        // Only PermissionDeniedException maps here; anything else, null included, yields null.
        if (e instanceof PermissionDeniedException) {
            return toForbiddenError((PermissionDeniedException) e);
        }
        return null;
    }

    /**
     * Return a {@link ForbiddenError} corresponding to the exception
     */
    public ForbiddenError toForbiddenError(final PermissionDeniedException ex) {
        final ForbiddenError error = new ForbiddenError();
        // Order sets precedence. An expired primary or secondary password wins over pending
        // agreements, so an exception with both flags yields EXPIRED_PASSWORD. PERMISSION_DENIED
        // is used only when neither condition holds.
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
     * Return a {@link HttpStatusMappedErrorHolder} corresponding to the exception if applicable
     */
    public HttpStatusMappedErrorHolder toHttpStatusMappedErrorHolder(final AlnovelException ex) {
        // Both code lookups compare the exact class, so a subclass of a listed exception gets
        // neither code and the EMPTY holder. The two lookups cover different classes, so at most
        // one of them can match.
        ForbiddenErrorCode code = getForbiddenErrorCode(ex);
        if (code != null) {
            final ForbiddenError error = new ForbiddenError();
            error.setCode(code);

            // Any PasswordException gets its password type attached, and the device-specific
            // fields below are then skipped even if the code would call for them.
            if (ex instanceof PasswordException) {
                PasswordException password = (PasswordException) ex;
                error.setPasswordType(apiHelper.toReference(password.getPasswordType()));
            } else if (code == ForbiddenErrorCode.INVALID_DEVICE_CONFIRMATION) {
                // The cast holds because INVALID_DEVICE_CONFIRMATION is produced only when the
                // class is exactly InvalidDeviceConfirmationException.
                InvalidDeviceConfirmationException invalid = (InvalidDeviceConfirmationException) ex;
                error.setInvalidDeviceConfirmation(deviceConfirmationsApiHelper.toInvalidDeviceConfirmationEnum(invalid.getResult()));
            } else if (code == ForbiddenErrorCode.INVALID_DEVICE_ACTIVATION_CODE) {
                // The cast holds for the same reason: INVALID_DEVICE_ACTIVATION_CODE comes only
                // from an exact DeviceActivationException. The flag tells the client whether the
                // activation attempt limit was hit.
                error.setMaxDeviceActivationReached(((DeviceActivationException) ex).isMaxReached());
            }
            return new HttpStatusMappedErrorHolder(HttpStatus.FORBIDDEN, error);
        }
        UnauthorizedErrorCode code2 = getUnauthorizedErrorCode(ex);
        if (code2 != null) {
            final UnauthorizedError error = new UnauthorizedError();
            error.setCode(code2);
            return new HttpStatusMappedErrorHolder(HttpStatus.UNAUTHORIZED, error);
        }

        // Returns the shared EMPTY sentinel rather than null, so callers check against EMPTY to
        // learn that no status mapping applies.
        return HttpStatusMappedErrorHolder.EMPTY;
    }

    /**
     * Converts the exception to an {@link InputError}
     */
    public InputError toInputError(final AggregatedFrameworkExceptions ex) {
        // Each named nested exception is converted through toInputError(Exception), so nesting
        // recurses. Unknown nested types become plain validation errors rather than null entries.
        final Map<String, InputError> errors = new HashMap<>();
        CollectionHelper.orEmpty(ex.getExceptions()).forEach((name, fe) -> {
            errors.put(name, toInputError(fe));
        });
        final Map<String, List<InputError>> indexed = new HashMap<>();
        CollectionHelper.orEmpty(ex.getIndexedExceptions()).forEach((name, fes) -> {
            // Lists that are present but empty are dropped, so such a name is missing from
            // indexedErrors instead of mapping to an empty list.
            if (CollectionHelper.isNotEmpty(fes)) {
                indexed.put(name, fes.stream().map(this::toInputError).collect(Collectors.toList()));
            }
        });

        // Unlike the other converters, the aggregated error always sets errors and indexedErrors,
        // even when both maps end up empty.
        final InputError error = emptyInputError();
        error.setCode(InputErrorCode.AGGREGATED);
        error.setErrors(errors);
        error.setIndexedErrors(indexed);
        return error;
    }

    /**
     * Converts the exception to an {@link InputError}
     */
    public InputError toInputError(final CoercionException ex) {
        final InputError error = emptyInputError();
        error.setCode(InputErrorCode.DATA_CONVERSION);
        // The coercion value is passed as-is, while the Spring and Jackson conversion overloads
        // run theirs through trimToNull.
        error.setValue(ex.getValue());
        return error;
    }

    /**
     * Converts the exception to an {@link InputError}
     */
    public InputError toInputError(final ConversionFailedException ex) {
        final InputError error = emptyInputError();
        error.setCode(InputErrorCode.DATA_CONVERSION);
        // The failed source value goes through trimToNull before being sent back to the client.
        error.setValue(StringHelper.trimToNull(ex.getValue()));
        return error;
    }

    /**
     * Checks if the exception is of the expected type and converts to the corresponding error
     * @param e the exception to check and convert. If not convertible, a validation error is returned.
     */
    public InputError toInputError(final Exception e) {
        // Delegates with otherAsNull false, so every non-null exception yields an InputError, with
        // unmatched types reported as validation errors.
        return toInputError(e, false);
    }

    /**
     * Checks if the exception is of the expected type and converts to the corresponding error
     * @param e the error to check
     * @param otherAsNull If other, return null instead of an {@link InputError}
     */
    public InputError toInputError(final Exception e, final boolean otherAsNull) {
        // Null input gives null regardless of otherAsNull.
        if (e == null) {
            return null;
        }
        // These checks use instanceof, so subclasses of each listed type are routed to that type's
        // overload. MaxUploadSizeExceededException is not routed here; through this path it
        // becomes a generic validation error.
        if (e instanceof CoercionException) {
            return toInputError((CoercionException) e);
        }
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
        if (e instanceof ValidationException) {
            return toInputError((ValidationException) e);
        }
        // A missing entity is reported as a validation error built from a fresh
        // ValidationException, so neither the entity type nor the key reaches the client.
        if (e instanceof EntityNotFoundException) {
            return toInputError(new ValidationException());
        }

        // Lets a caller tell an unmapped exception apart from a real input error and fall back to
        // another mapping.
        if (otherAsNull) {
            return null;
        }

        // Other exceptions as validation
        return toInputError(new ValidationException());
    }

    /**
     * Converts the exception to an {@link InputError}
     */
    public InputError toInputError(final InvalidFormatException ex) {
        final InputError error = emptyInputError();
        error.setCode(InputErrorCode.DATA_CONVERSION);
        // The rejected value read by Jackson is passed through trimToNull before being stored.
        error.setValue(StringHelper.trimToNull(ex.getValue()));
        return error;
    }

    /**
     * Converts the exception to an {@link InputError}
     */
    public InputError toInputError(final MaxItemsException ex) {
        final InputError error = emptyInputError();
        error.setCode(InputErrorCode.MAX_ITEMS);
        // Carries the limit so the client can show how many items are allowed.
        error.setMaxItems(ex.getMaxItems());
        return error;
    }

    /**
     * Converts the exception to an {@link InputError}
     */
    public InputError toInputError(final MaxUploadSizeExceededException e) {
        final InputError error = emptyInputError();
        error.setCode(InputErrorCode.FILE_UPLOAD_SIZE);
        // getMaxUploadSize returns a long, and Spring returns -1 when the limit is unknown. The
        // narrowing cast keeps -1 but wraps limits above Integer.MAX_VALUE; for example,
        // 3,000,000,000 becomes -1,294,967,296.
        error.setMaxFileSize((int) e.getMaxUploadSize());
        return error;
    }

    /**
     * Converts the exception to an {@link InputError}
     */
    public InputError toInputError(final MethodArgumentTypeMismatchException ex) {
        final InputError error = emptyInputError();
        error.setCode(InputErrorCode.DATA_CONVERSION);
        // The value is the raw request argument that failed conversion to the handler parameter
        // type, passed through trimToNull.
        error.setValue(StringHelper.trimToNull(ex.getValue()));
        return error;
    }

    /**
     * Converts the exception to an {@link InputError}
     */
    public InputError toInputError(final QueryParseException ex) {
        final InputError error = emptyInputError();
        error.setCode(InputErrorCode.QUERY_PARSE);
        // The unparsed query text is kept without trimming.
        error.setValue(ex.getValue());
        return error;
    }

    /**
     * Converts the exception to an {@link InputError}
     */
    public InputError toInputError(final ValidationException ex) {
        final InputError error = emptyInputError();
        error.setCode(InputErrorCode.VALIDATION);
        final ValidationResult validation = ex.getValidation();
        // With no validation result, each of the five fields gets an empty list or map instead of
        // the null set by emptyInputError.
        error.setGeneralErrors(validation == null ? Collections.emptyList() : validation.getGeneralErrors());
        error.setProperties(validation == null ? Collections.emptyList() : validation.getProperties());
        error.setPropertyErrors(validation == null ? Collections.emptyMap() : validation.getPropertyErrors());
        error.setCustomFields(validation == null ? Collections.emptyList() : validation.getCustomFields());
        error.setCustomFieldErrors(validation == null ? Collections.emptyMap() : validation.getCustomFieldErrors());
        return error;
    }

    /**
     * Only the parameter name is carried over; the expected parameter type is not reported.
     */
    public InputError toMissingRequiredParameterError(final MissingServletRequestParameterException ex) {
        return toMissingRequiredParameterError(ex.getParameterName());
    }

    /**
     * Can be called directly by code that detects a missing parameter itself, without a Spring
     * exception.
     */
    public InputError toMissingRequiredParameterError(final String name) {
        final InputError error = emptyInputError();
        error.setCode(InputErrorCode.MISSING_PARAMETER);
        error.setName(name);
        return error;
    }

    /**
     * Return a {@link NotFoundError} corresponding to the exception
     */
    public NotFoundError toNotFoundError(final EntityNotFoundException ex) {
        // A numeric id takes priority over a textual key. For example, id 42 with key "abc" gives
        // key "42". With neither, the key stays unset and only the entity type is sent.
        final NotFoundError error = new NotFoundError();
        error.setEntityType(ex.getEntityType());
        if (ex.getId() != null) {
            error.setKey(ex.getId().toString());
        } else if (ex.getKey() != null) {
            error.setKey(ex.getKey());
        }
        return error;
    }

    /**
     * Return a {@link NotFoundError} corresponding to the exception
     */
    public NotFoundError toNotFoundError(final Exception ex) {
        // Returns null for any other type so the caller can try another mapping.
        if (ex instanceof EntityNotFoundException) {
            return toNotFoundError((EntityNotFoundException) ex);
        } else if (ex instanceof NoHandlerFoundException) {
            return toNotFoundError((NoHandlerFoundException) ex);
        }
        return null;
    }

    /**
     * Return a {@link NotFoundError} corresponding to the exception
     */
    public NotFoundError toNotFoundError(final NoHandlerFoundException ex) {
        final NotFoundError error = new NotFoundError();
        // For an unmatched route, the entityType field holds the HTTP method (for example GET) and
        // the key holds the request URL.
        error.setEntityType(ex.getHttpMethod());
        error.setKey(ex.getRequestURL());
        return error;
    }

    /**
     * Converts to the equivalent enum
     */
    public OutboundSmsStatusEnum toOutboundSmsStatusEnum(final OutboundSmsStatus status) {
        // A null status, or any constant not listed below, returns null. The three per-scope
        // message limits collapse into one MAX_MESSAGES_REACHED value, and UNKNOWN_ERROR maps to
        // UNEXPECTED.
        if (status != null) {
            switch (status) {
                case GATEWAY_UNREACHABLE:
                    return OutboundSmsStatusEnum.GATEWAY_UREACHABLE;
                case INVALID:
                    return OutboundSmsStatusEnum.INVALID;
                case MAX_GLOBAL_MESSAGES_REACHED:
                case MAX_UNREGISTERED_MESSAGES_REACHED:
                case MAX_USER_MESSAGES_REACHED:
                    return OutboundSmsStatusEnum.MAX_MESSAGES_REACHED;
                case REJECTED:
                    return OutboundSmsStatusEnum.REJECTED;
                case SUCCESS:
                    return OutboundSmsStatusEnum.SUCCESS;
                case TIMEOUT:
                    return OutboundSmsStatusEnum.TIMEOUT;
                case UNKNOWN_ERROR:
                    return OutboundSmsStatusEnum.UNEXPECTED;
            }
        }
        return null;
    }

    /**
     * Return a {@link UnauthorizedError} corresponding to the exception if applicable
     */
    public UnauthorizedError toUnauthorizedError(final Exception e) {
        // LoginException is checked first. The PermissionDeniedException overload below is not
        // dispatched here and is reached only by a direct call.
        if (e instanceof LoginException) {
            return toUnauthorizedError((LoginException) e);
        } else if (e instanceof InvalidAccessTokenException) {
            return toUnauthorizedError((InvalidAccessTokenException) e);
        }
        return null;
    }

    /**
     * Return a {@link UnauthorizedError} corresponding to the exception
     */
    public UnauthorizedError toUnauthorizedError(final InvalidAccessTokenException ex) {
        final UnauthorizedError error = new UnauthorizedError();
        error.setCode(UnauthorizedErrorCode.INVALID_ACCESS_TOKEN);
        // The fixed "invalid_token" string is the OAuth 2.0 bearer-token error code, so
        // token-aware clients can recognise it next to the code.
        error.setError("invalid_token");
        return error;
    }

    /**
     * Return a {@link UnauthorizedError} corresponding to the exception
     */
    public UnauthorizedError toUnauthorizedError(final LoginException ex) {
        final UnauthorizedError error = new UnauthorizedError();
        error.setCode(UnauthorizedErrorCode.LOGIN);
        // The user status, password status and missing secondary password type are always passed
        // to the helpers, even when null. The two fields below are set only when present, so a
        // null there leaves the error's own default.
        error.setUserStatus(userStatusApiHelper.toUserStatusEnum(ex.getUserStatus()));
        error.setPasswordStatus(passwordsApiHelper.toPasswordStatusEnum(ex.getPasswordStatus()));
        error.setMissingSecondaryPassword(passwordsApiHelper.toPasswordType(ex.getMissingSecondaryPasswordType()));
        if (ex.getSecondaryDeviceAllowed() != null) {
            error.setSecondaryDeviceAllowed(ex.getSecondaryDeviceAllowed());
        }
        if (ex.getInvalidDeviceConfirmationResult() != null) {
            error.setInvalidDeviceConfirmation(deviceConfirmationsApiHelper.toInvalidDeviceConfirmationEnum(ex.getInvalidDeviceConfirmationResult()));
        }
        return error;
    }

    /**
     * Return a {@link UnauthorizedError} corresponding to the exception
     */
    public UnauthorizedError toUnauthorizedError(final PermissionDeniedException ex) {
        final UnauthorizedError error = new UnauthorizedError();
        // Unlike toForbiddenError, the same exception type is reported here as a missing
        // authorization; the caller chooses which of the two mappings to use.
        error.setCode(UnauthorizedErrorCode.MISSING_AUTHORIZATION);
        return error;
    }

    public UnavailableError toUnavailableError(final EmailSendingException ex) {
        // No detail from the exception is copied; only the code tells the client that email
        // sending failed.
        final UnavailableError error = new UnavailableError();
        error.setCode(UnavailableErrorCode.EMAIL_SENDING);
        return error;
    }

    public UnavailableError toUnavailableError(final SmsSendingException e) {
        final UnavailableError error = new UnavailableError();
        error.setCode(UnavailableErrorCode.SMS_SENDING);
        // The gateway status is converted by toOutboundSmsStatusEnum, so an absent or unlisted
        // status leaves smsStatus null.
        error.setSmsStatus(toOutboundSmsStatusEnum(e.getStatus()));
        return error;
    }

    /**
     * Every collection field is cleared to null, so a converter's output contains only the fields
     * it sets. The validation and aggregated converters then fill in the fields they need.
     */
    private InputError emptyInputError() {
        final InputError error = new InputError();
        error.setGeneralErrors(null);
        error.setPropertyErrors(null);
        error.setCustomFieldErrors(null);
        error.setProperties(null);
        error.setCustomFields(null);
        error.setErrors(null);
        error.setIndexedErrors(null);
        return error;
    }

    private ForbiddenErrorCode getForbiddenErrorCode(final AlnovelException ex) {
        // Compares the exact runtime class, not instanceof, so a subclass of any listed exception
        // falls through to null.
        Class<?> clazz = ex.getClass();

        // An unlisted password status, null included, falls through to INVALID_PASSWORD.
        if (clazz == PasswordStatusException.class) {
            PasswordStatusException e = (PasswordStatusException) ex;
            PasswordStatus status = e.getPasswordStatus();
            if (status == PasswordStatus.DISABLED) {
                return ForbiddenErrorCode.DISABLED_PASSWORD;
            } else if (status == PasswordStatus.EXPIRED) {
                return ForbiddenErrorCode.EXPIRED_PASSWORD;
            } else if (status == PasswordStatus.RESET) {
                return ForbiddenErrorCode.RESET_PASSWORD;
            } else if (status == PasswordStatus.TEMPORARILY_BLOCKED) {
                return ForbiddenErrorCode.TEMPORARILY_BLOCKED;
            } else if (status == PasswordStatus.INDEFINITELY_BLOCKED) {
                return ForbiddenErrorCode.INDEFINITELY_BLOCKED;
            }
            return ForbiddenErrorCode.INVALID_PASSWORD;
        } else if (clazz == InvalidPasswordException.class) {
            return ForbiddenErrorCode.INVALID_PASSWORD;
        } else if (clazz == IllegalActionException.class) {
            return ForbiddenErrorCode.ILLEGAL_ACTION;
        } else if (clazz == InaccessibleChannelException.class) {
            return ForbiddenErrorCode.INACCESSIBLE_CHANNEL;
        } else if (clazz == InaccessiblePrincipalException.class) {
            return ForbiddenErrorCode.INACCESSIBLE_PRINCIPAL;
        } else if (clazz == InaccessibleGroupException.class) {
            return ForbiddenErrorCode.INACCESSIBLE_GROUP;
        } else if (clazz == OperatorWithPendingAgreementsException.class) {
            return ForbiddenErrorCode.OPERATOR_WITH_PENDING_AGREEMENTS;
        } else if (clazz == InvalidDeviceConfirmationException.class) {
            return ForbiddenErrorCode.INVALID_DEVICE_CONFIRMATION;
        } else if (clazz == DeviceActivationException.class) {
            return ForbiddenErrorCode.INVALID_DEVICE_ACTIVATION_CODE;
        } else if (clazz == InvalidPinRemovedException.class) {
            return ForbiddenErrorCode.DEVICE_PIN_REMOVED;
        }
        return null;
    }

    private UnauthorizedErrorCode getUnauthorizedErrorCode(final AlnovelException ex) {
        Class<?> clazz = ex.getClass();

        // BLOCKED_ACCESS_CLIENT needs both a known client and a BLOCKED status. A missing client
        // or any other status gives INVALID_ACCESS_CLIENT.
        if (clazz == InvalidAccessClientException.class) {
            InvalidAccessClientException invalidAC = (InvalidAccessClientException) ex;
            if (invalidAC.getAccessClient() != null && invalidAC.getAccessClient().getStatus() == AccessClientStatus.BLOCKED) {
                return UnauthorizedErrorCode.BLOCKED_ACCESS_CLIENT;
            } else {
                return UnauthorizedErrorCode.INVALID_ACCESS_CLIENT;
            }
        } else if (clazz == InvalidAccessTokenException.class) {
            return UnauthorizedErrorCode.INVALID_ACCESS_TOKEN;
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
