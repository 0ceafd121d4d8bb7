/*
 * Checks HttpModule against the local server: a call carries the saved token and its fields and
 * answers on the main thread, and uploads build one multipart form from the files that exist.
 * Backend.fresh() runs before any step that needs the server.
 */
package com.prinevia.dept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinevia.dept.http.HttpModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class HttpModuleTest {

    /**
     * Only the real path is set, which is all these tests give the module.
     */
    private static LocalMedia media(File file) {
        LocalMedia media = new LocalMedia();
        media.setRealPath(file.getPath());
        return media;
    }

    @Test
    public void callSendsStoredTokenAndFieldsAndAnswersOnMainThread() throws Exception {
        Backend.fresh();
        SPUtils.getInstance().put("token", "tk");
        // One-element arrays let the callback write results; code starts at 0, so the wait ends
        // once any answer arrives.
        int[] code = new int[1];
        boolean[] onMain = new boolean[1];
        HttpModule.getInstance().newUserDebtApply("13800138000", "张三", "0").subscribe(response -> {
            code[0] = response.getCode();
            onMain[0] = Looper.myLooper() == Looper.getMainLooper();
        });
        Backend.await(() -> code[0] != 0);

        assertEquals(8001, code[0]);
        assertTrue(onMain[0]);
        Map<String, String> request = Backend.lastRequest("newUserDebtApply");
        assertEquals("tk", request.get("token"));
        assertEquals("13800138000", request.get("phone"));
        assertEquals("张三", request.get("name"));
        assertEquals("0", request.get("type"));
    }

    @Test
    public void uploadSendsOneFormSkippingMissingFilesAndRefusesNone() throws Exception {
        File picked = File.createTempFile("picked", ".png");
        picked.deleteOnExit();
        // Same folder with a prefixed name: a file that is never created.
        File missing = new File(picked.getParent(), "missing-" + picked.getName());
        HttpModule http = HttpModule.getInstance();

        MultipartBody body = http.filesToMultipartBody(Arrays.asList(media(picked), media(missing)));
        // One part for two inputs means the missing file was left out; a list holding only the
        // missing file must throw IllegalStateException.
        assertEquals(1, body.size());
        assertEquals(MultipartBody.FORM, body.type());
        assertThrows(IllegalStateException.class, () -> http.filesToMultipartBody(Collections.singletonList(media(missing))));

        Backend.fresh();
        SPUtils.getInstance().put("token", "tk");
        // subscribe() with no handlers; the result is read from what the server recorded.
        http.uploadFile(Arrays.asList(media(picked), media(missing))).subscribe();
        Backend.await(() -> Backend.lastRequest("uploadFile") != null);
        assertEquals("tk", Backend.lastRequest("uploadFile").get("token"));
        // The recorded body entry must begin with the multipart form-data type.
        assertTrue(Backend.lastRequest("uploadFile").get("body").startsWith("multipart/form-data"));
    }
}
