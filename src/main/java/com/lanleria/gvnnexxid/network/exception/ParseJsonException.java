/*
 * Checked exception that carries only a message; getMessage is overridden but returns what the
 * superclass stores.
 */
package com.lanleria.gvnnexxid.network.exception;

/**
 * <p><b>Package:</b> com.lanleria.gvnnexxid.network.exception </p>
 *
 */
public class ParseJsonException extends Exception {

    public ParseJsonException(String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

}
