<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" session="false"
    import="org.apache.commons.text.StringEscapeUtils" %><%
    // Reached from IndexController when a session token came as parameter: the session cookie is
    // set on this response, and the browser goes on to the index page of the base path.
    final String basePath = String.valueOf(request.getAttribute("basePath"));
%><!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<script>
location.replace("<%= StringEscapeUtils.escapeEcmaScript(basePath) %>");
</script>
</head>
<body>
<p><%= StringEscapeUtils.escapeHtml4(String.valueOf(request.getAttribute("loadingApplication"))) %></p>
<noscript><%= request.getAttribute("browserNotSupported") %></noscript>
</body>
</html>
