/*
 * Stand-in for the places compatibility library's GeoDataClient (not served by any registry):
 * predictions are Android Geocoder matches for the query (inside the bounds when given), the
 * place id is the match's address line, and place details geocode that line again. Both run on a
 * background thread; a Geocoder failure fails the task.
 */
package com.google.android.libraries.places.compat;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GeoDataClient {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private final Geocoder geocoder;

    GeoDataClient(Context context) {
        geocoder = new Geocoder(context.getApplicationContext(), Locale.getDefault());
    }

    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(final String query, final LatLngBounds bounds,
                                                                             AutocompleteFilter filter) {
        return Tasks.call(EXECUTOR, new Callable<AutocompletePredictionBufferResponse>() {
            @Override
            public AutocompletePredictionBufferResponse call() throws IOException {
                // The Geocoder bounds limit the search to the box, whereas the Places service only
                // biases results toward the given bounds.
                List<Address> found = bounds == null ? geocoder.getFromLocationName(query, 5)
                        : geocoder.getFromLocationName(query, 5, bounds.southwest.latitude, bounds.southwest.longitude,
                        bounds.northeast.latitude, bounds.northeast.longitude);
                List<AutocompletePrediction> predictions = new ArrayList<>();
                if (found != null) {
                    for (Address address : found) {
                        if (address.getAddressLine(0) != null) predictions.add(new Prediction(address.getAddressLine(0), query));
                    }
                }
                return new AutocompletePredictionBufferResponse(predictions);
            }
        });
    }

    public Task<PlaceBufferResponse> getPlaceById(final String... placeIds) {
        return Tasks.call(EXECUTOR, new Callable<PlaceBufferResponse>() {
            @Override
            public PlaceBufferResponse call() throws IOException {
                List<Place> places = new ArrayList<>();
                for (String placeId : placeIds) {
                    List<Address> found = geocoder.getFromLocationName(placeId, 1);
                    if (found == null || found.isEmpty()) throw new IOException("place not found: " + placeId);
                    places.add(new GeocodedPlace(placeId, new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude())));
                }
                return new PlaceBufferResponse(places);
            }
        });
    }

    private static final class Prediction implements AutocompletePrediction {
        private final String fullText;
        private final String query;

        Prediction(String fullText, String query) {
            this.fullText = fullText;
            this.query = query;
        }

        @Override
        public CharSequence getFullText(CharacterStyle matchStyle) {
            return styled(fullText, matchStyle);
        }

        @Override
        public CharSequence getPrimaryText(CharacterStyle matchStyle) {
            // Splits the address line at its first comma: "1 Main St, Springfield" gives "1 Main
            // St" here and "Springfield" as secondary text, where the service supplies both parts
            // itself.
            return styled(fullText.split(",", 2)[0].trim(), matchStyle);
        }

        @Override
        public CharSequence getSecondaryText(CharacterStyle matchStyle) {
            String[] parts = fullText.split(",", 2);
            return styled(parts.length == 2 ? parts[1].trim() : "", matchStyle);
        }

        @Override
        public String getPlaceId() {
            return fullText;
        }

        /** Marks where the query occurs in the text with the given style. */
        private CharSequence styled(String text, CharacterStyle matchStyle) {
            SpannableString spannable = new SpannableString(text);
            // Only the first occurrence of the whole trimmed query is styled, while the service
            // marks each matched substring.
            int start = query == null ? -1 : text.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT).trim());
            if (matchStyle != null && start >= 0 && query.trim().length() > 0) {
                spannable.setSpan(CharacterStyle.wrap(matchStyle), start, start + query.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannable;
        }

        @Override
        public AutocompletePrediction freeze() {
            return this;
        }

        @Override
        public boolean isDataValid() {
            return true;
        }
    }

    private static final class GeocodedPlace implements Place {
        private final String address;
        private final LatLng latLng;

        GeocodedPlace(String address, LatLng latLng) {
            this.address = address;
            this.latLng = latLng;
        }

        @Override
        public String getId() {
            return address;
        }

        @Override
        public CharSequence getAddress() {
            return address;
        }

        @Override
        public LatLng getLatLng() {
            return latLng;
        }

        @Override
        public Place freeze() {
            return this;
        }

        @Override
        public boolean isDataValid() {
            return true;
        }
    }
}
