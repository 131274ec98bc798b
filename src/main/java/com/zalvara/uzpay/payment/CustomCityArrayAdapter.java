/*
 * Spinner adapter that shows each CityModel by its city name, with the same spinner_item layout
 * for the selected view and the dropdown rows. Both overridden view methods delegate to initView,
 * which inflates a row only when no recycled one is passed in.
 */
package com.zalvara.uzpay.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvara.uzpay.R;
import com.zalvara.uzpay.constdatas.CityModel;

import java.util.ArrayList;

public class CustomCityArrayAdapter extends ArrayAdapter<CityModel> {
    public CustomCityArrayAdapter(Context context, ArrayList<CityModel> cityModels){
        // Resource id 0 is a placeholder for ArrayAdapter; the overridden methods never use the
        // adapter's own inflation.
        super(context, 0, cityModels);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    private View initView(int position, View convertView, ViewGroup parent) {

        // attachToRoot is false because the parent list attaches the returned row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.spinner_item,
                    parent,
                    false
            );
        }
        TextView textView = convertView.findViewById(R.id.textView22);
        CityModel cityModel = getItem(position);

        // For a null item the recycled row keeps whatever city name it last displayed.
        if (cityModel != null) {
            textView.setText(cityModel.getCityName());
        }
        return convertView;

    }
}
