/*
 * Unchecked exception that only wraps another exception as its cause.
 */
package com.pririrex.guardian.whitelist;

class NetworkException extends RuntimeException {
    public NetworkException(Exception e) {
        super(e);
    }
}
