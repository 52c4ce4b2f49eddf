// Stand-in for Firebase Dynamic Links, which can't be had here: the builder the callers fill in (the long link and the short-link domain).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class Builder {
        private Uri link;
        private String domainUriPrefix;

        public Uri getLink() {
            return link;
        }

        public void setLink(Uri link) {
            this.link = link;
        }

        public String getDomainUriPrefix() {
            return domainUriPrefix;
        }

        public void setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
        }
    }
}
