/*
 * Shows a bottom sheet that confirms a card payment from values passed in the fragment arguments,
 * then hands off to PaymentActivity. onCreateView inflates the sheet, binds its views and calls
 * loadData, which fills the views and wires both buttons. Confirming builds a payment URL from the
 * arguments, the stored user id and the Constants link and token, and passes it as the "link"
 * extra that PaymentActivity loads in a WebView. Arguments must be set before the sheet is shown,
 * because loadData reads them straight from getArguments().
 */
package com.zalvara.uzpay.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalvara.uzpay.R;
import com.zalvara.uzpay.constdatas.Constants;
import com.zalvara.uzpay.payment.PaymentActivity;
import com.zalvara.uzpay.session.SharedPrefManager;

public class PaymentCardBottomDialogFragment extends BottomSheetDialogFragment {
    TextView holderTextView;
    TextView bankTextView;
    TextView cardNumberTextView;
    TextView cardSummaTextView;
    ImageView cardTypeImg;
    Button cardPaymentCancel;
    Button cardPaymentSuccess;

    /**
     * Returns a fragment with no arguments; the caller must attach holder, bank, cardNumber,
     * uzbSumma and rublSumma with setArguments before showing it.
     */
    public static PaymentCardBottomDialogFragment newInstance() {
        return new PaymentCardBottomDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_photo_bottom_sheet, container, false);

        holderTextView = layout.findViewById(R.id.tv_bolim);
        bankTextView = layout.findViewById(R.id.tv_name);
        cardNumberTextView = layout.findViewById(R.id.tv_payment_number);
        cardSummaTextView = layout.findViewById(R.id.tv_summa);
        cardTypeImg = layout.findViewById(R.id.tv_imgview);
        cardPaymentCancel = layout.findViewById(R.id.tv_cancel);
        cardPaymentSuccess = layout.findViewById(R.id.tv_success);

        loadData();
        return layout;
    }

    private void loadData() {
        String holder = getArguments().getString("holder");
        String bank = getArguments().getString("bank");
        String cardNumber = getArguments().getString("cardNumber");
        String uzbSumma = getArguments().getString("uzbSumma");
        // getDouble yields 0.0 when "rublSumma" is absent, so the sheet would then show "0.0
        // (rubl)".
        Double rublSumma = getArguments().getDouble("rublSumma");

        // Picks the card logo from the first four digits; a number matching none of the three
        // prefixes keeps whatever image the layout declares, and cardNumber must be non-null to
        // reach this check.
        if (cardNumber.startsWith("8600")){
            cardTypeImg.setImageResource(R.drawable.uzcard);
        } else if (cardNumber.startsWith("9860")){
            cardTypeImg.setImageResource(R.drawable.humocard2);
        } else if (cardNumber.startsWith("6262")){
            cardTypeImg.setImageResource(R.drawable.union_pay);
        }

        holderTextView.setText(holder);
        bankTextView.setText(bank);
        cardNumberTextView.setText(cardNumber);
        // Double.toString always prints a decimal part, so 1500 becomes "1500.0 (rubl)".
        cardSummaTextView.setText(rublSumma.toString() + " (rubl)");

        cardPaymentCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        cardPaymentSuccess.setOnClickListener(v -> {
            // The section id is fixed for card payments, whereas the all-type payment sheet sends
            // its typeId here.
            String bolim_id = "12";

            // Text values are URL-encoded so spaces or ampersands in the holder name cannot split
            // the query; the ruble amount is a Double string appended as is.
            String link_payment_bot = Constants.Companion.getLINK_PAYMENT() +  "token=" + Constants.Companion.getTOKEN() +
                    "&user_id=" + SharedPrefManager.getInstance(getActivity()).getUserId() + "&bolim_id=" + bolim_id +
                    "&number=" + Uri.encode(cardNumber) + "&name=" + Uri.encode(holder) + "&summa_som=" + Uri.encode(uzbSumma) + "&summa_rub="+ rublSumma.toString() ;
            Intent intent = new Intent(getActivity(), PaymentActivity.class);
            intent.putExtra("link",  link_payment_bot);
            startActivity(intent);
            // Dismissing after startActivity closes the sheet so it is not left behind the payment
            // page.
            dismiss();
        });
    }
}
