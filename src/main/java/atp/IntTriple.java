/*
 * Holds three mutable int values; the no-argument constructor sets all to zero.
 */
package atp;

class IntTriple {

    public int x, y, z;

    public IntTriple(int ix, int iy, int iz) {
        x = ix;
        y = iy;
        z = iz;
    }

    public IntTriple() {
        x = 0;
        y = 0;
        z = 0;
    }
}
