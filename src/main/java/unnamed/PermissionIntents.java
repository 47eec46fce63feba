/*
 * Builds Intents that open a settings screen where the user can manage the app's permissions. The
 * generic builder probes three settings actions in order with PermissionUtil.isIntentAvailable and
 * returns the first that resolves. If none resolves, it falls back to the main settings screen
 * without probing it. The MIUI builder chooses between, or nests, the permission editor and
 * security center intents. Both methods are static and keep no state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * PermissionIntents 类
 *
 * 提供各种 Intent 构建方法，用于跳转到系统设置和厂商权限管理界面
 */
public abstract class PermissionIntents {

    /**
     * 获取权限设置跳转 Intent
     *
     * 依次尝试以下 Intent，直到一个可用：
     * 1. APPLICATION_DETAILS_SETTINGS - 应用详情页
     * 2. APPLICATION_SETTINGS - 应用设置页
     * 3. MANAGE_APPLICATIONS_SETTINGS - 管理应用页
     * 4. SETTINGS - 系统主设置页
     *
     * @param context Context 上下文
     * @param permissions List<String> 权限列表（可为 null）
     * @return 可跳转的 Intent
     */
    public static Intent createPermissionSettingsIntent(
            Context context, List permissions) {
        // 尝试应用详情设置
        Intent intent = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI targets the details screen at this app.
        intent.setData(PermissionUtil.getPackageUri(context));
        // 前两个属性中任一有值时，携带指定的权限列表
        if (permissions != null && !permissions.isEmpty()) {
            boolean existedPermission = false;
            for (int i = 0; i < 2; i++) {
                String permission = PropertyLookup.get(PropertyLookup.keys[i]);
                if (TextUtils.isEmpty(permission)) {
                    continue;
                }

                existedPermission = true;
                break;
            }
            if (existedPermission) {
                Bundle bundle = new Bundle();
                // The Bundle needs an ArrayList, so other List types are copied while an ArrayList
                // is passed as is.
                bundle.putStringArrayList("permissionList",
                        (permissions instanceof ArrayList) ?
                                (ArrayList) permissions :
                                new ArrayList(permissions));
                intent.putExtras(bundle);
                intent.putExtra("isGetPermission", true);
            }
        }
        // Only this first intent carries the package URI and permission extras; the fallbacks
        // below are bare actions.
        if (PermissionUtil.isIntentAvailable(context, intent)) {
            return intent;
        }

        // 尝试应用设置
        intent = new Intent("android.settings.APPLICATION_SETTINGS");
        if (PermissionUtil.isIntentAvailable(context, intent)) {
            return intent;
        }

        // 尝试管理应用设置
        intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
        if (PermissionUtil.isIntentAvailable(context, intent)) {
            return intent;
        }

        // 兜底使用系统设置
        intent = new Intent("android.settings.SETTINGS");
        // Returned without an availability check, so this method never returns null.
        return intent;
    }

    /**
     * 获取小米权限设置跳转 Intent
     *
     * 优先返回小米的权限编辑界面；不可用时返回安全中心，
     * 两者都不可用时返回 null
     *
     * @param context Context 上下文
     * @return 可跳转的 Intent，可能为 null
     */
    public static Intent createMiuiPermissionIntent(Context context) {
        // 小米权限编辑界面 Intent
        Intent permIntent = new Intent()
                .setAction("miui.intent.action.APP_PERM_EDITOR")
                .putExtra("extra_pkgname", context.getPackageName());
        // 小米安全中心 Intent
        Intent securityIntent = context.getPackageManager()
                .getLaunchIntentForPackage("com.miui.securitycenter");
        // 验证小米安全中心是否可用
        if (!PermissionUtil.isIntentAvailable(context, securityIntent)) {
            // Each candidate is nulled when it doesn't resolve, so the code below only handles
            // intents that passed a check.
            securityIntent = null;
        }

        // 验证权限编辑界面是否可用
        if (!PermissionUtil.isIntentAvailable(context, permIntent)) {
            permIntent = null;
        }

        // 如果小米安全中心可用
        if (PermissionUtil.isIntentAvailable(context, securityIntent)) {
            // 如果权限编辑界面不可用，跳转到安全中心
            if (permIntent == null && securityIntent != null) {
                // The security center is returned alone when the editor intent doesn't resolve.
                return securityIntent;
            }
            // 在 Intent 中携带安全中心信息
            if (securityIntent != null) {
                // When both resolve, the editor intent is returned with the security center intent
                // nested under sub_intent_key. When neither resolves, the method returns null.
                NullGuard.requireNonNull(permIntent)
                        .putExtra("sub_intent_key", securityIntent);
            }
        }
        return permIntent;
    }

}
