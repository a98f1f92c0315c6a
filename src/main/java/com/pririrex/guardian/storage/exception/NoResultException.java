/*
 * Checked exception with no message or data; only its type carries meaning.
 */
package com.pririrex.guardian.storage.exception;

public class NoResultException extends Exception
{
}
