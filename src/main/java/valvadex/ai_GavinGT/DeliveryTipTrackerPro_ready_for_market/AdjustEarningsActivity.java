/*
 * Lets the user enter a signed earnings adjustment, either on an on-screen keypad or by voice, and
 * records it for the current shift. The keypad listeners edit the string field
 * mEarningsAdjustmentAmount and copy it into the text view. The voice path launches the system
 * speech recognizer with request code 1430, and onActivityResult parses its candidates back into
 * the same field. Done cleans up the string, inserts a row through the content resolver, adds the
 * amount to a running total stored as a string in default shared preferences, and finishes with
 * RESULT_OK. When the speech-delay preference is nonzero, audio focus is requested before the
 * recognizer starts and released when it returns or fails to launch.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;

import java.util.ArrayList;
import java.util.Locale;

public class AdjustEarningsActivity extends AppCompatActivity {

    static final String LOG_TAG = AdjustEarningsActivity.class.getSimpleName();

    AlertDialog mAdjustEarningsInfoAlertDialog;

    CoordinatorLayout mCoordinatorLayout;

    TextView mEarningsAdjustmentTextView;
    /**
     * Working copy of the typed amount, read and written by the keypad, the voice result and Done.
     * Empty means nothing has been entered, and the view then shows "0". While editing it may be
     * just "-" or end in "."; Done turns those forms into a number before parsing.
     */
    String mEarningsAdjustmentAmount = "";

    private SharedPreferences mPrefs;


    /**
     * Set when a recognizer launch starts and cleared in onActivityResult or when the launch
     * fails, so repeated taps cannot stack several recognizer activities.
     */
    private boolean mSpeechRecognizerRequestPending = false;
    /**
     * Static, so every instance of this activity shares it. It starts at 0, so the first check
     * against the current time never counts as a double click.
     */
    private static long mLastMicrophoneButtonClickTime;

    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener;
    private AudioManager mAudioManager;

    /**
     * Created on the main thread in onCreate, so the delayed recognizer launch posted to it runs
     * on the UI thread.
     */
    private Handler mDelayedSpeechInputPromptHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is chosen before super.onCreate and setContentView, so the layout inflates
        // under whichever theme setDayNightTheme selects.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Utilities.setDayNightTheme(mPrefs);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_earnings);


        setTitle("Adjust earnings");

        // Initialize the Toolbar.

        Toolbar toolbar = findViewById(R.id.top_toolbar);
        setSupportActionBar(toolbar);

        // The up arrow is handled in onOptionsItemSelected, which leaves without saving.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        mDelayedSpeechInputPromptHandler = new Handler();


        mCoordinatorLayout = findViewById(R.id.snackbar_coordinator_layout);


        mEarningsAdjustmentTextView = findViewById(R.id.earnings_adjustment_edittext);


        findViewById(R.id.show_adjust_earnings_info_image_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdjustEarningsInfoAlertDialog();
            }
        });


        Button b1, b2, b3, b4, b5, b6, b7, b8, b9, bPoint, b0, bDelete, bPlusMinus,
                bMicrophone, bDone;

        b1 = findViewById(R.id.button_1);
        b2 = findViewById(R.id.button_2);
        b3 = findViewById(R.id.button_3);
        b4 = findViewById(R.id.button_4);
        b5 = findViewById(R.id.button_5);
        b6 = findViewById(R.id.button_6);
        b7 = findViewById(R.id.button_7);
        b8 = findViewById(R.id.button_8);
        b9 = findViewById(R.id.button_9);
        b0 = findViewById(R.id.button_0);
        bPoint = findViewById(R.id.button_decimal);
        bDelete = findViewById(R.id.button_delete);
        bPlusMinus = findViewById(R.id.button_plus_minus);
        bMicrophone = findViewById(R.id.button_microphone);
        bDone = findViewById(R.id.button_done);


        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each digit key runs this gate first. For a positive amount it allows at most
                // four whole digits and two decimals: "123" may take another digit but "1234" may
                // not, and "5.2" may but "5.25" may not.
                if (isValidTouchNumber(mEarningsAdjustmentAmount)) {

                    mEarningsAdjustmentAmount = mEarningsAdjustmentAmount + "1";
                    mEarningsAdjustmentTextView.setText(mEarningsAdjustmentAmount);
                }
            }
        });

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isValidTouchNumber(mEarningsAdjustmentAmount)) {

                    mEarningsAdjustmentAmount = mEarningsAdjustmentAmount + "2";
                    mEarningsAdjustmentTextView.setText(mEarningsAdjustmentAmount);
                }
            }
        });

        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isValidTouchNumber(mEarningsAdjustmentAmount)) {

                    mEarningsAdjustmentAmount = mEarningsAdjustmentAmount + "3";
                    mEarningsAdjustmentTextView.setText(mEarningsAdjustmentAmount);
                }
            }
        });

        b4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isValidTouchNumber(mEarningsAdjustmentAmount)) {

                    mEarningsAdjustmentAmount = mEarningsAdjustmentAmount + "4";
                    mEarningsAdjustmentTextView.setText(mEarningsAdjustmentAmount);
                }
            }
        });

        b5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isValidTouchNumber(mEarningsAdjustmentAmount)) {

                    mEarningsAdjustmentAmount = mEarningsAdjustmentAmount + "5";
                    mEarningsAdjustmentTextView.setText(mEarningsAdjustmentAmount);
                }
            }
        });

        b6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isValidTouchNumber(mEarningsAdjustmentAmount)) {

                    mEarningsAdjustmentAmount = mEarningsAdjustmentAmount + "6";
                    mEarningsAdjustmentTextView.setText(mEarningsAdjustmentAmount);
                }
            }
        });

        b7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isValidTouchNumber(mEarningsAdjustmentAmount)) {

                    mEarningsAdjustmentAmount = mEarningsAdjustmentAmount + "7";
                    mEarningsAdjustmentTextView.setText(mEarningsAdjustmentAmount);
                }
            }
        });

        b8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isValidTouchNumber(mEarningsAdjustmentAmount)) {

                    mEarningsAdjustmentAmount = mEarningsAdjustmentAmount + "8";
                    mEarningsAdjustmentTextView.setText(mEarningsAdjustmentAmount);
                }
            }
        });

        b9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isValidTouchNumber(mEarningsAdjustmentAmount)) {

                    mEarningsAdjustmentAmount = mEarningsAdjustmentAmount + "9";
                    mEarningsAdjustmentTextView.setText(mEarningsAdjustmentAmount);
                }
            }
        });

        b0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isValidTouchNumber(mEarningsAdjustmentAmount)) {

                    // Zero is ignored when the amount is empty, so an entry never starts with a
                    // leading zero. A fraction starting with zero comes from the point key
                    // instead, which writes "0." in that case.
                    if (!(mEarningsAdjustmentAmount.equals(""))) {

                        mEarningsAdjustmentAmount = mEarningsAdjustmentAmount + "0";
                        mEarningsAdjustmentTextView.setText(mEarningsAdjustmentAmount);
                    }
                }
            }
        });

        bPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Only one decimal point is allowed, and an empty amount becomes "0.", so tapping
                // point then 5 gives "0.5". This key skips the digit gate, so "1234" can still
                // become "1234." and then take up to two decimals.
                if (mEarningsAdjustmentAmount.equals("")) {

                    mEarningsAdjustmentAmount = mEarningsAdjustmentAmount + "0.";

                    mEarningsAdjustmentTextView.setText(mEarningsAdjustmentAmount);

                } else if (!mEarningsAdjustmentAmount.contains(".")) {

                    mEarningsAdjustmentAmount = mEarningsAdjustmentAmount + ".";

                    mEarningsAdjustmentTextView.setText(mEarningsAdjustmentAmount);
                }
            }
        });

        bDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Removes one character at a time, e.g. "12.5" → "12." → "12" → "1" → "", and the
                // empty amount shows as "0". "0." clears in one step because its zero was added
                // automatically by the point key.
                if (mEarningsAdjustmentAmount.length() > 1 && !mEarningsAdjustmentAmount.equals("0.")) {

                    mEarningsAdjustmentAmount = mEarningsAdjustmentAmount.substring(
                            0, mEarningsAdjustmentAmount.length() - 1);

                    mEarningsAdjustmentTextView.setText(mEarningsAdjustmentAmount);

                } else if (mEarningsAdjustmentAmount.length() <= 1 || mEarningsAdjustmentAmount
                        .equals("0.")) {

                    mEarningsAdjustmentAmount = "";
                    mEarningsAdjustmentTextView.setText("0");
                }
            }
        });

        // Clears the amount. Returning false leaves the event unconsumed, so the normal click may
        // also fire on release; with the amount already empty, that click only resets it again.
        bDelete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                mEarningsAdjustmentTextView.setText("0");
                mEarningsAdjustmentAmount = "";

                return false;
            }
        });

        bPlusMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles a leading minus sign. On an empty amount this gives "-", which Done
                // treats as zero.
                if (mEarningsAdjustmentAmount.startsWith("-")) {

                    mEarningsAdjustmentAmount = mEarningsAdjustmentAmount.replace("-", "");

                } else {

                    mEarningsAdjustmentAmount = "-" + mEarningsAdjustmentAmount;
                }

                mEarningsAdjustmentTextView.setText(mEarningsAdjustmentAmount);
            }
        });

        bMicrophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With the delay preference set, a tap within 1000 ms of the previous one is
                // ignored. The first check also stamps the time, so the 500 ms check in the else
                // branch then sees a gap of about 0 and does nothing. With the preference at 0 the
                // first check is short-circuited, and only the 500 ms guard applies.
                if (mPrefs.getInt("delay-for-speech-recognizer-in-millis", 0) != 0
                        && !isDoubleClickOfMicrophoneButton(1000)) {

                    promptSpeechInputWithDelay();

                } else {

                    if (!isDoubleClickOfMicrophoneButton(500)) {

                        promptSpeechInput();
                    }
                }
            }
        });

        bDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cleans up the amount before parsing: "5." becomes "5", and "", "-" and "-." all
                // end up as "0", so parseDouble always receives a number form the keypad can
                // produce.
                if (mEarningsAdjustmentAmount.endsWith(".")) {

                    mEarningsAdjustmentAmount = mEarningsAdjustmentAmount.substring(
                            0, mEarningsAdjustmentAmount.length() - 1);
                }

                if (mEarningsAdjustmentAmount.equals("") || mEarningsAdjustmentAmount.equals("-")) {

                    mEarningsAdjustmentAmount = "0";
                }


                ContentValues values = new ContentValues();
                // Falls back to shift ID 1 when no current shift is stored.
                values.put("shiftID", mPrefs
                        .getLong("current-shift-id", 1));
                values.put("adjustmentAmount",
                        Double.parseDouble(mEarningsAdjustmentAmount));
                values.put("timestamp", System.currentTimeMillis());
                values.put("category", 0);

                getContentResolver().insert(TipContract.AdjustmentEntry.CONTENT_URI, values);


                // Keeps a running total next to the inserted row. For example, a stored "10.0"
                // plus an amount of "-2.5" is written back as "7.5" through string concatenation.
                double currentEarningsAdjustmentTotal = Double.parseDouble(mPrefs
                        .getString("current-earnings-adjustments-value", "0"));

                currentEarningsAdjustmentTotal = currentEarningsAdjustmentTotal +
                        Double.parseDouble(mEarningsAdjustmentAmount);

                mPrefs.edit().putString("current-earnings-adjustments-value",
                        "" + currentEarningsAdjustmentTotal).apply();

                // The result carries no extras; the caller only learns that an adjustment was
                // saved.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    } // end onCreate()

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplied on every resume, not just on create, so the bar colors follow the current
        // theme each time the screen returns.
        Utilities.setStatusBarAndNavigationBarColors(AdjustEarningsActivity.this);
    }

    /**
     * Records the click time on every call, whether or not it reports a double click. For example,
     * calls at 10000 ms and 10400 ms with an interval of 500 return true, and a third call at
     * 10950 ms returns false.
     */
    public static boolean isDoubleClickOfMicrophoneButton(long minIntervalForDoubleClick) {

        long clickTime = System.currentTimeMillis();

        if (clickTime - mLastMicrophoneButtonClickTime < minIntervalForDoubleClick) {

            mLastMicrophoneButtonClickTime = clickTime;
            return true;
        }

        mLastMicrophoneButtonClickTime = clickTime;
        return false;
    }


    /**
     * Takes transient audio focus on the music stream. Only when focus is granted does it post the
     * recognizer launch, after a fixed 1000 ms. The delay preference decides whether this path is
     * used, not how long it waits. Focus is given back in onActivityResult, or at once if the
     * recognizer cannot start.
     */
    private void promptSpeechInputWithDelay() {

        // Built once and reused, so the same listener object that requested focus is the one later
        // passed to abandonAudioFocus.
        if (mOnAudioFocusChangeListener == null) {
        mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, (mPrefs.getInt("delay-for-speech-recognizer-in-millis", 0)));
                }
            }
        };
        }


        // Transient focus on the music stream, requested with the listener above; the launch only
        // happens if this request is granted right away.
        int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

            final Runnable speechInputPrompt = new Runnable() {
                @Override
                public void run() {
                    promptSpeechInput();
                }
            };
            mDelayedSpeechInputPromptHandler.postDelayed(speechInputPrompt, 1000);
        }
    }


    private void promptSpeechInput() {

        // Free-form recognition in the device's default locale, with a prompt shown by the
        // recognizer screen.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);


        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());

        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say the earnings adjustment amount.");


        try {

            // If a request is already pending, this call does nothing. Any focus taken by the
            // delayed path then stays held until the earlier request returns.
            if (!mSpeechRecognizerRequestPending) {

                mSpeechRecognizerRequestPending = true;

                // This request code must match the check in onActivityResult, or the result will
                // be ignored.
                startActivityForResult(intent, 1430);
            }

        } catch (ActivityNotFoundException e) {

            // Clears the pending flag so a later tap can try again.
            mSpeechRecognizerRequestPending = false;

            // Focus is released only when the delay preference is nonzero, the same condition
            // under which the delayed path would have taken it.
            if (mPrefs.getInt("delay-for-speech-recognizer-in-millis", 0) != 0) {

                mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            }

            Utilities.makeToastAtBottomOfScreen(AdjustEarningsActivity.this,
                    "Speech input is not supported on this device",
                    0, 3);
        }
    }

    private void showAdjustEarningsInfoAlertDialog() {


        // Dismisses any earlier instance first, so repeated taps on the info button leave only one
        // dialog showing.
        if (mAdjustEarningsInfoAlertDialog != null) {

            mAdjustEarningsInfoAlertDialog.dismiss();
        }

        LayoutInflater li = LayoutInflater.from(this);


        View adjustEarningsInfoAlertDialogLayout = li.inflate(R.layout.adjust_earnings_info_alert_dialog_layout,
                (ScrollView) findViewById(R.id.adjust_earnings_info_alert_dialog_root_layout));


        AlertDialog.Builder adjustEarningsInfoAlertDialogBuilder = new AlertDialog.Builder(AdjustEarningsActivity.this);
        adjustEarningsInfoAlertDialogBuilder.setTitle("About earnings adjustments");
        // A null listener means OK simply closes the dialog.
        adjustEarningsInfoAlertDialogBuilder.setPositiveButton("OK", null);
        adjustEarningsInfoAlertDialogBuilder.setView(adjustEarningsInfoAlertDialogLayout);

        mAdjustEarningsInfoAlertDialog = adjustEarningsInfoAlertDialogBuilder.create();

        mAdjustEarningsInfoAlertDialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();

        //  Dismiss the alert dialog to prevent window leaks.

        if (mAdjustEarningsInfoAlertDialog != null) {

            mAdjustEarningsInfoAlertDialog.dismiss();
        }
    }

    private boolean isValidTouchNumber(String inputString) {


        // Both patterns must match the whole string. ".*\.\w{2,}" rejects two or more characters
        // after a point, such as "3.45". "\w{3,}[^\.]" rejects four or more leading word
        // characters, such as "1234". A leading "-" is not a word character, so the second pattern
        // never matches a negative amount.
        return !inputString.matches(".*\\.\\w{2,}") && !inputString
                .matches("\\w{3,}[^\\.]");
    }

    private boolean isValidVoiceNumber(String inputString) {


        // Same checks with one more place each: "12.345" and "12345" are rejected, while "12.34"
        // and "1234" are accepted.
        return !inputString.matches(".*\\.\\w{3,}") && !inputString
                .matches("\\w{4,}[^\\.]");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1430) {


            boolean isValidInput = false;

            // Runs for every result of this request, whatever its outcome, so the pending flag and
            // any held focus are always released. A cancel or any code other than those handled
            // below changes nothing else.
            mSpeechRecognizerRequestPending = false;

            if (mPrefs.getInt("delay-for-speech-recognizer-in-millis", 0) != 0) {

                mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            }


            if (resultCode == RESULT_OK && null != intent) {


                ArrayList<String> possibleMatches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The first candidate is kept for the error message, even though later candidates
                // may also be tried.
                String originalString = possibleMatches.get(0);

                // Candidates are tried in the order the recognizer returns them, and the first one
                // that passes both checks wins.
                for (int i = 0; i < possibleMatches.size(); i++) {

                    // The currency symbol is removed before trimming, so " $12.50 " would become
                    // "12.50" if the symbol is "$"; Utilities then adjusts the text further before
                    // the numeric test.
                    String compareString = possibleMatches.get(i)
                            .replace(Utilities.getCurrencySymbol(), "");
                    compareString = compareString.trim();
                    compareString = Utilities.improveVoiceResult(compareString);

                    if (Utilities.isNumeric(compareString)) {


                        if (isValidVoiceNumber(compareString)) {

                            isValidInput = true;


                            mEarningsAdjustmentTextView.setText(Utilities.formatWithTwoDecimalPlaces(
                                    Double.parseDouble(compareString)));

                            // The field is read back from the view, so later keypad edits and Done
                            // start from exactly the text shown.
                            mEarningsAdjustmentAmount = mEarningsAdjustmentTextView.getText().toString();

                            break;
                        }
                    }

                } // end for loop


                // Reached only when no candidate passed both checks; the message quotes the first
                // candidate, and the device vibrates for 100 ms.
                if (!isValidInput) {

                    showFailedSpeechRecognitionSnackbar(originalString + " is not a valid number");

                    Utilities.vibrateForSpecifiedTime(AdjustEarningsActivity.this, 100);
                }

            } else if (resultCode == 4) {

                // Network error reported by the recognizer.
                showFailedSpeechRecognitionSnackbar("Can't process speech input - no internet access");

                Utilities.vibrateForSpecifiedTime(AdjustEarningsActivity.this, 100);

            } else if (resultCode == 3) {

                // Server error reported by the recognizer.
                showFailedSpeechRecognitionSnackbar("Can't process speech input - Google server error");

                Utilities.vibrateForSpecifiedTime(AdjustEarningsActivity.this, 100);
            }

        } // end if request code = 1430

    } // end onActivityResult()

    private void showFailedSpeechRecognitionSnackbar(String message) {

        // Shown for 7000 ms. RETRY repeats the same double-click and delay logic as the microphone
        // button.
        Snackbar snackbar = Snackbar.make(
                mCoordinatorLayout,
                message,
                7000)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mPrefs.getInt("delay-for-speech-recognizer-in-millis", 0) != 0 &&
                                !isDoubleClickOfMicrophoneButton(1000)) {

                            promptSpeechInputWithDelay();

                        } else {

                            if (!isDoubleClickOfMicrophoneButton(500)) {

                                promptSpeechInput();
                            }
                        }
                    }
                });


        View sbView = snackbar.getView();


        // Restyles the Snackbar's own action and message views: larger action text, up to five
        // message lines, and custom colors.
        TextView snackbarActionTV = sbView.findViewById(R.id.snackbar_action);
        snackbarActionTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        snackbarActionTV.setTextColor(getResources().getColor(R.color.colorSnackbarImportantText));


        sbView.setBackgroundColor(getResources().getColor(R.color.colorSnackbarBackground));


        TextView snackbarMessageTV = sbView.findViewById(R.id.snackbar_text);

        snackbarMessageTV.setMaxLines(5);

        snackbarMessageTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        snackbarMessageTV.setTextColor(getResources().getColor(R.color.colorSnackbarText));


        snackbar.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // Leaving this way never calls setResult, so the caller gets RESULT_CANCELED and
                // nothing is saved.
                this.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

} // end class
