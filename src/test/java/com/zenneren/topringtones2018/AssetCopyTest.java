/*
 * Checks two asset-copy helpers against the same rules. A single file asset and the icons folder
 * must arrive with the asset's exact bytes. A file already in the target folder must keep its own
 * contents. Each test plants that file before copying and compares byte arrays afterwards.
 */
package com.zenneren.topringtones2018;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Both helpers copy a shipped file and the icon folder whole, byte for byte, and keep a file already there. */
@RunWith(RobolectricTestRunner.class)
public class AssetCopyTest {
    private static final byte[] KEPT = "kept".getBytes();
    private final Context context = RuntimeEnvironment.getApplication();

    private File withKeptFile(File dir) throws Exception {
        dir.mkdirs();
        // These planted bytes must still be there after the copy.
        Files.write(new File(dir, "sample_one.png").toPath(), KEPT);
        return dir;
    }

    private void assertCopied(String asset, File file) throws Exception {
        try (InputStream in = context.getAssets().open(asset)) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
    }

    private void assertIconFolder(File dir) throws Exception {
        assertArrayEquals(KEPT, Files.readAllBytes(new File(dir, "sample_one.png").toPath()));
        assertCopied("icons/sample_two.png", new File(dir, "sample_two.png"));
    }

    @Test
    public void fileStorageHelperCopiesAFileAndAFolder() throws Exception {
        File target = new File(context.getFilesDir(), "copy");
        File icons = withKeptFile(new File(target, "icons"));

        // For this helper the target is a folder: the file asset is expected at
        // target/soft_chime.mp3.
        FileStorageHelper.copyFilesFromAssets(context, "soft_chime.mp3", target.getPath());
        FileStorageHelper.copyFilesFromAssets(context, "icons", icons.getPath());

        assertCopied("soft_chime.mp3", new File(target, "soft_chime.mp3"));
        assertIconFolder(icons);
    }

    @Test
    public void assetsCopyToSdcardCopiesAFileAndAFolder() throws Exception {
        File icons = withKeptFile(new File(Environment.getExternalStorageDirectory(), "icons"));

        File tone = new File(Environment.getExternalStorageDirectory(), "soft_chime.mp3");
        // For this helper the second argument is the full destination path, for the folder and for
        // the file alike.
        new AssetsCopyTOSDcard(context).AssetToSD("icons", icons.getPath());
        new AssetsCopyTOSDcard(context).AssetToSD("soft_chime.mp3", tone.getPath());

        assertIconFolder(icons);
        assertCopied("soft_chime.mp3", tone);
    }
}
