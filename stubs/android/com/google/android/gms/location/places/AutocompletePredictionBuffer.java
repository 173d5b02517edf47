package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Google Play services (AutocompletePredictionBuffer), which a Robolectric host lacks.
 * The predictions live in memory, so release frees nothing.
 */
public class AutocompletePredictionBuffer implements Iterable<AutocompletePrediction> {
    private final Status mStatus;
    private final List<AutocompletePrediction> mPredictions;

    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> predictions) {
        mStatus = status;
        mPredictions = predictions;
    }

    public Status getStatus() {
        return mStatus;
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return mPredictions.iterator();
    }

    public void release() {
    }
}
