/*
 * A bid dialog: as the user types an amount, a debounced request fetches the resulting total from
 * the server, and the confirm button hands the typed amount to the listener. Each text change
 * cancels any pending message 11 and posts a new one 500 ms later to BidHandler. BidHandler calls
 * getBidAmount with the bid id from the arguments and hands the reply to BidAmountObserver
 * together with the CarDetailViewModel. Changes to that view model's bidAmount live data then
 * update the total text view.
 */
package com.galriria.auction.dialog;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galriria.auction.R;
import com.galriria.auction.home.accident.detail.CarDetailViewModel;
import com.galriria.auction.home.accident.detail.BidAmountObserver;
import com.galriria.auction.model.entity.BidAmountEntity;
import com.galriria.auction.model.net.request.CarService;

import java.lang.ref.WeakReference;

public final class BidDialogFragment extends DialogFragment implements View.OnClickListener {
    private EditText amountEdit;
    private EditText capitalEdit;
    private TextView totalAmountView;

    /**
     * Set in onCreate from the "id" argument; it stays null when no arguments were given.
     */
    private String bidId;

    private CarDetailViewModel viewModel;

    /**
     * Set by the caller after newInstance; a field is not restored when the system recreates the
     * fragment, so a recreated dialog confirms without notifying anyone.
     */
    public BidListener listener;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so the
     * delayed messages are handled on that thread.
     */
    Handler handler = new BidHandler(this);

    public interface BidListener {
        void onBid(String amount);
    }

    /**
     * The id travels in the arguments bundle, so unlike the listener it survives fragment
     * recreation.
     */
    public static BidDialogFragment newInstance(String id) {
        BidDialogFragment fragment = new BidDialogFragment();

        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bid_dialog, container, false);

        amountEdit = root.findViewById(R.id.amount_et);
        capitalEdit = root.findViewById(R.id.capital_amount_et);
        totalAmountView = root.findViewById(R.id.total_amount_tv);

        root.findViewById(R.id.negative_btn).setOnClickListener(this);
        root.findViewById(R.id.positive_btn).setOnClickListener(this);

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // only the last input within 500 ms triggers a request
                handler.removeMessages(11);
                Message message = new Message();
                message.what = 11;
                // The text is copied into a String, so the handler later reads the text as it was
                // at this change.
                message.obj=s.toString();
                handler.sendMessageDelayed(message, 500);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // ViewModelProviders.of(this) scopes the view model to this dialog, and BidHandler later
        // reads this same instance through the viewModel field.
        viewModel = ViewModelProviders.of(this).get(CarDetailViewModel.class);
        // Observing with this fragment as owner ties the updates to the dialog's lifecycle, so
        // they stop once it is destroyed.
        viewModel.bidAmount.observe(this, new Observer<BidAmountEntity>() {

            @Override
            public void onChanged(BidAmountEntity bidAmount) {
                totalAmountView.setText(bidAmount.total_amount);
            }
        });

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bidId = getArguments().getString("id");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Requested before super so the window has no title bar when the content is set; the size
        // can only be set afterwards, once the dialog exists.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.negative_btn:
                dismiss();
                break;

            case R.id.positive_btn:
                String amount = amountEdit.getText().toString().trim();
                // A blank amount shows a toast and keeps the dialog open for the amount, without
                // calling the listener.
                if (TextUtils.isEmpty(amount)) {
                    Toast.makeText(getContext(), "\u91d1\u989d\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    String capital = capitalEdit.getText().toString().trim();
                    String total = totalAmountView.getText().toString().trim();
                    if (listener != null) {
                        // The listener receives the trimmed amount; the dialog then closes whether
                        // or not a listener was set.
                        listener.onBid(amount);
                    }
                }

                dismiss();
                break;
        }
    }

    /**
     * Static, holding only a weak reference, so pending delayed messages do not keep a closed
     * dialog in memory; once the reference is cleared the message is dropped.
     */
    static final class BidHandler extends Handler {
        private final WeakReference<BidDialogFragment> fragmentRef;

        public BidHandler(BidDialogFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 11:
                    String amount = (String) msg.obj;
                    if (fragmentRef.get() != null) {
                        CarDetailViewModel viewModel = fragmentRef.get().viewModel;
                        String bidId = fragmentRef.get().bidId;
                        // The request uses the id and view model read at handling time, 500 ms
                        // after the last keystroke; e.g. typing 1, 2, 3 quickly sends a single
                        // request with "123".
                        CarService.transformResponse(CarService.InstanceHolder.getInstance().carApi.getBidAmount(bidId, amount))
                                .subscribe(new BidAmountObserver(viewModel));
                    }
                    break;
            }
        }
    }
}
