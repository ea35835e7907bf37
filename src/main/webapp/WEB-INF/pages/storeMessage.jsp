<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" session="false"
    import="org.apache.commons.text.StringEscapeUtils" %><%
    // Reached from BaseContentController.sendNotification: the notification of a content request
    // (for example, of a link that validates an e-mail), with a link to the application. The
    // message is HTML (a validation error is a list).
    final String rootUrl = String.valueOf(request.getAttribute("rootUrl"));
%><!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title><%= StringEscapeUtils.escapeHtml4(String.valueOf(request.getAttribute("notificationLevel"))) %></title>
<jsp:include page="basicStyle.html"/>
</head>
<body>
<p class="emphasis"><%= request.getAttribute("notificationMessage") %></p>
<p><a href="<%= StringEscapeUtils.escapeHtml4(rootUrl) %>/"><%= StringEscapeUtils.escapeHtml4(rootUrl) %></a></p>
</body>
</html>
