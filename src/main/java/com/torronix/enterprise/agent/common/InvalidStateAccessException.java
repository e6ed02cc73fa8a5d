/*
 * An IllegalStateException with a fixed generic message. @ClassNameRetained lets it pass
 * RetentionChecker's class-name check.
 */
package com.torronix.enterprise.agent.common;

import com.torronix.annotations.ClassNameRetained;

@ClassNameRetained
public final class InvalidStateAccessException extends IllegalStateException {

    public InvalidStateAccessException() {
        super("An internal error occurred due to an unexpected state");
    }

}
