/*
 * Encrypts and decrypts a username and password pair with an AES-256 key kept in the Android
 * keystore under one fixed alias. createKey replaces that key and loadKey fetches it.
 * createCryptoObject or createCryptoWrapper then builds an AES/CBC/PKCS7 cipher around the key for
 * BiometricPrompt or FingerprintManagerCompat. Since the key requires user authentication, encrypt
 * or deserialize can use that cipher only after the prompt succeeds. In both directions the data
 * is a Java-serialized ArrayList of char arrays carried as Base64 text.
 */
package biometric;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import android.hardware.biometrics.BiometricPrompt;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;


public final class BiometricCipher {
    private static final String KEY_NAME = "DrabeTiaAppLoginKey";

    /**
     * Encrypt mode needs only a key and lets the cipher choose its own IV, which the caller reads
     * back with getIV. Decrypt mode needs the key plus that same IV. Any other combination,
     * including a null key, ends in a RuntimeException.
     */
    private static Cipher createCipher(int cipherMode, SecretKey key, byte[] vector) {
        try {
            Cipher cipherInstance = null;
            cipherInstance = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + '/' + KeyProperties.BLOCK_MODE_CBC + '/' + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            if (cipherMode == Cipher.ENCRYPT_MODE && key != null) {
                cipherInstance.init(Cipher.ENCRYPT_MODE, key);
            } else {
                if (cipherMode == Cipher.DECRYPT_MODE && key != null && vector != null) {
                    IvParameterSpec spec = new IvParameterSpec(vector);
                    cipherInstance.init(Cipher.DECRYPT_MODE, key, spec);
                } else {
                    throw new RuntimeException("Not able to initialize cipher");
                }
            }
            return cipherInstance;
        } catch (Exception e) {
            throw new RuntimeException(e.getCause());
        }
    }

    /**
     * Reverses encrypt: Base64 text becomes ciphertext, which is decrypted and read back as the
     * serialized list, with the username first and the password second, both as char arrays.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList deserialize(String str, Cipher cipher) {
        try {
            byte[] buffer = null;
            byte[] data = Base64.decode(str, Base64.DEFAULT);
            buffer = cipher.doFinal(data);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream reader = new ObjectInputStream(bais);
            ArrayList result = (ArrayList) reader.readObject();
            bais.close();
            reader.close();

            return result;
        } catch (Exception e) {
            throw new RuntimeException(e.getCause());
        }
    }

    /**
     * Returns only the Base64 ciphertext, and the IV stays in the cipher. pass is the caller's own
     * array, so the fill below also overwrites the caller's password characters with '0'.
     */
    public static String encrypt(String user, char[] pass, Cipher cipher) {
        try {
            ArrayList<char[]> list = new ArrayList<char[]>();
            list.add(user.toCharArray());
            list.add(pass);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream writer = new ObjectOutputStream(baos);
            writer.writeObject(list);
            byte[] input = baos.toByteArray();
            byte[] output = cipher.doFinal(input);
            String result = Base64.encodeToString(output, Base64.DEFAULT);
            Arrays.fill(list.get(0), '0');
            Arrays.fill(list.get(1), '0');
            list.clear();
            baos.close();
            writer.close();

            return result;
        } catch (Exception e) {
            throw new RuntimeException(e.getCause());
        }
    }

    public static BiometricPrompt.CryptoObject createCryptoObject(int mode, SecretKey key, byte[] vector) {
        Cipher cipher = createCipher(mode, key, vector);
        return new BiometricPrompt.CryptoObject(cipher);
    }

    public static FingerprintManagerCompat.CryptoObject createCryptoWrapper(int mode, SecretKey key, byte[] vector) {
        Cipher cipher = createCipher(mode, key, vector);
        return new FingerprintManagerCompat.CryptoObject(cipher);
    }

    public static SecretKey createKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // A failed delete is only printed and generation goes on. The new key replaces any
            // earlier one under the alias, so data encrypted with the old key can no longer be
            // decrypted.
            try {
                keyStore.deleteEntry(KEY_NAME);
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // These parameters must match createCipher's CBC and PKCS7 transformation, or cipher
            // init fails. Requiring user authentication means a cipher built on this key works
            // only after the user authenticates.
            KeyGenParameterSpec parameterSpec = new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(256)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true).build();
            keyGenerator.init(parameterSpec);
            return keyGenerator.generateKey();
        } catch (Exception e) {
            throw new RuntimeException(e.getCause());
        }
    }

    public static SecretKey loadKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // getKey returns null when no key exists under the alias, and createCipher then
            // refuses to initialise.
            return (SecretKey) keyStore.getKey(KEY_NAME, null);
        } catch (Exception e) {
            throw new RuntimeException(e.getCause());
        }
    }

}
