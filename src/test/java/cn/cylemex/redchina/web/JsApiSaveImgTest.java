/*
 * Tests the bridge's saveImg call. An HTTP image is downloaded from the test server, and a base64
 * data URL is decoded; either one is written into the app's external pictures directory, and the
 * toast names the saved path. Unrecognised or empty input gets its own failure toast. Native
 * graphics mode lets the saved bytes be decoded as a real bitmap.
 */
package cn.cylemex.redchina.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import cn.cylemex.redchina.AppTestCase;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * In native mode BitmapFactory really decodes the bytes, so the null check in savedFile can fail
 * for a bad file.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JsApiSaveImgTest extends AppTestCase {

    /**
     * Returns the raw bridge answer; the tests go by the toasts instead.
     */
    private static String saveImg(X5WebActivity activity, String url) {
        return call(activity, "saveImg", "{\"data\":{\"url\":\"" + url + "\"},\"callbackId\":1}");
    }

    /** The file the toast "已保存到<path>" names: in the app's pictures dir and a real image. */
    private static File savedFile(X5WebActivity activity, String suffix) throws Exception {
        // Strips the toast prefix to get the path, then checks the directory, the suffix and that
        // the bytes decode.
        File file = new File(toastText().substring("已保存到".length()));
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.getParentFile());
        assertTrue(file.getName().endsWith(suffix));
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        return file;
    }

    @Test
    public void httpImageIsDownloadedIntoPictures() throws Exception {
        startServer(60);
        X5WebActivity activity = startWeb();
        saveImg(activity, "http://localhost:8090/files/sample.png");
        waitFor(() -> toastText() != null && toastText().startsWith("已保存到"));
        File file = savedFile(activity, ".png");
        // The downloaded file keeps the .png suffix and has the same size as the served file.
        assertEquals(Files.size(new File(serverData, "files/sample.png").toPath()), file.length());
    }

    @Test
    public void base64ImageIsSavedElseToasts() throws Exception {
        X5WebActivity activity = startWeb();
        // Read relative to the working directory, from the test server's data, and sent as a
        // NO_WRAP base64 data URL.
        byte[] png = Files.readAllBytes(new File("stubs/server/data/files/sample.png").toPath());
        saveImg(activity, "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP));
        // A data-URL image is saved with a .jpg suffix, even though the source bytes are PNG.
        savedFile(activity, ".jpg");

        // Text that is not an image URL and an empty string get different toasts.
        saveImg(activity, "no image here");
        assertEquals("保存失败，无法识别的图片地址", toastText());
        saveImg(activity, "");
        assertEquals("保存失败，图片为空", toastText());
    }
}
