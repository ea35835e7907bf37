<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" session="false"
    import="org.alnovel.server.model.contentmanagement.contentitems.NetworkInfoVO, org.apache.commons.text.StringEscapeUtils" %><%!
    /** The value as HTML text */
    private static String html(final Object value) {
        return value == null ? "" : StringEscapeUtils.escapeHtml4(value.toString());
    }
%><%
    // /network-information-id.html, reached from SitemapsController: what identifies this
    // network (its name, the application, its address, country and language).
    final NetworkInfoVO info = (NetworkInfoVO) request.getAttribute("info");
%><!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title><%= html(info.getNetworkName()) %> - <%= html(info.getApplicationName()) %></title>
<meta name="description" content="<%= html(info.getApplicationDescription()) %>">
<jsp:include page="basicStyle.html"/>
</head>
<body>
<h1><%= html(info.getNetworkName()) %></h1>
<dl>
<dt>Application</dt><dd><%= html(info.getApplicationName()) %></dd>
<dt>Description</dt><dd><%= html(info.getApplicationDescription()) %></dd>
<dt>Address</dt><dd><a href="<%= html(info.getUrl()) %>"><%= html(info.getUrl()) %></a></dd>
<dt>Country</dt><dd><%= html(request.getAttribute("country")) %></dd>
<dt>Language</dt><dd><%= html(request.getAttribute("language")) %></dd>
</dl>
</body>
</html>
