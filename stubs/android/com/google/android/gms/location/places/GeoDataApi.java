package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Google Play services (GeoDataApi), which a Robolectric host lacks. Looks places up
 * by id and predicts them by name from the small list in places.json, read from the class path.
 */
public class GeoDataApi {
    private static final int STATUS_SUCCESS = 0;
    // CommonStatusCodes.ERROR in the real library.
    private static final int STATUS_ERROR = 13;

    private List<Place> mPlaces;

    GeoDataApi() {
    }

    /**
     * Fails when none of the ids is known.
     */
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        List<Place> found = new ArrayList<>();
        for (Place place : getPlaces()) {
            if (Arrays.asList(placeIds).contains(place.id)) {
                found.add(place);
            }
        }
        Status status = new Status(found.isEmpty() ? STATUS_ERROR : STATUS_SUCCESS);
        return new PendingResult<>(new PlaceBuffer(status, found));
    }

    /**
     * Predicts every place whose name holds the query, ignoring case and Vietnamese accents. The
     * bounds only bias the real search, and the code passes no filter, so both are ignored.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query, LatLngBounds bounds, Object filter) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Place place : getPlaces()) {
            if (fold(place.name).contains(fold(query))) {
                predictions.add(new AutocompletePrediction(place));
            }
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(new Status(STATUS_SUCCESS), predictions));
    }

    private synchronized List<Place> getPlaces() {
        if (mPlaces == null) {
            InputStreamReader reader = new InputStreamReader(GeoDataApi.class.getResourceAsStream("places.json"), StandardCharsets.UTF_8);
            mPlaces = Arrays.asList(new Gson().fromJson(reader, Place[].class));
        }
        return mPlaces;
    }

    private static String fold(String text) {
        String plain = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.replace('đ', 'd').replace('Đ', 'D').toLowerCase(Locale.ROOT);
    }
}
