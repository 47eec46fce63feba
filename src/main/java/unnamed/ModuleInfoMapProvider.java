/*
 * Builds a fresh map from module name to ReactModuleInfo on each call, for the module set chosen
 * by type at construction. Types 0, 1, 2 and 4 each describe one module with fixed values, and
 * type 5 describes three. Type 3 reads its values from the ReactModuleSpec annotation on
 * RNGestureHandlerModule, and every other type does the same for WorkletsModule.
 */
package unnamed;

import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;
import com.swmansion.gesturehandler.react.RNGestureHandlerModule;
import com.worklets.WorkletsModule;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

public final class ModuleInfoMapProvider implements MapProvider {

	public final int type;

	public ModuleInfoMapProvider(int type) {
		super();
		this.type = type;
	}

	@Override
	public final Map getMap() {
		switch (type) {
			case 0:
			{
				// The name doubles as the class name and every flag is false; types 1, 2 and 4
				// follow the same pattern.
				HashMap reactModuleInfoMap = new HashMap();
				String moduleName = "ImagePicker";
				boolean canOverrideExistingModule = false;
				boolean needsEagerInit = false;
				boolean isCxxModule = false;
				boolean isTurboModule = false;
				reactModuleInfoMap.put(
					moduleName,
					new ReactModuleInfo(moduleName, moduleName, canOverrideExistingModule, needsEagerInit, isCxxModule, isTurboModule) //
				);
				return reactModuleInfoMap;
			}
			case 1:
			{
				HashMap reactModuleInfoMap = new HashMap();
				String moduleName = "ReactNativeKCKeepAwake";
				boolean canOverrideExistingModule = false;
				boolean needsEagerInit = false;
				boolean isCxxModule = false;
				boolean isTurboModule = false;
				reactModuleInfoMap.put(
					moduleName,
					new ReactModuleInfo(moduleName, moduleName, canOverrideExistingModule, needsEagerInit, isCxxModule, isTurboModule) //
				);
				return reactModuleInfoMap;
			}
			case 2:
			{
				HashMap reactModuleInfoMap = new HashMap();
				String moduleName = "RNCWebViewModule";
				boolean canOverrideExistingModule = false;
				boolean needsEagerInit = false;
				boolean isCxxModule = false;
				boolean isTurboModule = false;
				reactModuleInfoMap.put(
					moduleName,
					new ReactModuleInfo(moduleName, moduleName, canOverrideExistingModule, needsEagerInit, isCxxModule, isTurboModule) //
				);
				return reactModuleInfoMap;
			}
			case 3:
			{
				Pair[] pairs = new Pair[1];
				// getAnnotation returns null when the annotation is absent, so the name() call
				// below would then throw NullPointerException.
				Annotation annotation = RNGestureHandlerModule.class.getAnnotation(ReactModuleSpec.class);
				ReactModuleSpec reactModule = (ReactModuleSpec) annotation;
				String moduleName = reactModule.name();
				String className = RNGestureHandlerModule.class.getName();
				boolean canOverrideExistingModule = reactModule.canOverrideExistingModule();
				boolean needsEagerInit = reactModule.needsEagerInit();
				boolean isCxxModule = reactModule.isCxxModule();
				// Unlike the fixed entries, the last flag is set to true here rather than false,
				// and it is not read from the annotation.
				ReactModuleInfo info = new ReactModuleInfo(
					moduleName, //
					className, //
					canOverrideExistingModule,
					needsEagerInit,
					isCxxModule,
					true //
				);
				// The key is a fixed string, not the annotation's name, so the key can differ from
				// the name carried in the info.
				pairs[0] = new Pair<>("RNGestureHandlerModule", info);
				// The one-pair array is passed to kotlin.collections.a.h, and its result is
				// returned as the Map.
				return kotlin.collections.a.h(pairs);
			}
			case 4:
			{
				HashMap reactModuleInfoMap = new HashMap();
				String moduleName = "RNSModule";
				boolean canOverrideExistingModule = false;
				boolean needsEagerInit = false;
				boolean isCxxModule = false;
				boolean isTurboModule = false;
				reactModuleInfoMap.put(
					moduleName,
					new ReactModuleInfo(moduleName, moduleName, canOverrideExistingModule, needsEagerInit, isCxxModule, isTurboModule) //
				);
				return reactModuleInfoMap;
			}
			case 5:
			{
				HashMap reactModuleInfoMap = new HashMap();
				String moduleName = "RTNGiphySDKModule";
				// All three entries use their name as the class name and leave every flag false.
				reactModuleInfoMap.put(
					moduleName,
					new ReactModuleInfo(moduleName, moduleName, false, false, false, false) //
				);
				moduleName = "RTNGiphyDialogModule";
				reactModuleInfoMap.put(
					moduleName,
					new ReactModuleInfo(moduleName, moduleName, false, false, false, false) //
				);
				moduleName = "RTNGiphyVideoManager";
				reactModuleInfoMap.put(
					moduleName,
					new ReactModuleInfo(moduleName, moduleName, false, false, false, false) //
				);
				return reactModuleInfoMap;
			}
			default:
			{
				HashMap reactModuleInfoMap = new HashMap();
				// This annotation must be present as well, or name() throws NullPointerException.
				ReactModuleSpec reactModule = WorkletsModule.class.getAnnotation(ReactModuleSpec.class);
				String key = reactModule.name();
				String moduleName = reactModule.name();
				String className = WorkletsModule.class.getName();
				boolean needsEagerInit = reactModule.needsEagerInit();
				reactModule.hasConstants();
				boolean isCxxModule = reactModule.isCxxModule();
				// Only here is the turbo module flag derived, true when WorkletsModule implements
				// TurboModule. Can-override is fixed at true, and the extra 0 goes to the
				// seven-argument constructor.
				boolean isTurboModule = TurboModule.class.isAssignableFrom(WorkletsModule.class);
				reactModuleInfoMap.put(
					key, //
					new ReactModuleInfo(
						moduleName, //
						className, //
						true, //
						needsEagerInit, //
						isCxxModule, //
						isTurboModule,
						0
					)
				);
				return reactModuleInfoMap;
			}
		}
	}

}
