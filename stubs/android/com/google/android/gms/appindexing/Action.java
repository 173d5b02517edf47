package com.google.android.gms.appindexing;

/**
 * Stand-in for Google Play services App Indexing (Action), which a Robolectric host lacks and which
 * is not served: a user action on a Thing, built and kept, reported to nobody.
 */
public final class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    private final String mActionType;
    private final Thing mObject;
    private final String mActionStatus;

    private Action(String actionType, Thing object, String actionStatus) {
        mActionType = actionType;
        mObject = object;
        mActionStatus = actionStatus;
    }

    public static final class Builder {
        private final String mActionType;
        private Thing mObject;
        private String mActionStatus;

        public Builder(String actionType) {
            mActionType = actionType;
        }

        public Builder setObject(Thing object) {
            mObject = object;
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            mActionStatus = actionStatus;
            return this;
        }

        public Action build() {
            return new Action(mActionType, mObject, mActionStatus);
        }
    }
}
