/*
 * Serves one screen with three data tasks, writing the order history to a CSV file, packing
 * preference backups into an archive and putting preferences back from one. Permission requests
 * carry request codes 441, 442 and 443, and onRequestPermissionsResult turns a grant into the
 * matching next step: a progress dialog plus a worker thread, or a restore confirmation. The
 * helpers further down do the file work for those threads. They throw or return false on failure
 * and leave dialogs to the caller. A single alertDialog field holds the dialog on screen, and each
 * new dialog dismisses the previous one.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Exports the order history as a CSV spreadsheet, backs up the database and preferences into a
 * .dtt archive, and restores such an archive. Every file operation runs on a worker thread.
 */
public class ManageDataActivity extends AppCompatActivity {

    /**
     * Log tag passed to TrackerHelpers.reportError when zipping fails.
     */
    final String tag = ManageDataActivity.class.getSimpleName();
    /**
     * Holds whichever dialog is on screen, alert or progress. Every show method here and
     * onRestoreError dismiss it before replacing it, so at most one of these dialogs is open at a
     * time.
     */
    Dialog alertDialog;

    // Classes that a preferences map written by backupPreferences can contain
    private static final List<String> PREFERENCE_CLASSES = Arrays.asList("java.util.HashMap",
            "java.util.HashSet", "java.lang.Boolean", "java.lang.Integer", "java.lang.Long",
            "java.lang.Float", "java.lang.Number", "java.lang.String");

    /**
     * Object stream for the preference backups that resolves only the classes in
     * PREFERENCE_CLASSES. java.lang.Number is listed because deserializing an Integer, Long or
     * Float also resolves their superclass. Any other class, such as an ArrayList or a custom
     * type, aborts the read with InvalidClassException before an instance of it is created.
     */
    private static ObjectInputStream openPreferencesInput(File file) throws IOException {
        return new ObjectInputStream(new FileInputStream(file)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!PREFERENCE_CLASSES.contains(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in preferences file");
                }
                return super.resolveClass(desc);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the inflated layout already uses it.
        TrackerHelpers.applySavedTheme(PreferenceManager.getDefaultSharedPreferences(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_data);
        setTitle("Manage data");

        Toolbar toolbar = findViewById(R.id.top_toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose press onOptionsItemSelected turns into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.create_spreadsheet_button).setOnClickListener(new SpreadsheetButtonListener(this, 1000));
        findViewById(R.id.create_backup_button).setOnClickListener(new BackupButtonListener(this, 1000));
        findViewById(R.id.restore_backup_button).setOnClickListener(new RestoreButtonListener(this, 1000));
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerHelpers.applySystemBarStyle(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Request codes: 441 spreadsheet, 442 backup (write access), 443 restore (read access)
    final void requestWriteStoragePermission(int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    final void requestStoragePermission(int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both arrays are empty when the request was interrupted, and nothing runs then. Only the
        // first result is read because each request here asks for a single permission. A grant
        // with any code other than 441, 442 or 443 does nothing.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // Once the user has chosen not to be asked again, only the settings screen can grant it
            showStoragePermissionDialog(!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]), requestCode);
        } else if (requestCode == 441) {
            // Codes 441 and 442 show a non-cancelable progress dialog and then do the file work on
            // a new thread, keeping it off the UI thread. Code 443 only asks for confirmation
            // before restoring.
            showProgressDialog("Creating spreadsheet", "Please wait while the spreadsheet is created.");
            new Thread(new CreateSpreadsheetRunnable(this)).start();
        } else if (requestCode == 442) {
            showProgressDialog("Creating backup", "Please wait while the backup is created.");
            new Thread(new CreateBackupRunnable(this)).start();
        } else if (requestCode == 443) {
            showRestoreDialog();
        }
    }

    private void showStoragePermissionDialog(boolean openSettings, int requestCode) {
        // Dismissing first keeps an earlier dialog from staying under this one. The Enable button
        // carries requestCode, so a grant from a repeated request comes back to
        // onRequestPermissionsResult with the same code and resumes the same task.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permission required");
        builder.setMessage("In order to save or read your data files, you need to enable the storage permission.");
        builder.setPositiveButton("Enable", new ManageDataPermissionDialogListener(this, openSettings, requestCode));
        builder.setNegativeButton("Cancel", new NoOpDialogClickListener(this));
        alertDialog = builder.create();
        alertDialog.show();
    }

    private void showRestoreDialog() {
        // Reached only after access was granted under code 443. The restore itself starts from the
        // Restore button's listener.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Restore backup");
        builder.setMessage("Restoring a backup replaces all of your current data with the data in the backup file.");
        builder.setPositiveButton("Restore", new RestoreBackupDialogListener(this));
        builder.setNegativeButton("Cancel", new ManageDataDialogListener(this));
        alertDialog = builder.create();
        alertDialog.show();
    }

    final void showProgressDialog(String title, String message) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // setCancelable(false) stops back presses and outside taps from closing it. It stays until
        // something dismisses it through alertDialog, as onRestoreError and the show methods here
        // do.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        alertDialog = progressDialog;
        alertDialog.show();
    }

    final void restoreInBackground(String zipPath) {
        // The restore runs on its own thread, and RestoreTask receives this activity and the
        // archive path.
        new Thread(new RestoreTask(this, zipPath)).start();
    }

    final void showError(Context context, Exception e) {
        // Posts the error display to the UI thread, so this may be called from a worker thread.
        runOnUiThread(new ShowErrorTask(this, context, e));
    }

    final void onRestoreError(Context context, Exception e) {
        // Dismisses the open dialog first, such as the non-cancelable progress dialog, so it does
        // not stay on screen over the error.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        showError(context, e);
    }

    static File getAppDataDirectory(Context context) {
        // App-private internal storage, separate from the external export folders.
        return context.getFilesDir();
    }

    static File ensureDirectory(String path) {
        // mkdirs also creates any missing parent folders. The File is returned whether or not
        // creation succeeded, so a failure only shows when something is written into it.
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    // Spreadsheets and backups go to separate folders under DeliveryTipTracker/ on external storage
    final File getExportDirectory(boolean spreadsheet) {
        // With true the result is <external storage>/DeliveryTipTracker/spreadsheets, and with
        // false it is .../backups, created if absent.
        return ensureDirectory(Environment.getExternalStorageDirectory().getPath()
                + "/DeliveryTipTracker/" + (spreadsheet ? "spreadsheets" : "backups"));
    }

    static void scanMediaFile(Context context, String path, MediaScannerConnection.OnScanCompletedListener callback) {
        // A null MIME type lets the scanner infer the type from the file extension. The callback
        // runs once the scan finishes.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, callback);
    }

    final void writeImportantNotes(File directory) throws IOException {
        // Goes next to the exported files to explain the placeholder numbers in the CSV.
        // FileWriter replaces any earlier notes file.
        FileWriter writer = new FileWriter(new File(directory, "important_notes.txt"));
        writer.write("Values that stand for missing data in the spreadsheet:\n"
                + "milesDriven -5555, -5556, -5557, -5558: no driving distance for that order\n"
                + "orderPriceAmountPaidInCash / orderPriceAmountPaidInCredit -8888: no order price entered\n"
                + "latitude / longitude -999: location unknown\n"
                + "tipPaymentType: 0 cash, 1 credit, 2 split\n"
                + "timestamp: milliseconds since January 1, 1970 (UTC)\n");
        writer.close();
    }

    // Writes every order of the history, one line each, below a line of column names
    final File exportDatabaseToCsv(Context context, File directory) throws IOException {
        // The name includes milliseconds and AM/PM, so two exports get different files unless they
        // start in the same millisecond, in which case the later one overwrites the earlier.
        File csvFile = new File(directory, "tips_spreadsheet_"
                + new SimpleDateFormat("yyyy-MM-dd__h_mm_ss_SSS_aa").format(new Date()) + ".csv");
        // A null projection returns all columns, sorted oldest order first. The cursor's column
        // order is also the CSV column order.
        Cursor cursor = context.getContentResolver().query(TipContract.OrderHistoryEntry.CONTENT_URI,
                null, null, null, "timestamp ASC");
        FileWriter writer = new FileWriter(csvFile);
        try {
            String[] columnNames = cursor.getColumnNames();
            writer.write(csvLine(columnNames));
            // Every cell is read as a string, so numbers appear in their text form and null cells
            // become empty fields through csvLine.
            while (cursor.moveToNext()) {
                String[] values = new String[columnNames.length];
                for (int i = 0; i < columnNames.length; i++) {
                    values[i] = cursor.getString(i);
                }
                writer.write(csvLine(values));
            }
        } finally {
            // Closing in finally releases the file and the cursor even when a write throws.
            writer.close();
            cursor.close();
        }
        return csvFile;
    }

    /**
     * Joins the fields with commas and ends the line with \n, so an empty array gives just \n. A
     * field containing a comma, quote or newline is wrapped in quotes, with inner quotes doubled:
     * he said "hi", ok becomes "he said ""hi"", ok".
     */
    private static String csvLine(String[] values) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            String value = values[i] == null ? "" : values[i];
            if (value.contains(",") || value.contains("\"") || value.contains("\n")) {
                value = "\"" + value.replace("\"", "\"\"") + "\"";
            }
            line.append(i == 0 ? "" : ",").append(value);
        }
        return line.append("\n").toString();
    }

    // TinyDB kept its values in the default preferences, so both files are written from them
    final void backupPreferences(Context context, File preferencesFile, File tinyDbFile) throws IOException {
        // getAll returns a snapshot of every key. Both backup files receive the same map, each
        // through its own stream.
        Map<String, ?> preferences = PreferenceManager.getDefaultSharedPreferences(context).getAll();
        for (File file : new File[]{preferencesFile, tinyDbFile}) {
            ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(file));
            output.writeObject(preferences);
            output.close();
        }
    }

    @SuppressWarnings("unchecked")
    final void restorePreferences(Context context, String directory) throws IOException, ClassNotFoundException {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Editor.clear takes effect first at commit, whatever the call order, so the restored keys
        // replace all existing ones instead of merging with them.
        editor.clear();
        for (String fileName : new String[]{"shared_prefs_backup.txt", "tiny_db_prefs_backup.txt"}) {
            File file = new File(directory, fileName);
            ObjectInputStream input = openPreferencesInput(file);
            // If either file is missing or holds a rejected class, the exception leaves before
            // commit, so the stored preferences stay unchanged.
            Map<String, ?> preferences = (Map<String, ?>) input.readObject();
            input.close();
            // Each extracted file is removed once it has been read.
            file.delete();
            for (Map.Entry<String, ?> entry : preferences.entrySet()) {
                // A key present in both files takes its value from tiny_db_prefs_backup.txt, which
                // is read second. Values of any other type are skipped.
                Object value = entry.getValue();
                if (value instanceof Boolean) editor.putBoolean(entry.getKey(), (Boolean) value);
                else if (value instanceof Float) editor.putFloat(entry.getKey(), (Float) value);
                else if (value instanceof Integer) editor.putInt(entry.getKey(), (Integer) value);
                else if (value instanceof Long) editor.putLong(entry.getKey(), (Long) value);
                else if (value instanceof String) editor.putString(entry.getKey(), (String) value);
                else if (value instanceof Set) editor.putStringSet(entry.getKey(), (Set<String>) value);
            }
        }
        // commit writes synchronously, so the preferences are on disk when this returns.
        editor.commit();
    }

    final boolean zipFiles(String[] filePaths, String directory, String zipName) {
        // try-with-resources closes the archive on both paths. Each entry is named by the file
        // name alone, so two paths ending in the same name cause a ZipException, which is caught
        // below as an IOException, and the result is false.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(directory, zipName)))) {
            for (String filePath : filePaths) {
                File file = new File(filePath);
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream input = new FileInputStream(file)) {
                    copyStream(input, zip);
                }
                zip.closeEntry();
            }
            return true;
        } catch (IOException e) {
            TrackerHelpers.reportError(tag, e, "");
            return false;
        }
    }

    static void unzip(String zipPath, String directory) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            // The separator is appended so that a sibling folder such as <dir>2 fails the prefix
            // test. An entry such as ../x resolves outside root and throws IOException, which
            // stops the extraction and leaves the entries already written in place.
            String root = new File(directory).getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(directory, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Invalid entry in archive: " + entry.getName());
                }
                try (OutputStream output = new FileOutputStream(target)) {
                    // copyStream stops at the end of the current entry, because
                    // ZipInputStream.read returns -1 there.
                    copyStream(zip, output);
                }
                zip.closeEntry();
            }
        }
    }

    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Copies until the end of the stream in 8192-byte chunks and writes only the bytes
        // actually read. Neither stream is closed here.
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }
    }
}
