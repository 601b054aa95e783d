package cn.prinorex.android.custemview;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import cn.prinorex.android.data.CityData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.Arrays;

/**
 * Province - city - district picker over CityData: three wheels side by side in a dialog. Turning
 * a wheel refills the wheels to its right; 确定 hands {province, city, district} to
 * ChooseCityInterface.sure.
 */
public class ChooseCityUtil implements NumberPicker.OnValueChangeListener {

    /** data[] of {name, city[] of {name, county[]}}. */
    private JSONArray provinces;
    private NumberPicker npProvince, npCity, npCounty;

    /**
     * @param oldCityArray the names to start on, {province, city, district}; names not found start
     *                     on the first entry
     * @param cancelable   whether a tap outside the dialog closes it
     */
    public void createDialog(Context context, String[] oldCityArray, boolean cancelable, final ChooseCityInterface cityInterface) {
        // The city table is parsed again on every call, so each dialog works on its own copy.
        provinces = JSON.parseObject(CityData.getJson()).getJSONArray("data");
        npProvince = new NumberPicker(context);
        npCity = new NumberPicker(context);
        npCounty = new NumberPicker(context);
        LinearLayout wheels = new LinearLayout(context);
        for (NumberPicker picker : new NumberPicker[]{npProvince, npCity, npCounty}) {
            picker.setOnValueChangedListener(this);
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // The wheels are filled left to right because cities() reads the province wheel and
        // counties() reads both. oldCityArray may hold fewer than three names but must not be
        // null.
        fill(npProvince, names(provinces), oldCityArray.length > 0 ? oldCityArray[0] : null);
        fill(npCity, names(cities()), oldCityArray.length > 1 ? oldCityArray[1] : null);
        fill(npCounty, counties(), oldCityArray.length > 2 ? oldCityArray[2] : null);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("选择所在地区")
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Returns the labels shown on the wheels, not their indexes.
                        cityInterface.sure(new String[]{selected(npProvince), selected(npCity), selected(npCounty)});
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A province change refills city and county. A city change refills county only. A county
        // change refills nothing. Each refilled wheel goes back to its first entry.
        if (picker == npProvince) {
            fill(npCity, names(cities()), null);
        }
        if (picker != npCounty) {
            fill(npCounty, counties(), null);
        }
    }

    private JSONArray cities() {
        // The wheel value is used directly as an array index. This holds because fill always sets
        // the minimum to 0.
        return provinces.getJSONObject(npProvince.getValue()).getJSONArray("city");
    }

    private String[] counties() {
        // County entries are plain strings, unlike province and city entries, which are objects
        // with a name.
        return cities().getJSONObject(npCity.getValue()).getJSONArray("county").toArray(new String[0]);
    }

    private static String[] names(JSONArray array) {
        String[] names = new String[array.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = array.getJSONObject(i).getString("name");
        }
        return names;
    }

    /** Shows the values on the wheel and turns it to the named one (or the first). */
    private static void fill(NumberPicker picker, String[] values, String name) {
        // The old labels go first, or a shorter list would be checked against the old range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list gives a maximum of -1, which NumberPicker rejects. So every province needs
        // a city, and every city needs a county.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // indexOf returns -1 for a null or unknown name, and Math.max turns that into the first
        // entry.
        picker.setValue(Math.max(0, Arrays.asList(values).indexOf(name)));
    }

    private static String selected(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }
}
