/*
 * Static helpers for AES in CTR mode without padding. Keys come from the caller, or from
 * NetworkConfig.encodedKey decoded by HexCodec.decodeUtf8. createCipher returns a cipher ready to
 * encrypt with a fresh random IV from createIv. decrypt needs the same key and IV that were used
 * to encrypt. Checked exceptions for a missing algorithm or bad parameters are rethrown as
 * RuntimeException.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.security;

import app.net.NetworkConfig;
import app.util.codec.HexCodec;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {
	public static Cipher createDefaultCipher() {
		byte[] defaultKey = HexCodec.decodeUtf8(NetworkConfig.encodedKey);
		return createCipher(defaultKey);
	}

	public static Cipher createCipher(byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
			// Mode 1 is Cipher.ENCRYPT_MODE. The random IV is not returned, so a caller that needs
			// to decrypt must read it back with cipher.getIV().
			cipher.init(1, new SecretKeySpec(key, "AES"), createIv());
			return cipher;
		} catch (NoSuchPaddingException | InvalidKeyException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
			throw new RuntimeException(e);
		}
	}

	private static byte[] crypt(int mode, byte[] data, SecretKey key, byte[] iv) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		// The inputs are checked before any cipher is built: a null key is reported as
		// InvalidKeyException, and a null data or iv as IllegalArgumentException.
		if (data == null) {
			throw new IllegalArgumentException("data[] was null");
		} else if (key == null) {
			throw new InvalidKeyException("Key was null");
		} else if (iv == null) {
			throw new IllegalArgumentException("iv was null");
		} else {
			try {
				Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
				cipher.init(mode, new SecretKeySpec(key.getEncoded(), "AES"), new IvParameterSpec(iv));
				return cipher.doFinal(data);
			} catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static byte[] decrypt(byte[] data, SecretKey key, byte[] iv) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		// 2 is Cipher.DECRYPT_MODE
		return crypt(2, data, key, iv);
	}

	public static SecretKey createDefaultKey() {
		byte[] defaultKey = HexCodec.decodeUtf8(NetworkConfig.encodedKey);
		return createKey(defaultKey);
	}

	public static SecretKey createKey(byte[] key) {
		// A null key yields null, which crypt then rejects.
		return key == null ? null : new SecretKeySpec(key, "AES");
	}

	public static IvParameterSpec createIv() {
		try {
			Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
			SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
			// The IV length equals the AES block size of 16 bytes, which CTR uses as its counter
			// block.
			byte[] iv = new byte[cipher.getBlockSize()];
			random.nextBytes(iv);
			return new IvParameterSpec(iv);
		} catch (NoSuchPaddingException | NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	public static SecretKey generateKey() {
		KeyGenerator generator;
		try {
			generator = KeyGenerator.getInstance("AES");
			generator.init(128);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}

		return generator.generateKey();
	}
}
