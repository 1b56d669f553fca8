/*
 * Lets the user type a place, looks it up with the platform Geocoder and hands the tapped result
 * back to the caller. search() checks the text, bumps searchToken, empties the list and starts a
 * lookup, either through the listener form of the Geocoder (API 33 and up) or on a worker thread.
 * Both routes end in deliver(), which moves to the main thread, drops stale or late answers and
 * refills the shared addresses list that AddressAdapter reads. choose() turns one Address into
 * string extras and finishes with RESULT_OK.
 */
package com.renlelio.dispatch.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlelio.dispatch.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks a place for a new shop: the typed text is looked up with the platform Geocoder (up to 10
 * places) and a tap on one returns it to the caller with RESULT_OK and the extras "ProvinceName",
 * "CityName", "AdName", "Title", "lat" and "lng" (all Strings, "" when unknown).
 */
public class MapActivity extends AppCompatActivity {

    /**
     * Passed as maxResults to both Geocoder calls, so the list never holds more than this many
     * rows.
     */
    private static final int MAX_RESULTS = 10;

    private EditText searchEdit;
    private TextView hint;
    /**
     * Shared by the adapter and the click listener; it is only changed inside deliver's
     * main-thread runnable and in search(), so the list view never sees it change off the main
     * thread.
     */
    private final List<Address> addresses = new ArrayList<>();
    private AddressAdapter adapter;
    private Geocoder geocoder;
    /** Numbers the searches so that only the answer to the latest one is shown. */
    private int searchToken = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        searchEdit = findViewById(R.id.map_search_edit);
        hint = findViewById(R.id.map_hint);
        ListView list = findViewById(R.id.map_list);
        adapter = new AddressAdapter();
        list.setAdapter(adapter);
        // Results are asked for in the device's current locale, so names come back in the user's
        // language where the service has them.
        geocoder = new Geocoder(this, Locale.getDefault());

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.map_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes addresses directly because the adapter shows that same list
                // in the same order.
                choose(addresses.get(position));
            }
        });
    }

    private void search() {
        // Trimmed so input made only of spaces counts as empty and never reaches the Geocoder.
        String query = searchEdit.getText().toString().trim();
        if (query.isEmpty()) {
            showHint("请输入要搜索的地址");
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
        // Without a geocoding backend the lookup cannot return anything, so the user is told
        // instead of waiting on an answer.
        if (!Geocoder.isPresent()) {
            showHint("当前设备不支持地址搜索");
            return;
        }
        // Each search takes a new number; if search 1 answers after search 2 has started, deliver
        // sees 1 != 2 and drops it.
        final int token = ++searchToken;
        // Clearing before the lookup means rows from the previous search cannot be tapped while
        // the new one is running.
        addresses.clear();
        adapter.notifyDataSetChanged();
        showHint("正在搜索...");
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(query, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> found) {
                    deliver(token, found, false);
                }

                @Override
                public void onError(String errorMessage) {
                    deliver(token, null, true);
                }
            });
        } else {
            // A final copy is needed so the anonymous Runnable can read the query.
            final String name = query;
            // The older call blocks on the network, so it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        deliver(token, geocoder.getFromLocationName(name, MAX_RESULTS), false);
                    } catch (IOException | IllegalArgumentException e) {
                        deliver(token, null, true);
                    }
                }
            }).start();
        }
    }

    /**
     * Hands a search answer (from any thread) to the main thread.
     */
    private void deliver(final int token, final List<Address> found, final boolean failed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips answers that arrive after the screen is closing or after a newer search
                // has started.
                if (isFinishing() || token != searchToken) {
                    return;
                }
                addresses.clear();
                if (found != null) {
                    addresses.addAll(found);
                }
                adapter.notifyDataSetChanged();
                if (failed) {
                    showHint("搜索失败，请检查网络后重试");
                } else if (addresses.isEmpty()) {
                    showHint("未找到相关地址");
                } else {
                    // A non-empty result hides the hint, so the list takes its place.
                    hint.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showHint(String text) {
        hint.setText(text);
        hint.setVisibility(View.VISIBLE);
    }

    private void choose(Address address) {
        Intent data = new Intent();
        // The Address fields are mapped as admin area to province, locality to city and
        // sub-locality to district; missing ones become "".
        data.putExtra("ProvinceName", orEmpty(address.getAdminArea()));
        data.putExtra("CityName", orEmpty(address.getLocality()));
        data.putExtra("AdName", orEmpty(address.getSubLocality()));
        data.putExtra("Title", titleOf(address));
        // Coordinates are sent as text, for example 30.5 becomes "30.5"; a place without a
        // latitude gives "".
        data.putExtra("lat", address.hasLatitude() ? String.valueOf(address.getLatitude()) : "");
        data.putExtra("lng", address.hasLongitude() ? String.valueOf(address.getLongitude()) : "");
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * The first address line, or the feature name when the place has no address line.
     */
    private static String titleOf(Address address) {
        // getMaxAddressLineIndex is -1 when the place has no address lines, so getAddressLine(0)
        // is only read when a line exists.
        String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        if (line != null && !line.isEmpty()) {
            return line;
        }
        return orEmpty(address.getFeatureName());
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no own ids, so the position serves as one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only its two texts are set again.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map, parent, false);
            Address address = addresses.get(position);
            ((TextView) row.findViewById(R.id.item_map_title)).setText(titleOf(address));
            StringBuilder detail = new StringBuilder();
            // Joins the non-empty parts with single spaces: province "P", city null, district "D"
            // gives "P D".
            for (String part : new String[]{address.getAdminArea(), address.getLocality(), address.getSubLocality()}) {
                if (part != null && !part.isEmpty()) {
                    if (detail.length() > 0) {
                        detail.append(' ');
                    }
                    detail.append(part);
                }
            }
            ((TextView) row.findViewById(R.id.item_map_detail)).setText(detail);
            return row;
        }
    }
}
