/*
 * Checks the personal info screen: changing the avatar through the album picker and uCrop,
 * changing the nickname, and the rules the text editors keep. photo writes an image under DCIM and
 * registers a row for it in an in-memory media store provider, which the album picker then
 * queries. pickPhoto starts the picker with the intent the screen asked for, taps the photo and
 * hands the picker's result back to the screen. Results from the crop and text editors are
 * delivered by hand with receiveResult. The stub server's stored account and its request log show
 * what was uploaded or sent.
 */
package com.fenvemex.patient.module.user.info;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.utils.DBHelper;
import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.activity.TextEditLongActivity;
import com.fenvemex.patient.activity.TextEditShortActivity;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.fenvemex.patient.module.user.info.view.PersonInfoActivity;
import com.huantansheng.easyphotos.AlbumPickerActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.TestServer;

public class PersonInfoTest extends AppTest {

    /** Opens the screen from the Mine tab, as a user does, and waits for getUserInfo. */
    private PersonInfoActivity open(String phone) {
        DBHelper.getInstance().setData(DBHelper.KEY_IS_FIRST_START, false);
        // Opens on the Mine tab so that layout_user_info is on screen.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("NavigationId", R.id.navigation_mine));
        click(main, R.id.layout_user_info);
        PersonInfoActivity info = next(main, PersonInfoActivity.class);
        // The phone field fills only after the user info reply, so a match means the screen has
        // loaded.
        waitUntil(() -> phone.contentEquals(((TextView) info.findViewById(R.id.tv_content_phone)).getText()));
        return info;
    }

    /** A user's photo in the device's media store. */
    private static File photo(String name, byte[] bytes) throws Exception {
        // Uses the public DCIM directory of Robolectric's external storage.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        ContentValues values = new ContentValues();
        // _ID is fixed at 1 because each test inserts a single photo; insert returns a content URI
        // ending in that id.
        values.put(MediaStore.Images.Media._ID, 1L);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.SIZE, file.length());
        // Only names ending in .gif are typed image/gif; all other names are typed image/jpeg.
        values.put(MediaStore.Images.Media.MIME_TYPE, name.endsWith(".gif") ? "image/gif" : "image/jpeg");
        // Registers the provider under the media authority, so both the resolver's insert below
        // and the picker's queries reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private static byte[] jpeg(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoded with javax.imageio; these exact bytes are later compared with what the server
        // stores.
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Fetches the stored avatar from its URL so it can be compared byte for byte.
            return in.readAllBytes();
        }
    }

    /** Taps the avatar and picks the photo in the album (its camera cell comes first). */
    private static void pickPhoto(PersonInfoActivity info) {
        click(info, R.id.layout_avatar);
        // The avatar tap starts the picker for a result; its intent is reused when the result is
        // handed back.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        AlbumPickerActivity album = start(AlbumPickerActivity.class, pick.intent);
        // Reached by position: the second child of the first child of the content view.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Runs pending main-thread work so the grid has built its cells from the media query.
        shadowOf(Looper.getMainLooper()).idle();
        // Cell 0 is the camera, so position 1 is the single inserted photo.
        assertTrue(grid.performItemClick(grid.getChildAt(1), 1, 1));
        assertTrue(album.isFinishing());
        // Hands the picker's result code and data back to the info screen, as the system would.
        shadowOf(info).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    /** The device's media store: keeps the rows put in and gives them back. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Rows are kept in insertion order, with no id or selection handling.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns follow the caller's projection, and a column a row lacks gets null.
            // Selection and sort are ignored, so every stored row is returned.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : projection) builder.add(row.get(column));
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // _ID must be set; its value is appended to the given URI, for example the external
            // images URI with /1 on the end.
            return ContentUris.withAppendedId(uri, values.getAsLong(MediaStore.Images.Media._ID));
        }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void changesAvatarAndName() throws Exception {
        String phone = login();
        // A 400x300 image; the crop below takes a 300x300 square from its middle.
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        File photo = photo("IMG_1.jpg", jpeg(image));
        PersonInfoActivity info = open(phone);
        pickPhoto(info);

        // uCrop cuts the 1:1 square and writes it to the output it was given
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        // The crop activity must resolve through the app's package manager.
        assertNotNull(crop.intent.resolveActivityInfo(info.getPackageManager(), 0));
        assertEquals(Uri.fromFile(photo), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Offset 50 = (400 - 300) / 2 centres the square horizontally.
        byte[] square = jpeg(image.getSubimage(50, 0, 300, 300));
        // Stands in for the crop screen by writing the square to the output file the screen asked
        // for.
        Files.write(new File(output.getPath()).toPath(), square);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        waitUntil(() -> TestServer.account(phone).avatar != null);
        // The upload must be exactly the bytes of the cropped file, with no re-encoding.
        assertArrayEquals(square, served(TestServer.account(phone).avatar));

        click(info, R.id.layout_name);
        TextEditShortActivity edit = next(info, TextEditShortActivity.class);
        type(edit, R.id.edt_input, "小明");
        click(edit, R.id.right_1);
        // Returns the editor's result to the info screen through the editor's own start intent.
        shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitUntil(() -> "小明".equals(TestServer.account(phone).name));
        // the server changes the name before its reply reaches the screen
        waitUntil(() -> "小明".contentEquals(((TextView) info.findViewById(R.id.tv_content_name)).getText()));
        // Closed so the reopened screen has to load both fields from the server.
        info.finish();

        // reopened: both come back from the server
        PersonInfoActivity again = open(phone);
        assertEquals("小明", ((TextView) again.findViewById(R.id.tv_content_name)).getText().toString());
        ImageView avatar = again.findViewById(R.id.img_avatar);
        // The avatar loads asynchronously; a BitmapDrawable means the served image was decoded and
        // shown.
        waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void uploadsGifUncropped() throws Exception {
        String phone = login();
        // The GIF bytes are kept as Base64 text.
        byte[] gif = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");
        photo("anim.gif", gif);
        PersonInfoActivity info = open(phone);
        pickPhoto(info);
        // After the pick the test waits directly for the upload, with no crop result handed back.
        waitUntil(() -> TestServer.account(phone).avatar != null);
        // Compared byte for byte, so the GIF must reach the server unchanged.
        assertArrayEquals(gif, served(TestServer.account(phone).avatar));
    }

    @Test
    public void editorsKeepEmptyAndUnchangedText() throws Exception {
        String phone = login();
        PersonInfoActivity info = open(phone);
        String name = TestServer.account(phone).name;
        click(info, R.id.layout_name);
        TextEditShortActivity edit = next(info, TextEditShortActivity.class);
        EditText input = edit.findViewById(R.id.edt_input);
        // The editor starts with the current name held by the server.
        assertEquals(name, input.getText().toString());
        type(edit, R.id.edt_input, "一二三四五六七八九十一二三");
        // Thirteen characters typed and 12 kept: the input stops at 12.
        assertEquals(12, input.length());
        // an empty name can't be saved; Back after an edit asks before leaving
        type(edit, R.id.edt_input, "");
        // Empty input disables the save button.
        assertFalse(edit.findViewById(R.id.right_1).isEnabled());
        edit.onBackPressed();
        // Back after an edit shows a confirm dialog instead of finishing; btn_left then leaves.
        assertFalse(edit.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick());
        assertTrue(edit.isFinishing());

        // the same name saved again is not sent
        long sent = TestServer.get().getLog().stream().filter(l -> l.contains("updateUserNickName")).count();
        click(info, R.id.layout_name);
        TextEditShortActivity same = next(info, TextEditShortActivity.class);
        click(same, R.id.right_1);
        shadowOf(info).receiveResult(same.getIntent(), shadowOf(same).getResultCode(), shadowOf(same).getResultIntent());
        // With no request expected there is nothing to poll for, so a fixed half second is allowed
        // for one to appear.
        Thread.sleep(500);
        // The count of log lines naming the nickname call must be the same as before the unchanged
        // save.
        assertEquals(sent, TestServer.get().getLog().stream().filter(l -> l.contains("updateUserNickName")).count());

        // the long editor (no caller yet) counts and may hand back an empty text when allowed
        TextEditLongActivity.startActivity(info, "备注", "abc", null, 100, true);
        // Started directly with starting text "abc", a limit of 100 and the last flag true, which
        // lets an empty text be saved as the checks below show.
        TextEditLongActivity note = next(info, TextEditLongActivity.class);
        // The counter reads length/limit: 3 characters of 100.
        assertEquals("3/100", ((TextView) note.findViewById(R.id.tv_limit)).getText().toString());
        type(note, R.id.edt_input, "");
        assertEquals("0/100", ((TextView) note.findViewById(R.id.tv_limit)).getText().toString());
        click(note, R.id.right_1);
        assertEquals(Activity.RESULT_OK, shadowOf(note).getResultCode());
        // The result carries the text under "Content" in the Bundle extra.
        assertEquals("", shadowOf(note).getResultIntent().getBundleExtra("Bundle").getString("Content"));
    }
}
