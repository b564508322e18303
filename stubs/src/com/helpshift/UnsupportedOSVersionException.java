// Stand-in for Helpshift's exception (Helpshift is not served): thrown when install is refused.
package com.helpshift;

public class UnsupportedOSVersionException extends Exception {
    public UnsupportedOSVersionException(String message) {
        super(message);
    }
}
