/*
 * Dialog for choosing a city for the weather screen. Its listeners, adapter and request receiver
 * live in separate classes and reach the dialog's private state through the static accessors.
 * onCitiesLoaded stores the parsed city list and refreshes the list view. notifyCitySelected hands
 * the chosen city's data to the CallBack before closing. dismiss clears the input and the city
 * list, so a dialog that is kept and shown again starts empty.
 */
package com.zenvomex.mooker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.model.City;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import unnamed.WeatherItemClickListener;
import unnamed.WeatherSearchClickListener;
import unnamed.WeatherResultReceiver;
import unnamed.WeatherCityAdapter;

public class WeatherSearchDialog extends Dialog {

    private final int defaultType = 0;
    private final int secondaryType = 1;

    /**
     * Null until the first successful load; each later load replaces the list rather than merging
     * into it.
     */
    private List<City> cities;
    private EditText searchInput;
    private ImageButton clearButton;
    private ListView resultList;
    private WeatherCityAdapter cityAdapter;
    private AdapterView.OnItemClickListener itemClickListener = new WeatherItemClickListener(this);
    View.OnClickListener clickListener = new WeatherSearchClickListener(this);
    private WeatherSearchDialog.CallBack callBack;
    private ConnectionHelper.RequestReceiver requestReceiver = new WeatherResultReceiver(this);

    public WeatherSearchDialog(Context context) {
        super(context);
    }

    // Accessors used by the dialog's listeners, adapter and request receiver
    public static EditText getSearchInput(WeatherSearchDialog dialog) {
        return dialog.searchInput;
    }

    public static ImageButton getClearButton(WeatherSearchDialog dialog) {
        return dialog.clearButton;
    }

    public static List<City> getCities(WeatherSearchDialog dialog) {
        return dialog.cities;
    }

    public static ConnectionHelper.RequestReceiver getRequestReceiver(WeatherSearchDialog dialog) {
        return dialog.requestReceiver;
    }

    /**
     * Obtains a ConnectionHelper through obtainInstance; the dialog keeps no reference to it.
     */
    public static ConnectionHelper getConnectionHelper() {
        return ConnectionHelper.obtainInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up here, so searchInput, clearButton and resultList stay null until the
        // dialog is first shown.
        setContentView(R.layout.weather_search_dialog);
        this.setTitle("搜索城市");
        searchInput = (EditText) findViewById(R.id.dialog_input);
        clearButton = (ImageButton) findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(clickListener);
        resultList = (ListView) findViewById(R.id.result_list);
        resultList.setVisibility(View.VISIBLE);
        cityAdapter = new WeatherCityAdapter(this);
        resultList.setAdapter(cityAdapter);
        resultList.setOnItemClickListener(itemClickListener);
    }

    public static void onCitiesLoaded(WeatherSearchDialog dialog, String json) {
        // Null JSON is ignored without notice; JSON that does not parse successfully triggers
        // Utils.simpleNetBadNotify and leaves the old list in place.
        if (json != null) {
            Result<ArrayList<City>> result = JsonParser.getInstance().parseCities(json);
            if (result != null && result.isSuccess()) {
                dialog.cities = result.getParsedData();
                dialog.cityAdapter.notifyDataSetChanged();
                dialog.resultList.setVisibility(View.VISIBLE);
            } else {
                Utils.simpleNetBadNotify(dialog.getContext());
            }
        }
    }

    /**
     * The callback runs before dismiss, so it gets the data while the dialog still holds its
     * state; with no callback set the dialog just closes.
     */
    public static void notifyCitySelected(WeatherSearchDialog dialog, String data) {
        if (dialog.callBack != null) {
            dialog.callBack.onCityDataChanged(data);
        }
        dialog.dismiss();
    }

    @Override
    public void dismiss() {
        // Clearing here resets the dialog for its next show; the list is emptied in place and the
        // adapter notified so the view drops its rows.
        searchInput.setText(null);
        if (cities != null) {
            cities.clear();
            cityAdapter.notifyDataSetChanged();
        }
        super.dismiss();
    }

    public void setCallBack(WeatherSearchDialog.CallBack b) {
        callBack = b;
    }

	public static interface CallBack {
	    public abstract void onCityDataChanged(String s);
	}
}
