/*
 * Keeps lookup maps behind lazily created shared instances. getTypeRegistry builds one map a
 * single time, from each MsgType field's int value to a dense index, then appends the values 10 to
 * 13 when they are absent. getEmptyRegistry caches an instance with an empty map. getOrCreateGroup
 * uses the map of whichever instance it is called on, keyed by group id string.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Base64;
import android.util.Log;

import com.selvanor.chat.im.dto.MsgType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;

public final class MsgTypeRegistry {
    /**
     * Each factory method sets this before the instance is cached; getOrCreateGroup needs it to be
     * non-null.
     */
    public HashMap indexByType;
    public static MsgTypeRegistry certificateIndex;
    public static MsgTypeRegistry typeRegistry;
    public static MsgTypeRegistry emptyRegistry;

    // Creates a registry without loading any certificates.
    public MsgTypeRegistry(int ignored) {
    }

    public static MsgTypeRegistry getTypeRegistry() {
        if (typeRegistry == null) {
            MsgTypeRegistry registry = new MsgTypeRegistry(0);
            registry.indexByType = new HashMap();
            try {
                // Receiver handed to Field.getInt for every field read below.
                InstanceHolder msgTypeInstance = new InstanceHolder(10);
                Field[] constFields = MsgType.class.getDeclaredFields();
                for (int i = 0, len = constFields.length; i < len; i++) {
                    Field constField = constFields[i];
                    // The index is the field's position in getDeclaredFields, and a repeated value
                    // keeps the index of its last field. getInt throws for a field that is not
                    // int-convertible or not accessible, which ends the loop in the catch below.
                    registry.indexByType.put(constField.getInt(msgTypeInstance), i);
                    Log.i("q57", "【聊天列表type管理器】>>>> 聊天消息类型常量名=" + constField.getName() + ", 常量值=" + constField.getInt(msgTypeInstance) + ", 索引值=" + i);
                }
                int extraTypeId = 10;
                if (!registry.indexByType.containsKey(extraTypeId)) {
                    // The next index is the current map size. For example, with constants 0, 1 and
                    // 2 already stored, 10 gets 3, then 11 gets 4, 12 gets 5 and 13 gets 6.
                    int index = registry.indexByType.size();
                    registry.indexByType.put(extraTypeId, index);
                    Log.i("q57", "【聊天列表type管理器】>>>> 手动注册红包消息类型, 常量值=10 (TYPE_RED_PACKET), 索引值=" + index);
                }
                extraTypeId = 11;
                if (!registry.indexByType.containsKey(extraTypeId)) {
                    int index = registry.indexByType.size();
                    registry.indexByType.put(extraTypeId, index);
                    Log.i("q57", "【聊天列表type管理器】>>>> 手动注册会议卡片类型, 常量值=11, 索引值=" + index);
                }
                extraTypeId = 12;
                if (!registry.indexByType.containsKey(extraTypeId)) {
                    int index = registry.indexByType.size();
                    registry.indexByType.put(extraTypeId, index);
                    Log.i("q57", "【聊天列表type管理器】>>>> 手动注册DApp卡片类型, 常量值=12, 索引值=" + index);
                }
                extraTypeId = 13;
                if (!registry.indexByType.containsKey(extraTypeId)) {
                    int index = registry.indexByType.size();
                    registry.indexByType.put(extraTypeId, index);
                    Log.i("q57", "【聊天列表type管理器】>>>> 手动注册多图合并类型, 常量值=13, 索引值=" + index);
                }
            } catch (Exception e) {
                // The partly filled registry is still cached below, so later calls never retry the
                // scan.
                Log.e("q57", "【聊天列表type管理器】【致命错误！】在自动计算聊天列表itemType和itemCount过程中发生错误，请检查您的 com.x52im.rainbowchat.im.dto.MsgType 接口中定义的常量值！", e);
            }
            typeRegistry = registry;
        }
        return typeRegistry;
    }

    public static MsgTypeRegistry getEmptyRegistry() {
        if (emptyRegistry == null) {
            MsgTypeRegistry registry = new MsgTypeRegistry(0);
            registry.indexByType = new HashMap();
            emptyRegistry = registry;
        }
        return emptyRegistry;
    }

    public ForbidConfig getOrCreateGroup(String groupId) {
        HashMap groups = this.indexByType;
        ForbidConfig existing = (ForbidConfig) groups.get(groupId);
        if (existing == null) {
            // The new entry's name comes from DebugLogger.concat with a fixed prefix and the group
            // id; its other fields start at zero, false or null.
            String title = DebugLogger.concat("群", groupId);
            ForbidConfig newGroup = new ForbidConfig();
            newGroup.timestamp = 0L;
            newGroup.count = 0;
            newGroup.enabled = false;
            newGroup.detail = null;
            newGroup.name = title;
            groups.put(groupId, newGroup);
            return newGroup;
        } else {
            return existing;
        }
    }
}
