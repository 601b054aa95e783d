/*
 * Tests the feedback screen, personal data editing and the password change by texted code. Screens
 * are reached through a routed JS location or by tapping settings view rows. The avatar helper
 * stands in for the camera or album app and for the crop app by answering, in turn, each intent
 * the screen starts for a result. It then writes the crop output itself and waits for the upload.
 * Outcomes are checked in toasts and in the test server's data, read under the server lock.
 */
package cn.prinorex.android.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.prinorex.android.R;
import cn.prinorex.android.ui.mine.OpinionActivity;
import cn.prinorex.android.ui.mine.message.PersonalDataActivity;
import cn.prinorex.android.ui.mine.message.SafetyChangePasswordActivity;
import cn.prinorex.android.ui.self.SelfSelectIconFragment;
import cn.prinorex.android.ui.setting.SettingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, personal data and the password change. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends MineTestBase {

    private OpinionActivity opinion() {
        startHost("STUDENT");
        intentModule().routeLocation(jsMap("type", "myOpinion"));
        return next(host, OpinionActivity.class);
    }

    private static String feedback() {
        synchronized (server) {
            // The whole array is serialised so a single contains check can confirm the stored
            // fields and their order: user, contact, content.
            return server.data().getJSONArray("feedback").toJSONString();
        }
    }

    @Test
    public void feedbackIsSubmitted() {
        OpinionActivity opinion = opinion();
        assertEquals("意见反馈", text(opinion, R.id.tv_opinion_title));
        type(opinion, R.id.edittext_opinion, "希望增加夜间模式");
        type(opinion, R.id.edittext_phone, "13800000009");
        click(opinion, R.id.tv_submit);
        waitFor("feedback sent", opinion::isFinishing);
        assertTrue(feedback().contains("\"user\":\"s1\",\"contact\":\"13800000009\",\"content\":\"希望增加夜间模式\""));
    }

    @Test
    public void feedbackNeedsOpinionAndPhone() {
        OpinionActivity opinion = opinion();
        // Either field left empty gives the same toast.
        type(opinion, R.id.edittext_phone, "13800000009");
        click(opinion, R.id.tv_submit);
        assertEquals("请填写您的宝贵意见及联系方式", toast());
        type(opinion, R.id.edittext_opinion, "很好用");
        type(opinion, R.id.edittext_phone, "");
        click(opinion, R.id.tv_submit);
        assertEquals("请填写您的宝贵意见及联系方式", toast());
    }

    private PersonalDataActivity personalData(String role) {
        startHost(role);
        SettingView settings = rnView("RNSettingView");
        settings.findViewById(R.id.rl_gerenziliao).performClick();
        return next(host, PersonalDataActivity.class);
    }

    /** Picks 0 拍照 or 1 从相册选择, then plays the picture app and the crop screen; waits for the upload; gives the crop's intent. */
    private static Intent avatar(PersonalDataActivity data, int from, Intent picked) throws Exception {
        // Both permissions are granted so the screen starts the intents instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(data, R.id.rl_icon);
        ((AlertDialog) shown(data, SelfSelectIconFragment.class).getDialog()).getListView().performItemClick(null, from, from);
        ShadowActivity screen = shadowOf(data);
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        // Item 0 is the camera capture and item 1 the album pick.
        assertEquals(from == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, pick.intent.getAction());
        // The picked data (null for the camera) goes back to the screen, which then starts the
        // crop.
        screen.receiveResult(pick.intent, Activity.RESULT_OK, picked);
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // Writes the picture where the crop was told to put its output, as a crop app would.
        picture(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        screen.receiveResult(crop.intent, Activity.RESULT_OK, null);
        // After the idle, the latest dialog is the upload's. The helper waits for it to close so
        // the server has the new picture.
        idle(600);
        Dialog upload = ShadowDialog.getLatestDialog();
        waitFor("upload", () -> !upload.isShowing());
        return crop.intent;
    }

    private static File picture(String path) throws Exception {
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 240x240 bitmap. PNG is lossless, so the quality argument does not matter.
            Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void personalDataSavesCameraAvatarAndPickedAddress() throws Exception {
        PersonalDataActivity data = personalData("STUDENT");
        waitText(data, R.id.tv_address, "北京-北京-海淀");
        assertEquals("13800000001|三年级", text(data, R.id.tv_name) + "|" + text(data, R.id.tv_grade));
        avatar(data, 0, null);
        click(data, R.id.rl_address);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("北京-北京-昌平", text(data, R.id.tv_address));
        // The field is cleared before saving, yet the saved and reloaded address is the picked
        // one, so saving uses the picker's parts, not the field's text.
        type(data, R.id.tv_address, "");
        click(data, R.id.tv_save);
        waitFor("修改成功", () -> "修改成功".equals(toast()));
        waitText(data, R.id.tv_address, "北京-北京-昌平");
        assertEquals("昌平", record("users", "s1").getString("addressArea"));
        // The avatar must now point at a file on the local test server, named with two numbers and
        // .png.
        assertTrue(record("users", "s1").getString("picture").matches("http://127\\.0\\.0\\.1:\\d+/files/\\d+-\\d+\\.png"));
    }

    @Test
    public void parentWithoutAddressSavesAlbumAvatarAndGetsOwnProfileBack() throws Exception {
        synchronized (server) {
            // Clears all three address parts so the address shows empty. For a parent, the grade
            // row is hidden too.
            record("users", "p1").fluentPut("addressProvice", null).fluentPut("addressCity", null).fluentPut("addressArea", null);
        }
        PersonalDataActivity data = personalData("PARENT");
        waitText(data, R.id.tv_name, "13800000002");
        assertEquals("", text(data, R.id.tv_address));
        assertEquals(View.GONE, data.findViewById(R.id.rl_grade).getVisibility());
        File photo = picture(new File(Environment.getExternalStorageDirectory(), "album.png").getPath());
        avatar(data, 1, new Intent().setData(Uri.fromFile(photo)));
        String before = record("users", "p1").getString("picture");
        // The name field is cleared, and after saving it must show the profile's phone again from
        // the reloaded profile.
        type(data, R.id.tv_name, "");
        click(data, R.id.tv_save);
        waitText(data, R.id.tv_name, "13800000002");
        assertFalse(before.equals(record("users", "p1").getString("picture")));
    }

    @Test
    public void albumPictureWithoutAFilePathIsCroppedFromItsUri() throws Exception {
        PersonalDataActivity data = personalData("STUDENT");
        File photo = picture(new File(Environment.getExternalStorageDirectory(), "album.png").getPath());
        // A provider's Uri has no file path column.
        Uri shared = FileProvider.getUriForFile(data, "cn.prinorex.android.fileprovider", photo);
        // The crop intent must carry that same content Uri as its data.
        assertEquals(shared, avatar(data, 1, new Intent().setData(shared)).getData());
    }

    private SafetyChangePasswordActivity passwordScreen() {
        startHost("STUDENT");
        SettingView settings = rnView("RNSettingView");
        // The row passes the phone once the profile has come in.
        Intent[] started = new Intent[1];
        // Taps again until an intent carries the phone; each tap's intent is consumed, and the
        // last one is kept.
        waitFor("phone", () -> {
            settings.findViewById(R.id.rl_xiugaimima).performClick();
            started[0] = shadowOf(host).getNextStartedActivity();
            return started[0].getStringExtra("phone") != null;
        });
        return open(SafetyChangePasswordActivity.class, started[0]);
    }

    @Test
    public void passwordIsChangedWithTheTextedCode() {
        SafetyChangePasswordActivity password = passwordScreen();
        assertEquals("13800000001", text(password, R.id.edt_change_phone));
        click(password, R.id.tv_get_invitation_code);
        // After a code is sent, the button counts down and is not clickable. After two seconds it
        // shows a value in the fifties, and after a further 60 s it resets and is clickable again.
        waitFor("发送成功", () -> "发送成功".equals(toast()));
        idle(2000);
        assertTrue(text(password, R.id.tv_get_invitation_code).matches("\\(5\\d\\) 秒后可重新发送"));
        assertFalse(password.findViewById(R.id.tv_get_invitation_code).isClickable());
        idle(60000);
        assertEquals("获取验证码", text(password, R.id.tv_get_invitation_code));
        assertTrue(password.findViewById(R.id.tv_get_invitation_code).isClickable());
        // Uses the code the server recorded as texted to the user's phone.
        type(password, R.id.edt_change_invitation_code, server.sentCode("13800000001"));
        type(password, R.id.edt_change_new_password, "newpass123");
        type(password, R.id.edt_change_new_password_again, "newpass123");
        click(password, R.id.btn_submit);
        waitFor("修改成功", password::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("newpass123", record("users", "s1").getString("password"));
    }

    @Test
    public void passwordChecksEachFieldAndShowsTheServersRefusal() {
        SafetyChangePasswordActivity password = passwordScreen();
        // The cases follow the order of the checks: code, new password, repeat, the 8-16 mixed
        // format (the six-character "abc123" fails it), mismatch, and finally the server's refusal
        // of a wrong code.
        String[][] cases = {
                {"", "", "", "请输入验证码"},
                {"123456", "", "", "请输入重置密码"},
                {"123456", "abcd1234", "", "请输入再次重置密码"},
                {"123456", "abc123", "abc123", "密码应该是8-16位数字、字母组合"},
                {"123456", "abcd1234", "abcd12345", "两次输入的密码不一致"},
                {"123456", "abcd1234", "abcd1234", "验证码错误"},
        };
        for (String[] c : cases) {
            type(password, R.id.edt_change_invitation_code, c[0]);
            type(password, R.id.edt_change_new_password, c[1]);
            type(password, R.id.edt_change_new_password_again, c[2]);
            click(password, R.id.btn_submit);
            waitFor(c[3], () -> c[3].equals(toast()));
        }
        // No failing case may close the screen.
        assertFalse(password.isFinishing());
    }

    @Test
    public void passwordScreenWithoutPhoneRefusesToSend() {
        startHost("STUDENT");
        // Tapped before the profile is in, the row passes no phone.
        ((SettingView) rnView("RNSettingView")).findViewById(R.id.rl_xiugaimima).performClick();
        SafetyChangePasswordActivity password = next(host, SafetyChangePasswordActivity.class);
        click(password, R.id.tv_get_invitation_code);
        // Without a phone, sending a code is refused, and submitting asks for the phone first.
        assertEquals("请先绑定手机号", toast());
        click(password, R.id.btn_submit);
        assertEquals("请填写手机号", toast());
    }
}
