/*
 * Robolectric tests for ManageDataActivity's spreadsheet export, backup, restore and
 * denied-permission handling, built on the saveShift, count, waitFor and date helpers from
 * OrderHistoryTest. Each export test taps a button, answers the storage permission request, waits
 * for the completion text and then reads back the file offered through the share chooser's stream
 * URI. The restore test makes a backup, changes the data, then selects that backup in the file
 * picker and checks that the old shifts and settings come back. Before each test, FileProvider's
 * static root cache is cleared so paths resolve against the current test's storage.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.OrderHistoryTest.MON_APR_6;
import static valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.OrderHistoryTest.MON_MAR_2;
import static valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.OrderHistoryTest.WED_MAR_4;
import static valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.OrderHistoryTest.count;
import static valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.OrderHistoryTest.saveShift;
import static valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.OrderHistoryTest.waitFor;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.github.angads25.filepicker.model.FileListItem;
import com.github.angads25.filepicker.view.FilePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipFile;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;

@RunWith(RobolectricTestRunner.class)
public class ManageDataTest {

    private static void answerPermission(ManageDataActivity activity, int requestCode, boolean granted) {
        // Checks that the pending request carries the expected code, then answers it with a single
        // grant or denial, so it only fits requests for one permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        activity.onRequestPermissionsResult(requestCode, request.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /** Presses a button, grants the permission and returns the file the share sheet offers. */
    private static File exportAndShare(ManageDataActivity activity, int buttonId, int requestCode, int doneTextId, boolean spreadsheet) {
        // Each export asks for a storage permission first, and the work starts only after the
        // grant.
        activity.findViewById(buttonId).performClick();
        answerPermission(activity, requestCode, true);
        waitFor(() -> activity.findViewById(doneTextId).getVisibility() == View.VISIBLE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, and the file's content URI is that inner intent's
        // EXTRA_STREAM.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName() + ".fileprovider", uri.getAuthority());
        // The URI's last segment is the file name, resolved inside the export directory for
        // spreadsheets or backups depending on the flag.
        File file = new File(activity.getExportDirectory(spreadsheet), uri.getLastPathSegment());
        assertTrue(file.exists());
        return file;
    }

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps its roots in a static cache, while each test gets its own storage directory
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static ManageDataActivity start() {
        return Robolectric.buildActivity(ManageDataActivity.class).setup().get();
    }

    @Test
    public void exportWritesOneCsvLinePerOrderAndSharesIt() throws Exception {
        // Two shifts holding three orders in all, so the CSV has one header line plus three order
        // lines.
        saveShift(MON_MAR_2, 4, 6);
        saveShift(WED_MAR_4, 5);
        ManageDataActivity activity = start();
        // The spreadsheet export uses permission request code 441.
        File csv = exportAndShare(activity, R.id.create_spreadsheet_button, 441, R.id.spreadsheet_complete_text_view, true);
        List<String> lines = Files.readAllLines(csv.toPath());
        assertEquals(1 + 3, lines.size());
        assertTrue(lines.get(0).contains("tipAmount"));
        // The address contains a comma, so the field is wrapped in quotes to stay a single CSV
        // column.
        assertTrue(lines.get(1).contains("\"12 Main Street, Apt 0\""));
    }

    @Test
    public void backupZipsTheDatabaseAndBothPreferenceFilesIntoADttFile() throws Exception {
        saveShift(MON_MAR_2, 4);
        ManageDataActivity activity = start();
        // The backup uses permission request code 442 and produces a .dtt archive.
        File backup = exportAndShare(activity, R.id.create_backup_button, 442, R.id.backup_complete_text_view, false);
        assertTrue(backup.getName().endsWith(".dtt"));
        Set<String> names = new HashSet<>();
        try (ZipFile zip = new ZipFile(backup)) {
            for (java.util.zip.ZipEntry e : Collections.list(zip.entries())) names.add(e.getName());
        }
        // The archive holds exactly three entries: the database and one backup file for each of
        // the two preference stores.
        assertEquals(new HashSet<>(List.of("tip_tracker.db", "shared_prefs_backup.txt", "tiny_db_prefs_backup.txt")), names);
        // No copy of the database is left behind in the app's files directory after the archive is
        // written.
        assertFalse(new File(activity.getFilesDir(), "tip_tracker.db").exists());
    }

    @Test
    public void restoringABackupBringsBackItsShiftsAndSettings() {
        saveShift(MON_MAR_2, 4, 6);
        saveShift(WED_MAR_4, 5);
        ManageDataActivity activity = start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The setting is true when the backup is made and is set to false afterwards, so the
        // restore must bring back true.
        prefs.edit().putBoolean("using-miles", true).commit();
        File backup = exportAndShare(activity, R.id.create_backup_button, 442, R.id.backup_complete_text_view, false);

        // A third shift is added after the backup; restoring should drop it, bringing shifts back
        // from 3 to 2 and leaving the backup's 3 order rows.
        saveShift(MON_APR_6, 3);
        prefs.edit().putBoolean("using-miles", false).commit();
        assertEquals(3, count(TrackerContract.ShiftMetadataTable.contentUri, null));

        activity.findViewById(R.id.restore_backup_button).performClick();
        // The read permission is granted before the request with code 443 is answered.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        answerPermission(activity, 443, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the file picker dialog show after the confirmation click.
        ShadowLooper.idleMainLooper();
        FilePickerDialog picker = (FilePickerDialog) ShadowDialog.getLatestDialog();
        ListView files = picker.findViewById(com.github.angads25.filepicker.R.id.fileList);
        // Finds the backup by file name among the picker's entries and clicks it to mark it
        // selected before pressing select.
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (((FileListItem) files.getAdapter().getItem(i)).getFilename().equals(backup.getName())) {
                files.performItemClick(files.getAdapter().getView(i, null, files), i, i);
            }
        }
        picker.findViewById(com.github.angads25.filepicker.R.id.select).performClick();

        // The restore ends by starting MainActivity, so waiting for that intent means the restored
        // data is in place.
        waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        assertEquals(2, count(TrackerContract.ShiftMetadataTable.contentUri, null));
        assertEquals(3, count(TrackerContract.OrderHistoryTable.contentUri, null));
        assertTrue(prefs.getBoolean("using-miles", false));
    }

    @Test
    public void aPermanentlyDeniedPermissionOpensThisAppsSettings() {
        ManageDataActivity activity = start();
        activity.findViewById(R.id.create_backup_button).performClick();
        // With no rationale to show, the denial counts as permanent, and the dialog that follows
        // offers to open the app's settings.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        answerPermission(activity, 442, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is opened for this package through a "package:" URI.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
