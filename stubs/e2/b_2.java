// Stand-in for the geolocator plugin's error thrown when the manifest declares no location
// permission.
package e2;

public final class b_2 extends Exception {
    public b_2() {
        super("No location permission is declared in the manifest.");
    }
}
