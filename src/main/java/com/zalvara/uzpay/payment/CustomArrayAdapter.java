/*
 * Spinner adapter that shows each RegionModel by its region name, using the spinner_item layout
 * for both the closed spinner and its dropdown rows. getView and getDropDownView both go through
 * initView, which reuses a recycled row whenever one is given.
 */
package com.zalvara.uzpay.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvara.uzpay.R;
import com.zalvara.uzpay.constdatas.RegionModel;

import java.util.ArrayList;

public class CustomArrayAdapter extends ArrayAdapter<RegionModel> {

    public CustomArrayAdapter(Context context, ArrayList<RegionModel> regionsModel ){
        // The resource id 0 is never used for inflation, because both view methods are overridden
        // and inflate their own layout.
        super(context, 0, regionsModel);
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

        // Inflate only when no recycled row is offered; attachToRoot is false because the spinner
        // adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.spinner_item,
                    parent,
                    false
            );
        }
        TextView textView = convertView.findViewById(R.id.textView22);
        RegionModel regionModel = getItem(position);

        // A null item leaves the TextView untouched, so a recycled row would keep its earlier
        // text.
        if (regionModel != null) {
            textView.setText(regionModel.getRegionName());
        }
        return convertView;

    }
}
