package com.pririrex.guardian.storage.exception;

/**
 * Will be thrown in case of {@link com.pririrex.guardian.storage.model.Setting} key/value type is different then getter method
 * expects.
 */
public class WrongSettingTypeException extends RuntimeException
{
}
