package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Stand-in for Google Play services App Indexing (Thing), which a Robolectric host lacks and which
 * is not served: the content an Action is about.
 */
public final class Thing {
    private Thing() {
    }

    public static final class Builder {
        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
