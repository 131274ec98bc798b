/*
 * Shows a confirmation sheet for a payment of any service type, with extra details for two types,
 * then opens PaymentActivity on the payment URL. onCreateView binds the views and calls loadData,
 * which reads the fragment arguments, picks the detail block from typeId, builds the name sent
 * with the payment and wires both buttons. typeId 48 shows the subscriber block, 49 shows the
 * region and city block, and any other id hides both. The URL is built only when confirm is
 * pressed, from the arguments, the stored user id and the Constants link and token.
 */
package com.zalvara.uzpay.payment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalvara.uzpay.R;
import com.zalvara.uzpay.constdatas.Constants;
import com.zalvara.uzpay.session.SharedPrefManager;

public class PaymentAllTypeBottomDialogFragment extends BottomSheetDialogFragment {
    TextView dataAccountTextView;
    TextView cardNumberTextView;
    TextView cardSummaTextView;
    ImageView cardTypeImg;
    Button cardPaymentCancel;
    Button cardPaymentSuccess;

    TextView electionRegCityTextView;
    TextView electionAdressTextView, electionNowBalanceTextView, electionAbonentNameTextView;
    ConstraintLayout electionConsrantLayout;

    ConstraintLayout gazConsrantLayout;
    TextView gazRegCityTextView;

    /**
     * The caller must set typeId, typeName, resId, cardNumber, uzbSumma, rublSumma and the
     * type-specific keys with setArguments before showing the sheet.
     */
    public static PaymentAllTypeBottomDialogFragment newInstance() {
        return new PaymentAllTypeBottomDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_payment_bottom_sheet, container, false);

        dataAccountTextView = layout.findViewById(R.id.type_bolim);
        electionRegCityTextView = layout.findViewById(R.id.election_region_acity);
        electionAdressTextView = layout.findViewById(R.id.election_address);
        electionNowBalanceTextView = layout.findViewById(R.id.election_now_balance);
        electionAbonentNameTextView = layout.findViewById(R.id.election_abon_name);
        electionConsrantLayout = layout.findViewById(R.id.constraintLayout3);
        gazConsrantLayout = layout.findViewById(R.id.constLayout_gaz);
        gazRegCityTextView = layout.findViewById(R.id.gaz_region_acity2);
        cardNumberTextView = layout.findViewById(R.id.type_payment_number);
        cardSummaTextView = layout.findViewById(R.id.type_summa);
        cardTypeImg = layout.findViewById(R.id.type_img);
        cardPaymentCancel = layout.findViewById(R.id.type_cancel);
        cardPaymentSuccess = layout.findViewById(R.id.type_success);
        loadData();
        return layout;
    }

    private void loadData() {

        Bundle bundle = getArguments();
        // typeId stays a string because it is sent as bolim_id; it must parse as an integer for
        // the type checks below.
        String type_id = getArguments().getString("typeId");
        String type_name = getArguments().getString("typeName");
        // getInt returns 0 for a missing resId, and that 0 would then reach setImageResource.
        int res_id = bundle.getInt("resId");
        String order_number = getArguments().getString("cardNumber");
        String uzb_summa = getArguments().getString("uzbSumma");
        Double rubl_summa = getArguments().getDouble("rublSumma");
        // name defaults to the type name and gains location parts only for types 48 and 49.
        String name = type_name;

        // Integer.valueOf(...) == 48 unboxes against the int literal, so this compares values
        // rather than object identity.
        if (Integer.valueOf(type_id) == 48){
            String fullName = getArguments().getString("fullName");
            String regionName = getArguments().getString("regionName");
            String subRegionName = getArguments().getString("subRegionName");
            String address = getArguments().getString("address");
            String balance = getArguments().getString("balance");

            electionAbonentNameTextView.setText(fullName);
            dataAccountTextView.setText(type_name);
            // Example: type "A", region "R", sub-region "S" gives "A|R|S" as the name sent with
            // the payment.
            name = type_name + "|" + regionName + "|" + subRegionName;
            electionRegCityTextView.setText(regionName + "\n" + subRegionName);
            electionAdressTextView.setText(address);
            electionNowBalanceTextView.setText(balance + " so'm");

            electionConsrantLayout.setVisibility(View.VISIBLE);
            gazConsrantLayout.setVisibility(View.GONE);

        } else if (Integer.valueOf(type_id) == 49){
            String regionName = getArguments().getString("regionName");
            String cityName = getArguments().getString("cityName");

            // Here the city comes before the region in the sent name, e.g. "A|C|R", while the
            // sheet shows "R | C".
            name = type_name + "|" + cityName + "|" + regionName;
            dataAccountTextView.setText(type_name);

            electionConsrantLayout.setVisibility(View.GONE);
            gazConsrantLayout.setVisibility(View.VISIBLE);
            gazRegCityTextView.setText(regionName + " | " + cityName);

        } else {
            dataAccountTextView.setText(type_name);

            electionConsrantLayout.setVisibility(View.GONE);
            gazConsrantLayout.setVisibility(View.GONE);
        }

        // Every type uses the logo passed in resId, unlike the card sheet which picks its logo
        // from the number prefix.
        cardTypeImg.setImageResource(res_id);
        cardNumberTextView.setText(order_number);
        cardSummaTextView.setText(rubl_summa.toString() + " (rubl)");

        cardPaymentCancel.setOnClickListener( v -> dismiss() );

        // Lambdas may capture only effectively final locals, and name is reassigned above, so a
        // final copy is taken.
        String finalName = name;

        cardPaymentSuccess.setOnClickListener(v -> {
            // Type id, order number, name and som amount are URL-encoded; the ruble amount goes in
            // as its Double string, e.g. "250.0".
            String link_payment_bot = Constants.Companion.getLINK_PAYMENT() + "token=" + Constants.Companion.getTOKEN() +
                    "&user_id=" + SharedPrefManager.getInstance(getActivity()).getUserId() + "&bolim_id=" + Uri.encode(type_id) +
                    "&number=" + Uri.encode(order_number) + "&name=" + Uri.encode(finalName) + "&summa_som=" + Uri.encode(uzb_summa) + "&summa_rub=" + rubl_summa.toString();
            Intent intent = new Intent(getActivity(), PaymentActivity.class);
            intent.putExtra("link", link_payment_bot);
            startActivity(intent);
            dismiss();
        });
    }
}
