/*
 * Copies an asset, or a whole asset folder tree, from the app's assets to a path on storage.
 * AssetToSD asks AssetManager.list whether a name is a folder (non-empty listing) or a file (empty
 * listing). Folders recurse child by child, and files are streamed to sdPath unless a file already
 * sits there. Before each folder or file is handled, getDirectory creates the matching folders
 * level by level under the external storage root.
 */
package com.zenneren.topringtones2018;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

//Asset文件复制需要在SD卡中创建出相关的文件夹，然后将将文件写入到该文件夹中，然后生成想对应的目录
//1、创建目录 2、创建文件流 3、生成文件 4、写入数据到文件流中（内存中直接进行复制）（先mkdir创建目录，然后再createnewfile(文件流)）
//到最后复制完成后，资源文件夹中应该生成了相关的目录
public class AssetsCopyTOSDcard {
    Context context;

    public AssetsCopyTOSDcard(Context context) {
        this.context = context;
    }

    /**
     * Copy Assets 文件夹下的文件到指定路径
     *
     * @param assets assets下的资源文件
     * @param sdPath 写入到SD卡的路径
     */
    public void AssetToSD(String assets, String sdPath) {
        InputStream is = null;
        FileOutputStream myOutput = null;
        AssetManager aManager = context.getAssets();
        try {
            String[] files = aManager.list(assets);
            // For "tones" holding "a.mp3", the call recurses with "tones/a.mp3" and sdPath +
            // "/a.mp3", so both paths grow by the same name.
            if (files.length > 0) {
                getDirectory(assets);
                for (String file : files)
                    AssetToSD(assets + "/" + file, sdPath + "/" + file);
            } else {
                File outFile = new File(sdPath);
                // Builds the parent folders under external storage, not under sdPath, so both
                // paths must share the same relative layout. A top-level asset has no parent folder.
                getDirectory(assets.substring(0, Math.max(assets.lastIndexOf("/"), 0)));
                // An existing target is kept and nothing is read, so a second run skips files that
                // were already copied.
                if (!outFile.exists()) {
                    outFile.createNewFile();
                } else {
                    return;
                }
                is = aManager.open(assets);
                myOutput = new FileOutputStream(outFile);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    myOutput.write(buffer, 0, length);
                }
                Log.e("file run", "file run");
                myOutput.flush();
            }
        } catch (IOException e) {
            // Errors are only printed, so the caller cannot tell whether the copy happened.
            e.printStackTrace();
        } finally {
            try {
                if (myOutput != null)
                    myOutput.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * mkdir makes one level at a time, so each prefix is created in order: "a/b" makes root/a and
     * then root/a/b. An empty dir yields one empty name and only touches the root.
     */
    public void getDirectory(String dir) {
        String dirstr[] = dir.split("/");

        String pathorg = Environment.getExternalStorageDirectory().toString();
        for (int i = 0; i < dirstr.length; i++) {
            pathorg += "/" + dirstr[i];
            File des = new File(pathorg);
            if (!des.exists())
                des.mkdir();
        }
    }
}
