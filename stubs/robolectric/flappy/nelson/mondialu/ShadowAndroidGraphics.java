// Stand-in for the device's OpenGL ES, which Robolectric has not: a shadow of libGDX's AndroidGraphics.
package flappy.nelson.mondialu;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Answers the GL ES 2.0 check that would call EGL natives, so that initializeForView runs through.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        // Always true here, whatever the hardware supports.
        return true;
    }
}
