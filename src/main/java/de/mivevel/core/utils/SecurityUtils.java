/*
 * Encrypts and decrypts strings with an AES key derived on the device, returning Base64 text.
 * getKey builds a password from nine key fragments placed in an order stored in SharedPrefs, adds
 * a random salt also stored there, and runs PBKDF2WithHmacSHA1 over both. The order and salt are
 * created on first use. encrypt and decrypt derive the key on every call, so they agree only while
 * both stored values stay unchanged. Checked failures are logged and turned into an empty string.
 */
package de.mivevel.core.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import de.mivevel.core.SharedPrefs;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtils
{
    /**
     * Clearing or changing either stored value makes all earlier ciphertexts undecryptable, and
     * decrypt then returns an empty string.
     */
    private static final String SIGNATURE_ORDER = "signatureOrder";
    private static final String SIGNATURE_SALT = "signatureSalt";

    private static final String KEY_GEN_ALGORITHM = "AES";

    // key fragments (placeholder values)
    private static final byte[] bytesOne = new byte[]{1, 1, 1};
    /**
     * Every fragment must be as long as bytesOne, because getPin sizes the result from
     * bytesOne.length and extendKey places slot i at offset i × 3.
     */
    private static final byte[] bytesTwo = new byte[]{2, 2, 2};
    private static final byte[] bytesThree = new byte[]{3, 3, 3};
    private static final byte[] bytesFour = new byte[]{4, 4, 4};
    private static final byte[] bytesFive = new byte[]{5, 5, 5};
    private static final byte[] bytesSix = new byte[]{6, 6, 6};
    private static final byte[] bytesSeven = new byte[]{7, 7, 7};
    private static final byte[] bytesEight = new byte[]{8, 8, 8};
    private static final byte[] bytesNine = new byte[]{9, 9, 9};

    private static final String EMPTY = "";

    public static final String TAG = SecurityUtils.class.getSimpleName();

    private SecurityUtils()
    {
    }

    /**
     * Empty or null input returns at once without touching the stored order or salt; any other
     * input creates them on first use. The output uses Base64.DEFAULT, which wraps lines and ends
     * with a newline, and decrypt reads that same form.
     */
    public static String encrypt(String input)
    {
        if (TextUtils.isEmpty(input))
        {
            return EMPTY;
        }

        try
        {
            // derive key from salt and pin
            Key key = getKey();

            // The transformation is the algorithm name alone, so the provider's default mode and
            // padding apply, and decrypt must use the same string.
            Cipher cipher = Cipher.getInstance(KEY_GEN_ALGORITHM);

            cipher.init(Cipher.ENCRYPT_MODE, key);

            return Base64.encodeToString(cipher.doFinal(input.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e)
        {
            Log.e(TAG, Log.getStackTraceString(e));
        } catch (NoSuchPaddingException e)
        {
            Log.e(TAG, Log.getStackTraceString(e));
        } catch (InvalidKeyException e)
        {
            Log.e(TAG, Log.getStackTraceString(e));
        } catch (IllegalBlockSizeException e)
        {
            Log.e(TAG, Log.getStackTraceString(e));
        } catch (BadPaddingException e)
        {
            Log.e(TAG, Log.getStackTraceString(e));
        } catch (InvalidKeySpecException e)
        {
            Log.e(TAG, Log.getStackTraceString(e));
        } catch (UnsupportedEncodingException e)
        {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        // An empty result also signals failure, so callers cannot tell it apart from empty input.
        return EMPTY;
    }

    public static String decrypt(String encrypted)
    {
        if (TextUtils.isEmpty(encrypted))
        {
            return EMPTY;
        }

        String result = EMPTY;
        try
        {
            // derive key from salt and pin
            Key key = getKey();

            Cipher cipher = Cipher.getInstance(KEY_GEN_ALGORITHM);

            // Same mode as encrypt: plain "AES" takes no IV.
            cipher.init(Cipher.DECRYPT_MODE, key);

            // A wrong key or altered ciphertext usually fails the padding check and lands in the
            // catches below. Malformed Base64 raises IllegalArgumentException, which is not caught
            // here.
            byte[] resultBytes = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
            result = new String(resultBytes, "UTF-8");
        } catch (NoSuchAlgorithmException e)
        {
            Log.e(TAG, Log.getStackTraceString(e));
        } catch (NoSuchPaddingException e)
        {
            Log.e(TAG, Log.getStackTraceString(e));
        } catch (InvalidKeyException e)
        {
            Log.e(TAG, Log.getStackTraceString(e));
        } catch (IllegalBlockSizeException e)
        {
            Log.e(TAG, Log.getStackTraceString(e));
        } catch (BadPaddingException e)
        {
            Log.e(TAG, Log.getStackTraceString(e));
        } catch (InvalidKeySpecException e)
        {
            Log.e(TAG, Log.getStackTraceString(e));
        } catch (UnsupportedEncodingException e)
        {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        return result;
    }

    /**
     * Builds the 27-byte password from nine 3-byte slots. Example: a stored order starting 210
     * places bytesThree at offsets 0–2, bytesTwo at 3–5 and bytesOne at 6–8. Digits may repeat, so
     * one fragment can appear several times and another not at all.
     */
    private static byte[] getPin()
    {
        StringBuilder stringBuilder = new StringBuilder(SharedPrefs.getInstance().getString(SIGNATURE_ORDER, EMPTY));
        byte[] result = new byte[bytesOne.length * 9];
        String[] fragmentOrder;
        int i = 0;
        if (TextUtils.isEmpty(stringBuilder.toString()))
        {
            SecureRandom rnd = new SecureRandom();
            for (int j = 0; j < 9; j++)
            {
                // nextInt(9) yields 0 to 8, exactly the cases of the switch below.
                stringBuilder.append(String.valueOf(rnd.nextInt(9)));
            }
            SharedPrefs.getInstance().putString(SIGNATURE_ORDER, stringBuilder.toString());
        }

        // The lookbehind on \G splits after every character, so 120 becomes 1, 2 and 0.
        fragmentOrder = stringBuilder.toString().split("(?<=\\G.)");

        // assemble key from fragments in the stored order
        for (String digit : fragmentOrder)
        {
            // A non-digit character makes parseInt throw NumberFormatException. A stored order
            // longer than nine digits makes extendKey throw ArrayIndexOutOfBoundsException at the
            // tenth slot. Neither is caught by encrypt or decrypt.
            switch (Integer.parseInt(digit))
            {
                case 0:
                    result = extendKey(result, bytesOne, i);
                    break;
                case 1:
                    result = extendKey(result, bytesTwo, i);
                    break;
                case 2:
                    result = extendKey(result, bytesThree, i);
                    break;
                case 3:
                    result = extendKey(result, bytesFour, i);
                    break;
                case 4:
                    result = extendKey(result, bytesFive, i);
                    break;
                case 5:
                    result = extendKey(result, bytesSix, i);
                    break;
                case 6:
                    result = extendKey(result, bytesSeven, i);
                    break;
                case 7:
                    result = extendKey(result, bytesEight, i);
                    break;
                case 8:
                    result = extendKey(result, bytesNine, i);
                    break;
                default:
                    break;
            }
            i++;
        }
        return result;
    }

    /**
     * Copies in place and returns the same array; the fixed stride of 3 matches the fragment
     * length.
     */
    private static byte[] extendKey(byte[] source, byte[] sourceToAdd, int i)
    {
        System.arraycopy(sourceToAdd, 0, source, i * 3, sourceToAdd.length);

        return source;
    }

    /**
     * The salt is the 32 bytes of a freshly generated 256-bit AES key, kept Base64-encoded in
     * SharedPrefs. Later calls decode the stored copy.
     */
    private static byte[] getSalt() throws NoSuchAlgorithmException
    {
        String salt = SharedPrefs.getInstance().getString(SIGNATURE_SALT, EMPTY);
        if (TextUtils.isEmpty(salt))
        {
            String encodedSalt;
            SecureRandom secureRandom = new SecureRandom();
            KeyGenerator keyGen = KeyGenerator.getInstance(KEY_GEN_ALGORITHM);
            keyGen.init(256, secureRandom);
            byte[] generatedSalt = keyGen.generateKey().getEncoded();
            encodedSalt = Base64.encodeToString(generatedSalt, Base64.DEFAULT);
            SharedPrefs.getInstance().putString(SIGNATURE_SALT, encodedSalt);
            return generatedSalt;
        }

        return Base64.decode(salt, Base64.DEFAULT);
    }

    private static Key getKey() throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException
    {
        // The password bytes are decoded as UTF-8 into chars before key derivation, so a different
        // charset here yields a different key.
        char[] pinCharArray = new String(getPin(), "UTF-8").toCharArray();
        byte[] salt = getSalt();

        // 1000 iterations and 256 output bits give a 32-byte AES key. Changing either number
        // changes the key and leaves existing ciphertexts undecryptable.
        PBEKeySpec keySpec = new PBEKeySpec(pinCharArray, salt, 1000, 256);
        SecretKey secretKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(keySpec);
        return new SecretKeySpec(secretKey.getEncoded(), KEY_GEN_ALGORITHM);
    }
}
