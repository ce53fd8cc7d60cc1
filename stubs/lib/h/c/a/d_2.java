// Stands in for the permission library's result callback (not served by any registry).
package h.c.a;

import java.util.List;

public interface d_2 {

    /** The permissions held; allGranted when every one asked is held. */
    void a(List<String> granted, boolean allGranted);

    /** The permissions not held; doNotAskAgain when asking again would show no dialog. */
    void b(List<String> denied, boolean doNotAskAgain);
}
