/*
 * Turns each kind of publish failure into one error text for the user. It writes that text to the
 * logger at error level and returns the same text, so a caller can both log it and show or store
 * it. There are three cases: an HTTP error status, a response body that could not be understood,
 * and an exception thrown while talking to the server. All three go through one private helper.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.core.transport.ConnectionSpec;
import com.torronix.scan.plugin.internal.logging.Logger;

import java.net.URL;

import javax.net.ssl.SSLException;

/**
 * Reports why publishing a build scan failed. Each method logs an error and returns its message.
 */
public final class PublishControllerLogger {

    private final Logger logger;
    private final BuildAgentToolVersion version;

    public PublishControllerLogger(Logger logger, BuildAgentToolVersion version) {
        this.logger = logger;
        this.version = version;
    }

    /**
     * Chooses the second line of the message by status. 401 names the server host from the
     * connection spec, 403 states a denial, and any other status, such as 500, asks for a report
     * and adds the tool version.
     */
    public String logErrorResponse(URL url, int statusCode, ConnectionSpec connectionSpec) {
        String reason;
        if (statusCode == 401) {
            reason = "The build scan server requires an access key for " + connectionSpec.server.host() + " and none or a wrong one was given.";
        } else if (statusCode == 403) {
            reason = "The build scan server denied the request.";
        } else {
            reason = "Please report this problem if it persists (" + version + ").";
        }
        return log("Publishing build scan failed: " + url + " answered with HTTP " + statusCode + ".\n" + reason);
    }

    public String logErrorMessage(URL url, String errorMessage, ConnectionSpec connectionSpec) {
        return log("Publishing build scan failed: the response from " + url + " was not understood: " + errorMessage + "\n"
            + "Please check that " + connectionSpec.server.asString() + " is a build scan server (" + version + ").");
    }

    public String logException(Throwable exception, ConnectionSpec connectionSpec) {
        String message = "Publishing build scan to " + connectionSpec.server.asString() + " failed: " + exception;
        // The hint about untrusted servers is added only for TLS failures, and only while that
        // setting is off in the connection spec.
        if (exception instanceof SSLException && !connectionSpec.allowUntrustedServer) {
            message += "\nIf the server's certificate is not trusted by this JVM, allow an untrusted server in the plugin settings.";
        }
        return log(message);
    }

    /**
     * Single point where every message is both logged and returned, so the logged text and the
     * returned text are always identical.
     */
    private String log(String message) {
        logger.error(message);
        return message;
    }
}
