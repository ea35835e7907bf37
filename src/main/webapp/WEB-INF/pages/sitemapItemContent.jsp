<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" session="false"
    import="org.alnovel.model.access.BasicInitializationData, org.alnovel.model.system.licensing.BasicLicenseVO,
    org.alnovel.server.model.contentmanagement.contentitems.SitemapItemContentVO, org.apache.commons.text.StringEscapeUtils" %><%!
    /** The value as HTML text */
    private static String html(final Object value) {
        return value == null ? "" : StringEscapeUtils.escapeHtml4(value.toString());
    }

    /** Rich text of the application, written as it is */
    private static String raw(final Object value) {
        return value == null ? "" : value.toString();
    }
%><%
    // The page that search engines index for an item of the sitemap (the home page, an
    // advertisement or a menu item), reached from SitemapsController: its title, description and
    // content, with a link to the item in the application.
    final SitemapItemContentVO item = (SitemapItemContentVO) request.getAttribute("item");
    final BasicInitializationData data = (BasicInitializationData) request.getAttribute("initializationData");
    final BasicLicenseVO license = (BasicLicenseVO) request.getAttribute("license");
    final Object lastModified = request.getAttribute("lastModified");
    final String urlPrefix = String.valueOf(request.getAttribute("urlPrefix"));
%><!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title><%= html(item.getTitle()) %> - <%= html(data.getApplicationName()) %></title>
<meta name="description" content="<%= html(item.getDescription()) %>">
<% if (lastModified != null) { %><meta name="last-modified" content="<%= html(lastModified) %>">
<% } %><link rel="shortcut icon" href="<%= html(data.getShortcutIconUrl()) %>">
<jsp:include page="basicStyle.html"/>
</head>
<body>
<header><%= raw(item.getHeader()) %></header>
<h1><%= html(item.getTitle()) %></h1>
<main><%= raw(item.getContent()) %></main>
<p><a href="<%= html(urlPrefix) %>"><%= html(data.getApplicationName()) %></a></p>
<footer><%= raw(item.getFooter()) %><% if (license != null && license.getOrganizationName() != null) { %>
<p><%= html(license.getOrganizationName()) %></p><% } %></footer>
</body>
</html>
