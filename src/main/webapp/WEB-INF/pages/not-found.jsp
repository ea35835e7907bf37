<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" session="false"
    import="org.apache.commons.text.StringEscapeUtils" %><%
    // Reached from IndexController.error for a page that does not exist: its translated message
    response.setStatus(HttpServletResponse.SC_NOT_FOUND);
%><!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title><%= StringEscapeUtils.escapeHtml4(String.valueOf(request.getAttribute("notificationMessage"))) %></title>
<jsp:include page="basicStyle.html"/>
</head>
<body>
<h1><%= StringEscapeUtils.escapeHtml4(String.valueOf(request.getAttribute("notificationMessage"))) %></h1>
</body>
</html>
