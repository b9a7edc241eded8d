/*
 * Returns a new array of first, then second: {1, 2} and {3} give {1, 2, 3}.
 */
package crypto.bytes;

public class ByteArrays {
    public static byte[] concat(byte[] first, byte[] second) {
        byte[] all = new byte[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
