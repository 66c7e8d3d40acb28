package com.telnevia.feiyucam.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.ScanResultImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera networks found by a scan. Tapping one hands it to the pick callback; the one being
 * joined is marked. The refresh icon `more` shows the scanning animation while loading.
 */
public class WifiListDialog extends DialogFragment {
    /**
     * The owner's handle, kept for the owner: WifiConnectPresenter's handler reaches itself through it.
     */
    public interface ScanCallback {
    }

    public interface PickCallback {
        void onPick(ScanResultImpl scanResult);
    }

    public final List<ScanResultImpl> scanResults = new ArrayList<>();
    public final ScanCallback callback;
    public final PickCallback pickCallback;
    public Dialog dialog;
    public ImageView more;
    public boolean loading;
    public ArrayAdapter<ScanResultImpl> adapter;

    /**
     * A null list starts the dialog empty.
     */
    public WifiListDialog(List<ScanResultImpl> results, ScanCallback callback, PickCallback pickCallback) {
        if (results != null) {
            scanResults.addAll(results);
        }
        this.callback = callback;
        this.pickCallback = pickCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_wifi_list, null);
        more = view.findViewById(R.id.iv_wifi_list_more);
        ListView list = view.findViewById(R.id.lv_wifi_list);
        adapter = new ArrayAdapter<ScanResultImpl>(getActivity(), android.R.layout.simple_list_item_1, scanResults) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView text = (TextView) super.getView(position, convertView, parent);
                ScanResultImpl result = getItem(position);
                text.setText(result.isConnecting ? result.SSID + " - " + getString(R.string.txt_loading) : result.SSID);
                return text;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, item, position, id) -> pickCallback.onPick(scanResults.get(position)));
        dialog.setContentView(view);
        return dialog;
    }

    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the network at index as being joined; -1 marks none.
     */
    public void setConnectingIndex(int index) {
        for (int i = 0; i < scanResults.size(); i++) {
            scanResults.get(i).isConnecting = i == index;
        }
        refreshList();
    }
}
