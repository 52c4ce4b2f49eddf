// Stand-in for Firebase Dynamic Links, which can't be had here: the result type of a short-link Task (never produced, as short links always fail).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();

    Uri getPreviewLink();
}
