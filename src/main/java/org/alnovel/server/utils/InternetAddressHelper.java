package org.alnovel.server.utils;

import com.google.common.net.InetAddresses;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.alnovel.utils.StringHelper;

/**
 * Helpers for internet addresses and lists of them. A list holds IP addresses and host names, separated by commas,
 * semicolons or white space (such as one per line).
 */
public class InternetAddressHelper {

    private static final Pattern SEPARATORS = Pattern.compile("[,;\\s]+");
    /**
     * Each dot-separated label is 1 to 63 letters, digits or hyphens and cannot start or end with
     * a hyphen. The lookahead limits the whole name to 253 characters, and one trailing dot is
     * allowed: "a-b.example." matches, "-a.example" does not.
     */
    private static final Pattern HOSTNAME = Pattern.compile("^(?=.{1,253}$)([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?)(\\.([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?))*\\.?$");

    /**
     * Returns whether the given string is a valid host name
     */
    public static boolean isHostname(final String address) {
        final String trimmed = StringHelper.trimToNull(address);
        return trimmed != null && HOSTNAME.matcher(trimmed).matches() && !InetAddresses.isInetAddress(trimmed);
    }

    /**
     * Returns whether each element of the given list is a host name or an IP address
     */
    public static boolean isInternetAddressList(final String list) {
        final List<String> elements = split(list);
        // A null list, an empty one or one with only separators is not a valid list.
        if (elements.isEmpty()) {
            return false;
        }
        for (final String element : elements) {
            if (!isIpAddress(element) && !isHostname(element)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns whether the given string is an IPv4 or IPv6 address
     */
    public static boolean isIpAddress(final String address) {
        final String trimmed = StringHelper.trimToNull(address);
        // Brackets are removed first so that "[::1]" counts as an address, as it would in a URL.
        return trimmed != null && InetAddresses.isInetAddress(stripBrackets(trimmed));
    }

    /**
     * Returns the canonical form of an IP address (an IPv4 address mapped in IPv6 becomes plain IPv4), or null when
     * the string is not an IP address
     */
    public static String normalize(final String address) {
        final String trimmed = StringHelper.trimToNull(address);
        if (trimmed == null) {
            return null;
        }
        final String ip = stripBrackets(trimmed);
        if (!InetAddresses.isInetAddress(ip)) {
            return null;
        }
        return toString(InetAddresses.forString(ip));
    }

    /**
     * Resolves each element of the given list to the IP addresses it stands for. Host names that cannot be resolved
     * are left out.
     */
    public static Set<String> resolveAll(final String list) {
        final Set<String> result = new LinkedHashSet<>();
        for (final String element : split(list)) {
            if (isIpAddress(element)) {
                // Literal addresses are normalized without a lookup, so "[::1]" and "::1" give one
                // entry. The LinkedHashSet drops duplicates and keeps the first-seen order.
                result.add(normalize(element));
            } else if (isHostname(element)) {
                try {
                    // This performs a name lookup for each host name on every call.
                    for (final InetAddress address : InetAddress.getAllByName(element)) {
                        result.add(toString(address));
                    }
                } catch (final UnknownHostException e) {
                    // Not resolvable now: leave it out until the next resolution
                }
            }
        }
        return result;
    }

    private static List<String> split(final String list) {
        final List<String> result = new ArrayList<>();
        if (list != null) {
            for (final String element : SEPARATORS.split(list)) {
                // A leading separator makes the split yield an empty first element, so " a,b"
                // would otherwise give "", "a", "b".
                if (!element.isEmpty()) {
                    result.add(element);
                }
            }
        }
        return result;
    }

    private static String stripBrackets(final String address) {
        // Only a value that is bracketed at both ends is stripped. "[::1" stays as is and then
        // fails the IP check.
        if (address.startsWith("[") && address.endsWith("]")) {
            return address.substring(1, address.length() - 1);
        }
        return address;
    }

    private static String toString(final InetAddress address) {
        // IPv4 addresses mapped in IPv6 are already read as IPv4 addresses
        if (address instanceof Inet4Address) {
            return address.getHostAddress();
        }
        // toAddrString gives the compressed IPv6 form, so "0:0:0:0:0:0:0:1" becomes "::1".
        return InetAddresses.toAddrString(address);
    }
}
