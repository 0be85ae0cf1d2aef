/*
 * Tests PersonalActivity, which opens with a personalInfo extra, edits the nickname, sends the
 * phone row to the bind screens and replaces the avatar. The avatar path runs through several
 * screens. The Boxing picker lists images from a ContentProvider registered under MediaStore's
 * authority, and tapping one starts UCrop. The crop result is relayed back to the picker, and the
 * picker's result to PersonalActivity, which uploads the image. Results are checked on the server
 * through profileOnServer and locally through the AccountInfo singleton and the header ImageView.
 */
package com.valvotra.xiaochong.ui.account.personal;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.ui.account.bind.BindActivity;
import com.valvotra.xiaochong.ui.account.bind.BindedActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalActivityTest extends AppTestBase {

    /** The device's image store: what is inserted is listed by queries. */
    public static class Images extends ContentProvider {
        /**
         * Paths are kept in insertion order, and query returns all of them whatever uri,
         * projection, selection or order is asked for.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One DATA column with one row per inserted path, so an empty store yields an empty
            // cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths)
                cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The returned Uri ends with the new count, so the first insert gives the base uri
            // plus /1.
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a PNG image.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Returns the controller rather than the activity so that tests can drive its lifecycle
     * afterwards.
     */
    private static ActivityController<PersonalActivity> open(PersonalInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtra("personalInfo", info);
        return Robolectric.buildActivity(PersonalActivity.class, intent).setup();
    }

    private static EditText editText(android.view.View v) {
        // Depth-first search for the first EditText under v, returning null when the tree holds
        // none. This is how the dialog's input is found without knowing its id.
        if (v instanceof EditText)
            return (EditText) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++)
            if (editText(((android.view.ViewGroup) v).getChildAt(i)) != null)
                return editText(((android.view.ViewGroup) v).getChildAt(i));
        return null;
    }

    private static JsonObject profileOnServer(String token) throws Exception {
        // Reads the profile straight from the server as the data object of the userInfo response,
        // so assertions do not depend on the app's own copy.
        return new Gson().fromJson(call("GET", "userController/user/userInfo/v1", token, null), JsonObject.class).getAsJsonObject("data");
    }

    @Test
    public void theNicknameIsChangedInADialogAndStaysOnReturn() throws Exception {
        PersonalInfo me = logIn("13800000061", true);
        ActivityController<PersonalActivity> controller = open(me);
        PersonalActivity personal = controller.get();
        assertEquals("用户0061", text(personal, R.id.personal_tv_nickName));
        // The registration date is createDate formatted as yyyy-MM-dd in the China locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(me.getCreateDate())), text(personal, R.id.personal_tv_registerTime));

        click(personal, R.id.personal_v_nickName);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = editText(dialog.getWindow().getDecorView());
        // An empty nickname is refused with a toast.
        input.setText("");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());

        // Reopening the row shows the dialog again, and the test keeps using the input and button
        // it captured the first time.
        click(personal, R.id.personal_v_nickName);
        input.setText("一二三四五六七八九十一二三四五六七八");
        // Eighteen characters are set but only 16 are kept, so the input caps nicknames at 16.
        assertEquals(16, input.getText().length());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Saving is asynchronous, and the label changing to the 16 kept characters marks its end.
        waitUntil(() -> text(personal, R.id.personal_tv_nickName).length() == 16);
        assertEquals("一二三四五六七八九十一二三四五六", profileOnServer(me.getUserToken()).get("nickName").getAsString());
        // back from another screen: the stored profile shows
        controller.pause().stop().restart().start().resume();
        assertEquals("一二三四五六七八九十一二三四五六", text(personal, R.id.personal_tv_nickName));
    }

    @Test
    public void thePhoneRowLeadsToTheBindScreens() throws Exception {
        PersonalInfo me = logIn("13800000062", true);
        PersonalActivity personal = open(me).get();
        assertEquals("13800000062", text(personal, R.id.personal_tv_phone));
        click(personal, R.id.personal_v_phone);
        Intent binded = shadowOf(personal).getNextStartedActivity();
        assertEquals(BindedActivity.class.getName(), binded.getComponent().getClassName());
        assertEquals("13800000062", binded.getStringExtra("PHONE"));

        // With no phone number in the extra and the account singleton cleared, the row shows 未绑定
        // and leads to BindActivity with Type bind.
        me.setPhoneNumber(null);
        AccountInfo.getInstance().clearInfo();
        PersonalActivity unbound = open(me).get();
        assertEquals("未绑定", text(unbound, R.id.personal_tv_phone));
        click(unbound, R.id.personal_v_phone);
        Intent bind = shadowOf(unbound).getNextStartedActivity();
        assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("bind", bind.getStringExtra("Type"));
    }

    @Test
    public void aPickedAndCroppedImageIsUploadedAndBecomesTheAvatar() throws Exception {
        PersonalInfo me = logIn("13800000063", true);
        // a photo on the device
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registering the provider under MediaStore.AUTHORITY makes both the insert below and the
        // picker's query reach it.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, photo.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Read permission for external storage is granted before the picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        ActivityController<PersonalActivity> controller = open(me);
        PersonalActivity personal = controller.get();
        click(personal, R.id.personal_v_header);
        ShadowActivity.IntentForResult picker = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(BoxingActivity.class.getName(), picker.intent.getComponent().getClassName());

        // the picker lists the photo; tapping it starts the crop
        BoxingActivity boxing = Robolectric.buildActivity(BoxingActivity.class, picker.intent).setup().get();
        // The grid is taken as the first child of the picker's content view.
        GridView grid = (GridView) ((android.view.ViewGroup) boxing.findViewById(android.R.id.content)).getChildAt(0);
        // The image list loads asynchronously, and its single item is the inserted photo.
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult crop = shadowOf(boxing).getNextStartedActivityForResult();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.intent.getComponent().getClassName());
        Uri source = crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Canonical form makes two paths that name the same file compare equal.
        assertEquals(photo, new File(source.getPath()).getCanonicalFile());

        // UCrop writes the cropped image to the output and answers with its Uri
        Files.copy(photo.toPath(), new File(output.getPath()).toPath());
        // The crop result goes to the picker first. The picker must then finish, and its result
        // code and intent are relayed unchanged to PersonalActivity.
        shadowOf(boxing).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        assertTrue(boxing.isFinishing());
        shadowOf(personal).receiveResult(picker.intent, shadowOf(boxing).getResultCode(), shadowOf(boxing).getResultIntent());

        waitUntil(() -> {
            try {
                // Polls the server until headPhoto is no longer JSON null, which means the upload
                // was stored. The checked exception is wrapped because the lambda cannot throw it.
                return !profileOnServer(me.getUserToken()).get("headPhoto").isJsonNull();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        String avatar = profileOnServer(me.getUserToken()).get("headPhoto").getAsString();
        // The URL must begin with the server base, the xclife00/userFace/ path, the user id and an
        // underscore, and the URL itself is the failure message.
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "xclife00/userFace/" + me.getId() + "_"));
        File compressed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "boxing/compress/compress_app_header.png.jpg");
        try (InputStream in = new URL(avatar).openStream()) {
            // The served bytes must equal the compressed copy in the cache, so it is that file,
            // not the original photo, that is uploaded.
            assertArrayEquals(Files.readAllBytes(compressed.toPath()), in.readAllBytes());
        }
        ImageView header = personal.findViewById(R.id.personal_iv_header);
        // Glide fades from the placeholder to the image it fetched
        waitUntil(() -> header.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) header.getDrawable()).getDrawable(1) instanceof GlideDrawable);
        // After a pause and resume the account singleton must hold the new avatar URL.
        controller.pause().resume();
        assertEquals(avatar, AccountInfo.getInstance().getPersonalInfo().getHeadPhoto());
    }
}
