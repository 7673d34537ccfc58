/*
 * Encrypts and decrypts byte arrays with a block TEA cipher that works on little-endian 32-bit
 * words. encrypt packs the data plus a trailing length word, mixes the words and unpacks all of
 * them. decrypt reverses the mixing and uses the recovered last word to cut the plaintext back to
 * its length. Only the first four key words take part.
 */
package com.daldemex.networkcommunication;

/**
 * <b>名称：</b>BteaCipher <br>
 * <b>功能：</b>基于btea算法的加密解密 <br>
 */
public class BteaCipher{
    
    private  BteaCipher() {
    }
    
    /**
     * 加密函数
     * 
     * @param data
     *            需要加密的数据
     * @param keyString
     *            加密的密钥
     * @return 加密后的数据
     */
    public static byte[] encrypt(byte[] data, byte[] keyString) {
        // An empty input is returned as the same array, not as a copy.
        if (data.length == 0) {
            return data;
        }
        // Example: 5 bytes become two data words plus the length word 5, so the ciphertext is 3
        // words, or 12 bytes.
        return toByteArray(encryptInts(toIntArray(data, true),
                toIntArray(keyString, false)), false);
    }

    /**
     * 解密函数
     * 
     * @param data
     *            需要解密的数据
     * @param keyString
     *            解密的密钥
     * @return  解密后的数据
     */
    public static byte[] decrypt(byte[] data, byte[] keyString) {
        if (data.length == 0) {
            return data;
        }
        // Decrypting those 12 bytes gives 3 words whose last word is 5, so toByteArray keeps only
        // the first 5 bytes.
        return toByteArray(decryptInts(toIntArray(data, false),
                toIntArray(keyString, false)), true);
    }

    private static final int DELTA = 0x9e3779b9;

    public static int[] encryptInts(int[] v, int[] k) {
        int n = v.length - 1;
        // A single word is returned unchanged, but encrypt always passes at least two words
        // because of the length word.
        if (n < 1) {
            return v;
        }
        // A shorter key is copied into a zero-filled four-word array, and the caller's key array
        // is not modified.
        if (k.length < 4){
            int[] tk = new int[4];
            System.arraycopy(k,0,tk,0,k.length);
            k = tk;
        }
        // Fewer words get more rounds: with 3 words, n is 2, which gives 6 + 52/3 = 23 rounds.
        int rounds = (52 / (n + 1) + 6);
        int z = v[n], y = v[0], sum = 0,e;
        while(rounds-- > 0) {
            sum += DELTA;
            e = (sum >>> 2)&3;
            int p = 0;
            for ( ; p < n; p++) {
                y = v[p+1];
                v[p] += ((z>>>5 ^ y<<2)+(y>>>3^z<<4))
                        ^ (sum ^ y) + (k[p&3^e] ^ z);
                z = v[p];
            }
            y = v[0];
            v[n]+= ((z>>>5 ^ y<<2)+(y>>>3^z<<4))
                    ^ (sum ^ y) + (k[p&3^e] ^ z);
            z = v[n];
        }
        return v;
    }

    public static int[] decryptInts(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1)
            return v;
        if (k.length < 4){
            int[] tk = new int[4];
            System.arraycopy(k,0,tk,0,k.length);
            k = tk;
        }
        int z = v[n],y = v[0],sum,e;
        int rounds = (6 + 52 / (n + 1));
        // Int overflow wraps, so exactly `rounds` subtractions of DELTA bring sum back to zero.
        // Because DELTA is odd, no earlier step reaches zero.
        sum = rounds * DELTA;

        while(sum != 0) {
            e = (sum >>> 2)&3;
            int p = n;
            while(p > 0) {
                z = v[p-1];
                // Words are restored from last to first, the reverse of the encryption order, and
                // y holds the word just restored.
                y = v[p] -= ((z>>>5 ^ y<<2)+(y>>>3^z<<4))
                        ^ (sum ^ y) + (k[p&3^e] ^ z);
                p--;
            }
            z = v[n];
            y = v[0] -= ((z>>>5 ^ y<<2)+(y>>>3^z<<4))
                    ^ (sum ^ y) + (k[p&3^e] ^ z);
            sum -= DELTA;
        }
        return v;
    }
    
    private static int[] toIntArray(byte[] data, boolean includeLength) {
        int n = (((data.length & 3) == 0) ? (data.length >>> 2)
                : ((data.length >>> 2) + 1));
        int[] result;
        if (includeLength) {
            result = new int[n + 1];
            result[n] = data.length;
        } else {
            result = new int[n];
        }
        n = data.length;
        for (int i = 0; i < n; i++) {
            // Byte i goes into word i/4 at bit offset 8*(i%4), so bytes 0 to 3 fill word 0 lowest
            // byte first, and a partial last word keeps zero high bytes.
            result[i >>> 2] |= (0x000000ff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toByteArray(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            // A recovered length larger than the whole buffer returns null instead of reading past
            // the buffer.
            if (m > n) {
                return null;
            } else {
                n = m;
            }
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) ((data[i >>> 2] >>> ((i & 3) << 3)) & 0xff);
        }
        return result;
    }
}
