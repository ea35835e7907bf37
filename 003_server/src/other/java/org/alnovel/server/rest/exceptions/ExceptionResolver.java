/*
 * Turns exceptions thrown while serving REST requests into HTTP responses with a JSON error body,
 * as a Spring controller advice. Spring picks the handler whose declared exception type is closest
 * to the thrown one, so the Throwable handler receives whatever no other handler matches. Most
 * handlers let ExceptionHelper build the body and choose the status themselves: 422 for input
 * problems, 401 or 403 for access, 404, 409, 503 and 400. Unmapped failures go through
 * handleInternalServerError, which logs them and builds the body with a RestErrorHandler chosen by
 * the request's "errorType" attribute from a map filled once at startup. Wrapper exceptions from
 * request reading and binding are unwrapped, so their cause gets the same response it would get if
 * thrown directly.
 */
package org.alnovel.server.rest.exceptions;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.exc.InvalidFormatException;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.model.ConstraintViolatedOnRemoveException;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.StaleEntityException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.InvalidAccessTokenException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.messaging.EmailSendingException;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.server.model.AggregatedFrameworkExceptions;
import org.alnovel.server.rest.model.BadRequestError;
import org.alnovel.server.rest.model.ConflictError;
import org.alnovel.server.rest.model.Error;
import org.alnovel.server.rest.model.ForbiddenError;
import org.alnovel.server.rest.model.InputError;
import org.alnovel.server.rest.model.NotFoundError;
import org.alnovel.server.rest.model.UnauthorizedError;
import org.alnovel.server.rest.model.UnavailableError;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.GuestInvocationData;
import org.alnovel.services.access.InvocationData;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.convert.ConversionFailedException;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.context.request.async.AsyncRequestTimeoutException;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;
import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.servlet.NoHandlerFoundException;

@RestControllerAdvice
public class ExceptionResolver {

    /**
     * Used only by handleInternalServerError, so only failures that reach the 500 path are logged
     * here.
     */
    private static final Logger LOG = LogManager.getLogger(ExceptionResolver.class);

    /**
     * Keyed by each RestErrorHandler's error type. The empty map here is replaced in initialize,
     * so a lookup made before that finds nothing.
     */
    private Map<Class<? extends Error>, RestErrorHandler<?>> errorHandlerMap = new HashMap<>();

    @Autowired
    private ExceptionHelper exceptionHelper;
    @Autowired
    private ApplicationContext applicationContext;

    @ExceptionHandler(AggregatedFrameworkExceptions.class)
    public ResponseEntity<?> aggregatedFrameworkExceptions(AggregatedFrameworkExceptions e) {
        final InputError error = exceptionHelper.toInputError(e);
        // unprocessableEntity gives status 422, the same status used for every other input-type
        // error in this class.
        return ResponseEntity.unprocessableEntity().contentType(MediaType.APPLICATION_JSON).body(error);
    }

    @ExceptionHandler(AsyncRequestTimeoutException.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    public void asyncRequestTimeout(final HttpServletRequest request, final AsyncRequestTimeoutException th) {
        // do nothing, which causes an empty response with a 500 status
    }

    /**
     * Exception on coercion on query parameters and json properties paths.
     */
    @ExceptionHandler(CoercionException.class)
    public ResponseEntity<InputError> coercion(final HttpServletRequest request, final CoercionException ex) {
        final InputError error = exceptionHelper.toInputError(ex);
        return ResponseEntity.unprocessableEntity().contentType(MediaType.APPLICATION_JSON).body(error);
    }

    /**
     * Exception on conversion on query parameters and json properties paths.
     */
    @ExceptionHandler(ConversionFailedException.class)
    public ResponseEntity<InputError> conversionFailed(final HttpServletRequest request, final ConversionFailedException ex) {
        final InputError error = exceptionHelper.toInputError(ex);
        return ResponseEntity.unprocessableEntity().contentType(MediaType.APPLICATION_JSON).body(error);
    }

    /**
     * Handles the AlnovelException types that have no more specific handler here. The helper
     * decides the status.
     */
    @ExceptionHandler(AlnovelException.class)
    public ResponseEntity<?> alnovelException(final HttpServletRequest request, final AlnovelException ex) {
        // A null status in the holder means the helper has no mapping for this exception. The
        // exception then goes down the logged 500 path instead.
        final HttpStatusMappedErrorHolder holder = exceptionHelper.toHttpStatusMappedErrorHolder(ex);
        if (holder.getStatus() != null) {
            return ResponseEntity.status(holder.getStatus()).contentType(MediaType.APPLICATION_JSON).body(holder.getError());
        } else {
            final Error error = handleInternalServerError(request, ex);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(error);
        }
    }

    @ExceptionHandler(EmailSendingException.class)
    public ResponseEntity<UnavailableError> emailSending(final HttpServletRequest request, final EmailSendingException ex) {
        final UnavailableError error = exceptionHelper.toUnavailableError(ex);
        return ResponseEntity.status(HttpStatus.SERVICE_UNAVAILABLE).contentType(MediaType.APPLICATION_JSON).body(error);
    }

    @ExceptionHandler(EntityNotFoundException.class)
    public ResponseEntity<NotFoundError> entityNotFound(final HttpServletRequest request, final EntityNotFoundException ex) {
        final NotFoundError error = exceptionHelper.toNotFoundError(ex);
        return ResponseEntity.status(HttpStatus.NOT_FOUND).contentType(MediaType.APPLICATION_JSON).body(error);
    }

    @ExceptionHandler(HttpMessageNotReadableException.class)
    public ResponseEntity<?> httpMessageNotReadable(final HttpServletRequest request, HttpMessageNotReadableException ex) {
        int ix;
        // indexOfType searches the whole cause chain, also matching subclasses, and returns -1
        // when the type is absent. The same index then fetches that cause from getThrowableList.
        // The format error is checked first, so if both a format error and a parse error appear,
        // the format error decides the response.
        if ((ix = ExceptionUtils.indexOfType(ex, InvalidFormatException.class)) >= 0) {
            final InvalidFormatException ifex = (InvalidFormatException) ExceptionUtils.getThrowableList(ex).get(ix);
            ResponseEntity<InputError> error = invalidFormat(request, ifex);
            return error;
        } else if ((ix = ExceptionUtils.indexOfType(ex, JsonParseException.class)) >= 0) {
            final JsonParseException jpex = (JsonParseException) ExceptionUtils.getThrowableList(ex).get(ix);
            return jsonParse(request, jpex);
        } else if (StringHelper.trim(ex.getMessage()).contains("Required request body is missing")) {
            return ResponseEntity.unprocessableEntity().body(exceptionHelper.toMissingRequiredParameterError("requestBody"));
        } else {
            // Any other unreadable message becomes a 400, built with the request as well as the
            // exception.
            final BadRequestError error = exceptionHelper.badRequest(request, ex);
            return ResponseEntity.badRequest().contentType(MediaType.APPLICATION_JSON).body(error);
        }
    }

    /**
     * Catch-all: Spring uses it only when no handler with a closer exception type exists.
     */
    @ExceptionHandler(Throwable.class)
    public ResponseEntity<Error> internalServerError(final HttpServletRequest request, final Throwable th) {
        final Error error = handleInternalServerError(request, th);
        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(error);
    }

    @ExceptionHandler(InvalidAccessTokenException.class)
    public ResponseEntity<UnauthorizedError> invalidAccessTokenException(final HttpServletRequest request, final InvalidAccessTokenException ex) {
        final UnauthorizedError error = exceptionHelper.toUnauthorizedError(ex);
        return ResponseEntity.status(HttpStatus.UNAUTHORIZED).contentType(MediaType.APPLICATION_JSON).body(error);
    }

    @ExceptionHandler(InvalidFormatException.class)
    public ResponseEntity<InputError> invalidFormat(final HttpServletRequest request, final InvalidFormatException ex) {
        final InputError error = exceptionHelper.toInputError(ex);
        return ResponseEntity.unprocessableEntity().contentType(MediaType.APPLICATION_JSON).body(error);
    }

    @ExceptionHandler(LoginException.class)
    public ResponseEntity<UnauthorizedError> login(final HttpServletRequest request, final LoginException ex) {
        final UnauthorizedError error = exceptionHelper.toUnauthorizedError(ex);
        return ResponseEntity.status(HttpStatus.UNAUTHORIZED).contentType(MediaType.APPLICATION_JSON).body(error);
    }

    @ExceptionHandler(MaxItemsException.class)
    public ResponseEntity<InputError> maxItems(final HttpServletRequest request, final MaxItemsException ex) {
        final InputError error = exceptionHelper.toInputError(ex);
        return ResponseEntity.unprocessableEntity().contentType(MediaType.APPLICATION_JSON).body(error);
    }

    @ExceptionHandler(MaxUploadSizeExceededException.class)
    public ResponseEntity<InputError> maxUploadSizeExceededException(final MaxUploadSizeExceededException e) {
        final InputError error = exceptionHelper.toInputError(e);
        return ResponseEntity.unprocessableEntity().body(error);
    }

    @ExceptionHandler(MethodArgumentTypeMismatchException.class)
    public ResponseEntity<InputError> methodArgumentTypeMismatch(final HttpServletRequest request, final MethodArgumentTypeMismatchException ex) {
        int ix;
        // Binding wraps coercion and conversion failures. Unwrapping them and calling the direct
        // handlers keeps the body the same as when those exceptions arrive unwrapped. Coercion is
        // searched before conversion.
        if ((ix = ExceptionUtils.indexOfType(ex, CoercionException.class)) >= 0) {
            final CoercionException cex = (CoercionException) ExceptionUtils.getThrowableList(ex).get(ix);
            return coercion(request, cex);
        } else if ((ix = ExceptionUtils.indexOfType(ex, ConversionFailedException.class)) >= 0) {
            final ConversionFailedException cex = (ConversionFailedException) ExceptionUtils.getThrowableList(ex).get(ix);
            return conversionFailed(request, cex);
        }
        // When neither cause is found, the mismatch itself becomes the 422 input error.
        final InputError error = exceptionHelper.toInputError(ex);
        return ResponseEntity.unprocessableEntity().body(error);
    }

    @ExceptionHandler(MissingServletRequestParameterException.class)
    public ResponseEntity<InputError> missingRequiredParameter(final HttpServletRequest request, final MissingServletRequestParameterException ex) {
        final InputError error = exceptionHelper.toMissingRequiredParameterError(ex);
        return ResponseEntity.unprocessableEntity().body(error);
    }

    @ExceptionHandler(NoHandlerFoundException.class)
    public ResponseEntity<NotFoundError> noHandlerFound(final HttpServletRequest request, final NoHandlerFoundException ex) {
        final NotFoundError error = exceptionHelper.toNotFoundError(ex);
        return ResponseEntity.status(HttpStatus.NOT_FOUND).body(error);
    }

    @ExceptionHandler(PermissionDeniedException.class)
    public ResponseEntity<?> permissionDenied(final HttpServletRequest request, final PermissionDeniedException ex) {
        // Missing or guest invocation data means the caller is not logged in, so the denial asks
        // for login with 401, and an identified caller gets 403. Example: a request for which no
        // invocation data resolves gets 401.
        final InvocationData invocation = ServletHelper.resolveInvocationData(request);
        if (invocation == null || invocation instanceof GuestInvocationData) {
            // Login required
            final UnauthorizedError error = exceptionHelper.toUnauthorizedError(ex);
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).contentType(MediaType.APPLICATION_JSON).body(error);
        } else {
            // Logged, with insufficient access
            final ForbiddenError error = exceptionHelper.toForbiddenError(ex);
            return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.APPLICATION_JSON).body(error);
        }

    }

    @ExceptionHandler(QueryParseException.class)
    public ResponseEntity<InputError> queryParse(final HttpServletRequest request, final QueryParseException ex) {
        final InputError error = exceptionHelper.toInputError(ex);
        return ResponseEntity.unprocessableEntity().contentType(MediaType.APPLICATION_JSON).body(error);
    }

    @ExceptionHandler(SmsSendingException.class)
    public ResponseEntity<UnavailableError> smsSending(final HttpServletRequest request, final SmsSendingException ex) {
        final UnavailableError error = exceptionHelper.toUnavailableError(ex);
        return ResponseEntity.status(HttpStatus.SERVICE_UNAVAILABLE).contentType(MediaType.APPLICATION_JSON).body(error);
    }

    /**
     * Overloads the StaleEntityException handler by parameter type. A removal blocked by a
     * constraint is also answered with 409.
     */
    @ExceptionHandler(ConstraintViolatedOnRemoveException.class)
    public ResponseEntity<ConflictError> staleEntity(final HttpServletRequest request, final ConstraintViolatedOnRemoveException ex) {
        final ConflictError error = exceptionHelper.toConflictError(ex);
        return ResponseEntity.status(HttpStatus.CONFLICT).contentType(MediaType.APPLICATION_JSON).body(error);
    }

    @ExceptionHandler(StaleEntityException.class)
    public ResponseEntity<ConflictError> staleEntity(final HttpServletRequest request, final StaleEntityException ex) {
        final ConflictError error = exceptionHelper.toConflictError(ex);
        return ResponseEntity.status(HttpStatus.CONFLICT).contentType(MediaType.APPLICATION_JSON).body(error);
    }

    @ExceptionHandler(ValidationException.class)
    public ResponseEntity<InputError> validation(final HttpServletRequest request, final ValidationException ex) {
        final InputError error = exceptionHelper.toInputError(ex);
        return ResponseEntity.unprocessableEntity().contentType(MediaType.APPLICATION_JSON).body(error);
    }

    /**
     * Shared by the catch-all and by AlnovelExceptions the helper cannot map. It logs the
     * throwable, then lets the RestErrorHandler for the request's error type build the body.
     */
    private Error handleInternalServerError(final HttpServletRequest request, final Throwable th) {
        LOG.error("Error on REST service", th);
        // Get the error type for this request
        final Class<? extends Error> errorType = (Class<? extends Error>) ObjectHelper.coalesce((Class<? extends Error>) request.getAttribute("errorType"), Error.class);
        final RestErrorHandler<?> errorHandler = errorHandlerMap.get(errorType);
        // Throws NullPointerException naming the type when no handler bean is registered for it.
        // Every class stored in that attribute therefore needs a matching RestErrorHandler bean.
        Objects.requireNonNull(errorHandler, "Missing error handler for type: " + errorType);
        final Error error = errorHandler.getError(th);
        return error;
    }

    /**
     * Runs once after injection, so errorHandlerMap is complete before requests are served.
     */
    @PostConstruct
    private void initialize() {
        // Collects every RestErrorHandler bean, keyed by getErrorType(). toMap throws
        // IllegalStateException on a duplicate key, so two beans reporting the same error type
        // make initialization fail. The raw Map cast fits the collected map into the
        // wildcard-typed field.
        errorHandlerMap = (Map) applicationContext.getBeansOfType(RestErrorHandler.class).values().stream().collect(Collectors.toMap(h -> h.getErrorType(), h -> h));
    }

    @ExceptionHandler(JsonParseException.class)
    private ResponseEntity<BadRequestError> jsonParse(final HttpServletRequest request, final JsonParseException ex) {
        final BadRequestError error = exceptionHelper.badRequest(ex);
        return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body(error);
    }
}
