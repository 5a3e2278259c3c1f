// Stand-in for the geolocator plugin's error codes: the code string and text sent to the Dart side.
package a0;

public final class d_2 {
    public static String b(final int code) {
        return switch (code) {
            case 2 -> "LOCATION_SERVICES_DISABLED";
            case 4 -> "PERMISSION_DEFINITIONS_NOT_FOUND";
            case 5 -> "PERMISSION_DENIED";
            default -> "UNKNOWN_ERROR";
        };
    }

    public static String a(final int code) {
        return switch (code) {
            case 2 -> "Location services are turned off, so no position can be read.";
            case 4 -> "The manifest declares neither ACCESS_FINE_LOCATION nor ACCESS_COARSE_LOCATION.";
            case 5 -> "The user has not allowed access to the device's location.";
            default -> "Unknown error.";
        };
    }
}
