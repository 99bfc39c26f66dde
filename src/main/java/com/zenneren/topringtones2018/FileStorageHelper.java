/*
 * Copies an asset file or an asset folder tree into a storage folder and keeps the folder layout.
 * copyFilesFromAssets normalizes both paths, makes the target folder and then lists the asset
 * path. Each child that lists non-empty is copied by a recursive call. Every other child is opened
 * and handed to readInputStream, which writes it only if no file exists at the target and then
 * closes the stream.
 */
package com.zenneren.topringtones2018;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileStorageHelper {

    private static final String SEPARATOR=File.separator;

    /**
     * 复制assets下整个目录至files下
     * @param context
     * @param oldPath assets 下的路径
     * @param newPath 外部存储空间路径
     */
    public static void copyFilesFromAssets(Context context,String oldPath,String newPath) {
        // An empty target returns at once, before any folder is made or any asset is opened.
        if(TextUtils.isEmpty(newPath)){
            return;
        }
        // Strips one trailing separator so that joined paths get a single one, e.g. "/x/y/"
        // becomes "/x/y".
        if(newPath.endsWith(SEPARATOR)){
            newPath=newPath.substring(0,newPath.length()-1);
        }
        if(TextUtils.isEmpty(oldPath)||oldPath.equals(SEPARATOR)){
            //为根目录
            oldPath="";
        }else{
            // Same trim as for the target, so "tones/" is listed as "tones".
            if(oldPath.endsWith(SEPARATOR)){
                oldPath=oldPath.substring(0,oldPath.length()-1);
            }
        }
        AssetManager assetManager = context.getAssets();
        String fileNames[];
        try {
            File newFile=new File(newPath);
            // mkdirs also creates missing parents, and it runs before listing, so the folder
            // exists even when the source is a single file.
            if(!newFile.exists()){
                newFile.mkdirs();
            }
            //获取进一步的文件或者文件夹
            fileNames = assetManager.list(oldPath);
            //判断为目录还是文件：是文件夹，则list长度大于0，file长度为0
            if (fileNames.length > 0) {
                for (String fileName : fileNames) {
                    String oldFinalPath=fileName;
                    // At the assets root oldPath is "", so the child keeps its bare name and gets
                    // no leading separator.
                    if(!TextUtils.isEmpty(oldPath)){
                        oldFinalPath=oldPath+SEPARATOR+fileName;
                    }
                    String[] listFileNames = assetManager.list(oldFinalPath);
                    if (!TextUtils.isEmpty(oldFinalPath)&&listFileNames.length > 0) {//is directory
                        //递归
                        copyFilesFromAssets(context,oldFinalPath,newPath+SEPARATOR+fileName);
                    } else {
                        InputStream inputStream = assetManager.open(oldFinalPath);
                        readInputStream(newPath+SEPARATOR+fileName,inputStream);
                    }
                }
            } else {//file:最底层
                //如果是文件
                InputStream inputStream = assetManager.open(oldPath);
                String fileName;
                if(oldPath.contains(SEPARATOR)){
                    // The substring starts at the last separator, so "tones/a.mp3" gives "/a.mp3"
                    // with the separator included.
                    fileName=oldPath.substring(oldPath.lastIndexOf(SEPARATOR),oldPath.length());
                }else{
                    fileName=oldPath;
                }
                readInputStream(newPath+SEPARATOR+fileName,inputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取输入流中的数据写入输出流
     * @param storePath 目标文件存储的绝对路径
     * @param inputStream 输入流
     */
    public static void readInputStream(String storePath, InputStream inputStream) {
        // The caller's stream is closed in every case, also when the file already exists.
        File file = new File(storePath);
        FileOutputStream fos = null;
        try {
            //only write when the target file doesn't exist yet
            if(!file.exists()){
                fos = new FileOutputStream(file);
                // available() is only an estimate and is used as the buffer size with a 1024-byte
                // floor: 0 gives 1024 and 5000 gives 5000. The loop still reads until -1.
                byte[] buffer=new byte[Math.max(inputStream.available(),1024)];
                int lenght=0;
                while((lenght=inputStream.read(buffer))!=-1){
                    fos.write(buffer,0,lenght);
                }
                fos.flush();
            }

        } catch (FileNotFoundException e) {
            // Failures are only printed, and the finally block still closes both streams.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
