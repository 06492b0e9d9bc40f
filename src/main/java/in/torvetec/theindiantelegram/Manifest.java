/*
 * Holds the custom C2D_MESSAGE permission name as a string constant for code.
 */
package in.torvetec.theindiantelegram;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "in.torvetec.theindiantelegram.permission.C2D_MESSAGE";
    }
}
