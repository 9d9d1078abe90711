/*
 * Starts a microphone-enabled screen recording when tapped. It reads the checked button of the
 * activity's bgl1 radio group, maps it to a quality value and passes it to the shared
 * ReplayKitHandler with a factor of -1.
 */
package com.priterex.replaykit;

import android.view.View;
import android.widget.RadioGroup;

import com.ixraro.tlryzb.R;

class RecordModeClickListener implements View.OnClickListener {
    MainActivity mainActivity;

    RecordModeClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        final RadioGroup radioGroup = mainActivity.bgl1;
        // Stays -1 when no listed button is checked, which the handler turns into 6 - (-1) = 7.
        int newQualityParam = -1;

        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.cymg_float_window_menu_line7:
                newQualityParam = 0;
                break;
            case R.id.cymg_float_window_menu_line8:
                newQualityParam = 2;
                break;
            case R.id.day:
                newQualityParam = 1;
                break;
        }
        ReplayKitHandler.getInstance().startRecording(true, newQualityParam, -1);
    }
}
