<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" session="false"
    import="org.apache.commons.text.StringEscapeUtils" %><%!
    /** The value as HTML text */
    private static String html(final Object value) {
        return value == null ? "" : StringEscapeUtils.escapeHtml4(value.toString());
    }

    /** A value that PayController already wrote as JSON, or null when there is none */
    private static String json(final Object value) {
        return value == null ? "null" : value.toString().replace("</", "<\\/");
    }
%><%
    // The host page of the payment application (/pay), reached from PayController: the
    // application reads the data of the ticket, the easy invoice or the error from the variables
    // below.
%><!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<base href="<%= html(request.getAttribute("rootUrl")) %>">
<title>Pay</title>
<script>
var cacheKey = <%= request.getAttribute("cacheKey") == null ? "null" : "\"" + StringEscapeUtils.escapeEcmaScript(request.getAttribute("cacheKey").toString()) + "\"" %>;
var dataForUi = <%= json(request.getAttribute("dataForUi")) %>;
var translations = <%= json(request.getAttribute("translations")) %>;
var ticket = <%= json(request.getAttribute("ticket")) %>;
var easyInvoice = <%= json(request.getAttribute("easyInvoice")) %>;
var to = <%= json(request.getAttribute("to")) %>;
var error = <%= json(request.getAttribute("error")) %>;
</script>
<jsp:include page="basicStyle.html"/>
</head>
<body>
<div id="pay"></div>
</body>
</html>
