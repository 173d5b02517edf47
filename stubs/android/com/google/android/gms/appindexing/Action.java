package com.google.android.gms.appindexing;

/**
 * Stand-in for Google Play services App Indexing (Action), which a Robolectric host lacks and which
 * is not served: a user action on a Thing, built and reported to nobody.
 */
public final class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    private Action() {
    }

    public static final class Builder {
        public Builder(String actionType) {
        }

        public Builder setObject(Thing object) {
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            return this;
        }

        public Action build() {
            return new Action();
        }
    }
}
