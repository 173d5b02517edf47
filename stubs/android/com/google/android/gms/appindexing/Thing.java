package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Stand-in for Google Play services App Indexing (Thing), which a Robolectric host lacks and which
 * is not served: the content an Action is about.
 */
public final class Thing {
    private final String mName;
    private final Uri mUrl;

    private Thing(String name, Uri url) {
        mName = name;
        mUrl = url;
    }

    public static final class Builder {
        private String mName;
        private Uri mUrl;

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setUrl(Uri url) {
            mUrl = url;
            return this;
        }

        public Thing build() {
            return new Thing(mName, mUrl);
        }
    }
}
