/*
 * Builds the in-memory emoji list once, during construction. It reads a JSON asset of face entries
 * and parses it with Gson into FaceEntity objects. It then decodes each entry's bitmap from the
 * emoji asset folder into a drawable. It also records a GIF asset path when the resolver returns
 * one ending in .gif and that asset opens. Read, parse and decode failures are logged rather than
 * thrown, so the list can be empty or can hold entries without images.
 */
package com.selsatec.chat.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.FaceEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AssetBytesCache;
import unnamed.EmojiAssetResolver;

public final class FaceDataCache {

    /**
     * Filled once by the constructor; it holds FaceEntity objects despite the raw type.
     */
    public final ArrayList faceList = new ArrayList();
    public final MyApplication app;

    public FaceDataCache(MyApplication app) {
        this.app = app;
        String faceDataJsonStr = "";
        try (InputStream stream = app.getAssets().open("face/face_data.json");
             BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            StringBuffer buffer = new StringBuffer();

            String line;
            // readLine strips the line endings and the lines are joined with nothing between them,
            // which JSON's whitespace rules allow.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            faceDataJsonStr = buffer.toString();
        } catch (IOException e) {
            Log.w("readAssetsFileText", e.toString());
        }

        ArrayList list = new ArrayList();

        try {
            // The anonymous TypeToken subclass carries the generic element type, so Gson builds
            // FaceEntity objects rather than maps.
            list = (ArrayList)(new Gson()).fromJson(faceDataJsonStr, (new TypeToken<ArrayList<FaceEntity>>() {
            }).getType());

            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                FaceEntity entity = (FaceEntity)iterator.next();
                String fileName = entity.getFileName();
                // loadFaceBitmap strips this prefix again, so the asset actually read is
                // face/emoji/ followed by the file name.
                String path = "file:///android_asset/face/emoji/" + fileName;
                this.loadFaceBitmap(entity, path);
                // 本地GIF表情资源的路径
                String gifPath = EmojiAssetResolver.resolveEmojiPath(fileName);
                if (gifPath != null && gifPath.endsWith(".gif")) {
                    ConcurrentHashMap cache = AssetBytesCache.cache;
                    boolean exists = false;
                    try {
                        // The stream is opened and closed only to confirm that the asset exists.
                        InputStream gifStream = app.getAssets().open(gifPath);
                        boolean found = gifStream != null;
                        if (gifStream != null) {
                            gifStream.close();
                        }
                        exists = found;
                    } catch (Exception e) {
                        // 资源不存在时不设置GIF路径
                    }
                    if (exists) {
                        entity.setAnimatedAssetPath(gifPath);
                    }
                }
            }
        } catch (Exception e) {
            Log.w("a", "解析表情数据字符串为数组时出错了:" + e);
        }

        // Because the list is assigned before the loop, an exception partway through still
        // publishes every parsed entry, with the later ones lacking images and GIF paths.
        if (list != null) this.faceList.addAll(list);
        Log.d("a", "表情数据加载完成了");
    }

    // 将assets表情的bitmap转化为drawable
    public final void loadFaceBitmap(FaceEntity entity, String path) {
        Context context = app;
        path = path.replace("file:///android_asset/", "");
        Bitmap bitmap = null;
        InputStream stream = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if ((stream = context.getAssets().open(path)) != null) {
                Rect padding = new Rect();
                bitmap = BitmapFactory.decodeStream(stream, padding, options);
                Log.d("---------表情--", "bitmap=" + bitmap);
            }
        } catch (IOException e) {
            Log.w("readAssetsFileBitmap", e.toString());
        } finally {
            // The stream is closed on every path, including after a read failure.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                Log.w("readAssetsFileBitmap", e.toString());
            }

        }

        if (bitmap != null) {
            try {
                // Building the drawable with the app's resources gives it the device's display
                // density.
                entity.setImage(new BitmapDrawable(context.getResources(), bitmap));
            } catch (Exception e) {
                Log.w("a", "加载表情图片，将Bitmap对象转化为Drawable对象时出错了:" + e.toString());
            }
        } else {
            Log.w("a", "读取表情bitmap时为null");
        }

    }
}
