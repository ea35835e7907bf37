/*
 * Turns exceptions thrown by REST controllers into HTTP statuses and error bodies, building most
 * bodies through ExceptionHelper. Spring picks the handler whose declared exception type is
 * closest to the thrown one, so the Throwable handler only catches what nothing more specific
 * matches. Failures with no mapped status go through handleInternalServerError. That method picks
 * a RestErrorHandler by the request's "errorType" attribute from a map built once at startup out
 * of every RestErrorHandler bean. Some handlers search the cause chain and call sibling handlers
 * directly, so a wrapped exception gets the same body as the bare one.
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
import org.alnovel.model.ConstraintViolatedOnRemoveException;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.StaleEntityException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.server.rest.model.BadRequestError;
import org.alnovel.server.rest.model.ConflictError;
import org.alnovel.server.rest.model.Error;
import org.alnovel.server.rest.model.ForbiddenError;
import org.alnovel.server.rest.model.InputError;
import org.alnovel.server.rest.model.NotFoundError;
import org.alnovel.server.rest.model.UnauthorizedError;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.GuestInvocationData;
import org.alnovel.services.access.InvocationData;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.coercion.CoercionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.convert.ConversionFailedException;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.context.request.async.AsyncRequestTimeoutException;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;
import org.springframework.web.servlet.NoHandlerFoundException;

/**
 * Uses the {@link ExceptionHelper} for most exception handling
 */
@ControllerAdvice
public class ExceptionResolver {

	/**
	 * Only written to when the dump-all-errors property is on.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(ExceptionResolver.class);

	/**
	 * Keyed by the error class each handler reports through getErrorType. initialize replaces this
	 * empty map, so lookups before then find nothing.
	 */
	private Map<Class<? extends Error>, RestErrorHandler<?>> errorHandlerMap = new HashMap<Class<? extends Error>, RestErrorHandler<?>>();

	@Autowired
	private ExceptionHelper exceptionHelper;

	/**
	 * Used only once, in initialize, to discover the RestErrorHandler beans.
	 */
	@Autowired
	private ApplicationContext applicationContext;

	/**
	 * Read on every internal error, so the logging switch is checked per request.
	 */
	@Autowired
	private AlnovelProperties alnovelProperties;

	/**
	 * Sends a 500 with an empty body.
	 */
	@ExceptionHandler(AsyncRequestTimeoutException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	public void asyncRequestTimeout(final HttpServletRequest request, final AsyncRequestTimeoutException th) {
		// we don't need to give any response to clients
	}

	/**
	 * Also reached directly from methodArgumentTypeMismatch when a CoercionException is found in
	 * its cause chain.
	 */
	@ExceptionHandler(CoercionException.class)
	@ResponseStatus(HttpStatus.UNPROCESSABLE_ENTITY)
	@ResponseBody
	public InputError coercion(final HttpServletRequest request, final CoercionException ex) {
		return exceptionHelper.toInputError(ex);
	}

	/**
	 * Also reached directly from methodArgumentTypeMismatch for a wrapped
	 * ConversionFailedException.
	 */
	@ExceptionHandler(ConversionFailedException.class)
	@ResponseStatus(HttpStatus.UNPROCESSABLE_ENTITY)
	@ResponseBody
	public InputError conversionFailed(final HttpServletRequest request, final ConversionFailedException ex) {
		return exceptionHelper.toInputError(ex);
	}

	@ExceptionHandler(AlnovelException.class)
	@ResponseBody
	public ResponseEntity<?> alnovelException(final HttpServletRequest request, final AlnovelException ex) {
		// Some Alnovel exceptions carry their own HTTP status; only unmapped ones fall through to a
		// 500 with the generic handler.
		final HttpStatusMappedErrorHolder holder = exceptionHelper.toHttpStatusMappedErrorHolder(ex);
		// A null status means the exception has no mapping, so it is treated like any unexpected
		// failure.
		if (holder.getStatus() != null) {
			// if the exception is mapped to a specific status, use it
			return new ResponseEntity<>(holder.getError(), holder.getStatus());
		}
		// Takes the same path as the Throwable catch-all, including the errorType lookup and
		// optional logging.
		final Error error = handleInternalServerError(request, ex);
		return new ResponseEntity<>(error, HttpStatus.INTERNAL_SERVER_ERROR);
	}

	@ExceptionHandler(EntityNotFoundException.class)
	@ResponseStatus(HttpStatus.NOT_FOUND)
	@ResponseBody
	public NotFoundError entitynotfound(final HttpServletRequest request, final EntityNotFoundException ex) {
		return exceptionHelper.toNotFoundError(ex);
	}

	@ExceptionHandler(HttpMessageNotReadableException.class)
	public ResponseEntity<?> httpMessageNotReadable(final HttpServletRequest request, final HttpMessageNotReadableException ex) {
		// indexOfType also matches subclasses, and its index lines up with getThrowableList on the
		// same exception. For a chain [HttpMessageNotReadableException, InvalidFormatException],
		// ix is 1 and the cast picks that cause. If the chain holds both Jackson types, this 422
		// branch wins because it is checked first.
		int ix = ExceptionUtils.indexOfType(ex, InvalidFormatException.class);
		if (ix >= 0) {
			InvalidFormatException ifex = (InvalidFormatException) ExceptionUtils.getThrowableList(ex).get(ix);
			// invalidFormat is called as a plain method, so its @ResponseStatus has no effect here
			// and the 422 is set on the ResponseEntity instead.
			return ResponseEntity.unprocessableEntity().body(invalidFormat(request, ifex));
		}
		ix = ExceptionUtils.indexOfType(ex, JsonParseException.class);
		if (ix >= 0) {
			JsonParseException jpex = (JsonParseException) ExceptionUtils.getThrowableList(ex).get(ix);
			// jsonParse is likewise called directly, so the 400 status comes from
			// ResponseEntity.badRequest().
			return ResponseEntity.badRequest().body(jsonParse(request, jpex));
		}
		// let's return a 400 Bad Request
		return ResponseEntity.badRequest().body(exceptionHelper.badRequest(request, ex));
	}

	/**
	 * Catch-all for anything no other handler here matches more closely.
	 */
	@ExceptionHandler(Throwable.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@ResponseBody
	public Error internalServerError(final HttpServletRequest request, final Throwable th) {
		return handleInternalServerError(request, th);
	}

	@ExceptionHandler(InvalidFormatException.class)
	@ResponseStatus(HttpStatus.UNPROCESSABLE_ENTITY)
	@ResponseBody
	public InputError invalidFormat(final HttpServletRequest request, final InvalidFormatException ex) {
		return exceptionHelper.toInputError(ex);
	}

	@ExceptionHandler(LoginException.class)
	@ResponseStatus(HttpStatus.UNAUTHORIZED)
	@ResponseBody
	public UnauthorizedError login(final HttpServletRequest request, final LoginException ex) {
		return exceptionHelper.toUnauthorizedError(ex);
	}

	@ExceptionHandler(MaxItemsException.class)
	@ResponseStatus(HttpStatus.UNPROCESSABLE_ENTITY)
	@ResponseBody
	public InputError maxItems(final HttpServletRequest request, final MaxItemsException ex) {
		return exceptionHelper.toInputError(ex);
	}

	@ExceptionHandler(MethodArgumentTypeMismatchException.class)
	@ResponseStatus(HttpStatus.UNPROCESSABLE_ENTITY)
	@ResponseBody
	public InputError methodArgumentTypeMismatch(final HttpServletRequest request, final MethodArgumentTypeMismatchException ex) {
		// CoercionException is looked for before ConversionFailedException. A chain holding both
		// is answered by coercion.
		int ix = ExceptionUtils.indexOfType(ex, CoercionException.class);
		if (ix >= 0) {
			CoercionException cex = (CoercionException) ExceptionUtils.getThrowableList(ex).get(ix);
			return coercion(request, cex);
		}
		ix = ExceptionUtils.indexOfType(ex, ConversionFailedException.class);
		if (ix >= 0) {
			ConversionFailedException cex = (ConversionFailedException) ExceptionUtils.getThrowableList(ex).get(ix);
			return conversionFailed(request, cex);
		}
		// Neither cause was found, so the mismatch exception itself is turned into the input
		// error.
		return exceptionHelper.toInputError(ex);
	}

	@ExceptionHandler(MissingServletRequestParameterException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public InputError missingRequiredParameter(final HttpServletRequest request, final MissingServletRequestParameterException ex) {
		return exceptionHelper.toMissingRequiredParameterError(ex);
	}

	@ExceptionHandler(NoHandlerFoundException.class)
	@ResponseStatus(HttpStatus.NOT_FOUND)
	@ResponseBody
	public NotFoundError noHandlerFound(final HttpServletRequest request, final NoHandlerFoundException ex) {
		return exceptionHelper.toNotFoundError(ex);
	}

	@ExceptionHandler(PermissionDeniedException.class)
	@ResponseBody
	public ResponseEntity<?> permissionDenied(final HttpServletRequest request, final PermissionDeniedException ex) {
		// A null invocation is treated the same as a guest: the caller is not authenticated.
		final InvocationData invocation = ServletHelper.resolveInvocationData(request);
		if (invocation == null || invocation instanceof GuestInvocationData) {
			// if it's not authenticated or is a guest, return 401
			final UnauthorizedError error = exceptionHelper.toUnauthorizedError(ex);
			return new ResponseEntity<>(error, HttpStatus.UNAUTHORIZED);
		}
		// An authenticated non-guest caller lacks the permission, so the answer is 403 instead of
		// 401.
		final ForbiddenError error = exceptionHelper.toForbiddenError(ex);
		return new ResponseEntity<>(error, HttpStatus.FORBIDDEN);
	}

	@ExceptionHandler(QueryParseException.class)
	@ResponseStatus(HttpStatus.UNPROCESSABLE_ENTITY)
	@ResponseBody
	public InputError queryParse(final HttpServletRequest request, final QueryParseException ex) {
		return exceptionHelper.toInputError(ex);
	}

	/**
	 * Shares the staleEntity name with the next handler through overloading. Both answer 409 with
	 * a ConflictError.
	 */
	@ExceptionHandler(ConstraintViolatedOnRemoveException.class)
	@ResponseStatus(HttpStatus.CONFLICT)
	@ResponseBody
	public ConflictError staleEntity(final HttpServletRequest request, final ConstraintViolatedOnRemoveException ex) {
		return exceptionHelper.toConflictError(ex);
	}

	@ExceptionHandler(StaleEntityException.class)
	@ResponseStatus(HttpStatus.CONFLICT)
	@ResponseBody
	public ConflictError staleEntity(final HttpServletRequest request, final StaleEntityException ex) {
		return exceptionHelper.toConflictError(ex);
	}

	@ExceptionHandler(ValidationException.class)
	@ResponseStatus(HttpStatus.UNPROCESSABLE_ENTITY)
	@ResponseBody
	public InputError validation(final HttpServletRequest request, final ValidationException ex) {
		return exceptionHelper.toInputError(ex);
	}

	private Error handleInternalServerError(final HttpServletRequest request, final Throwable th) {
		// dump the exception
		if (alnovelProperties.isDumpAllErrors()) {
			LOG.error("Error on REST service", th);
		}
		// The attribute lets a request choose a more specific error body. When it is absent,
		// coalesce falls back to Error.class, so the handler registered for Error is used.
		final Class<? extends Error> errorType = ObjectHelper.coalesce((Class<? extends Error>) request.getAttribute("errorType"), Error.class);
		final RestErrorHandler<?> errorHandler = errorHandlerMap.get(errorType);
		// If no handler is registered for the type, this throws a NullPointerException from inside
		// exception handling instead of returning a body.
		Objects.requireNonNull(errorHandler, "Missing error handler for type: " + errorType);
		return errorHandler.getError(th);
	}

	@PostConstruct
	private void initialize() {
		// Collectors.toMap throws IllegalStateException on duplicate keys, so two handler beans
		// reporting the same error type make startup fail.
		errorHandlerMap = applicationContext.getBeansOfType(RestErrorHandler.class).values().stream().collect(Collectors.toMap(h -> h.getErrorType(), h -> h));
	}

	/**
	 * Handles Jackson JsonParseException
	 */
	@ExceptionHandler(JsonParseException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	private BadRequestError jsonParse(final HttpServletRequest request, final JsonParseException ex) {
		// Uses the badRequest overload without the request, unlike the fallback in
		// httpMessageNotReadable.
		return exceptionHelper.badRequest(ex);
	}
}
