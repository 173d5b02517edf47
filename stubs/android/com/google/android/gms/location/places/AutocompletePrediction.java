package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

/**
 * Stand-in for Google Play services (AutocompletePrediction), which a Robolectric host lacks: a
 * place of places.json whose name matched the query.
 */
public class AutocompletePrediction {
    private final Place mPlace;

    AutocompletePrediction(Place place) {
        mPlace = place;
    }

    /**
     * The name, then the address. The matched text is not styled.
     */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return mPlace.name + ", " + mPlace.address;
    }

    public String getPlaceId() {
        return mPlace.id;
    }
}
