package intrinsics;

public final class SuspendUtils {
    private static final Object SUSPENDED = new Object();

    /** The one marker a call returns to say that it suspended instead of finishing. */
    public static Object getSuspendedMarker() {
        return SUSPENDED;
    }
}
