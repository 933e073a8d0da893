/*
 * Holds the app's custom C2D_MESSAGE permission name as a string.
 */
package peltatix.cygnus.com.peltatix;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "peltatix.cygnus.com.peltatix.permission.C2D_MESSAGE";
    }
}
