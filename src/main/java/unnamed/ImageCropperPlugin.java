/*
 * Exposes image cropping to Flutter over the method channel it registers. A cropImage call turns
 * the channel arguments into uCrop intent extras and starts UCropActivity for a result, leaving
 * the channel result on the per-activity CropperDelegate. A recoverImage call reads and deletes a
 * file name cached in that delegate's preferences. The delegate is created when an activity
 * attaches and is registered as its activity-result listener, so both calls need an attached
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import life.dp.app.R;

public final class ImageCropperPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware 
{
	/**
	 * Recreated on each activity attach and set to null on detach, so it is null whenever no
	 * activity is bound.
	 */
	public CropperDelegate cropper;
	public ActivityPluginBinding activityBinding;

	@Override
	public final void onMethodCall(final MethodCall call, final MethodChannel.Result result) 
	{
		if (call.method.equals("cropImage")) 
		{
		  	final CropperDelegate cropper= this.cropper;
			// getClass() forces a NullPointerException here when no activity is attached, before
			// any argument is read or the result is stored.
			cropper.getClass();
			final String sourcePath=(String)call.argument("source_path");
			final Integer maxWidth=(Integer)call.argument("max_width");
			final Integer maxHeight=(Integer)call.argument("max_height");
			final Double ratio_x=(Double)call.argument("ratio_x");
			final Double ratio_y=(Double)call.argument("ratio_y");
			final String compressFormat=(String)call.argument("compress_format");	
			final Integer compressQuality=(Integer)call.argument("compress_quality");
			// Each preset is expected to be a map with a name and, optionally, a data map holding
			// ratio_x and ratio_y.
			final ArrayList aspectRatioPresets=(ArrayList)call.argument("android.aspect_ratio_presets");
			final String crop_style=(String)call.argument("android.crop_style");
			final String init_aspect_ratio=(String)call.argument("android.init_aspect_ratio");
			// The channel result is stored on the delegate rather than answered here; this branch
			// itself never calls success or error.
			cropper.pendingResult=result;
			final Activity activity=cropper.activity;
			File file=null;
			final File cacheDir=activity.getCacheDir();
			if ("png".equals(compressFormat)) 
			{
				// The output file goes in the app cache dir and is named from the current epoch
				// milliseconds, as image_cropper_<millis>.png; only the exact string png selects
				// PNG, and anything else, null included, gives .jpg.
				final String fileName="image_cropper_"+new Date().getTime()+".png";
				file = new File(cacheDir, fileName);
			} 
			else 
			{
				final String fileName="image_cropper_"+new Date().getTime()+".jpg";
				file = new File(cacheDir, fileName);
			}
			
			// A null source_path makes new File throw NullPointerException.
			final Uri uri = Uri.fromFile(new File(sourcePath));
			final Uri uri2 = Uri.fromFile(file);
			final Bundle bundle = new Bundle();
			
			final Bitmap.CompressFormat format;
			// The same png test picks the bitmap format, so file extension and compression format
			// always agree.
			if ("png".equals(compressFormat)) 
			{	
				format = Bitmap.CompressFormat.PNG;
			} 
			else 
			{
				format = Bitmap.CompressFormat.JPEG;
			}
					
			bundle.putString("com.yalantis.ucrop.CompressionFormatName",format.name());
	
			final String qualityKey = "com.yalantis.ucrop.CompressionQuality";
			final int quality;
					
			// Quality defaults to 90 when compress_quality is absent; the max bitmap size below is
			// fixed at 10000 whatever the arguments.
			if (compressQuality != null) 
			{
				quality=compressQuality.intValue();
			} 
			else 
			{
				quality=90;
			}
					
			bundle.putInt(qualityKey, quality);
			bundle.putInt("com.yalantis.ucrop.MaxBitmapSize", 10000);
			// Only the exact value circle turns on the circular dimmed layer; other styles add no
			// key.
			if ("circle".equals(crop_style)) 
			{
				bundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true);
			}
			
			final String android_toolbar_title=(String)call.argument("android.toolbar_title");
			final Integer android_toolbar_color=(Integer)call.argument("android.toolbar_color");
			final Boolean android_status_bar_light=(Boolean)call.argument("android.status_bar_light");
			final Boolean android_nav_bar_light=(Boolean)call.argument("android.nav_bar_light");
			final Integer android_toolbar_widget_color=(Integer)call.argument("android.toolbar_widget_color");
			final Integer android_background_color=(Integer)call.argument("android.background_color");
			final Integer android_active_controls_widget_color=(Integer)call.argument("android.active_controls_widget_color");
			final Integer android_dimmed_layer_color=(Integer)call.argument("android.dimmed_layer_color");
			final Integer android_crop_frame_color=(Integer)call.argument("android.crop_frame_color");
			final Integer android_crop_grid_color=(Integer)call.argument("android.crop_grid_color");
			final Integer android_crop_frame_stroke_width=(Integer)call.argument("android.crop_frame_stroke_width");
			final Integer android_crop_grid_row_count=(Integer)call.argument("android.crop_grid_row_count");
			final Integer android_crop_grid_column_count=(Integer)call.argument("android.crop_grid_column_count");
			final Integer android_crop_grid_stroke_width=(Integer)call.argument("android.crop_grid_stroke_width");
			final Boolean android_show_crop_grid=(Boolean)call.argument("android.show_crop_grid");
			final Boolean android_lock_aspect_ratio=(Boolean)call.argument("android.lock_aspect_ratio");
			final Boolean android_hide_bottom_controls=(Boolean)call.argument("android.hide_bottom_controls");
			
			// Each optional UI argument is copied only when present, so absent ones leave uCrop's
			// own defaults in place.
			if (android_toolbar_title != null) 
			{
				bundle.putString("com.yalantis.ucrop.UcropToolbarTitleText", android_toolbar_title);
			}
			if (android_toolbar_color != null) 
			{
				final int toolbarColor = android_toolbar_color.intValue();
				bundle.putInt("com.yalantis.ucrop.ToolbarColor", toolbarColor);
			}
			if (android_status_bar_light != null) 
			{
				final boolean statusBarLight = android_status_bar_light;
				bundle.putBoolean("com.yalantis.ucrop.StatusBarLight", statusBarLight);
			}
			if (android_nav_bar_light != null) 
			{
				final boolean navBarLight = android_nav_bar_light;
				bundle.putBoolean("com.yalantis.ucrop.NavigationBarLight", navBarLight);
			}
			if (android_toolbar_widget_color != null) 
			{
				final int widgetColor = android_toolbar_widget_color.intValue();
				bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", widgetColor);
			}
			if (android_background_color != null) {
				final int backgroundColor = android_background_color.intValue();
				bundle.putInt("com.yalantis.ucrop.UcropRootViewBackgroundColor", backgroundColor);
			}
			if (android_active_controls_widget_color != null) {
				final int activeColor = android_active_controls_widget_color.intValue();
				bundle.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", activeColor);
			}
			if (android_dimmed_layer_color != null) {
				final int dimmedColor = android_dimmed_layer_color.intValue();
				bundle.putInt("com.yalantis.ucrop.DimmedLayerColor", dimmedColor);
			}
			if (android_crop_frame_color != null) {
				final int frameColor = android_crop_frame_color.intValue();
				bundle.putInt("com.yalantis.ucrop.CropFrameColor", frameColor);
			}
			if (android_crop_grid_color != null) {
				final int gridColor = android_crop_grid_color.intValue();
				bundle.putInt("com.yalantis.ucrop.CropGridColor", gridColor);
			}
			if (android_crop_frame_stroke_width != null) {
				final int frameStroke = android_crop_frame_stroke_width.intValue();
				bundle.putInt("com.yalantis.ucrop.CropFrameStrokeWidth", frameStroke);
			}
			if (android_crop_grid_row_count != null) {
				final int rowCount = android_crop_grid_row_count.intValue();
				bundle.putInt("com.yalantis.ucrop.CropGridRowCount", rowCount);
			}
			if (android_crop_grid_column_count != null) {
				final int columnCount = android_crop_grid_column_count.intValue();
				bundle.putInt("com.yalantis.ucrop.CropGridColumnCount", columnCount);
			}
			if (android_crop_grid_stroke_width != null) {
				final int gridStroke = android_crop_grid_stroke_width.intValue();
				bundle.putInt("com.yalantis.ucrop.CropGridStrokeWidth", gridStroke);
			}
			if (android_show_crop_grid != null) {
				final boolean showGrid = android_show_crop_grid;
				bundle.putBoolean("com.yalantis.ucrop.ShowCropGrid", showGrid);
			}
			if (android_lock_aspect_ratio != null) {
				// The flag is inverted: lock_aspect_ratio true becomes FreeStyleCrop false, and
				// false allows free-style cropping.
				final boolean freeStyle = !android_lock_aspect_ratio;
				bundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", freeStyle);
			}
			if (android_hide_bottom_controls != null) {
				final boolean hideControls = android_hide_bottom_controls;
				bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", hideControls);
			}
			// Presets are applied only when both the preset list and the initial ratio name are
			// given; otherwise neither preset key is added.
			if (aspectRatioPresets != null && init_aspect_ratio != null) {
				final ArrayList ratioList = new ArrayList();
				int index = 0;
				// selectedIndex stays 0 when no built ratio matches init_aspect_ratio, and a later
				// match overwrites an earlier one.
				int selectedIndex = 0;
				while (true) {
					if (index >= aspectRatioPresets.size()) {
						break;
					}
					final Map map = (Map)aspectRatioPresets.get(index);
					if (map != null) {
						String name = null;
						if (map.containsKey((Object)"name")) {
							name = map.get("name").toString();
						}
						Object data = null;
						if (map.containsKey((Object)"data")) {
							data = map.get("data");
						}
						Integer ratioX = null;
						Integer ratioY = null;
						if (data instanceof Map) {
							// Both values are parsed from their string form, so a data map lacking
							// either key throws NullPointerException and non-integer text such as
							// 1.5 throws NumberFormatException.
							ratioX = Integer.parseInt(((Map)data).get("ratio_x").toString());
							ratioY = Integer.parseInt(((Map)data).get("ratio_y").toString());
						}
						final AspectRatio aspectRatio;
						// An entry named original, or one without a data map, becomes the
						// localized original label with ratio 0 by 1.
						if (!"original".equals(name) && ratioX != null) {
							final int xValue = ratioX.intValue();
							final float x = xValue * 1.0f;
							final int yValue = ratioY.intValue();
							final float y = yValue * 1.0f;
							aspectRatio = new AspectRatio(name, x, y);
						}
						else {
							final String string = activity.getString(R.string.ucrop_label_original);
							aspectRatio = new AspectRatio(string, 0.0f, 1.0f);
						}
						ratioList.add(aspectRatio);
						if (init_aspect_ratio.equals(aspectRatio.a)) {
							selectedIndex = index;
						}
					}
					++index;
				}
				final AspectRatio[] ratios = (AspectRatio[])ratioList.toArray((Object[])new AspectRatio[0]);
				// With an empty preset list, selectedIndex 0 is not below a count of 0, so this
				// throws IllegalArgumentException out of onMethodCall.
				if (selectedIndex >= ratios.length) {
					throw new IllegalArgumentException(StringUtil.concat(selectedIndex, ratios.length, "Index [selectedByDefault = ", "] (0-based) cannot be higher or equal than aspect ratio options count [count = ", "]."));
				}
				bundle.putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", selectedIndex);
				final List ratioOptions = Arrays.asList(ratios);
				// The options are copied into a fresh ArrayList because putParcelableArrayList
				// takes an ArrayList and Arrays.asList does not return one.
				bundle.putParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions", new ArrayList(ratioOptions));
			}
			final Intent intent = new Intent();
			final Bundle extras = new Bundle();
			extras.putParcelable("com.yalantis.ucrop.InputUri", uri);
			extras.putParcelable("com.yalantis.ucrop.OutputUri", uri2);
			// extras holds both URIs plus everything in bundle; the size and ratio keys below are
			// added to extras directly.
			extras.putAll(bundle);
			// Max size is set only when both bounds are given, and each is raised to at least 10,
			// e.g. 5 by 800 becomes 10 by 800.
			if (maxWidth != null && maxHeight != null) {
				final int widthValue = maxWidth.intValue();
				final int heightValue = maxHeight.intValue();
				int maxX;
				if (widthValue < 10) {
					maxX = 10;
				}
				else {
					maxX = widthValue;
				}
				int maxY;
				if (heightValue < 10) {
					maxY = 10;
				}
				else {
					maxY = heightValue;
				}
				extras.putInt("com.yalantis.ucrop.MaxSizeX", maxX);
				extras.putInt("com.yalantis.ucrop.MaxSizeY", maxY);
			}
			// A fixed aspect ratio needs both ratio_x and ratio_y; the Doubles are narrowed to
			// float.
			if (ratio_x != null && ratio_y != null) {
				final float aspectX = ratio_x.floatValue();
				final float aspectY = ratio_y.floatValue();
				extras.putFloat("com.yalantis.ucrop.AspectRatioX", aspectX);
				extras.putFloat("com.yalantis.ucrop.AspectRatioY", aspectY);
			}
			intent.setClass(activity, UCropActivity.class);
			intent.putExtras(extras);
			// Request code 69 is the only one started here; the crop outcome comes back through
			// the activity-result listener registered in onAttachedToActivity.
			activity.startActivityForResult(intent, 69);
		}
		else if (call.method.equals("recoverImage")) {
			// recoverImage replies with the cached file name once and removes the key, so a second
			// call replies null; an absent key also replies null.
			final SharedPreferences preferences = this.cropper.preferences;
			String fileName = null;
			if (preferences.contains("imagecropper.FILENAME_CACHE_KEY")) {
				fileName = preferences.getString("imagecropper.FILENAME_CACHE_KEY", "");
				final SharedPreferences.Editor edit = preferences.edit();
				edit.remove("imagecropper.FILENAME_CACHE_KEY");
				edit.apply();
			}
			result.success((Object)fileName);
		}
	}

	@Override
	public final void onAttachedToEngine(final FlutterPlugin.FlutterPluginBinding flutterPluginBinding) 
	{
		// The Dart side must use this same channel name to reach onMethodCall.
		new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "plugins.imagecropper.example/image_cropper").setMethodCallHandler(this);
	}

	@Override
	public final void onDetachedFromEngine(final FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
	}

	@Override
	public final void onAttachedToActivity(final ActivityPluginBinding activityPluginBinding) 
	{
		final Activity activity = activityPluginBinding.getActivity();
		// A new delegate is made on every attach, so state held by the previous one does not carry
		// over.
		this.cropper = new CropperDelegate(activity);
		this.activityBinding = activityPluginBinding;
		activityPluginBinding.addActivityResultListener(this.cropper);
	}

	@Override
	public final void onDetachedFromActivityForConfigChanges() {
		// Config-change detach and reattach reuse the full detach and attach paths, so a rotation
		// discards the delegate and creates a new one.
		this.onDetachedFromActivity();
	}

	@Override
	public final void onReattachedToActivityForConfigChanges(final ActivityPluginBinding activityPluginBinding) {
		this.onAttachedToActivity(activityPluginBinding);
	}

	@Override
	public final void onDetachedFromActivity() {
		// The listener must be removed before the binding and delegate are cleared, since this
		// call needs both; a second call without an attach in between throws NullPointerException.
		this.activityBinding.removeActivityResultListener(this.cropper);
		this.activityBinding = null;
		this.cropper = null;
	}
}
