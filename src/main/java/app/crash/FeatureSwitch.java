/*
 * Feature check that always reports enabled and holds no state.
 */
package app.crash;

public class FeatureSwitch
{
    public static boolean isEnabled() {
        return true;
    }
}
