/*
 * Stand-in for ART's hidden-API gate, which a device has and the JVM under Robolectric has not:
 * a Robolectric shadow of the served HiddenApiBypass whose set-up needs ART's internals. On the
 * JVM nothing is hidden, so asking for exemptions succeeds. Named in robolectric.properties.
 */
package device;

import org.lsposed.hiddenapibypass.HiddenApiBypass;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = HiddenApiBypass.class, isInAndroidSdk = false)
public class ShadowHiddenApiBypass {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static boolean addHiddenApiExemptions(String... signaturePrefixes) {
        return true;
    }
}
