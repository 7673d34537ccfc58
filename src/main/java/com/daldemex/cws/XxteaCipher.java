/*
 * Encrypts and decrypts byte arrays with a cipher that mixes arrays of 32-bit words rather than
 * fixed-size blocks. encrypt packs the data into little-endian words plus a trailing word holding
 * the byte length, runs the word rounds and returns every word as bytes. decrypt reverses the
 * rounds and uses that trailing length to trim the padding. Keys are packed the same way but
 * without a length word, and both word routines change the array they are given in place.
 */
package com.daldemex.cws;

public class XxteaCipher {
    private XxteaCipher() {
    }

    /**
     * An empty input comes back as the same array. Any other input gets a trailing length word, so
     * it always has two or more words and is always mixed.
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        if(data.length == 0) {
            return data;
        } else {
            int[] word_data = toWords(data, true);
            int[] word_key = toWords(key, false);
            word_data = encryptWords(word_data, word_key);
            return toBytes(word_data, false);
        }
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        if(data.length == 0) {
            return data;
        } else {
            int[] word_data = toWords(data, false);
            int[] word_key = toWords(key, false);
            word_data = decryptWords(word_data, word_key);
            // Returns null if the stored length is negative or exceeds the decrypted byte count,
            // for example with a wrong key or corrupted data.
            return toBytes(word_data, true);
        }
    }

    public static int[] encryptWords(int[] v, int[] k) {
        int n = v.length - 1;
        if(n >= 1) {
            int p;
            // Short keys are zero-padded to four words. Only key words 0 to 3 are ever read,
            // because the index p & 3 ^ e stays in that range.
            if(k.length < 4) {
                int[] paddedKey = new int[4];
                System.arraycopy(k, 0, paddedKey, 0, k.length);
                k = paddedKey;
            }

            int z = v[n];
            int y = v[0];
            // The round count falls as the array grows: 3 words give n = 2 and 52 / 3 + 6 = 23
            // rounds, while 2 words give 32.
            int rounds = 52 / (n + 1) + 6;
            int sum = 0;

            while(rounds-- > 0) {
                sum -= 1640531527;
                int e = sum >>> 2 & 3;

                for(p = 0; p < n; ++p) {
                    y = v[p + 1];
                    z = ((z ^ k[p & 3 ^ e]) + (y ^ sum) ^ (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) + v[p];
                    v[p] = z;
                }

                y = v[0];
                z = ((k[p & 3 ^ e] ^ z) + (y ^ sum) ^ (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) + v[n];
                v[n] = z;
            }
        }

        return v;
    }

    public static int[] decryptWords(int[] v, int[] k) {
        int n = v.length - 1;
        if(n >= 1) {
            int q;
            if(k.length < 4) {
                int[] paddedKey = new int[4];
                System.arraycopy(k, 0, paddedKey, 0, k.length);
                k = paddedKey;
            }

            int z = v[n];
            int y = v[0];
            int rounds = 52 / (n + 1) + 6;

            // sum starts where encryption left it, at rounds times the step, and steps back to
            // zero. The loop therefore runs exactly rounds times and undoes the rounds in reverse
            // order.
            for(int sum = rounds * -1640531527; sum != 0; sum -= -1640531527) {
                int e = sum >>> 2 & 3;

                for(q = n; q > 0; --q) {
                    z = v[q - 1];
                    y = v[q] - ((y ^ sum) + (z ^ k[q & 3 ^ e]) ^ (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4));
                    v[q] = y;
                }

                z = v[n];
                y = v[0] -= (k[q & 3 ^ e] ^ z) + (y ^ sum) ^ (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4);
            }
        }

        return v;
    }

    private static int[] toWords(byte[] k, boolean include_length) {
        // Rounds the word count up: 5 bytes give 2 words, plus a third word holding 5 when
        // include_length is set.
        int n = (k.length & 3) == 0?k.length >>> 2:(k.length >>> 2) + 1;
        int[] result;
        if(include_length) {
            result = new int[n + 1];
            result[n] = k.length;
        } else {
            result = new int[n];
        }

        int len = k.length;

        for(int i = 0; i < len; ++i) {
            result[i >>> 2] |= (k[i] & 255) << ((i & 3) << 3);
        }

        return result;
    }

    private static byte[] toBytes(int[] v, boolean include_length) {
        int n = v.length << 2;
        if(include_length) {
            int m = v[v.length - 1];
            if(m < 0 || m > n) {
                return null;
            }

            n = m;
        }

        byte[] result = new byte[n];

        for(int i = 0; i < n; ++i) {
            result[i] = (byte)(v[i >>> 2] >>> ((i & 3) << 3) & 255);
        }

        return result;
    }
}
