/*
 * Returns hash XORed with every EM entry; applying decode twice restores the input.
 */
package np;

public class NPFog {

    static int[] EM = {0, 386481, 26963776, 7668047, 572931, 701973, 539654, 13021, 1537, 37266};

    public static int decode(int hash) {
        for (int i = EM.length - 1; i >= 0; i--) {
            hash ^= EM[i];
        }
        return hash;
    }
}
