<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" session="false"
    import="org.alnovel.model.access.BasicInitializationData, org.apache.commons.text.StringEscapeUtils" %><%!
    /** The value as HTML text */
    private static String html(final Object value) {
        return value == null ? "" : StringEscapeUtils.escapeHtml4(value.toString());
    }
%><%
    // The documentation page of the REST API (/api), reached from DocumentationController: where
    // the API is and its descriptor.
    final BasicInitializationData data = (BasicInitializationData) request.getAttribute("initializationData");
    final String rootUrl = String.valueOf(request.getAttribute("rootUrl"));
    final String descriptor = String.valueOf(request.getAttribute("swaggerDescriptor"));
%><!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title><%= html(data.getApplicationName()) %> - REST API</title>
<link rel="shortcut icon" href="<%= html(data.getShortcutIconUrl()) %>">
<jsp:include page="basicStyle.html"/>
</head>
<body>
<h1><%= html(data.getApplicationName()) %> - REST API</h1>
<p>Version <%= html(data.getApplicationVersion()) %></p>
<p>API: <a href="<%= html(rootUrl) %>/api"><%= html(rootUrl) %>/api</a></p>
<p>Descriptor: <a href="<%= html(descriptor) %>"><%= html(descriptor) %></a></p>
</body>
</html>
