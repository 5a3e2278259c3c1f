// Stand-in for Flutter's editor-bounds helper: maps a point through a column-major 4x4 matrix and
// widens the bounds [minX, maxX, minY, maxY] to hold it.
package b4;

public class b_2 {
    public boolean a;
    public double[] b;
    public double[] c;

    public void d(double x, double y) {
        double[] m = b;
        double w = a ? 1 : m[3] * x + m[7] * y + m[15];
        double px = (m[0] * x + m[4] * y + m[12]) / w;
        double py = (m[1] * x + m[5] * y + m[13]) / w;
        c[0] = Math.min(c[0], px);
        c[1] = Math.max(c[1], px);
        c[2] = Math.min(c[2], py);
        c[3] = Math.max(c[3], py);
    }
}
