package com.priterex.replaykit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.ixraro.tlryzb.R;

/**
 * ReplayKit's screen: the quality buttons of bgl1 and a button that starts a recording with the
 * quality chosen (RecordModeClickListener).
 */
public class MainActivity extends Activity {
    RadioGroup bgl1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.replaykit_main);
        bgl1 = findViewById(R.id.bgl1);
        findViewById(R.id.replaykit_record).setOnClickListener(new RecordModeClickListener(this));
    }
}
