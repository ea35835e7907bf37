import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.alnovel.license.webservices.AuthenticationException;
import org.springframework.remoting.support.RemoteInvocationResult;

/**
 * Stand-in for the licence server that alnovel.license.url names, for this machine. The server
 * calls the licence web service through the Spring HTTP invoker at
 * <code>&lt;alnovel.license.url&gt;/web-services/license</code>. This stand-in answers every call
 * (an activation, a ping) with the web service's refusal, an {@link AuthenticationException}: it
 * holds no licence and no key, and grants nothing. The request is not read.
 * <p>
 * Run from the project folder, once the classes are compiled and the class path written (see the
 * README): <code>java -cp "target/classes:$(cat target/classpath.txt)"
 * stubs/license-server/LicenseServerStub.java [port]</code>. The port is 8090 unless given.
 */
public class LicenseServerStub {

    private static final String PATH = "/web-services/license";
    private static final String REFUSAL = "The licence server stand-in refuses every licence";

    public static void main(final String[] args) throws IOException {
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(PATH, LicenseServerStub::refuse);
        server.start();
        System.out.println("Licence server stand-in listening on http://localhost:" + port + PATH + ": it refuses every request");
    }

    private static void refuse(final HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(OutputStream.nullOutputStream());
        }
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // An exception that the service method threw, as the HTTP invoker's exporter reports it
            out.writeObject(new RemoteInvocationResult(new InvocationTargetException(new AuthenticationException(REFUSAL))));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/x-java-serialized-object");
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = exchange.getResponseBody()) {
            bytes.writeTo(out);
        }
        System.out.println("Refused " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " from " + exchange.getRemoteAddress());
    }
}
