/*
 * Fetches a friend's posted photo list in the background and fills the friend screen's preview
 * strip with thumbnails. doInBackground sends a request carrying the friend's user_uid as JSON.
 * onPostExecute runs on the UI thread: if the response succeeded, it parses the return value as a
 * list of string lists, shows the preview layout, and loads one thumbnail into each image view in
 * order. friendActivity supplies the user id and the views, while owner is used for the Glide
 * context and for building photo URLs.
 */
package com.selsatec.chat.logic.sns_friend;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selsatec.chat.network.http.HttpApi;
import com.selsatec.epc.common.util.RestHashMap;
import com.selvanor.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Vector;

import life.dp.app.R;

import unnamed.GroupAvatarLoader;
import unnamed.ImageHelper;
import unnamed.MiscUtils2;

/**
 * 获取好友朋友圈中发布的照片数据，并显示照片预览。
 *
 */
public final class PhotoPreviewTask extends AsyncTask
{
    public final FriendInfoActivity friendActivity;
    public final FriendInfoActivity owner;

    public PhotoPreviewTask(FriendInfoActivity friendActivity, FriendInfoActivity owner)
    {
        this.friendActivity = friendActivity;
        this.owner = owner;
    }

    @Override
    public final Object doInBackground(Object[] param)
    {
        String friendUserId = this.friendActivity.friendInfo.getUser_uid();
        // The three numbers are passed to MiscUtils2.buildDataRequest as they stand; the JSON body
        // is a single map entry such as {"user_uid":"<id>"}.
        return HttpApi.sendRequest(MiscUtils2.buildDataRequest(1008
                , 10
                , 22)
                .setNewData(new Gson().toJson(RestHashMap.newInstance().add("user_uid", friendUserId))));
    }

    @Override
    public final void onPostExecute(Object data)
    {
        DataFromServer dataFromServer = (DataFromServer)data;
        // A null or unsuccessful response leaves the preview area exactly as it was.
        if(dataFromServer != null && dataFromServer.isSuccess())
        {
            try
            {
                // The return value must be a JSON string shaped like [["a.jpg", ...], ...]; a
                // failing parse or cast is caught and logged below.
                Vector<Vector<String>> previewPhotosList = new Gson().fromJson((String)dataFromServer.getReturnValue()
                        , new TypeToken<Vector<Vector<String>>>(){}.getType());
                // An empty list never touches the layout, so its visibility stays whatever the
                // screen set.
                if(previewPhotosList.size() > 0)
                {
                    ViewGroup previewLayout = this.friendActivity.findViewById(R.id.sns_friend_list_form_item_photos_previewLL);
                    ImageView[] imageViews = new ImageView[]{
                            this.friendActivity.findViewById(R.id.sns_friend_list_form_item_photos_preview1View)
                            , this.friendActivity.findViewById(R.id.sns_friend_list_form_item_photos_preview2View)
                            , this.friendActivity.findViewById(R.id.sns_friend_list_form_item_photos_preview3View)
                            , this.friendActivity.findViewById(R.id.sns_friend_list_form_item_photos_preview4View)
                    };
                    previewLayout.setVisibility(View.VISIBLE);
                    int i = 0;
                    for(Vector<String> photoInfo : previewPhotosList)
                    {
                        // Only the first string of each inner list is used, as the file name.
                        String fileName = photoInfo.get(0);

                        // The i-th entry goes into the i-th of the four views, so the position in
                        // the list decides the slot.
                        ImageView iv = imageViews[i];
                        iv.setVisibility(View.VISIBLE);

                        // The thumbnail name is the file name with "th_" in front, e.g. "a.jpg"
                        // becomes "th_a.jpg" before ImageHelper.buildPhotoUrl builds the URL.
                        String imageUrl = ImageHelper.buildPhotoUrl(this.owner, "th_" + fileName);
                        GroupAvatarLoader.loadImageWithOptions(
                                Glide.with(this.owner)
                            , imageUrl, null
                            , iv
                            , 10, com.selsatec.chat.R.drawable.common_default_img_no_border_50dp_3x_r30px, -1
                            , false, false);

                        i++;
                    }
                }
            }
            catch (Exception and)
            {
                // Any exception while parsing or binding is only logged as a warning; views
                // already set up stay visible.
                Log.w(PhotoPreviewTask.class.getSimpleName(), and.getMessage(), and);
            }
        }
    }
}
