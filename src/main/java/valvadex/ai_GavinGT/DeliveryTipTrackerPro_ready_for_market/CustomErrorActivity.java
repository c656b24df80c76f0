/*
 * Shows the crash screen launched by CustomActivityOnCrash and sets up its buttons from the
 * CaocConfig carried in the launching intent. Listener objects receive this activity.
 * copyErrorDetails and showSendReportDialog are package-private, so those listeners can call back
 * into it. The dialog field holds the one dialog that showSendReportDialog opens. That dialog is
 * replaced on each call and dismissed in onStop. When a config is present, onCreate also stores a
 * just-crashed flag in the default shared preferences.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * Crash screen built from the config carried by the launching intent. It finishes at once when
 * there is no config.
 */
public class CustomErrorActivity extends AppCompatActivity
{

    public CustomErrorActivity()
    {
    }

    @SuppressLint("PrivateResource")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The styled attributes only probe the current theme. The array is recycled right after
        // the check.
        TypedArray array = obtainStyledAttributes(R.styleable.AppCompatTheme);
        //Fall back to an AppCompat theme if the current theme lacks the attribute
        if (!array.hasValue(R.styleable.AppCompatTheme_windowActionBar))
        {
            setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        }
        array.recycle();
        // The layout is inflated after any theme fallback, so its views take the final theme.
        setContentView(R.layout.activity_custom_on_crash_screen);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Button restartButton = findViewById(R.id.customactivityoncrash_error_activity_restart_button);
        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        if (config == null)
        {
            finish();
            return;
        }

        // The restart path needs both the flag and a non-null restart class. Otherwise the button
        // keeps its layout text and gets the close listener instead.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null)
        {
            restartButton.setText(R.string.customactivityoncrash_error_activity_restart_app);
            restartButton.setOnClickListener(new RestartAppListener(this, config));
        }
        else
        {
            restartButton.setOnClickListener(new CloseAppListener(this, config));
        }

        Button detailsViewButton = findViewById(R.id.customactivityoncrash_error_activity_more_info_button);
        // When details are disabled, the button is removed from the layout with GONE rather than
        // just hidden.
        if (config.isShowErrorDetails())
        {
            detailsViewButton.setOnClickListener(new ErrorDetailsClickListener(this));
        }
        else
        {
            detailsViewButton.setVisibility(View.GONE);
        }

        Button emailButton = findViewById(R.id.customactivityoncrash_error_activity_email_button);
        emailButton.setOnClickListener(new CustomErrorClickListener(this));
        // The drawable id is a nullable Integer. Null leaves the image defined in the layout.
        Integer errorDrawableId = config.getErrorDrawable();
        ImageView errorImageView = findViewById(R.id.customactivityoncrash_error_activity_image);
        if (errorDrawableId != null)
        {
            errorImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), errorDrawableId, getTheme()));
        }
        // This line is reached only when a config was found. apply() queues the write
        // asynchronously instead of blocking onCreate.
        prefs.edit().putBoolean("app-has-just-crashed", true).apply();
    }

    @Override
    protected void onStop()
    {
        // Dismissing here keeps a shown report dialog from staying attached after the activity
        // stops.
        if (dialog != null)
        {
            dialog.dismiss();
        }
        super.onStop();
    }

    final void copyErrorDetails()
    {
        // The full details text comes from the intent. When no clipboard service is returned,
        // nothing is copied and no toast appears.
        String errorDetails = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());
        ClipboardManager clipboard =  (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null)
        {
            ClipData clip = ClipData.newPlainText(getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), errorDetails);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, R.string.customactivityoncrash_error_activity_error_details_copied, Toast.LENGTH_SHORT).show();
        }
    }

    final void showSendReportDialog()
    {
        // Any earlier dialog is dismissed first, so repeated calls never stack dialogs and the
        // field tracks only the newest one.
        if (dialog != null)
        {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //Using custom layout
        View rootView =
                LayoutInflater.from(this).inflate(R.layout.send_crash_report_alert_dialog, (ScrollView) findViewById(R.id.send_crash_report_dialog_root_layout));
        EditText userDescriptionEditText = rootView.findViewById(R.id.user_description_edit_text);
        // The EditText is handed to the Send listener; the Cancel listener gets only the activity.
        builder.setPositiveButton("Send", new SendCrashReportClickListener(this, userDescriptionEditText));
        builder.setNegativeButton("Cancel", new CustomErrorDismissListener(this));
        builder.setTitle("Send crash report");
        builder.setView(rootView);
        dialog = builder.create();
        dialog.show();
        TrackerHelpers.attachDismissOnDone(
                userDescriptionEditText, dialog);
    }

    /**
     * The field is null until showSendReportDialog first runs, then holds the most recent dialog.
     */
    AlertDialog dialog;
    SharedPreferences prefs;
}
