<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" session="false"
    import="org.alnovel.model.access.BasicInitializationData, org.apache.commons.text.StringEscapeUtils" %><%!
    /** The value as HTML text */
    private static String html(final Object value) {
        return value == null ? "" : StringEscapeUtils.escapeHtml4(value.toString());
    }
%><%
    // The help of a role, reached from HelpController: the help content of the application, and
    // to whom the application is licensed.
    final BasicInitializationData data = (BasicInitializationData) request.getAttribute("initializationData");
    final Object helpContent = request.getAttribute("helpContent");
%><!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<base href="<%= html(request.getAttribute("basePath")) %>">
<title><%= html(data.getApplicationName()) %></title>
<link rel="shortcut icon" href="<%= html(data.getShortcutIconUrl()) %>">
<jsp:include page="basicStyle.html"/>
</head>
<body>
<main><%= helpContent == null ? "" : helpContent %></main>
<footer><p><%= html(request.getAttribute("licensedTo")) %></p></footer>
</body>
</html>
