/*
 * Reports the platform the code runs on: getCurrentTarget always returns the fixed string
 * "fabric".
 */
package architectury_inject_orstash_common_41e4652e209a47809df92379f6704bdf_bc66dc4466312b3dc1c2ea8ce163eb114fc25c9b992b3ae2e2ff9274635fd742orstashcommon059devjar;

public final class PlatformMethods {
    /**
     * @return the current platform
     */
    public static String getCurrentTarget() {
        return "fabric";
    }
}
