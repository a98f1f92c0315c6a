/*
 * Unchecked exception that carries either a message or a wrapped cause.
 */
package com.pririrex.guardian.whitelist;

class FileException extends RuntimeException {
    public FileException(final String msg) {
        super(msg);
    }

    public FileException(final Exception e) {
        super(e);
    }
}
