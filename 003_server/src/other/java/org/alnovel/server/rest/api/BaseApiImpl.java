package org.alnovel.server.rest.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.ServletHelper;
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
 * Shared response helpers for the REST implementation classes. Controllers delegate here so status
 * codes, content types and paging headers stay the same across endpoints.
 */
public class BaseApiImpl {

    /**
     * The charset is part of the media type, so HTML and plain text responses always declare
     * UTF-8.
     */
    public static final MediaType HTML = new MediaType("text", "html", StandardCharsets.UTF_8);
    public static final MediaType TEXT = new MediaType("text", "plain", StandardCharsets.UTF_8);

    @Autowired
    protected ApiHelper apiHelper;
    @Autowired
    protected AlnovelProperties alnovelProperties;

    @Autowired
    private InternalTranslationMessageService internalTranslationMessageService;

    /**
     * Appends HTTP headers related to pagination
     * @param bodyBuilder The object to set headers
     * @param totalCount Overall number of items
     * @param pageSize Page size
     * @param currentPage Current page
     * @param pageCount Number of pages
     * @param hasNextPage Whether there's a next page
     */
    protected BodyBuilder appendPageHeaders(BodyBuilder bodyBuilder, Integer totalCount, Integer pageSize, Integer currentPage, Integer pageCount, Boolean hasNextPage) {
        // Each header is written only when its value is non-null. A null page therefore produces
        // no paging headers at all.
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
     * Returns a ResponseEntity for an entity that has been created. The created ID is a long
     */
    protected ResponseEntity<String> created(URI uri, Long id) {
        // Converts the numeric id to its API string form, then uses the String overload.
        return created(uri, ApiHelper.toId(id));
    }

    /**
     * @see #created(URI, Long)
     */
    protected ResponseEntity<String> created(URI uri, String id) {
        // A null id gives 204 No Content with no Location header and no body. Otherwise the
        // response is 201, Location is set to the uri and the id is the plain text body.
        if (id == null) {
            return new ResponseEntity<>(HttpStatus.NO_CONTENT);
        } else {
            return ResponseEntity.created(uri)
                    .contentType(TEXT)
                    .body(id);
        }
    }

    /**
     * Writes the HTML string with an explicit text/html UTF-8 type. A null string becomes 204 No
     * Content rather than an empty 200.
     */
    protected ResponseEntity<String> html(String html) {
        if (html == null) {
            // The empty Optional makes okOrNoContent return 204.
            return okOrNoContent(Optional.empty());
        } else {
            return ResponseEntity.ok()
                    .contentType(HTML)
                    .body(html);
        }
    }

    /**
     * Resolves a translated message through the internal translation service, formatted with the
     * given format and parameters.
     */
    protected String message(final MessageFormat messageFormat, final MessageKey key, final Object... params) throws FrameworkException {
        return this.internalTranslationMessageService.message(messageFormat, key, params);
    }

    protected String message(final MessageKey key, final Object... params) throws FrameworkException {
        return this.internalTranslationMessageService.message(key, params);
    }

    /**
     * Returns a 200 ok with an empty content
     */
    protected ResponseEntity<Void> ok() {
        // The response has no body and no content type.
        return ResponseEntity.ok().build();
    }

    /**
     * Returns a response entity with an 'ok' status
     */
    protected <T> ResponseEntity<T> ok(T body) {
        BodyBuilder builder = ResponseEntity.ok();

        // Only String bodies are forced to text/plain. Other bodies keep the type chosen from the
        // controller's produces list, normally JSON. Without this, a String could be written as a
        // bare JSON-less string under a JSON content type.
        if (body instanceof String) {
            builder.contentType(TEXT);
        }

        return builder.body(body);
    }

    /**
     * Returns a response entity with an 'ok' status and only the given fields
     */
    protected <T> ResponseEntity<T> ok(T body, Collection<String> fields) {
        // Fields are applied to the body before it is wrapped, so the response carries only the
        // requested fields.
        apiHelper.applyFields(fields, body);
        return ok(body);
    }

    /**
     * Returns an 'ok' status with the body if present, or a 'no content' status if the body is absent.
     */
    protected <T> ResponseEntity<T> okOrNoContent(Optional<T> body) {
        // An empty Optional gives 204 No Content, never a 200 with a null body.
        if (body.isPresent()) {
            return ok(body.get());
        } else {
            return new ResponseEntity<>(HttpStatus.NO_CONTENT);
        }
    }

    /**
     * Returns an 'ok' status with the body if present, or a 'no content' status if the body is absent.
     * Only the given fields are kept.
     */
    protected <T> ResponseEntity<T> okOrNoContent(Optional<T> body, Collection<String> fields) {
        if (body.isPresent()) {
            apiHelper.applyFields(fields, body.get());
            return ok(body.get());
        } else {
            return new ResponseEntity<>(HttpStatus.NO_CONTENT);
        }
    }

    /**
     * Returns a paginated response
     */
    protected <T, VO> ResponseEntity<List<T>> pageResponse(Page<VO> page, Function<VO, T> mapper) {
        // With null fields the result is built without any field filtering.
        return pageResponse(page, mapper, null);
    }

    /**
     * Returns a paginated response with only the given fields
     */
    protected <T,VO> ResponseEntity<List<T>> pageResponse(Page<VO> page, Function<VO, T> mapper, final Collection<String> fields) {
        // Every page value is null-guarded. A null page yields 200 with an empty list and no
        // paging headers, never an exception.
        final List<VO> pageItems = (page == null ? null : page.getPageItems());
        final Integer totalCount = (page == null ? null : page.getTotalCount());
        final Integer pageSize = (page == null ? null : page.getPageSize());
        final Integer currentPage = (page == null ? null : page.getCurrentPage());
        final Integer pageCount = (page == null ? null : page.getPageCount());
        final Boolean hasNextPage = (page == null ? null : page.isHasNextPage());

        // Items are mapped to API objects first; field filtering then runs on the mapped list.
        List<T> result = pageItems == null ? Collections.<T>emptyList() : pageItems.stream().map(mapper).collect(Collectors.toList());
        // Filtering is skipped when fields is null or empty, so the full objects are returned.
        if(CollectionHelper.isNotEmpty(fields)) {
            apiHelper.applyFields(fields, result);
        }

        return appendPageHeaders(ResponseEntity.ok(), totalCount, pageSize, currentPage, pageCount, hasNextPage).body(result);
    }

    /**
     * Writes a {@link FileInfo} to the servlet output, setting appropriate headers
     */
    protected ResponseEntity<InputStream> writeFile(FileInfo file) {
        // The file is streamed straight into the servlet response, bypassing Spring's body
        // handling.
        HttpServletRequest request = ServletHelper.getRequest();
        HttpServletResponse response = ServletHelper.getResponse();
        try{
            ServletHelper.writeFileContent(request, response, file);
        } catch (IOException e) {
            // Wraps the checked IOException so the signature needs no throws clause.
            throw new UncheckedIOException(e);
        }
        // The contents were already written directly to the response
        return null;
    }

}
