/** Stand-in for AndroidX MultiDex: on the JVM (as on API 21 and later) there are no secondary dex files to load. */
package androidx.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
    }
}
