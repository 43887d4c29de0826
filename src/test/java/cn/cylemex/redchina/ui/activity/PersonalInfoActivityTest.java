package cn.cylemex.redchina.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.TextView;

import cn.cylemex.redchina.AppTestCase;
import cn.cylemex.redchina.R;
import cn.cylemex.redchina.util.PreferenceUtil;

import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h600dp-xxhdpi")
public class PersonalInfoActivityTest extends AppTestCase {

    /** Taps the avatar row; answers the intent of the screen it started. */
    private static Intent tapAvatar(PersonalInfoActivity activity) throws Exception {
        // the selector drops taps closer than 600 ms to the last one; the clock restarts each test
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1000);
        activity.findViewById(R.id.avatar_layout).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * In the gallery the user ticks the picture (through the grid's own call: the host's media
     * store is empty) and taps "完成".
     */
    private static LocalMedia pick(PersonalInfoActivity activity, File picture) throws Exception {
        Intent intent = tapAvatar(activity);
        PictureSelectorSupporterActivity gallery = Robolectric.buildActivity(PictureSelectorSupporterActivity.class, intent).setup().get();
        PictureSelectorFragment fragment = (PictureSelectorFragment) gallery.getSupportFragmentManager()
                .findFragmentByTag(PictureSelectorFragment.TAG);
        LocalMedia media = LocalMedia.generateLocalMedia(activity, picture.getAbsolutePath());
        assertEquals(0, fragment.confirmSelect(media, false));
        gallery.findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
        return media;
    }

    @Test
    public void opensWithTitleAndAvatarRowOpensGallery() throws Exception {
        PersonalInfoActivity activity = Robolectric.setupActivity(PersonalInfoActivity.class);
        assertEquals("编辑资料", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        Intent gallery = tapAvatar(activity);
        assertEquals(PictureSelectorSupporterActivity.class.getName(), gallery.getComponent().getClassName());

        activity.findViewById(R.id.back_img).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chosenPictureIsCroppedCompressedAndUploaded() throws Exception {
        PersonalInfoActivity activity = Robolectric.setupActivity(PersonalInfoActivity.class);
        // a device's app cache on shared storage lies under Android/data/, where the selector
        // takes compressed files from (Robolectric's default path lacks it)
        ShadowEnvironment.setExternalStorageDirectory(
                Files.createDirectories(activity.getCacheDir().toPath().resolveSibling("sdcard/Android/data")));
        // 1000x700 of noise: red band left and right, green in the middle; big enough for Luban
        int[] pixels = new int[1000 * 700];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            int noise = random.nextInt(40);
            boolean middle = i % 1000 >= 100 && i % 1000 < 900;
            pixels[i] = middle ? Color.rgb(noise, 215 + noise, noise) : Color.rgb(215 + noise, noise, noise);
        }
        File picture = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(pixels, 1000, 700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // no server: the upload fails
        pick(activity, picture);
        waitFor(() -> toastText() != null);
        assertEquals("上传失败：网络连接失败，请检查网络", toastText());
        assertEquals("", PreferenceUtil.getAvatar());

        startServer(60);
        LocalMedia media = pick(activity, picture);
        waitFor(() -> !PreferenceUtil.getAvatar().isEmpty());
        assertEquals("头像上传成功", toastText());
        String url = PreferenceUtil.getAvatar();
        assertTrue(url.startsWith("http://localhost:8090/files/"));
        File stored = new File(serverData, "files/" + url.substring(url.lastIndexOf('/') + 1));

        // the server holds the square middle of the picture, as the compress step handed it on
        Bitmap sent = BitmapFactory.decodeFile(stored.getPath());
        assertEquals(sent.getWidth(), sent.getHeight());
        for (int pixel : new int[]{sent.getPixel(0, 0), sent.getPixel(sent.getWidth() - 1, sent.getHeight() - 1)}) {
            assertTrue(Color.green(pixel) > 180 && Color.red(pixel) < 80);
        }
        // the crop is the picture's own square middle, not enlarged to the 1200x1800 screen
        Bitmap cut = BitmapFactory.decodeFile(media.getCutPath());
        assertEquals(700, cut.getWidth());
        assertEquals(700, cut.getHeight());
        File compressed = new File(media.getCompressPath());
        assertArrayEquals(Files.readAllBytes(compressed.toPath()), Files.readAllBytes(stored.toPath()));
    }
}
