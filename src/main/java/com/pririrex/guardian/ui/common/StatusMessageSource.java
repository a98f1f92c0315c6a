/*
 * Gives header and detail string resource ids, and HomeStatusMapper shows non-positive ids as
 * empty strings.
 */
package com.pririrex.guardian.ui.common;

public interface StatusMessageSource {

    int getHeader();

    int getDetail();
}
