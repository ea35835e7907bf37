package org.alnovel.server.rest.api;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.alnovel.model.FrameworkException;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.services.contentmanagement.InternalTranslationMessageService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.ResponseEntity.BodyBuilder;

/**
 * Base for REST implementations. It holds the shared response builders, so status codes, content
 * types and pagination headers stay consistent across operations.
 */
public class BaseApiImpl {

    public static final MediaType HTML = new MediaType("text", "html", StandardCharsets.UTF_8);
    public static final MediaType TEXT = new MediaType("text", "plain", StandardCharsets.UTF_8);

    @Autowired
    protected ApiHelper apiHelper;
    @Autowired
    protected AlnovelProperties alnovelProperties;
    @Autowired
    private InternalTranslationMessageService internalTranslationMessageService;

    /**
     * Each pagination header is added only when its value is non-null. A partial page description
     * therefore sends only the headers it knows.
     */
    protected BodyBuilder appendPageHeaders(final BodyBuilder bodyBuilder, final Integer totalCount, final Integer pageSize, final Integer currentPage, final Integer pageCount, final Boolean hasNextPage) {
        if (totalCount != null) {
            bodyBuilder.header("X-Total-Count", totalCount.toString());
        }
        if (pageSize != null) {
            bodyBuilder.header("X-Page-Size", pageSize.toString());
        }
        if (currentPage != null) {
            bodyBuilder.header("X-Current-Page", currentPage.toString());
        }
        if (pageCount != null) {
            bodyBuilder.header("X-Page-Count", pageCount.toString());
        }
        if (hasNextPage != null) {
            bodyBuilder.header("X-Has-Next-Page", hasNextPage.toString());
        }
        return bodyBuilder;
    }

    /**
     * Converts the numeric id to its API string form before delegating.
     */
    protected ResponseEntity<String> created(final URI uri, final Long id) {
        return created(uri, ApiHelper.toId(id));
    }

    /**
     * Performs a Spring Response entity with status code 201 'Created' with the given location and the created entity id as text body,
     * or NO_CONTENT when the id is null
     */
    protected ResponseEntity<String> created(final URI uri, final String id) {
        if (id == null) {
            return new ResponseEntity<>(HttpStatus.NO_CONTENT);
        } else {
            return ResponseEntity.created(uri).contentType(TEXT).body(id);
        }
    }

    /**
     * Returns the body as HTML. Returns NO_CONTENT when body is null
     */
    protected ResponseEntity<String> html(final String body) {
        if (body == null) {
            return okOrNoContent(Optional.empty());
        } else {
            // Content-Length counts UTF-8 bytes, not characters. For example, "café" is 4
            // characters but 5 bytes.
            return ResponseEntity.ok().contentType(HTML).contentLength(body.getBytes(StandardCharsets.UTF_8).length).body(body);
        }
    }

    protected String message(final MessageFormat messageFormat, final MessageKey key, final Object... arguments) throws FrameworkException {
        return internalTranslationMessageService.message(messageFormat, key, arguments);
    }

    protected String message(final MessageKey key, final Object... arguments) throws FrameworkException {
        return internalTranslationMessageService.message(key, arguments);
    }

    /**
     * Performs a successfull Spring Response entity with Null body. Equivalent to ResponseEntity.ok().build()
     */
    protected ResponseEntity<Void> ok() {
        return ResponseEntity.ok().build();
    }

    /**
     * Performs a successfull Spring Response entity with the given body. Equivalent to ResponseEntity.ok(body)
     */
    protected <T> ResponseEntity<T> ok(final T body) {
        final BodyBuilder builder = ResponseEntity.ok();
        if (body instanceof String) {
            // Any string response gets a text/plain content type
            builder.contentType(TEXT);
        }
        return builder.body(body);
    }

    /**
     * Performs a successfull Spring Response entity with the given body and considering only the given fields of this body.
     */
    protected <T> ResponseEntity<T> ok(final T body, final Collection<String> fields) {
        // Field selection runs on the body before it is wrapped in the response.
        apiHelper.applyFields(fields, body);
        return ok(body);
    }

    /**
     * Peforms a successfull Spring Response entity with the given body if present or NO_CONTENT if not present.
     */
    protected <T> ResponseEntity<T> okOrNoContent(final Optional<T> body) {
        if (body.isPresent()) {
            return ok(body.get());
        } else {
            return new ResponseEntity<>(HttpStatus.NO_CONTENT);
        }
    }

    /**
     * Peforms a successfull Spring Response entity with the given body if present or NO_CONTENT if not present. In ok case, will consider only the given fields.
     */
    protected <T> ResponseEntity<T> okOrNoContent(final Optional<T> body, final Collection<String> fields) {
        if (body.isPresent()) {
            apiHelper.applyFields(fields, body.get());
            return ok(body.get());
        } else {
            return new ResponseEntity<>(HttpStatus.NO_CONTENT);
        }
    }

    /**
     * Performs a successfull response extracting the REST page from the service resulted {@link Page}, converting each element with the given mapper.
     */
    protected <T, VO> ResponseEntity<List<T>> pageResponse(final Page<VO> page, final Function<VO, T> mapper) {
        return pageResponse(page, mapper, null);
    }

    /**
     * Performs a successfull response extracting the REST page from the service resulted {@link Page}, converting each element with the given mapper. When fields are given, will consider only those fields of the resulting elements.
     */
    protected <T, VO> ResponseEntity<List<T>> pageResponse(final Page<VO> page, final Function<VO, T> mapper, final Collection<String> fields) {
        // A null page is accepted. Every header value then becomes null, so no pagination headers
        // are sent, and the body is an empty list.
        final List<VO> pageItems = page == null ? null : page.getPageItems();
        final Integer totalCount = page == null ? null : page.getTotalCount();
        final Integer pageSize = page == null ? null : page.getPageSize();
        final Integer currentPage = page == null ? null : page.getCurrentPage();
        final Integer pageCount = page == null ? null : page.getPageCount();
        final Boolean hasNextPage = page == null ? null : page.isHasNextPage();
        // The result is never null: missing items also produce an empty list, so clients always
        // receive an array.
        final List<T> result = pageItems == null ? Collections.<T> emptyList() : pageItems.stream().map(mapper).collect(Collectors.toList());
        // Field selection happens only for a non-empty collection. A null or empty fields
        // collection returns the mapped elements whole.
        if (CollectionHelper.isNotEmpty(fields)) {
            apiHelper.applyFields(fields, result);
        }
        // The pagination headers and the body go on the same 200 builder.
        return appendPageHeaders(ResponseEntity.ok(), totalCount, pageSize, currentPage, pageCount, hasNextPage).body(result);
    }

}
