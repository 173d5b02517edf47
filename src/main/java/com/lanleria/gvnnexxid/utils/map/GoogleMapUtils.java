/*
 * Wraps Google Maps and Places helpers: it builds markers, moves the camera, reads the device
 * position and speed through a GPSTracker, and turns place IDs or search text into MapSearchResult
 * objects. Place lookup and search run asynchronously and report back through callback interfaces.
 * getLocationDetailByID chains a Places query with a Geocoder AsyncTask, so its result carries
 * both the place's address and the geocoded city and district. The tracker field is shared:
 * getCurrentLocation replaces it and getSpeed reads it, so getSpeed returns 0 until
 * getCurrentLocation has run.
 */
package com.lanleria.gvnnexxid.utils.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lanleria.gvnnexxid.model.usual.location.MapSearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class GoogleMapUtils {
    GPSTracker tracker;

    public GoogleMapUtils() {
    }

    /**
     * Builds marker options at location, using the drawable resource id icon as the marker image.
     */
    public MarkerOptions getMarker(LatLng location, int icon) {
        MarkerOptions marker = new MarkerOptions();
        marker.position(location);
        marker.icon(BitmapDescriptorFactory.fromResource(icon));
        return marker;
    }

    public MarkerOptions getMarker(LatLng location) {
        MarkerOptions marker = new MarkerOptions();
        marker.position(location);
        marker.icon(null);
        return marker;
    }

    /**
     * Does nothing when the map is null; otherwise it jumps instantly to location at zoom, then
     * issues a zoom-in animation and then an animation to zoom lasting 2000 ms.
     */
    public void moveMapCameraTo(LatLng location, GoogleMap googleMap, float zoom) {
        if (googleMap != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoom));
            googleMap.animateCamera(CameraUpdateFactory.zoomIn());
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(zoom), 2000, null);
        }
    }

    /**
     * Creates a fresh GPSTracker on every call and forwards its location-setting prompt to
     * callback; returns the tracker's coordinates, or null when the tracker reports it cannot get
     * a location.
     */
    public LatLng getCurrentLocation(Context mContext, final OnLocationSettingCallback callback) {
        tracker = new GPSTracker(mContext, new GPSTracker.LocationSetting() {
            @Override
            public void onLocationSetting() {
                callback.onLocationSetting();
            }
        });
        LatLng currentLocation = null;
        if (tracker.canGetLocation()) {
            currentLocation = new LatLng(tracker.getLatitude(), tracker.getLongitude());
        }

        return currentLocation;
    }

    /**
     * Returns 0 when no tracker exists yet, when the tracker cannot get a location, or when its
     * location has no speed.
     */
    public float getSpeed() {
        float speed = 0;

        if (tracker != null && tracker.canGetLocation() && tracker.location.hasSpeed()) {
            speed = tracker.location.getSpeed();
        }
        return speed;
    }


    public interface OnLocationSettingCallback {
        public void onLocationSetting();
    }

    public interface OnMapResultCallback {
        void onResult(MapSearchResult result);
    }

    /**
     * Fetches the place asynchronously; on success it fills coordinates and address from the
     * place, then reverse-geocodes those coordinates and adds city and district before calling
     * callback. When the status is not a success, callback is never called.
     */
    public void getLocationDetailByID(GoogleApiClient mGoogleApiClient, String placeId, final Context context, final OnMapResultCallback callback) {
        Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId)
                .setResultCallback(new ResultCallback<PlaceBuffer>() {
                    @Override
                    public void onResult(PlaceBuffer places) {
                        if (places.getStatus().isSuccess()) {
                            // Only the first place in the buffer is used, and its values are
                            // copied out before the buffer is released below.
                            final Place myPlace = places.get(0);
                            final MapSearchResult mapSearchResult = new MapSearchResult();
                            mapSearchResult.latitude = myPlace.getLatLng().latitude;
                            mapSearchResult.longitude = myPlace.getLatLng().longitude;
                            mapSearchResult.fullAddress = myPlace.getAddress().toString();
                            GetAddressByLocationAsyncTask asyncTask = new GetAddressByLocationAsyncTask(myPlace.getLatLng(), context, new OnMapResultCallback() {
                                @Override
                                public void onResult(MapSearchResult result) {
                                    // Only city and district come from the geocoder; fullAddress
                                    // keeps the Places address set above.
                                    mapSearchResult.city = result.city;
                                    mapSearchResult.district = result.district;
                                    callback.onResult(mapSearchResult);
                                }
                            });

                            asyncTask.execute();
                        }
                        // Released on both the success and the failure path, after everything
                        // needed from myPlace has been read.
                        places.release();
                    }
                });
    }

    /**
     * Reverse-geocodes one coordinate on a worker thread and delivers the MapSearchResult to the
     * listener in onPostExecute, on the UI thread.
     */
    public static class GetAddressByLocationAsyncTask extends AsyncTask<Void, Void, Void> {

        private LatLng latlng;
        private OnMapResultCallback callback;
        private MapSearchResult mapSearchResult;
        private Context mContext;


        public GetAddressByLocationAsyncTask(LatLng _latlan, Context _context, OnMapResultCallback listener) {
            latlng = _latlan;
            mContext = _context;
            callback = listener;
        }


        @Override
        protected Void doInBackground(Void... params) {
            mapSearchResult = new MapSearchResult();
            mapSearchResult.latitude = latlng.latitude;
            mapSearchResult.longitude = latlng.longitude;
            if (mapSearchResult != null) {

                Geocoder geocoder;
                List<Address> addresses;
                geocoder = new Geocoder(mContext, Locale.getDefault());

                try {
                    addresses = geocoder.getFromLocation(latlng.latitude, latlng.longitude, 1); // 1 is the max number of results to return
                    // With no match, the result holds only latitude and longitude and its address
                    // fields stay unset.
                    if (addresses.size() > 0) {
                        mapSearchResult.fullAddress = getFullAddress(addresses.get(0));
                        mapSearchResult.city = addresses.get(0).getAdminArea();
                        mapSearchResult.district = addresses.get(0).getSubAdminArea();
                        mapSearchResult.ward = addresses.get(0).getSubLocality();
                    }

                } catch (IOException ex) {
                    // A geocoder I/O failure still yields a result with an empty fullAddress, so
                    // onPostExecute still delivers something.
                    mapSearchResult.fullAddress = "";
                }
            } else {
                mapSearchResult.fullAddress = "";
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            callback.onResult(mapSearchResult);
        }
    }

    /**
     * Joins the first address line, the locality and the country with ", ". For example, line "A",
     * locality "B" and country "C" give "A, B, C". With no address lines the street part stays
     * empty, and any exception is printed and "" is returned.
     */
    public static String getFullAddress(Address address) {
        String fullAddress = "";
        try {
            String street = "";
            if (address.getMaxAddressLineIndex() >= 0) {
                street = address.getAddressLine(0);
            }
            String locality = address.getLocality();
            String country = address.getCountryName();
            fullAddress = street + ", " + locality + ", " + country;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fullAddress;
    }

    /**
     * Runs a Places autocomplete query for searchKeyword on a worker thread and hands the
     * collected results to listener in onPostExecute. If the client is null or not connected, or
     * the query fails, the listener receives an empty list.
     */
    public static class FindLocationByNameTask extends AsyncTask<Void, Void, Void> {
        private GoogleApiClient googleApiClient;

        private String searchKeyword;
        private Context context;

        ArrayList<MapSearchResult> resultList = new ArrayList<>();

        OnSearchCompleteListener listener;

        public FindLocationByNameTask(GoogleApiClient _googleApiClient, String key, Context _context, OnSearchCompleteListener _listener) {
            searchKeyword = key;
            googleApiClient = _googleApiClient;
            context = _context;
            listener = _listener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (googleApiClient != null && googleApiClient.isConnected()) {
                // And perform the search

                LatLngBounds bounds = new LatLngBounds(
                        new LatLng(14.058324, 108.277199), new LatLng(14.058324, 108.277199));
                // The bias bounds have identical southwest and northeast corners, so they cover a
                // single point, and no filter is passed.
                PendingResult<AutocompletePredictionBuffer> results =
                        Places.GeoDataApi
                                .getAutocompletePredictions(googleApiClient, searchKeyword,
                                        bounds, null);
                // Blocks this background thread for up to 60 seconds while waiting for
                // predictions; this is possible only because doInBackground runs off the UI
                // thread.
                AutocompletePredictionBuffer autocompletePredictions = results
                        .await(60, TimeUnit.SECONDS);
                com.google.android.gms.common.api.Status status = autocompletePredictions.getStatus();
                if (!status.isSuccess()) {
                    autocompletePredictions.release();
                } else {
                    for (AutocompletePrediction prediction : autocompletePredictions) {
                        // Each prediction becomes a MapSearchResult built from its unstyled full
                        // text and its place id.
                        resultList.add(new MapSearchResult(prediction.getFullText(null).toString(), prediction.getPlaceId()));
                    }

                    autocompletePredictions.release();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            listener.onResultSearch(resultList);

        }

        public interface OnSearchCompleteListener {
            void onResultSearch(ArrayList<MapSearchResult> resultList);
        }
    }

}
