/*
 * Dialog that asks how many list entries to act on and from which end, then reports the choice to
 * an UnfollowFragment.PositionCallback. onCreate inflates the layout, wires both buttons to this
 * one listener and fills the spinner from a string-array resource. onClick reads the spinner and
 * the radio button only when the confirm button is pressed. The dialog closes after any click.
 */
package com.evvivan.android.a.b;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.evvivan.android.R;
import com.evvivan.android.list.UnfollowFragment;

import java.util.HashMap;
import java.util.Map;

public class SelectCountDialog extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * These are public but assigned only in onCreate, so they stay null until the dialog is first
     * shown.
     */
    public Activity activity;
    public Button yesButton, noButton;
    private UnfollowFragment.PositionCallback callback;

    private Spinner countSpinner;
    private RadioButton topRadio;

    public SelectCountDialog(Activity activity, UnfollowFragment.PositionCallback callback) {
        super(activity);
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.conf_dialog);
        yesButton = (Button) findViewById(R.id.btn_yes);
        noButton = (Button) findViewById(R.id.btn_no);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        countSpinner = (Spinner) findViewById(R.id.countSpinner);

        // Spinner entries come from the count_spinner_values array, and each must parse as an
        // integer because onClick converts the selected text with Integer.valueOf.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.count_spinner_values, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countSpinner.setAdapter(adapter);

        topRadio = (RadioButton) findViewById(R.id.top_radio);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes :
                // Integer.valueOf throws NumberFormatException when the selected text is not a
                // plain integer: for example "10" gives 10, but "10 users" fails before the
                // callback runs.
                String countString = countSpinner.getSelectedItem().toString();
                final int count = Integer.valueOf(countString);
                // Any state other than the top radio being checked, including neither radio
                // checked, counts as BOTTOM.
                final Direction direction = topRadio.isChecked() ? Direction.TOP : Direction.BOTTOM;

                Map<String,String> options = new HashMap<>();
                options.put("count", String.valueOf(count));
                options.put("direction", direction.toString());
                String a0 = "tmnilapxaz";
                System.out.println(a0+"jf"+"julc"+"bm"+"dc"+"itt"+"ue"+"vm"+"wf"+"bx"+"lgn"+"tk"+"b");
                System.out.println("bp"+"zh"+"ix"+"dr"+"zx"+"lu"+"hk"+"jpa"+"td"+"fn"+"iy"+"hnk"+"rj"+"rq"+"tq"+"if"+"os"+"rs"+"ldt"+"lez");
                System.out.println("xlwhqwahlesf"+"cn"+"gvz"+"go"+"pn"+"tf"+"hj"+"bt"+"vet");
                System.out.println("d"+"nl"+"xm"+"sy"+"nr"+"qt"+"iugby"+"xer"+"stg"+"fu"+"tm");
                System.out.println("elhwbdvzqklox"+"gxn"+"wfw"+"cvn"+"slj"+"gikune"+"oz"+"a");
                System.out.println("pm"+"nqhte"+"eb"+"dw"+"mx"+"muxlqu"+"co"+"yv"+"sulte");
                System.out.println("jnqyqsuanhjghlcwuiz"+"cp"+"sd"+"hw"+"ljx"+"xfy"+"jp"+"jd"+"bcb"+"tomkyihc");
                System.out.println("x"+"awspfc"+"ahqdhq"+"ln"+"if"+"vuheg"+"iponnpq");
                // The callback receives the parsed count and direction directly.
                callback.onPositionSelected(count, direction);
                break;
            case R.id.btn_no : {
                dismiss();
            }
            break;
            default : {
            }
            break;
        }
        // Every click path, including unknown view ids, ends with the dialog dismissed.
        dismiss();
    }
}
