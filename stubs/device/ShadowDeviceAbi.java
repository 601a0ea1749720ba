/*
 * Stand-in for the phone's processor: Robolectric's default device reports only the 32-bit
 * armeabi-v7a ABI, which the app turns away, while the stand-in phone is a 64-bit device of the
 * kind the app supports. A Robolectric shadow of the system properties that Build reads its ABI
 * lists and build fingerprint from (named in src/test/resources/robolectric.properties); every
 * other property keeps Robolectric's value.
 */
package device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemProperties;

@Implements(className = "android.os.SystemProperties", isInAndroidSdk = false)
public class ShadowDeviceAbi extends ShadowSystemProperties {

    @Implementation
    protected static String native_get(String key) {
        return native_get(key, "");
    }

    @Implementation
    protected static String native_get(String key, String def) {
        switch (key) {
            case "ro.product.cpu.abilist": return "arm64-v8a,armeabi-v7a,armeabi";
            case "ro.product.cpu.abilist64": return "arm64-v8a";
            case "ro.product.cpu.abilist32": return "armeabi-v7a,armeabi";
            // Not Robolectric's own, so that AppCompat applies the night mode to a new screen as on a phone.
            case "ro.build.fingerprint": return "standin/phone/phone:15/AP3A/1:user/release-keys";
            default: return ShadowSystemProperties.native_get(key, def);
        }
    }
}
